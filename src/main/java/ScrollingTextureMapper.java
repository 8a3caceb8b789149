/*
 * Scrolls an animated color texture on unit 1 by planar coordinate generation. The constructor
 * records display list 0 to turn generation on and list 1 to turn it off. The set* methods replay
 * list 0 and, in atlas mode, bind colorAtlas. setSourceUnit loads the planes and picks the frame
 * from renderer.time. The end* methods replay list 1 and unbind unit 1, so set* and end* calls
 * come in pairs, though no matrix is pushed here.
 */
import prinevio.OpenGL;

public class ScrollingTextureMapper extends TextureMapper {
	DisplayList displayList;
	static final char LIST_ZERO = '\0';
	static final char LIST_ONE = '\001';
	TextureCache textureCache;
	/**
	 * Scratch plane array shared by all instances and refilled before each glTexGenfv call.
	 */
	static float[] texGenParams = new float[4];

	@Override
	void setCombineRgb(boolean on) {
		/* empty */
	}

	@Override
	boolean isSphereMappingSupported() {
		return true;
	}

	@Override
	boolean isSphereMapReady() {
		return true;
	}

	@Override
	void bindResource(GlResource resource, int unit) {
		// Binds the resource first, then passes the unit to setTextureTarget; both bind methods
		// keep this order.
		renderer.bindTexture(resource);
		renderer.setTextureTarget(unit);
	}

	@Override
	void setSourceUnitAlt(int sphereType, int rotateFlag) {
		// Bits 0-1 pick a scroll rate from -0.0005 to -0.002 per time unit, and bits 3-4 a frame
		// rate from 0.0005 to 0.002. Bit 6 picks a plane scale of 1/2048 or 1/1024, and bit 7
		// makes the first coordinate follow x instead of z.
		float scrollSpeed = -0.0005F * (float) ((sphereType & 3) + 1);
		float frameSpeed = 0.0005F * (float) (((sphereType & 24) >> 3) + 1);
		float planeScale = (sphereType & 64) == 0 ? 4.8828125E-4F : 9.765625E-4F;
		boolean alongX = (sphereType & 128) != 0;
		// Unit 1 is selected first so the planes and the layer binding below land on it.
		renderer.selectUnit(1);
		if (alongX) {
			texGenParams[0] = planeScale;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = planeScale;
			texGenParams[3] = 0.0F;
		}
		// The first coordinate grows with x or z times planeScale; at 1/2048, a distance of 2048
		// units spans one texture repeat.
		OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
		texGenParams[0] = 0.0F;
		texGenParams[1] = planeScale;
		texGenParams[2] = 0.0F;
		// Java % keeps the sign, so sphereType 0 at time 1000 gives -0.5 % 1 = -0.5, the offset by
		// which the y-based second coordinate slides.
		texGenParams[3] = scrollSpeed * renderer.time % 1.0F;
		OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
		if (!textureCache.useAtlas) {
			// With sphereType 0 at time 1000, 0.0005 * 1000 * 16 = 8 selects colorLayers[8], and %
			// 16 wraps later times back into the 16 layers.
			int frame = (int) (frameSpeed * renderer.time * 16.0F);
			renderer.bindTexture(textureCache.colorLayers[frame % 16]);
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			// In atlas mode the frame is the fractional phase instead; time 1000 gives 0.5.
			texGenParams[3] = frameSpeed * renderer.time % 1.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		}
		renderer.selectUnit(0);
	}

	@Override
	boolean isEnvCombineSupported() {
		return true;
	}

	@Override
	void setSphereMapping(boolean on) {
		// The atlas is bound once here, while in layer mode the binding is left to setSourceUnit
		// on each call.
		displayList.callList('\0');
		if (textureCache.useAtlas) {
			renderer.selectUnit(1);
			renderer.bindTexture(textureCache.colorAtlas);
			renderer.selectUnit(0);
		}
	}

	@Override
	void setAlphaCombine(boolean on) {
		/* empty */
	}

	@Override
	void setSphereMappingAlt(boolean on) {
		displayList.callList('\0');
		if (textureCache.useAtlas) {
			renderer.selectUnit(1);
			renderer.bindTexture(textureCache.colorAtlas);
			renderer.selectUnit(0);
		}
	}

	@Override
	boolean isCombineSupported() {
		return true;
	}

	@Override
	void setSphereMappingCopy(boolean on) {
		displayList.callList('\0');
		if (textureCache.useAtlas) {
			renderer.selectUnit(1);
			renderer.bindTexture(textureCache.colorAtlas);
			renderer.selectUnit(0);
		}
	}

	@Override
	void endSphereMappingCopy() {
		displayList.callList('\001');
		// Unbinds unit 1 whether or not useAtlas is set, so in layer mode it also drops the frame
		// bound by setSourceUnit.
		renderer.selectUnit(1);
		renderer.bindTexture((GlTexture) null);
		renderer.selectUnit(0);
	}

	@Override
	void bindResourceAlt(GlResource resource, int unit) {
		renderer.bindTexture(resource);
		renderer.setTextureTarget(unit);
	}

	@Override
	void endSphereMappingFast() {
		displayList.callList('\001');
		renderer.selectUnit(1);
		renderer.bindTexture((GlTexture) null);
		renderer.selectUnit(0);
	}

	@Override
	void setSourceUnit(int sphereType, int rotateFlag) {
		float scrollSpeed = -0.0005F * (float) ((sphereType & 3) + 1);
		float frameSpeed = 0.0005F * (float) (((sphereType & 24) >> 3) + 1);
		float planeScale = (sphereType & 64) == 0 ? 4.8828125E-4F : 9.765625E-4F;
		boolean alongX = (sphereType & 128) != 0;
		renderer.selectUnit(1);
		if (alongX) {
			texGenParams[0] = planeScale;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = planeScale;
			texGenParams[3] = 0.0F;
		}
		OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
		texGenParams[0] = 0.0F;
		texGenParams[1] = planeScale;
		texGenParams[2] = 0.0F;
		texGenParams[3] = scrollSpeed * renderer.time % 1.0F;
		OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
		if (!textureCache.useAtlas) {
			int frame = (int) (frameSpeed * renderer.time * 16.0F);
			renderer.bindTexture(textureCache.colorLayers[frame % 16]);
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = frameSpeed * renderer.time % 1.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		}
		renderer.selectUnit(0);
	}

	@Override
	void setAlphaCombineAlt(boolean on) {
		/* empty */
	}

	@Override
	void setAlphaCombineAlt2(boolean on) {
		/* empty */
	}

	@Override
	void endSphereMapping() {
		displayList.callList('\001');
		renderer.selectUnit(1);
		renderer.bindTexture((GlTexture) null);
		renderer.selectUnit(0);
	}

	@Override
	void endSphereMappingAlt2() {
		displayList.callList('\001');
		renderer.selectUnit(1);
		renderer.bindTexture((GlTexture) null);
		renderer.selectUnit(0);
	}

	@Override
	void endSphereMappingAlt() {
		displayList.callList('\001');
		renderer.selectUnit(1);
		renderer.bindTexture((GlTexture) null);
		renderer.selectUnit(0);
	}

	@Override
	void setSphereMappingAlt2(boolean on) {
		displayList.callList('\0');
		if (textureCache.useAtlas) {
			renderer.selectUnit(1);
			renderer.bindTexture(textureCache.colorAtlas);
			renderer.selectUnit(0);
		}
	}

	ScrollingTextureMapper(GlRenderer glRenderer, TextureCache cache) {
		super(glRenderer);
		textureCache = cache;
		// textureCache is assigned before recording because useAtlas is read while the lists are
		// built and stays fixed in them.
		displayList = new DisplayList(glRenderer, 2);
		// list 0 turns on texture coordinate generation for unit 1, list 1 turns it off
		displayList.beginList(0);
		renderer.selectUnit(1);
		// The extra generated coordinate exists only for the atlas, and list 1 disables it under
		// the same build-time check.
		if (textureCache.useAtlas) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glEnable(3170);
		}
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glTexGeni(8193, 9472, 9216);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		renderer.selectUnit(0);
		displayList.endList();
		displayList.beginList(1);
		renderer.selectUnit(1);
		if (textureCache.useAtlas)
			OpenGL.glDisable(3170);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		renderer.selectUnit(0);
		displayList.endList();
	}
}
