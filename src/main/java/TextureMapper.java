/**
 * Switches sphere-mapped lighting state on one context. Each set call starts a pass, and a
 * matching end call restores the default combine state.
 */
public abstract class TextureMapper
{

    GlContext context;

    abstract void endSphereMapping();

    abstract void endSphereMappingFast();

    abstract void setSphereMapping(boolean enabled);

    abstract void setSphereMappingCopy(boolean enabled);

    abstract void setCombineRgb(boolean enabled);

    /**
     * In SphereTextureMapper, mapIndex is 1-based and picks one of three highlight maps.
     */
    abstract void setSourceUnit(int mapIndex, int reserved);

    abstract void bindSphereMap(GlResource texture, int lodBias);

    abstract boolean isSphereMappingSupported();

    abstract boolean isCombineSupported();

    abstract boolean isEnvCombineSupported();

    abstract void endSphereMappingCopy();

    abstract void endSphereMappingAlt();

    abstract void endSphereMappingAlt2();

    abstract void setSphereMappingAlt(boolean enabled);

    abstract void setSourceUnitAlt(int mapIndex, int reserved);

    abstract void bindSphereMapAlt(GlResource texture, int lodBias);

    abstract boolean isSphereMapReady();

    abstract void setAlphaCombine(boolean enabled);

    abstract void setSphereMappingAlt2(boolean enabled);

    abstract void setAlphaCombineAlt(boolean enabled);

    TextureMapper(GlContext context)
    {
        super();
        this.context = context;
    }

    abstract void setAlphaCombineAlt2(boolean enabled);
}
