import belrebex.memory.heap.NativeHeap;
import belrebex.memory.heap.NativeHeapBuffer;

public abstract class HardwareRenderer extends Renderer {
	Matrix42 baseMatrix;
	Matrix4 cachedMatrixBase;
	TerrainTiles terrainTiles;
	NativeHeap nativeHeap;
	protected int clipY;
	Matrix42 cameraMatrix;
	Matrix4 cachedMatrixOffset;
	protected boolean fallbackMode;
	Matrix42 shadowMatrix;
	Matrix4 combinedView;
	Matrix42 combinedView42;
	static Matrix42 identityMatrix;
	ParticleRenderer particleRenderer;
	boolean cacheValid;
	StateToken stateToken;
	boolean screenDirty;
	Matrix42 screenProjection;
	protected int offsetY;
	float halfWidth;
	Matrix42 normalProjection;
	Matrix42 activeProjection;
	public Matrix42 depthMatrix;
	Matrix42 tempMatrix;
	float centerY;
	protected boolean mirrored;
	float savedDepthMax;
	protected float depthMax;
	float savedDepthMin;
	protected float depthOffset;
	protected float depthScale;
	protected Matrix42 tempMatrix2;
	Matrix42 orthoMatrix;
	float centerX;
	int activeProgram;
	int activeVbo;
	protected int offsetX;
	protected int clipWidth;
	protected int bufferOffset;
	protected boolean lightingEnabled;
	protected LightSource[] lights;
	protected int lightCount;
	float halfHeight;
	public Matrix42 projectionMatrix;
	Matrix42 viewMatrix;
	SceneEffect sceneEffect;
	QuadDrawer quadSlot;
	QuadBatch quadBatch;
	RenderPipeline[] pipelines;
	RenderState renderState;
	Camera camera;
	int dirtyFlags;
	protected float depthStart;
	ToggleSceneEffect sceneEffectA;
	ToggleSceneEffect sceneEffectB;
	PlainSceneEffect sceneEffectC;
	BatchRenderer batchRenderer;
	TextureSetHolder textureSetHolder;
	int viewWidth;
	ResourceCache3 resourceCache;
	protected int frameCounter2;
	protected int maxTextureStages;
	int clipX3;
	protected boolean clipEnabled;
	DepthSurface depthTarget;
	PartGroupBase partGroup;
	public Matrix42 finalMatrix;
	float[][] viewRows;
	GpuBuffer vertexBuffer;
	boolean initialized;
	protected boolean depthTested;
	
	ClipMode getPrimaryDepthMode() {
		// With no quad batch, no depth mode is reported.
		if(quadBatch == null)
			return ClipMode.NONE;
		return quadBatch.getActiveRenderState();
	}
	
	ClipMode getSecondaryDepthMode() {
		if(quadBatch == null)
			return ClipMode.NONE;
		return quadBatch.getActiveRenderState();
	}
	
	@Override
	public void restoreQuadState() {
		if(quadBatch != null)
			quadBatch.popRenderState();
	}
	
	void resetAllState() {
		clearProjectionDirty();
		resetMatrixState();
		setStateNormal();
		resetViewport();
		updateClip();
	}
	
	void resetAllStateAlt() {
		clearProjectionDirty();
		resetMatrixState();
		setStateNormal();
		resetViewport();
		updateClip();
	}
	
	void resetAllStateB() {
		clearProjectionDirty();
		resetMatrixState();
		setStateNormal();
		resetViewport();
		updateClip();
	}
	
	@Override
	public final CollisionMap createCollisionMap(int width, int length, int[][] heights, int[][] secondaryHeights, int tileSize, int flags, int options) {
		return new NativeCollisionMap(this, flags, options, width, length, heights, secondaryHeights, tileSize);
	}
	
	abstract void prepareBuffers();
	
	public final NativeHeapBuffer getNativeBuffer(int size, boolean flag) {
		return nativeHeap.method996(size, flag);
	}
	
	/**
	 * In STATE_FIXED the viewport and depth range come from the saved fields. Otherwise they cover
	 * the whole render target with depth 0..1. Because this reads stateToken, the mode switches
	 * must assign the new token before calling it.
	 */
	final void updateViewport2() {
		if(stateToken == StateToken.STATE_FIXED) {
			offsetX = clipX3;
			offsetY = activeProgram;
			clipWidth = viewWidth;
			bufferOffset = activeVbo;
			depthStart = savedDepthMin;
			depthMax = savedDepthMax;
		} else {
			offsetX = 0;
			offsetY = 0;
			clipWidth = renderTarget.getWidth();
			bufferOffset = renderTarget.getHeight();
			depthStart = 0.0F;
			depthMax = 1.0F;
		}
		syncState();
		// The centre and half extents always come from viewWidth, activeVbo, clipX3 and
		// activeProgram, in either state. For example viewWidth 800, activeVbo 600 and clipX3 =
		// activeProgram = 0 give halfWidth 400, halfHeight 300 and centre (400, 300).
		halfWidth = viewWidth / 2.0F;
		halfHeight = activeVbo / 2.0F;
		centerX = clipX3 + halfWidth;
		centerY = activeProgram + halfHeight;
	}
	
	final GpuBuffer ensureVertexCapacity(int count) {
		// Grows when capacity is below twice count. For example count 100 needs a capacity of at
		// least 200. The same buffer instance is returned.
		if(vertexBuffer.capacity() < count * 2)
			vertexBuffer.grow(count);
		return vertexBuffer;
	}
	
	public final TextureHandle getRenderTexture() {
		return textureSetHolder != null ? textureSetHolder.getTexture() : null;
	}
	
	@Override
	public final int getMaxVertices() {
		// Returns a negative value when fewer than two texture stages are reported. For example 8
		// stages give 6.
		return maxTextureStages - 2;
	}
	
	public final TextureHandle getRenderTextureA() {
		return textureSetHolder != null ? textureSetHolder.getTexture() : null;
	}
	
	public final TextureHandle getRenderTextureB() {
		return textureSetHolder != null ? textureSetHolder.getTexture() : null;
	}
	
	@Override
	public final void setLights(int lightCount, LightSource[] lights) {
		// Copies references only. lightCount must not exceed either array's length. Slots past
		// lightCount keep their old entries.
		for(int i = 0; i < lightCount; i++)
			this.lights[i] = lights[i];
		this.lightCount = lightCount;
	}
	
	/**
	 * The fields are stored before syncState and applyClipRegion so both see the new values.
	 */
	final void setOrigin(int clipY, int frameCounter2) {
		this.clipY = clipY;
		this.frameCounter2 = frameCounter2;
		syncState();
		applyClipRegion();
	}
	
	final void setOriginAlt(int clipY, int frameCounter2) {
		this.clipY = clipY;
		this.frameCounter2 = frameCounter2;
		syncState();
		applyClipRegion();
	}
	
	abstract void reinitA();
	
	abstract void reinitB();
	
	abstract void reinitC();
	
	abstract void reinitD();
	
	public final NativeHeapBuffer getNativeBufferAlt(int size, boolean flag) {
		return nativeHeap.method996(size, flag);
	}
	
	final Matrix42 getProjectionMatrix2() {
		if(stateToken == StateToken.STATE_FIXED)
			return projectionMatrix;
		// Outside STATE_FIXED this returns the shared static identity. Modifying it would affect
		// every renderer.
		return identityMatrix;
	}
	
	final Matrix42 getShadowMatrix2() {
		if(stateToken == StateToken.STATE_FIXED)
			return shadowMatrix;
		return identityMatrix;
	}
	
	@Override
	public final void drawRect(int x, int y, int length, int color, int mode) {
		// vertical line from (x, y) down by length
		drawLine(x, y, x, y + length, color, mode);
	}
	
	/**
	 * The rows taken from viewRows overwrite the matching rows of the projection * view product,
	 * so they must be set after the multiply. viewRows needs at least six entries. tempMatrix is
	 * kept afterwards and testBounds2 reads it.
	 */
	final void buildMatrixChain() {
		tempMatrix.set(projectionMatrix);
		tempMatrix.multiply(viewMatrix);
		tempMatrix.setRow0(viewRows[0]);
		tempMatrix.setRow1(viewRows[1]);
		tempMatrix.setRow2(viewRows[2]);
		tempMatrix.setRow3(viewRows[3]);
		tempMatrix.setRow4(viewRows[4]);
		tempMatrix.setRow5(viewRows[5]);
		finalMatrix.set(tempMatrix);
		uploadMatrix(finalMatrix);
	}
	
	public abstract void applyMaterial(PartGroupBase partGroupBase);
	
	final void buildMatrixChainAlt() {
		tempMatrix.set(projectionMatrix);
		tempMatrix.multiply(viewMatrix);
		tempMatrix.setRow0(viewRows[0]);
		tempMatrix.setRow1(viewRows[1]);
		tempMatrix.setRow2(viewRows[2]);
		tempMatrix.setRow3(viewRows[3]);
		tempMatrix.setRow4(viewRows[4]);
		tempMatrix.setRow5(viewRows[5]);
		finalMatrix.set(tempMatrix);
		uploadMatrix(finalMatrix);
	}
	
	final void invalidateCache() {
		cacheValid = false;
	}
	
	Matrix42 getCameraMatrix() {
		return cameraMatrix;
	}
	
	Matrix42 getCameraMatrixAlt() {
		return cameraMatrix;
	}
	
	/**
	 * The combined view is computed lazily and only in STATE_FIXED. combinedView42 is refreshed
	 * together with combinedView. Leaving STATE_FIXED clears cacheValid, so returning to it
	 * rebuilds both.
	 */
	Matrix4 getCombinedViewA() {
		if(stateToken == StateToken.STATE_FIXED) {
			if(!cacheValid) {
				combinedView.set(cachedMatrixBase);
				combinedView.multiply(cachedMatrixOffset);
				combinedView42.setFromMatrix4(combinedView);
				cacheValid = true;
			}
			return combinedView;
		}
		return cachedMatrixBase;
	}
	
	Matrix4 getCombinedViewB() {
		if(stateToken == StateToken.STATE_FIXED) {
			if(!cacheValid) {
				combinedView.set(cachedMatrixBase);
				combinedView.multiply(cachedMatrixOffset);
				combinedView42.setFromMatrix4(combinedView);
				cacheValid = true;
			}
			return combinedView;
		}
		return cachedMatrixBase;
	}
	
	Matrix4 getCombinedViewC() {
		if(stateToken == StateToken.STATE_FIXED) {
			if(!cacheValid) {
				combinedView.set(cachedMatrixBase);
				combinedView.multiply(cachedMatrixOffset);
				combinedView42.setFromMatrix4(combinedView);
				cacheValid = true;
			}
			return combinedView;
		}
		return cachedMatrixBase;
	}
	
	final void initialize() {
		terrainTiles = new TerrainTiles(this);
		fallbackMode = false;
		// Any Exception while building the shader objects switches the renderer to the fallback
		// set. In that case the scene effects stay null and no pipelines are created.
		try {
			renderState = new ShaderRenderState(this);
			camera = new ShaderCamera(this);
			resourceCache = new ShaderResourceCache(this);
			particleRenderer = new ShaderParticleRenderer(this);
			sceneEffectA = new ToggleSceneEffect(this, terrainTiles, false);
			sceneEffectB = new ToggleSceneEffect(this, terrainTiles, true);
			sceneEffectC = new PlainSceneEffect(this, terrainTiles);
		} catch(Exception e) {
			e.printStackTrace();
			renderState = new FallbackRenderState(this);
			camera = new FallbackCamera(this);
			resourceCache = new FallbackResourceCache(this);
			particleRenderer = new FallbackParticleRenderer(this);
			sceneEffectA = null;
			sceneEffectB = null;
			sceneEffectC = null;
			fallbackMode = true;
		}
		int width;
		int height;
		if(renderTarget != null) {
			width = renderTarget.getWidth();
			height = renderTarget.getHeight();
		} else {
			height = 0;
			width = 0;
		}
		// With no render target the batch renderer is sized 0x0.
		batchRenderer = new BatchRenderer(this, width, height);
		if(!fallbackMode) {
			// Only slots 1 to 3 are filled here. Slot 0 keeps whatever it held before.
			pipelines[3] = new SlotThreePipeline(this);
			pipelines[1] = new SlotOnePipeline(this);
			pipelines[2] = new SlotTwoPipeline(this);
			batchRenderer.insertSorted(pipelines[3]);
			batchRenderer.insertSorted(pipelines[1]);
			batchRenderer.insertSorted(pipelines[2]);
			bindSlot1();
			bindSlot2();
		}
		// A leftover scene effect is reset and dropped before rebuildState runs.
		if(sceneEffect != null) {
			sceneEffect.reset();
			sceneEffect = null;
		}
		rebuildState();
	}
	
	Matrix4 getCombinedViewD() {
		if(stateToken == StateToken.STATE_FIXED) {
			if(!cacheValid) {
				combinedView.set(cachedMatrixBase);
				combinedView.multiply(cachedMatrixOffset);
				combinedView42.setFromMatrix4(combinedView);
				cacheValid = true;
			}
			return combinedView;
		}
		return cachedMatrixBase;
	}
	
	abstract void setSampleCount(int samples);
	
	Matrix42 getCachedCamera() {
		if(stateToken == StateToken.STATE_FIXED) {
			// When the cache is stale, getShadowTransform runs before combinedView42 is returned.
			if(!cacheValid)
				getShadowTransform();
			return combinedView42;
		}
		return cameraMatrix;
	}
	
	Matrix42 getCachedCameraAlt() {
		if(stateToken == StateToken.STATE_FIXED) {
			if(!cacheValid)
				getShadowTransform();
			return combinedView42;
		}
		return cameraMatrix;
	}
	
	@Override
	public final void blitBytes(int x, int y, int w, int h, int x2, int y2, byte[] data, int offset, int stride) {
	}// stub
	
	final Matrix42 getFinalMatrix2() {
		return finalMatrix;
	}
	
	final Matrix42 getScratchMatrix() {
		return depthMatrix;
	}
	
	final Matrix42 getScratchMatrixB() {
		return depthMatrix;
	}
	
	final Matrix42 getScratchMatrixC() {
		return depthMatrix;
	}
	
	/**
	 * Acts only on a real change and then clears dirty bits 0 to 3.
	 */
	final void setMirrored(boolean mirrored) {
		if(mirrored != this.mirrored) {
			this.mirrored = mirrored;
			flushTextures();
			dirtyFlags &= ~0xf;
		}
	}
	
	public abstract void applyMatrix(Matrix42 matrix42);
	
	/**
	 * The previous token is kept so the cache is cleared only when leaving STATE_FIXED. The order
	 * is token, projection, updates, then dirty bits.
	 */
	final void switchToModeA() {
		if(stateToken != StateToken.STATE_IDLE) {
			StateToken stateToken = this.stateToken;
			this.stateToken = StateToken.STATE_IDLE;
			if(stateToken == StateToken.STATE_FIXED)
				clearCacheFlag();
			activeProjection = normalProjection;
			updateProjection2();
			updateViewport2();
			dirtyFlags &= ~0xf;
		}
	}
	
	abstract void flushPending();
	
	@Override
	public final void drawFullscreenQuad(int layer, TextureSource texture, int x, int y) {
		setBlendEnabled(false);
		// The quad spans the full render target. Blending is switched back on afterwards whatever
		// its earlier state was.
		quadSlot.drawTexturedQuadBase(0.0F, 0.0F, getRenderTarget(380464901).getWidth(), 0.0F, 0.0F, getRenderTarget(-263119504).getHeight(), 0, texture, x, y);
		setBlendEnabled(true);
	}
	
	final void switchToModeB() {
		if(stateToken != StateToken.STATE_IDLE) {
			StateToken stateToken = this.stateToken;
			this.stateToken = StateToken.STATE_IDLE;
			if(stateToken == StateToken.STATE_FIXED)
				clearCacheFlag();
			activeProjection = normalProjection;
			updateProjection2();
			updateViewport2();
			dirtyFlags &= ~0xf;
		}
	}
	
	final void switchToModeC() {
		// Entering STATE_DYNAMIC clears only dirty bit 3 (value 8), unlike the idle switch, which
		// clears bits 0 to 3.
		if(stateToken != StateToken.STATE_DYNAMIC) {
			StateToken stateToken = this.stateToken;
			this.stateToken = StateToken.STATE_DYNAMIC;
			if(stateToken == StateToken.STATE_FIXED)
				clearCacheFlag();
			markMatricesDirty();
			activeProjection = screenProjection;
			updateProjection2();
			updateViewport2();
			dirtyFlags &= ~8;
		}
	}
	
	final void switchToModeD() {
		if(stateToken != StateToken.STATE_DYNAMIC) {
			StateToken stateToken = this.stateToken;
			this.stateToken = StateToken.STATE_DYNAMIC;
			if(stateToken == StateToken.STATE_FIXED)
				clearCacheFlag();
			markMatricesDirty();
			activeProjection = screenProjection;
			updateProjection2();
			updateViewport2();
			dirtyFlags &= ~8;
		}
	}
	
	final void switchToModeE() {
		if(stateToken != StateToken.STATE_DYNAMIC) {
			StateToken stateToken = this.stateToken;
			this.stateToken = StateToken.STATE_DYNAMIC;
			if(stateToken == StateToken.STATE_FIXED)
				clearCacheFlag();
			markMatricesDirty();
			activeProjection = screenProjection;
			updateProjection2();
			updateViewport2();
			dirtyFlags &= ~8;
		}
	}
	
	final void switchToModeF() {
		if(stateToken != StateToken.STATE_DYNAMIC) {
			StateToken stateToken = this.stateToken;
			this.stateToken = StateToken.STATE_DYNAMIC;
			if(stateToken == StateToken.STATE_FIXED)
				clearCacheFlag();
			markMatricesDirty();
			activeProjection = screenProjection;
			updateProjection2();
			updateViewport2();
			dirtyFlags &= ~8;
		}
	}
	
	final void resetMatrixDirty() {
		screenDirty = false;
		if(stateToken == StateToken.STATE_DYNAMIC) {
			markMatricesDirty();
			updateProjection2();
		}
	}
	
	abstract void onDispose();
	
	final void clearCacheFlag() {
		cacheValid = false;
	}
	
	final void updateOrtho() {
		// screenDirty set to true means the ortho matrix is current. resetMatrixDirty sets it to
		// false to force a rebuild here.
		if(!screenDirty) {
			int width;
			int height;
			if(renderTarget != null) {
				width = renderTarget.getWidth();
				height = renderTarget.getHeight();
			} else {
				height = 0;
				width = 0;
			}
			Matrix42 screenProjection = this.screenProjection;
			// A zero width or height would make the ortho scale divide by zero, so identity is
			// used instead. An 800x600 target gives ortho(0, 800, 0, 600, -1, 1).
			if(width != 0 && height != 0)
				screenProjection.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
			else
				screenProjection.setIdentity();
			orthoMatrix.set(screenProjection);
			uploadMatrix(orthoMatrix);
			screenDirty = true;
		}
	}
	
	@Override
	boolean testBounds2(int x, int y, int w, int h, Matrix4 matrix, BoundingBox bounds) {
		Matrix42 clipMatrix = tempMatrix2;
		clipMatrix.setFromMatrix4(matrix);
		clipMatrix.multiply(tempMatrix);
		return bounds.intersects(x, y, w, h, clipMatrix, centerX, centerY, halfWidth, halfHeight);
	}
	
	Matrix4 getCombinedViewE() {
		if(stateToken == StateToken.STATE_FIXED) {
			if(!cacheValid) {
				combinedView.set(cachedMatrixBase);
				combinedView.multiply(cachedMatrixOffset);
				combinedView42.setFromMatrix4(combinedView);
				cacheValid = true;
			}
			return combinedView;
		}
		return cachedMatrixBase;
	}
	
	abstract void onTexturesChanged();
	
	/**
	 * Idempotent. Repeated calls change nothing.
	 */
	final void markInitialized() {
		if(!initialized)
			initialized = true;
	}
	
	final void computeDepthRange() {
		depthMatrix.set(activeProjection);
		uploadMatrix(depthMatrix);
		// depthScale is (e14 - e15) / (e11 - e10) and depthOffset is -e14 / e10 over the uploaded
		// projection's elements. For example e10 = -1, e11 = 1, e14 = 2, e15 = 0 gives scale 2 / 2
		// = 1 and offset -2 / -1 = 2. If e11 equals e10, or e10 is zero, the float division gives
		// infinity or NaN rather than throwing.
		depthScale = (depthMatrix.elements[14] - depthMatrix.elements[15]) / (depthMatrix.elements[11] - depthMatrix.elements[10]);
		depthOffset = -depthMatrix.elements[14] / depthMatrix.elements[10];
		refreshClip();
	}
	
	final void computeDepthRangeAlt() {
		depthMatrix.set(activeProjection);
		uploadMatrix(depthMatrix);
		depthScale = (depthMatrix.elements[14] - depthMatrix.elements[15]) / (depthMatrix.elements[11] - depthMatrix.elements[10]);
		depthOffset = -depthMatrix.elements[14] / depthMatrix.elements[10];
		refreshClip();
	}
	
	final void computeDepthRangeB() {
		depthMatrix.set(activeProjection);
		uploadMatrix(depthMatrix);
		depthScale = (depthMatrix.elements[14] - depthMatrix.elements[15]) / (depthMatrix.elements[11] - depthMatrix.elements[10]);
		depthOffset = -depthMatrix.elements[14] / depthMatrix.elements[10];
		refreshClip();
	}
	
	@Override
	public final Matrix42 getBaseMatrix() {
		return baseMatrix;
	}
	
	final void setLightingEnabled(boolean lightingEnabled) {
		if(lightingEnabled != this.lightingEnabled) {
			this.lightingEnabled = lightingEnabled;
			onTexturesChanged();
			dirtyFlags &= ~0xf;
		}
	}
	
	public abstract void applyMaterialAlt(PartGroupBase partGroupBase);
	
	final void setMirroredAlt(boolean mirrored) {
		if(mirrored != this.mirrored) {
			this.mirrored = mirrored;
			flushTextures();
			dirtyFlags &= ~0xf;
		}
	}
	
	abstract void onClipChanged();
	
	@Override
	public final void drawTexturedQuad(int x, int y, int w, int h, int x2, int y2, TextureSource texture, int u, int v) {
	}// stub
	
	@Override
	public final boolean isRenderTargetReady() {
		return batchRenderer.ready;
	}
	
	/**
	 * & binds tighter than ^, so this is (a & b) ^ b. For example a = 1100 and b = 1010 give 0010.
	 */
	@Override
	public final int combineFlags2(int a, int b) {
		// the bits of b that are not set in a
		return a & b ^ b;
	}
	
	abstract void onResize();
	
	/**
	 * Acts only on a real change and clears only dirty bits 0 to 2 (mask 0x7).
	 */
	final void setDepthTested(boolean depthTested) {
		if(depthTested != this.depthTested) {
			this.depthTested = depthTested;
			invalidateCaches();
			dirtyFlags &= ~0x7;
		}
	}
	
	final void setDepthTestedAlt(boolean depthTested) {
		if(depthTested != this.depthTested) {
			this.depthTested = depthTested;
			invalidateCaches();
			dirtyFlags &= ~0x7;
		}
	}
	
	final void setDepthTestedB(boolean depthTested) {
		if(depthTested != this.depthTested) {
			this.depthTested = depthTested;
			invalidateCaches();
			dirtyFlags &= ~0x7;
		}
	}
	
	@Override
	public final boolean isClipEnabled() {
		return clipEnabled;
	}
	
	abstract void onFlush();
	
	@Override
	public void flushShader() {
		if(quadBatch != null)
			quadBatch.beginUnclippedPass();
	}
	
	void resetDefaults2() {
		setPassIndex(7);
		renderFrame();
	}
	
	abstract void onBindA();
	
	abstract void onBindB();
	
	@Override
	public final boolean supportsDepth() {
		return true;
	}
	
	final void createEffect() {
		depthTarget = createDepthTarget(true);
		depthTarget.configure(24, 12);
		partGroup = createProgram(new PackedComponentList[] { new PackedComponentList(VertexComponentType.POSITION) });
	}
	
	abstract void onDrawA();
	
	abstract void onDrawB();
	
	abstract void onDrawC();
}
