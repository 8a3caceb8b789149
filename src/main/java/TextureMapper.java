/**
 * Switches sphere-mapped lighting state on one context. Each set call starts a pass, and a
 * matching end call restores the default combine state.
 */
public abstract class TextureMapper
{

    GlContext context;
    /**
     * The same context, as the OpenGL toolkit that the mappers made by RenderStateManager are
     * given; null for a mapper made on a bare context.
     */
    GlRenderer renderer;

    abstract void endSphereMapping();

    abstract void endSphereMappingFast();

    abstract void setSphereMapping(boolean enabled);

    abstract void setSphereMappingCopy(boolean enabled);

    abstract void setCombineRgb(boolean enabled);

    /**
     * In SphereTextureMapper, mapIndex is 1-based and picks one of three highlight maps.
     */
    abstract void setSourceUnit(int mapIndex, int reserved);

    /**
     * Binds a map with a level-of-detail bias. Only the sphere mapper has maps of its own to bias;
     * the others bind it as given.
     */
    void bindSphereMap(GlResource texture, int lodBias)
    {
        context.bindTexture(texture);
        context.setLodBias(lodBias);
    }

    /**
     * Binds a texture and sets the level it is sampled from.
     */
    abstract void bindResource(GlResource resource, int level);

    abstract void bindResourceAlt(GlResource resource, int level);

    /**
     * The bind RenderStateManager asks the active mapper for.
     */
    void bindTexture(GlResource resource, int level)
    {
        bindResource(resource, level);
    }

    abstract boolean isSphereMappingSupported();

    abstract boolean isCombineSupported();

    abstract boolean isEnvCombineSupported();

    abstract void endSphereMappingCopy();

    abstract void endSphereMappingAlt();

    abstract void endSphereMappingAlt2();

    abstract void setSphereMappingAlt(boolean enabled);

    abstract void setSourceUnitAlt(int mapIndex, int reserved);

    void bindSphereMapAlt(GlResource texture, int lodBias)
    {
        bindSphereMap(texture, lodBias);
    }

    abstract boolean isSphereMapReady();

    abstract void setAlphaCombine(boolean enabled);

    abstract void setSphereMappingAlt2(boolean enabled);

    abstract void setAlphaCombineAlt(boolean enabled);

    TextureMapper(GlContext context)
    {
        super();
        this.context = context;
    }

    TextureMapper(GlRenderer renderer)
    {
        this((GlContext) renderer);
        this.renderer = renderer;
    }

    abstract void setAlphaCombineAlt2(boolean enabled);
}
