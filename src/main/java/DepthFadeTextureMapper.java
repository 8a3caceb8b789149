/*
 * Sets up two texture units so that unit 1 fades by depth and unit 0 shows an animated texture,
 * either one of 16 layers or an atlas whose frame is picked through a generated coordinate plane.
 * Each set* method loads a depth plane and binds dotTexture on unit 1 when sphereSize is positive,
 * replays display list 0, then pushes and scales a matrix. Each end* method replays list 1, clears
 * unit 1 and pops that matrix, so each set* call must be matched by exactly one end* call. Between
 * them, setSourceUnit binds the frame for the current renderer time. The static sphereParams array
 * is scratch space shared by every instance and refilled before each glTexGenfv call.
 */
import prinevio.OpenGL;

public class DepthFadeTextureMapper extends TextureMapper {
	/**
	 * Holds two lists recorded once by buildDisplayLists: list 0 switches the combined state on
	 * and list 1 switches it back.
	 */
	DisplayList displayList;
	/**
	 * Two-texel ramp sampled on unit 1 by the depth-generated coordinate; it is bound only while
	 * sphereSize is positive.
	 */
	Texture1D dotTexture;
	TextureCache textureCache;
	/**
	 * Indices of the two display lists recorded in buildDisplayLists.
	 */
	static final char LIST_ZERO = '\0';
	static final char LIST_ONE = '\001';
	/**
	 * Scratch plane coefficients, static so they are shared by all instances; each use overwrites
	 * all four entries before the glTexGenfv call.
	 */
	static float[] sphereParams = { 0.0F, 0.0F, 0.0F, 0.0F };

	@Override
	void setCombineRgb(boolean on) {
		renderer.setTexEnv(260, 8448);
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
	void setSphereMapping(boolean on) {
		// When sphereSize is zero or less, the depth fade is skipped, which also avoids dividing
		// by zero below. The list call and matrix push still run, so the matching end* pop stays
		// balanced.
		if (renderer.sphereSize > 0) {
			// The generated coordinate is 0.25 where z equals -sphereOffset and moves by 0.5 over
			// a z distance of sphereSize. For example, size 100 and offset 50 give depthScale
			// -0.005 and a constant term of 0.25 - 0.25 = 0.
			float depthScale = -0.5F / (float) renderer.sphereSize;
			renderer.selectUnit(1);
			sphereParams[0] = 0.0F;
			sphereParams[1] = 0.0F;
			sphereParams[2] = depthScale;
			sphereParams[3] = 0.25F + depthScale * (float) renderer.sphereOffset;
			// Identity is loaded only around the plane call and the previous matrix is restored
			// right after, so the plane is set against an identity matrix and the caller's matrix
			// is left as it was.
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, sphereParams, 0);
			OpenGL.glPopMatrix();
			renderer.setTexMatrixScale(0.5F, (float) renderer.sphereSize);
			renderer.bindTexture(dotTexture);
			// Unit 0 is reselected before returning, so the list call and the matrix work below
			// act from unit 0.
			renderer.selectUnit(0);
		}
		displayList.callList('\0');
		OpenGL.glMatrixMode(5890);
		// This push is popped by the matching end* call. The 0.25 scale on the first two
		// coordinates maps, for example, a coordinate of 1.0 to 0.25.
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void setAlphaCombine(boolean on) {
		renderer.setTexEnv(260, 8448);
	}

	@Override
	boolean isCombineSupported() {
		return true;
	}

	@Override
	void endSphereMappingCopy() {
		// Undoes a set* call in reverse: list 1, then unit-1 cleanup, then the environment reset
		// and the pop. sphereSize is read again, so the unit-1 cleanup pairs with the set* setup
		// only while sphereSize is unchanged between the two calls.
		displayList.callList('\001');
		if (renderer.sphereSize > 0) {
			renderer.selectUnit(1);
			renderer.bindTexture((GlTexture) null);
			// (1, 0) is the reset value that replaces the (0.5, sphereSize) scale used by the set*
			// methods.
			renderer.setTexMatrixScale(1.0F, 0.0F);
			renderer.selectUnit(0);
		}
		renderer.setTexEnv(8448, 8448);
		OpenGL.glMatrixMode(5890);
		// Pops the matrix pushed by the matching set* call; popping without that call would take
		// one entry too many from this matrix stack.
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void endSphereMapping() {
		// Same steps as endSphereMappingCopy.
		displayList.callList('\001');
		if (renderer.sphereSize > 0) {
			renderer.selectUnit(1);
			renderer.bindTexture((GlTexture) null);
			renderer.setTexMatrixScale(1.0F, 0.0F);
			renderer.selectUnit(0);
		}
		renderer.setTexEnv(8448, 8448);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	DepthFadeTextureMapper(GlRenderer glRenderer, TextureCache cache) {
		super(glRenderer);
		textureCache = cache;
		// textureCache must be assigned first because buildDisplayLists reads useAtlas while
		// recording. The atlas choice is then fixed inside the lists, so later changes to useAtlas
		// do not reach them.
		buildDisplayLists();
		// Two single-channel texels, 0 and then byte -1, which GL reads as the top unsigned value.
		dotTexture = new Texture1D(renderer, PixelFormat.SINGLE_CHANNEL, TextureFilter.DEFAULT, 2,
				new byte[] { 0, -1 }, PixelFormat.SINGLE_CHANNEL);
		dotTexture.setWrapSTexture(false);
	}

	@Override
	void bindResourceAlt(GlResource resource, int unit) {
		/* empty */
	}

	@Override
	void endSphereMappingAlt2() {
		// Same steps as endSphereMappingCopy.
		displayList.callList('\001');
		if (renderer.sphereSize > 0) {
			renderer.selectUnit(1);
			renderer.bindTexture((GlTexture) null);
			renderer.setTexMatrixScale(1.0F, 0.0F);
			renderer.selectUnit(0);
		}
		renderer.setTexEnv(8448, 8448);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	@Override
	boolean isEnvCombineSupported() {
		return true;
	}

	@Override
	void setAlphaCombineAlt(boolean on) {
		renderer.setTexEnv(260, 8448);
	}

	@Override
	void setSphereMappingAlt(boolean on) {
		if (renderer.sphereSize > 0) {
			float depthScale = -0.5F / (float) renderer.sphereSize;
			renderer.selectUnit(1);
			sphereParams[0] = 0.0F;
			sphereParams[1] = 0.0F;
			sphereParams[2] = depthScale;
			sphereParams[3] = 0.25F + depthScale * (float) renderer.sphereOffset;
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, sphereParams, 0);
			OpenGL.glPopMatrix();
			renderer.setTexMatrixScale(0.5F, (float) renderer.sphereSize);
			renderer.bindTexture(dotTexture);
			renderer.selectUnit(0);
		}
		displayList.callList('\0');
		OpenGL.glMatrixMode(5890);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void bindResource(GlResource resource, int unit) {
		/* empty */
	}

	@Override
	void setSphereMappingAlt2(boolean on) {
		if (renderer.sphereSize > 0) {
			float depthScale = -0.5F / (float) renderer.sphereSize;
			renderer.selectUnit(1);
			sphereParams[0] = 0.0F;
			sphereParams[1] = 0.0F;
			sphereParams[2] = depthScale;
			sphereParams[3] = 0.25F + depthScale * (float) renderer.sphereOffset;
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, sphereParams, 0);
			OpenGL.glPopMatrix();
			renderer.setTexMatrixScale(0.5F, (float) renderer.sphereSize);
			renderer.bindTexture(dotTexture);
			renderer.selectUnit(0);
		}
		displayList.callList('\0');
		OpenGL.glMatrixMode(5890);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	void buildDisplayLists() {
		displayList = new DisplayList(renderer, 2);
		// list 0 sets up unit 1 and coordinate generation, list 1 restores the defaults
		displayList.beginList(0);
		renderer.selectUnit(1);
		// Unit 1's environment, source and coordinate generation are recorded here, so the
		// per-call code only loads the plane and binds dotTexture.
		renderer.setTexEnv(7681, 260);
		renderer.setTexEnvSource(0, 34168, 768);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		renderer.selectUnit(0);
		// Set to 2.0 here and returned to 1.0 by list 1.
		OpenGL.glTexEnvf(8960, 34163, 2.0F);
		// Atlas mode adds two generated coordinates. The fixed plane (0, 0, 0, 1) makes the second
		// one equal the vertex w, and setSourceUnit reloads the first one's plane with the frame
		// phase.
		if (textureCache.useAtlas) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}
		displayList.endList();
		displayList.beginList(1);
		renderer.selectUnit(1);
		renderer.setTexEnv(8448, 8448);
		renderer.setTexEnvSource(0, 5890, 768);
		OpenGL.glDisable(3168);
		renderer.selectUnit(0);
		OpenGL.glTexEnvf(8960, 34163, 1.0F);
		// Disabled only when list 0 enabled them, since both lists read the same useAtlas value at
		// build time.
		if (textureCache.useAtlas) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}
		displayList.endList();
	}

	@Override
	void endSphereMappingAlt() {
		// Same steps as endSphereMappingCopy.
		displayList.callList('\001');
		if (renderer.sphereSize > 0) {
			renderer.selectUnit(1);
			renderer.bindTexture((GlTexture) null);
			renderer.setTexMatrixScale(1.0F, 0.0F);
			renderer.selectUnit(0);
		}
		renderer.setTexEnv(8448, 8448);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void setSourceUnit(int sphereType, int rotateFlag) {
		// Bit 0 of sphereType turns on animation over a 4000-unit time cycle. When it is clear,
		// layer 0 or phase 0 holds the first frame still.
		if ((sphereType & 1) == 1) {
			if (textureCache.useAtlas) {
				renderer.bindTexture(textureCache.normalAtlas);
				sphereParams[0] = 0.0F;
				sphereParams[1] = 0.0F;
				sphereParams[2] = 0.0F;
				// Gives a phase in [0, 1) for non-negative time, written as the constant term so
				// the atlas coordinate moves to that frame. For example, time 5000 gives 1000 /
				// 4000 = 0.25.
				sphereParams[3] = (float) (renderer.time % 4000) / 4000.0F;
				OpenGL.glTexGenfv(8194, 9473, sphereParams, 0);
			} else {
				// Evaluates as ((time % 4000) * 16) / 4000, which is 0..15 for non-negative time,
				// so normalLayers needs 16 entries. For example, time 5000 gives 1000 * 16 / 4000
				// = 4.
				int frame = renderer.time % 4000 * 16 / 4000;
				renderer.bindTexture(textureCache.normalLayers[frame]);
			}
		} else if (textureCache.useAtlas) {
			renderer.bindTexture(textureCache.normalAtlas);
			sphereParams[0] = 0.0F;
			sphereParams[1] = 0.0F;
			sphereParams[2] = 0.0F;
			sphereParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, sphereParams, 0);
		} else
			renderer.bindTexture(textureCache.normalLayers[0]);
	}

	@Override
	void setAlphaCombineAlt2(boolean on) {
		renderer.setTexEnv(260, 8448);
	}

	@Override
	void setSphereMappingCopy(boolean on) {
		if (renderer.sphereSize > 0) {
			float depthScale = -0.5F / (float) renderer.sphereSize;
			renderer.selectUnit(1);
			sphereParams[0] = 0.0F;
			sphereParams[1] = 0.0F;
			sphereParams[2] = depthScale;
			sphereParams[3] = 0.25F + depthScale * (float) renderer.sphereOffset;
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, sphereParams, 0);
			OpenGL.glPopMatrix();
			renderer.setTexMatrixScale(0.5F, (float) renderer.sphereSize);
			renderer.bindTexture(dotTexture);
			renderer.selectUnit(0);
		}
		displayList.callList('\0');
		OpenGL.glMatrixMode(5890);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void setSourceUnitAlt(int sphereType, int rotateFlag) {
		if ((sphereType & 1) == 1) {
			if (textureCache.useAtlas) {
				renderer.bindTexture(textureCache.normalAtlas);
				sphereParams[0] = 0.0F;
				sphereParams[1] = 0.0F;
				sphereParams[2] = 0.0F;
				sphereParams[3] = (float) (renderer.time % 4000) / 4000.0F;
				OpenGL.glTexGenfv(8194, 9473, sphereParams, 0);
			} else {
				int frame = renderer.time % 4000 * 16 / 4000;
				renderer.bindTexture(textureCache.normalLayers[frame]);
			}
		} else if (textureCache.useAtlas) {
			renderer.bindTexture(textureCache.normalAtlas);
			sphereParams[0] = 0.0F;
			sphereParams[1] = 0.0F;
			sphereParams[2] = 0.0F;
			sphereParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, sphereParams, 0);
		} else
			renderer.bindTexture(textureCache.normalLayers[0]);
	}

	@Override
	void endSphereMappingFast() {
		// Same steps as endSphereMappingCopy.
		displayList.callList('\001');
		if (renderer.sphereSize > 0) {
			renderer.selectUnit(1);
			renderer.bindTexture((GlTexture) null);
			renderer.setTexMatrixScale(1.0F, 0.0F);
			renderer.selectUnit(0);
		}
		renderer.setTexEnv(8448, 8448);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}
}
