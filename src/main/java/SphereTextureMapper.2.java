import prinevio.OpenGL;

/**
 * Sphere mapping here is built from two recorded display lists that drive texture unit 1. Every
 * state change below selects unit 0 again before it finishes.
 */
public class SphereTextureMapper extends TextureMapper
{
	/**
	 * True only between a set*Mapping call that took the display-list branch and the next
	 * end*Mapping call. The end methods read it to decide which state to undo.
	 */
	boolean sphereMapActive = false;
	/**
	 * Index of the display list that restores unit 1. CHAR_ZERO indexes the list that sets it up.
	 */
	static final char CHAR_ONE = 1;
	/**
	 * Stays null when the context lacks supportsBuffers. The set methods then take their else
	 * branch, so sphereMapActive never becomes true and callList is never reached on a null list.
	 */
	DisplayList displayList;
	static final char CHAR_ZERO = 0;
	@Override
	boolean isSphereMappingSupported()
	{
		return true;
	}
	@Override
	void setAlphaCombine(boolean enabled)
	{
		// The enabled flag is ignored, and the same combine is applied either way.
		this.context.setCombine(8448,7681);
	}
	SphereTextureMapper(GlContext glContext)
	{
		super(glContext);
		if (glContext.supportsBuffers)
		{
			// List 0 turns on texture coordinate generation on unit 1. List 1 turns it off and
			// resets unit 1's texture matrix to identity, so the matrix loaded by setSphereMapping
			// does not outlive it.
			this.displayList = new DisplayList(glContext,2);
			this.displayList.beginList(0);
			(this.context).selectUnit(1);
			(this.context).setCombine(34165,7681);
			(this.context).setSource(2,34168,770);
			(this.context).setOperand(0,34167,770);
			// 8192 to 8194 are GL_S, GL_T and GL_R, 9472 is GL_TEXTURE_GEN_MODE and 34066 is
			// GL_REFLECTION_MAP. 3168 to 3170 below enable generation for the same three
			// coordinates.
			OpenGL.glTexGeni(8192,9472,34066);
			OpenGL.glTexGeni(8193,9472,34066);
			OpenGL.glTexGeni(8194,9472,34066);
			OpenGL.glEnable(3168);
			OpenGL.glEnable(3169);
			OpenGL.glEnable(3170);
			this.context.selectUnit(0);
			this.displayList.endList();
			this.displayList.beginList(1);
			(this.context).selectUnit(1);
			(this.context).setCombine(8448,8448);
			(this.context).setSource(2,34166,770);
			(this.context).setOperand(0,5890,770);
			OpenGL.glDisable(3168);
			OpenGL.glDisable(3169);
			OpenGL.glDisable(3170);
			// Selects the texture matrix (5890), clears it, then returns matrix mode to modelview
			// (5888).
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			this.context.selectUnit(0);
			this.displayList.endList();
		}
	}
	@Override
	boolean isEnvCombineSupported()
	{
		return true;
	}
	@Override
	void endSphereMappingFast()
	{
		// Both branches end with the same combine reset, so the inactive path only has to undo the
		// operand set by the else branch of the set methods.
		if (this.sphereMapActive)
		{
			(this.displayList).callList(CHAR_ONE);
			(this.context).selectUnit(1);
			(this.context).bindTexture(null);
			(this.context).selectUnit(0);
		}
		else
		{
			(this.context).setOperand(0,5890,770);
		}
		(this.context).setCombine(8448,8448);
		this.sphereMapActive = false;
	}
	@Override
	void setSourceUnit(int first, int second)
	{
		// Empty
	}
	@Override
	void bindTexture(GlResource resource, int boundLevel)
	{
		(this.context).bindTexture(resource);
		(this.context).setBoundLevel(boundLevel);
	}
	@Override
	boolean isSphereMapReady()
	{
		return true;
	}
	@Override
	boolean isCombineSupported()
	{
		return true;
	}
	@Override
	void setSourceUnitAlt(int first, int second)
	{
		// Empty
	}
	@Override
	void endSphereMappingCopy()
	{
		if (this.sphereMapActive)
		{
			(this.displayList).callList(CHAR_ONE);
			(this.context).selectUnit(1);
			(this.context).bindTexture(null);
			(this.context).selectUnit(0);
		}
		else
		{
			(this.context).setOperand(0,5890,770);
		}
		(this.context).setCombine(8448,8448);
		this.sphereMapActive = false;
	}
	@Override
	void endSphereMappingAlt2()
	{
		if (this.sphereMapActive)
		{
			(this.displayList).callList(CHAR_ONE);
			(this.context).selectUnit(1);
			(this.context).bindTexture(null);
			(this.context).selectUnit(0);
		}
		else
		{
			(this.context).setOperand(0,5890,770);
		}
		(this.context).setCombine(8448,8448);
		this.sphereMapActive = false;
	}
	@Override
	void setSphereMappingAlt2(boolean enabled)
	{
		// The matrix load, scale and texture binding happen only when a list exists, a texture is
		// active and enabled is true. Any other case takes the operand-only path.
		GlTexture texture = (this.context).getActiveTexture();
		if (this.displayList != null && texture != null && enabled)
		{
			(this.displayList).callList(CHAR_ZERO);
			(this.context).selectUnit(1);
			(this.context).bindTexture(texture);
			OpenGL.glMatrixMode(5890);
			// The matrix is loaded here rather than recorded in the list because it is read from
			// the context on each call. glScalef post-multiplies, so generated coordinates are
			// flipped before the loaded matrix applies, for example (x, y, z) becomes (x, -y, -z).
			OpenGL.glLoadMatrixf((this.context.matrixStack).toFloatArray((this.context.matrixBuffer)),0);
			OpenGL.glScalef(1.0F,-1.0F,-1.0F);
			OpenGL.glMatrixMode(5888);
			// Unit 0 is selected again, matching the state both display lists end in.
			this.context.selectUnit(0);
			this.sphereMapActive = true;
		}
		else
		{
			(this.context).setOperand(0,34168,770);
		}
	}
	@Override
	void endSphereMapping()
	{
		if (this.sphereMapActive)
		{
			(this.displayList).callList(CHAR_ONE);
			(this.context).selectUnit(1);
			(this.context).bindTexture(null);
			(this.context).selectUnit(0);
		}
		else
		{
			(this.context).setOperand(0,5890,770);
		}
		(this.context).setCombine(8448,8448);
		this.sphereMapActive = false;
	}
	@Override
	void endSphereMappingAlt()
	{
		if (this.sphereMapActive)
		{
			(this.displayList).callList(CHAR_ONE);
			(this.context).selectUnit(1);
			(this.context).bindTexture(null);
			(this.context).selectUnit(0);
		}
		else
		{
			(this.context).setOperand(0,5890,770);
		}
		(this.context).setCombine(8448,8448);
		this.sphereMapActive = false;
	}
	@Override
	void bindTextureWithLevel(GlResource resource, int boundLevel)
	{
		(this.context).bindTexture(resource);
		(this.context).setBoundLevel(boundLevel);
	}
	@Override
	void setSphereMappingCopy(boolean enabled)
	{
		GlTexture texture = (this.context).getActiveTexture();
		if (this.displayList != null && texture != null && enabled)
		{
			(this.displayList).callList(CHAR_ZERO);
			(this.context).selectUnit(1);
			(this.context).bindTexture(texture);
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadMatrixf((this.context.matrixStack).toFloatArray((this.context.matrixBuffer)),0);
			OpenGL.glScalef(1.0F,-1.0F,-1.0F);
			OpenGL.glMatrixMode(5888);
			this.context.selectUnit(0);
			this.sphereMapActive = true;
		}
		else
		{
			(this.context).setOperand(0,34168,770);
		}
	}
	@Override
	void setSphereMappingAlt(boolean enabled)
	{
		GlTexture texture = (this.context).getActiveTexture();
		if (this.displayList != null && texture != null && enabled)
		{
			(this.displayList).callList(CHAR_ZERO);
			(this.context).selectUnit(1);
			(this.context).bindTexture(texture);
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadMatrixf((this.context.matrixStack).toFloatArray((this.context.matrixBuffer)),0);
			OpenGL.glScalef(1.0F,-1.0F,-1.0F);
			OpenGL.glMatrixMode(5888);
			this.context.selectUnit(0);
			this.sphereMapActive = true;
		}
		else
		{
			(this.context).setOperand(0,34168,770);
		}
	}
	@Override
	void setSphereMapping(boolean enabled)
	{
		GlTexture texture = (this.context).getActiveTexture();
		if (this.displayList != null && texture != null && enabled)
		{
			(this.displayList).callList(CHAR_ZERO);
			(this.context).selectUnit(1);
			(this.context).bindTexture(texture);
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadMatrixf((this.context.matrixStack).toFloatArray((this.context.matrixBuffer)),0);
			OpenGL.glScalef(1.0F,-1.0F,-1.0F);
			OpenGL.glMatrixMode(5888);
			this.context.selectUnit(0);
			this.sphereMapActive = true;
		}
		else
		{
			(this.context).setOperand(0,34168,770);
		}
	}
	@Override
	void setAlphaCombineAlt(boolean enabled)
	{
		(this.context).setCombine(8448,7681);
	}
	@Override
	void setAlphaCombineAlt2(boolean enabled)
	{
		(this.context).setCombine(8448,7681);
	}
	@Override
	void setCombineRgb(boolean enabled)
	{
		(this.context).setCombine(8448,7681);
	}
}
