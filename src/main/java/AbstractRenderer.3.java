public abstract class AbstractRenderer extends Renderer {

	Block block = new Block();

	public abstract float getScaleFactor();

	public void addListener(BlockKey li) {
		block.removeKey(li, (byte) -94);
	}

	@Override
	public final boolean supportsDepthTexture() {
		return true;
	}

	@Override
	public final boolean supportsInstancing() {
		return true;
	}

	@Override
	public final boolean supportsCompute() {
		return true;
	}

	/**
	 * The model cache is trimmed before alphaRef is stored. With the sign bit cleared, -1 is
	 * stored as 2147483647, so alphaRef is never negative here.
	 */
	@Override
	public void setFlags(int bufCount) {
		if (modelCache != null) {
			modelCache.trimCacheAlt();
		}

		// the sign bit is dropped
		alphaRef = bufCount & 2147483647;
	}

	@Override
	final void setAmbientLight(float ambient, float directional, float shadow, float pitch, float yaw, float directional2) {
		AmbientPipeline.ambient = ambient;
		AmbientPipeline.directional = directional;
		AmbientPipeline.shadow = shadow;
		AmbientPipeline.directional2 = directional2;
	}

	protected LightSource[] textures;

	abstract void bindResources();

	float[][] matrixData;

	/**
	 * Shorthand for createTextureFromArray with format 0 and slot 0.
	 */
	final Texture createIntBuffer(int width, int height, boolean dynamic, int[] pixels) {
		return this.createTextureFromArray(width, height, dynamic, pixels, 0, 0);
	}

	abstract void setDepthWrite(boolean enabled);

	abstract Texture createFloatTexture(PixelFormat format, int width, int height, boolean dynamic, float[] pixels, int offset, int stride);

	@Override
	public void setFogParams(float fogA, float fogB, float fogC, float fogD, float fogE) {
		FogPipeline.fogA = fogA;
		FogPipeline.fogB = fogB;
		FogPipeline.fogC = fogC;
		FogPipeline.fogD = fogD;
		FogPipeline.fogE = fogE;
	}

	/**
	 * combinedMatrix is rebuilt from viewMatrix and baseMatrix before the planes are read. The six
	 * planes go into matrixData[0] to [5] in the order left, right, bottom, top, near, far, so
	 * matrixData needs at least six rows.
	 */
	final void updateMatrices() {
		this.combinedMatrix.copy(this.viewMatrix);
		this.combinedMatrix.multiply(this.baseMatrix);
		this.combinedMatrix.extractLeftPlane(this.matrixData[0]);
		this.combinedMatrix.extractRightPlane(this.matrixData[1]);
		this.combinedMatrix.extractBottomPlane(this.matrixData[2]);
		this.combinedMatrix.extractTopPlane(this.matrixData[3]);
		this.combinedMatrix.extractNearPlane(this.matrixData[4]);
		this.combinedMatrix.extractFarPlane(this.matrixData[5]);
		
		this.finalMatrix.copy(this.combinedMatrix);
		this.uploadMatrix(this.finalMatrix);
	}

	protected int lightCount;

	SpriteSlot lineSlot;
	
	RenderPipeline[] pipelines;

	SceneEffect[] sceneEffects;

	@Override
	public final boolean isStream3Valid() {
		return this.pipelines[3] != null && this.pipelines[3].isMuted();
	}

	@Override
	public final boolean isStream3Active() {
		return this.pipelines[3] != null && this.pipelines[3].isMuted();
	}

	@Override
	public final boolean isReady2() {
		return this.batchRenderer.ready;
	}

	@Override
	public final void setState(int viewW, LocationKey projection) {
		this.cameraIndex = viewW;
		this.state = projection;
		this.stateSet = true;
	}

	@Override
	public final void dispatch(TimeStamp lc) {
		this.particleRenderer.drawParticlesAlt(this, lc);
	}

	@Override
	public final void setTextures(int count, LightSource[] sources) {
		// count must not exceed textures.length or sources.length. Slots at count and above keep
		// their old entries, and lightCount marks how many are current.
		for (int i = 0; i < count; ++i) {
			this.textures[i] = sources[i];
		}

		this.lightCount = count;
	}

	protected int activeMatrixIndex;

	ModelCache modelCache;

	ParticleRenderer2 particleRenderer;

	protected int blendMode;

	@Override
	public ScriptCommands createTexture(int[] pixels) {
		return new PixelCommands(this, pixels);

	}

	@Override
	public final void setStateUnchecked(int viewW, LocationKey projection) {
		this.cameraIndex = viewW;
		this.state = projection;
		this.stateSet = true;
	}

	@Override
	public final void finishPipeline2() {
		this.batchRenderer.endFrame();
	}

	@Override
	public final void clearState() {
		this.stateSet = false;
	}

	Matrix42 baseMatrix;

	/**
	 * Stream 3 is added to the batch only while it is not muted. The model cache is cleared only
	 * if addItem reports that the add succeeded.
	 */
	@Override
	public final boolean enableStream3() {
		if (this.pipelines[3] != null && !this.pipelines[3].isMuted()) {
			boolean added = this.batchRenderer.addItem(this.pipelines[3]);
			if (added) {
				this.modelCache.clearCache();
			}
			return added;
		}
		return false;
	}

	/**
	 * Removal happens only while stream 3 is muted, and the model cache is cleared along with it.
	 */
	@Override
	public final void commitStream3() {
		if (this.pipelines[3] != null && this.pipelines[3].isMuted()) {
			this.batchRenderer.removeItemAlt(this.pipelines[3]);
			this.modelCache.clearCache();
		}
	}

	protected Matrix42 matrixStack[];

	public int alphaRef;

	/**
	 * modeMatrix is used only while stateToken is MODE_ACTIVE. Otherwise the static defaultMatrix,
	 * shared by all instances, is returned.
	 */
	final Matrix42 getModeMatrix() {
		return this.stateToken == StateToken.MODE_ACTIVE ? this.modeMatrix : this.defaultMatrix;
	}

	final Matrix42 getCurrentMatrix() {
		return this.matrixStack[this.activeMatrixIndex];
	}

	@Override
	public final void commitStream3Deferred() {
		if (this.pipelines[3] != null && this.pipelines[3].isMuted()) {
			this.batchRenderer.removeItemAlt(this.pipelines[3]);
			this.modelCache.clearCache();
		}
	}

	abstract boolean createDataBufferMarker(PixelFormat format, TextureFilter filter);
	
	@Override
	public void setClipRect(int clipX, int clipY, int clipW, int clipH) {
		this.clipX3 = clipX;
		this.activeProgram = clipY;
		this.viewWidth = clipW;
		this.activeVbo = clipH;
		this.updateViewport2();
	}

	/**
	 * prepareDraw runs only when the mode actually changes.
	 */
	public void setLightingMode(int mode) {
		if (mode != this.blendMode) {
			this.blendMode = mode;
			this.prepareDraw();
		}

	}

	int clipX3;

	abstract void initContext();
	
	BatchRenderer batchRenderer;
	
	@Override
	public final void commitStream3Sync() {
		if (this.pipelines[3] != null && this.pipelines[3].isMuted()) {
			this.batchRenderer.removeItemAlt(this.pipelines[3]);
			this.modelCache.clearCache();
		}
	}

	@Override
	public void projectToScreenSafe(float x, float y, float z, float[] out) {
		// combinedMatrix.values is read column by column. Entries 12 to 15 are the translation
		// column, and entries 3, 7, 11 and 15 give clipW.
		float clipZ = this.combinedMatrix.values[14] + this.combinedMatrix.values[2] * x
				+ this.combinedMatrix.values[6] * y + this.combinedMatrix.values[10] * z;
		float clipW = this.combinedMatrix.values[15] + this.combinedMatrix.values[3] * x
				+ this.combinedMatrix.values[7] * y + this.combinedMatrix.values[11] * z;
		// Each clip coordinate must lie within [-clipW, clipW]. z is tested first, so x and y are
		// only computed for points inside the depth range. Example: clipX 0.5 with clipW 2 gives
		// 0.25, so out[0] = offsetX + 0.25 * scaleX.
		if (!(clipZ < -clipW) && !(clipZ > clipW)) {
			float clipX = this.combinedMatrix.values[12] + this.combinedMatrix.values[0] * x
					+ this.combinedMatrix.values[4] * y + this.combinedMatrix.values[8] * z;
			if (!(clipX < -clipW) && !(clipX > clipW)) {
				float clipY = this.combinedMatrix.values[13] + this.combinedMatrix.values[1] * x
						+ this.combinedMatrix.values[5] * y + this.combinedMatrix.values[9] * z;
				if (!(clipY < -clipW) && !(clipY > clipW)) {
					float viewZ = this.viewMatrix.values[14] + this.viewMatrix.values[2] * x
							+ this.viewMatrix.values[6] * y + this.viewMatrix.values[10] * z;
					out[0] = this.offsetX + this.scaleX * clipX / clipW;
					out[1] = this.offsetY + this.scaleY * clipY / clipW;
					// out[2] is the view-space depth from viewMatrix, not the projected z.
					out[2] = viewZ;
					return;
				}
			}
		}
		// A point outside the volume yields NaN in all three slots, which callers can test with
		// Float.isNaN.
		out[2] = Float.NaN;
		out[1] = Float.NaN;
		out[0] = Float.NaN;
	}

	float scaleY;

	@Override
	public final void flushStreams(int clipLeft, int clipTop, int width, int height) {
		// The batch is drawn at most once, as soon as any pipeline is muted and not looping.
		for (int i = 0; i < this.pipelines.length; i++)
			if (this.pipelines[i] != null && this.pipelines[i].isMuted() && !this.pipelines[i].isLooping()) {
				this.batchRenderer.drawBatch(clipLeft, clipTop, width, height);
				break;
			}
	}

	@Override
	public final void setStateSimple(int viewW, LocationKey projection) {
		this.cameraIndex = viewW;
		this.state = projection;
		this.stateSet = true;
	}

	abstract Texture createTextureFromArray(int w, int h, boolean dynamic, int[] pixels, int format, int slot);

	abstract TextureArray createTextureArray(int size, boolean dynamic, int[][] layers);

	@Override
	public final void setMaterial(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1,
			int color2, int color3, int flags) {
	}

	@Override
	public boolean isStream1Valid() {
		return this.pipelines[1] != null && this.pipelines[1].isMuted();
	}

	static Matrix42 defaultMatrix;

	@Override
	public void drawDashedLine3(int startX, int startY, int endX, int endY, int frame, int cullState, int dashLength,
			int gapLength, int phase) {
		float deltaX = (float) endX - startX;
		float dirY = (float) endY - startY;
		float dirX;
		// Coinciding endpoints would divide by zero, so a unit direction along x is used instead.
		if (deltaX == 0.0F && dirY == 0.0F) {
			dirX = 1.0F;
		} else {
			float invLength = (float) (1.0D / Math.sqrt(deltaX * deltaX + dirY * dirY));
			dirX = deltaX * invLength;
			dirY *= invLength;
		}

		setStateShadow();
		SceneEffect effect = this.sceneEffects[13];
		effect.advance();
		effect.setFrame(frame);
		applyCullState(cullState);
		effect.bindTextures();
		// Depth writes stay off while the dashes are drawn and are turned back on after the loop.
		this.setDepthWrite(false);
		// dashLength + gapLength must not be zero, or the modulo throws ArithmeticException.
		// offset is where the pattern starts. With dash 4, gap 2 and phase 5, offset 5 falls in
		// the gap, so drawing starts 1 unit along with a full dash. With phase 3 the first dash is
		// cut to 1 unit.
		int offset = phase % (gapLength + dashLength);
		float dashX = dirX * dashLength;
		float dashY = dirY * dashLength;
		float x = startX;
		float y = startY;
		float segmentX = dashX;
		float segmentY = dashY;
		if (offset > dashLength) {
			x = startX + dirX * (dashLength + gapLength - offset);
			y = startY + dirY * (dashLength + gapLength - offset);
		} else {
			segmentX = dirX * (dashLength - offset);
			segmentY = dirY * (dashLength - offset);
		}
		float gapX = dirX * gapLength;
		float gapY = dirY * gapLength;

		// Each axis is checked on its own. The walk stops once either coordinate passes the end,
		// and the last dash is clipped to end exactly on it. An axis whose start equals its end
		// takes the else branch and gets a zero-length segment.
		while (true) {
			if (endX > startX) {
				if (x > endX) {
					break;
				}

				if (x + segmentX > endX) {
					segmentX = endX - x;
				}
			} else {
				if (x < endX) {
					break;
				}

				if (x + segmentX < endX) {
					segmentX = endX - x;
				}
			}

			if (endY > startY) {
				if (y > endY) {
					break;
				}

				if (y + segmentY > endY) {
					segmentY = endY - y;
				}
			} else {
				if (y < endY) {
					break;
				}

				if (y + segmentY < endY) {
					segmentY = endY - y;
				}
			}

			// A failed upload ends the whole line at once, and the remaining dashes are not drawn.
			if (!uploadVertexData(x, y, 0.0F, x + segmentX, y + segmentY, 0.0F)) {
				return;
			}

			resetDefaults();
			x += gapX + segmentX;
			y += gapY + segmentY;
			segmentX = dashX;
			segmentY = dashY;
		}

		setDepthWrite(true);
		effect.reset();
	}

	@Override
	public void setLights(ScriptCommands first, float firstWeight, ScriptCommands second, float secondWeight,
			ScriptCommands third, float thirdWeight) {
		int activeCount = 0;
		// Each source is cast to PixelCommands, so any other ScriptCommands type throws
		// ClassCastException.
		LightPipeline.lightTextures[0] = (PixelCommands) first;
		LightPipeline.lightWeights[0] = firstWeight;
		if (firstWeight > 0.0F) {
			++activeCount;
		}

		LightPipeline.lightTextures[1] = (PixelCommands) second;
		LightPipeline.lightWeights[1] = secondWeight;
		if (secondWeight > 0.0F) {
			++activeCount;
		}

		LightPipeline.lightTextures[2] = (PixelCommands) third;
		LightPipeline.lightWeights[2] = thirdWeight;
		if (thirdWeight > 0.0F) {
			++activeCount;
		}

		LightPipeline.activeSlotCount = activeCount;
		// baseWeight is whatever the three weights leave of 1. Weights 0.5, 0.25 and 0 give
		// activeCount 2 and baseWeight 0.25. All three textures are stored, but only weights above
		// zero count as active.
		LightPipeline.baseWeight = 1.0F - (firstWeight + secondWeight + thirdWeight);
	}

	@Override
	public boolean isStream2Valid() {
		return this.pipelines[2] != null && this.pipelines[2].isMuted();
	}

	/**
	 * Same clip test and output as projectToScreenSafe, with NaN in all three slots for points
	 * outside.
	 */
	@Override
	public void projectToScreenChecked(float x, float y, float z, float[] out) {
		float clipZ = this.combinedMatrix.values[14] + this.combinedMatrix.values[2] * x
				+ this.combinedMatrix.values[6] * y + this.combinedMatrix.values[10] * z;
		float clipW = this.combinedMatrix.values[15] + this.combinedMatrix.values[3] * x
				+ this.combinedMatrix.values[7] * y + this.combinedMatrix.values[11] * z;
		if (!(clipZ < -clipW) && !(clipZ > clipW)) {
			float clipX = this.combinedMatrix.values[12] + this.combinedMatrix.values[0] * x
					+ this.combinedMatrix.values[4] * y + this.combinedMatrix.values[8] * z;
			if (!(clipX < -clipW) && !(clipX > clipW)) {
				float clipY = this.combinedMatrix.values[13] + this.combinedMatrix.values[1] * x
						+ this.combinedMatrix.values[5] * y + this.combinedMatrix.values[9] * z;
				if (!(clipY < -clipW) && !(clipY > clipW)) {
					float viewZ = this.viewMatrix.values[14] + this.viewMatrix.values[2] * x
							+ this.viewMatrix.values[6] * y + this.viewMatrix.values[10] * z;
					out[0] = this.offsetX + this.scaleX * clipX / clipW;
					out[1] = this.offsetY + this.scaleY * clipY / clipW;
					out[2] = viewZ;
					return;
				}
			}
		}
		out[2] = Float.NaN;
		out[1] = Float.NaN;
		out[0] = Float.NaN;
	}

	@Override
	public boolean isStream1Loaded() {
		return this.pipelines[1] != null && this.pipelines[1].isMuted();
	}

	float offsetX;

	/**
	 * Same clip test and output as projectToScreenSafe, with NaN in all three slots for points
	 * outside.
	 */
	@Override
	public void projectToScreen(float x, float y, float z, float[] out) {
		float clipZ = this.combinedMatrix.values[14] + this.combinedMatrix.values[2] * x
				+ this.combinedMatrix.values[6] * y + this.combinedMatrix.values[10] * z;
		float clipW = this.combinedMatrix.values[15] + this.combinedMatrix.values[3] * x
				+ this.combinedMatrix.values[7] * y + this.combinedMatrix.values[11] * z;
		if (!(clipZ < -clipW) && !(clipZ > clipW)) {
			float clipX = this.combinedMatrix.values[12] + this.combinedMatrix.values[0] * x
					+ this.combinedMatrix.values[4] * y + this.combinedMatrix.values[8] * z;
			if (!(clipX < -clipW) && !(clipX > clipW)) {
				float clipY = this.combinedMatrix.values[13] + this.combinedMatrix.values[1] * x
						+ this.combinedMatrix.values[5] * y + this.combinedMatrix.values[9] * z;
				if (!(clipY < -clipW) && !(clipY > clipW)) {
					float viewZ = this.viewMatrix.values[14] + this.viewMatrix.values[2] * x
							+ this.viewMatrix.values[6] * y + this.viewMatrix.values[10] * z;
					out[0] = this.offsetX + this.scaleX * clipX / clipW;
					out[1] = this.offsetY + this.scaleY * clipY / clipW;
					out[2] = viewZ;
					return;
				}
			}
		}
		out[2] = Float.NaN;
		out[1] = Float.NaN;
		out[0] = Float.NaN;
	}

	@Override
	public final Slot createRasterBuffer(int width, int height, int destX, int destY, boolean flush) {
		SpriteSlot buffer = new SpriteSlot(this, destX, destY, flush, false);
		buffer.drawSpriteRegion(0, 0, destX, destY, width, height);
		return buffer;
	}

	@Override
	public final TextureSource createSurface(int width, int height, int[] pixels, int[] mask) {
		return MaskedTextureSource.createClipMaskThird(this, width, height, pixels, mask);
	}
	
	abstract DataBuffer createDataBuffer(PixelFormat format, int width, int height, int depth, boolean dynamic, byte[] data);
	
	int cameraIndex;

	LocationKey state;
	
	boolean stateSet;

	int viewWidth;
	
	int activeProgram;

	int activeVbo;
	
	boolean effectsActive;
	
	float scaleX;
	
	public Matrix42 viewMatrix;

	abstract void prepareDraw6();

	Matrix42 combinedMatrix;

	StateToken stateToken;

	float offsetY;

	Matrix42 modeMatrix;

	public Matrix42 finalMatrix;
	
	/**
	 * setState, setStateUnchecked or setStateSimple must have been called since the last
	 * clearState, or this throws. stateSet itself is left set.
	 */
	@Override
	public final void applyState(int viewW, LocationKey projection) {
		if (!this.stateSet) {
			throw new RuntimeException("");
		} else {
			this.cameraIndex = viewW;
			this.state = projection;
			if (this.effectsActive) {
				this.sceneEffects[3].onShow();
				this.sceneEffects[3].onResize();
			}

		}
	}

	@Override
	public final void applyStateDeferred(int viewW, LocationKey projection) {
		if (!this.stateSet) {
			throw new RuntimeException("");
		} else {
			this.cameraIndex = viewW;
			this.state = projection;
			if (this.effectsActive) {
				this.sceneEffects[3].onShow();
				this.sceneEffects[3].onResize();
			}

		}
	}

	@Override
	public final void applyStateSync(int viewW, LocationKey projection) {
		if (!this.stateSet) {
			throw new RuntimeException("");
		} else {
			this.cameraIndex = viewW;
			this.state = projection;
			if (this.effectsActive) {
				this.sceneEffects[3].onShow();
				this.sceneEffects[3].onResize();
			}

		}
	}

	@Override
	public final void drawRectOutline(int left, int top, int width, int height, int bufLine, int bufRect) {
		// Width and height are reduced by one so the far edges fall on the last pixel. Left 10
		// with width 5 puts the right edge at x 14.
		width -= 1;
		height -= 1;
		// horizontal edges sit one pixel higher on this renderer type
		int yOff = this instanceof SecondaryRenderer ? -1 : 0;
		drawLine(left, yOff + top, left + width, yOff + top, bufLine, bufRect);
		drawLine(left, yOff + top + height, left + width, yOff + top + height, bufLine, bufRect);
		drawLine(left, top, left, top + height, bufLine, bufRect);
		drawLine(left + width, top, left + width, top + height, bufLine, bufRect);
	}

	@Override
	public final void drawThickLine(int x1, int y1, int x2, int y2, int thickness, int bufThickness, int bufRect) {
		// Each endpoint is shifted by one pixel in x and y. Example: (0,0)-(10,0) with thickness 4
		// becomes (1,1)-(11,1), with direction (1,0), normal (0,1) and half-width offset (0,2).
		int startX = (int) (x1 + 1.0F);
		int startY = (int) (y1 + 1.0F);
		int endX = (int) (x2 + 1.0F);
		int endY = (int) (y2 + 1.0F);
		float dirX = endX - startX;
		float dirY = endY - startY;
		float invLength = 1.0F / (float) Math.sqrt(dirX * dirX + dirY * dirY);
		dirX *= invLength;
		dirY *= invLength;
		// The start is pulled back one unit along the line and truncated to int, so backX is 0 in
		// the example.
		int backX = (int) (startX - dirX);
		int backY = (int) (startY - dirY);
		float normalX = -dirY;
		float normalY = dirX;
		float halfX = 0.5F * thickness * normalX;
		float halfY = 0.5F * thickness * normalY;
		// Only one triangle is submitted, from back-minus-half, end-minus-half and back-plus-half.
		// In the example its corners are (0,-1), (11,-1) and (0,3).
		this.lineSlot.drawTriangleSprite(backX - halfX, backY - halfY, endX - halfX, endY - halfY, backX + halfX, backY + halfY, 0,
				bufThickness, bufRect);
	}

}
