import belrebex.memory.heap.NativeHeap;
import belrebex.memory.heap.NativeHeapBuffer;

public abstract class HardwareRenderer extends Renderer {
	Matrix42 worldMatrix;
	int activeBindingOffset;
	int currentBindingIndex;
	NativeHeap nativeHeap;
	protected float alpha;
	protected int clipX;
	Matrix4 viewTransform;
	Matrix4 modelViewTransform;
	public float lightRed;
	Matrix42 modelViewMatrix;
	StateToken renderState;
	protected int offsetY;
	protected int texWrapT;
	float halfWidth;
	Matrix42 pendingMatrix;
	Matrix42 activeMatrix;
	Matrix42 projectionMatrix;
	protected boolean clipDirty;
	protected int clipLeft;
	float centerY;
	float viewDepthMax;
	protected float depthFar;
	float viewDepthMin;
	protected boolean alphaTestEnabled;
	protected Matrix42 tempMatrix;
	protected int clipRight;
	float centerX;
	int viewY;
	public float lightParam1;
	int activeVbo;
	protected int offsetX;
	int indexStride;
	protected int clipWidth;
	protected int bufferOffset;
	protected int clipBottom;
	Matrix42 inverseView;
	public float[] lightDirection;
	protected float[] lightDirectionNeg;
	float[] lightVector;
	int ambientColor;
	public float lightGreen;
	public float lightBlue;
	protected float lightParam2;
	protected TextureLayer[] textureLayers;
	protected int lightCount;
	int textureSize;
	float halfHeight;
	protected int activeMatrixIndex;
	Sampler[] samplers;
	public Matrix42 viewMatrix;
	public Texture defaultSampler;
	Matrix42 modelMatrix;
	HardwareSlot overlaySlot;
	boolean scissorEnabled;
	QuadBatch quadBatch;
	RenderPipeline[] renderPipelines;
	int dirtyFlags;
	protected float depthNear;
	BatchRenderer batchRenderer;
	protected int clipTop;
	HardwareTarget currentTarget;
	int viewWidth;
	protected int texFilter;
	ParticleRenderer2 particleRenderer;
	protected int maxTextureStages;
	int viewX;
	SamplerState defaultBinding;
	PartGroupBase defaultPartGroup;
	float[] lightVectorNeg;
	Matrix4 cameraTransform;
	boolean frameStarted;

	@Override
	public void flushEffects() {
		if (this.quadBatch != null) {
			this.quadBatch.flush();
		}
	}

	@Override
	public final Slot createSurface(int[] pixels, int width, int alpha, int red, int height, boolean flag) {
		return new HardwareSlot(this, red, height, pixels, width, alpha);
	}

	@Override
	public void projectPoint2(float x, float y, float z, float[] out) {
		// The matrix is read column-major: elements 3, 7, 11 and 15 give the homogeneous w. Screen
		// x and y are divided by it, so a point with w of zero yields infinity or NaN.
		float w = this.projectionMatrix.values[15] + this.projectionMatrix.values[3] * x + this.projectionMatrix.values[7] * y + this.projectionMatrix.values[11] * z;
		float screenX = this.projectionMatrix.values[12] + this.projectionMatrix.values[0] * x + this.projectionMatrix.values[4] * y + this.projectionMatrix.values[8] * z;
		float screenY = this.projectionMatrix.values[13] + this.projectionMatrix.values[1] * x + this.projectionMatrix.values[5] * y + this.projectionMatrix.values[9] * z;
		// Depth is the view-space z from viewMatrix, not the projected depth, so it is not divided
		// by w.
		float depth = this.viewMatrix.values[14] + this.viewMatrix.values[2] * x + this.viewMatrix.values[6] * y + this.viewMatrix.values[10] * z;
		// This maps clip space to pixels. For example, centerX 110 and halfWidth 100 send a
		// projected x of -1 to 10 and +1 to 210.
		out[0] = this.centerX + this.halfWidth * screenX / w;
		out[1] = this.centerY + this.halfHeight * screenY / w;
		out[2] = depth;
	}

	abstract Texture createVertexSource(PixelFormat format, TextureFilter filter, int width, int height);

	@Override
	public final Slot createSurfaceFromImage(ByteStream file, boolean flag) {
		Slot surface;
		if (file.getPadding() != 0 && file.readByte() != 0) {
			int[] pixels = file.readArray(false);
			surface = this.createSlotFromPixels(pixels, 0, file.getPadding(), file.getPadding(), file.readByte(), 1160801275);
		} else {
			// With no image data, the surface falls back to a single pixel of value 0.
			surface = this.createSlotFromPixels(new int[]{0}, 0, 1, 1, 1, -332742901);
		}

		// The stream is read in a fixed order, so these reads must follow the pixel data read
		// above.
		surface.fillRect(file.readShort(), file.getBytesLeft(), file.getMode(), file.readLong());
		return surface;
	}

	@Override
	public void drawWithPipeline(Matrix4 vp, ProximityCapsule source, BoundingBox bounds) {
		Matrix42 matrix = this.tempMatrix;
		matrix.setFrom(vp);
		matrix.multiply(this.projectionMatrix);
		source.projectBounds(bounds, this.modelMatrix, matrix, this.centerX, this.centerY, this.halfWidth, this.halfHeight);
	}

	@Override
	public final Slot createBufferedSurface(int w, int h, int x, int y, boolean flag) {
		// The slot is sized by x and y, and then w and h are passed as the region extent.
		HardwareSlot slot_sub = new HardwareSlot(this, x, y, flag, false);
		slot_sub.drawSpriteRegion(0, 0, x, y, w, h);
		return slot_sub;
	}

	@Override
	public final Slot createOffscreenSurface(int w, int h, int x, int y, boolean flag) {
		HardwareSlot slot_sub = new HardwareSlot(this, x, y, flag, false);
		slot_sub.drawSpriteRegion(0, 0, x, y, w, h);
		return slot_sub;
	}

	@Override
	public final TextureSource createMesh(int width, int height, int[] offsets, int[] lengths) {
		return HardwareTextureSource.createClipMaskThird(this, width, height, offsets, lengths);
	}

	abstract Texture createVertexSourceFromBytes(PixelFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride);

	@Override
	public final GlyphPainter createModel(FontData font, GlyphByteStream[] glyphs, boolean flag) {
		return new HardwareGlyphPainter(this, font, glyphs, flag);
	}

	final void setAlphaTestEnabled(boolean alphaTestEnabled) {
		if (alphaTestEnabled != this.alphaTestEnabled) {
			this.alphaTestEnabled = alphaTestEnabled;
			this.updateRenderState();
			// Clearing the low four bits (-16 is ...11110000) forces those cached states to be
			// re-sent. Any change to alpha testing invalidates them.
			this.dirtyFlags &= -16;
		}

	}

	@Override
	public final GlyphPainter createMeshModel(FontData font, GlyphByteStream[] glyphs, boolean flag) {
		return new HardwareGlyphPainter(this, font, glyphs, flag);
	}

	final void updateViewport() {
		// In VIEWPORT state the stored viewport and depth range are used. Otherwise the whole
		// surface is used with depth 0..1.
		if (this.renderState == StateToken.VIEWPORT) {
			this.offsetX = this.viewX;
			this.offsetY = this.viewY;
			this.clipWidth = this.viewWidth;
			this.bufferOffset = this.activeVbo;
			this.depthNear = this.viewDepthMin;
			this.depthFar = this.viewDepthMax;
		} else {
			this.offsetX = 0;
			this.offsetY = 0;
			this.clipWidth = this.surface.getWidth();
			this.bufferOffset = this.surface.getHeight();
			this.depthNear = 0.0F;
			this.depthFar = 1.0F;
		}

		this.syncState();
		// The centre and half extents always come from the stored viewport fields, whatever the
		// render state. For example, viewX 10 and viewWidth 200 give halfWidth 100 and centerX
		// 110.
		this.halfWidth = (float) this.viewWidth / 2.0F;
		this.halfHeight = (float) this.activeVbo / 2.0F;
		this.centerX = (float) this.viewX + this.halfWidth;
		this.centerY = (float) this.viewY + this.halfHeight;
	}

	@Override
	public final void setPointSize2(int size) {
	}

	@Override
	final void setLightParams(float x, float y, float z, float ignoredY, float ignoredZ, float w) {
		// These are static fields, so every renderer instance shares them. The two ignored
		// arguments are dropped.
		DefaultRenderPipeline.lightX = x;
		DefaultRenderPipeline.lightY = y;
		DefaultRenderPipeline.lightZ = z;
		DefaultRenderPipeline.lightW = w;
	}

	@Override
	public final void setPolygonMode(int mode) {
	}

	@Override
	public final Model createSprite(Model2 model, int first, int second, int third, int fourth) {
		// The argument order changes here: second is passed last.
		return new HardwareModel(this, model, first, third, fourth, second);
	}

	final Texture createVertexSourceDefault(PixelFormat format, int width, int height, boolean mipmap, byte[] data) {
		return this.createVertexSourceFromBytes(format, width, height, mipmap, data, 0, 0);
	}

	// Yields the bits of mask that are not set in value.
	@Override
	public final int andNot(int value, int mask) {
		// For example, value 0b1010 and mask 0b0110 give 0b0100. & binds tighter than ^.
		return value & mask ^ mask;
	}

	public final NativeHeapBuffer allocateHeapBuffer(int size, boolean flag) {
		return this.nativeHeap.method996(size, flag);
	}

	@Override
	public final Model createTexturedSprite(Model2 model, int first, int second, int third, int fourth) {
		return new HardwareModel(this, model, first, third, fourth, second);
	}

	final void resetDefaults() {
		this.bindSampler(0, this.defaultBinding);
		this.useProgram(this.defaultPartGroup);
		this.drawIndexed(LocShapeGroup.DEFAULT, 0, 1);
	}

	@Override
	public final int orBits(int value, int mask) {
		return value | mask;
	}

	@Override
	public final int orFlags(int value, int mask) {
		return value | mask;
	}

	@Override
	public final int orMasks(int value, int mask) {
		return value | mask;
	}

	@Override
	public final int orValues(int value, int mask) {
		return value | mask;
	}

	@Override
	public final int orCombine(int value, int mask) {
		return value | mask;
	}

	@Override
	public final CollisionMap createGrid(int first, int second, int[][] heights, int[][] colours, int third, int fourth, int fifth) {
		return new HardwareCollisionMap(this, fourth, fifth, first, second, heights, colours, third);
	}

	@Override
	public final void drawTexturedRegion(int x1, int y1, int x2, int y2, int x3, int y3, TextureSource source, int x, int y) {
	}

	@Override
	public final Matrix42 getWorldMatrix() {
		return this.worldMatrix;
	}

	public final void setSampler(Sampler sampler) {
		// Samplers are cached per activeMatrixIndex and only rebound on change. Null binds
		// defaultSampler but still stores null.
		if (this.samplers[this.activeMatrixIndex] != sampler) {
			this.samplers[this.activeMatrixIndex] = sampler;
			if (sampler != null) {
				sampler.bind();
			} else {
				this.defaultSampler.bind();
			}

			// This clears only bit 0, so the next draw re-sends sampler state.
			this.dirtyFlags &= -2;
		}

	}

	@Override
	public final Matrix4 getCameraTransform() {
		return this.cameraTransform;
	}

	abstract void prepareDraw();

	@Override
	public void resetViewport() {
		this.viewX = 0;
		this.viewY = 0;
		// The viewport is reset to the whole current surface.
		this.viewWidth = this.surface.getWidth();
		this.activeVbo = this.surface.getHeight();
		this.updateViewport2();
	}

	@Override
	public final void flushFrameBuffer(int x, int y, int width, int height) {
		for (int i = 0; i < this.renderPipelines.length; ++i) {
			// This draws at most once per call, for the first pipeline that is muted and not
			// looping.
			if (this.renderPipelines[i] != null && this.renderPipelines[i].isMuted() && !this.renderPipelines[i].isLooping()) {
				this.batchRenderer.drawBatch(x, y, width, height);
				break;
			}
		}

	}

	@Override
	public final int getMaxTextureLevel() {
		// This reports two fewer than the stored stage count.
		return this.maxTextureStages - 2;
	}

	@Override
	public final void drawOverlay(int mode, TextureSource source, int x, int y) {
		// Clipping is off for the full-surface quad and is switched back on afterwards whatever
		// its previous state was.
		this.setClipEnabled(false);
		this.overlaySlot.drawTexturedQuadBase(0.0F, 0.0F, (float) this.getSurface(-2132926659).getWidth(), 0.0F, 0.0F, (float) this.getSurface(918494693).getHeight(), 0, source, x, y);
		this.setClipEnabled(true);
	}

	@Override
	public final void setTextureLayers(int layerCount, TextureLayer[] layers) {
		// layerCount must not exceed the length of either array. The count is kept in lightCount.
		for (int i = 0; i < layerCount; ++i) {
			this.textureLayers[i] = layers[i];
		}

		this.lightCount = layerCount;
	}

	abstract void finishDraw();

	final void beginFrame() {
		// The frame flag is reset before the matrices are validated. The projection is refreshed
		// only in VIEWPORT state.
		this.frameStarted = false;
		this.ensureMatricesValid();
		if (this.renderState == StateToken.VIEWPORT) {
			this.updateProjection2();
		}

	}

	final void switchRenderState() {
		if (this.renderState != StateToken.FULL_SCREEN) {
			// The previous state is captured before it is overwritten, because the cache flag is
			// only cleared when leaving VIEWPORT.
			StateToken revRenderState = this.renderState;
			this.renderState = StateToken.FULL_SCREEN;
			if (revRenderState == StateToken.VIEWPORT) {
				this.clearCacheFlag();
			}

			this.activeMatrix = this.pendingMatrix;
			this.updateProjection2();
			this.updateViewport2();
			// The projection and viewport were just rebuilt, so the low four dirty bits are
			// cleared.
			this.dirtyFlags &= -16;
		}

	}

	@Override
	public final void dispatchCallback(TimeStamp time) {
		this.particleRenderer.drawParticlesAlt(this, time);
	}

	@Override
	public final void setViewTransform(Matrix4 transform) {
		this.viewTransform = transform;
		this.viewMatrix.setFrom(this.viewTransform);
		// Copy first and then invert: inverseView becomes the inverse of the view, and
		// modelViewTransform the inverse of the given transform.
		this.inverseView.copyFrom(this.viewMatrix);
		this.inverseView.invert();
		this.modelViewTransform.copyFrom(transform);
		this.modelViewTransform.invert();
		this.modelViewMatrix.setFrom(this.modelViewTransform);
		this.updateModelViewMatrix();
		if (this.renderState == StateToken.VIEWPORT) {
			this.clearCacheFlag();
		}

	}

	public final void setSamplerInternalDefault(int index, RenderMode3 mode) {
		this.setSamplerInternal(index, mode, false);
	}

	@Override
	public final void setModelTransform2(Matrix4 transform) {
		this.viewTransform = transform;
		this.viewMatrix.setFrom(this.viewTransform);
		this.inverseView.copyFrom(this.viewMatrix);
		this.inverseView.invert();
		this.modelViewTransform.copyFrom(transform);
		this.modelViewTransform.invert();
		this.modelViewMatrix.setFrom(this.modelViewTransform);
		this.updateModelViewMatrix();
		if (this.renderState == StateToken.VIEWPORT) {
			this.clearCacheFlag();
		}

	}

	@Override
	public Matrix4 getViewTransform() {
		return this.viewTransform;
	}

	@Override
	public Matrix4 getModelViewTransform() {
		return this.viewTransform;
	}

	@Override
	public final void setProjection(Matrix42 projection) {
		this.modelMatrix.copyFrom(projection);
		this.updateModelViewMatrix();
		if (this.renderState == StateToken.VIEWPORT) {
			this.updateProjection2();
		}

	}

	@Override
	public final void drawPixels(int x1, int y1, int x2, int y2, int x3, int y3, byte[] pixels, int x, int y) {
	}

	@Override
	public final void setModelMatrix(Matrix42 projection) {
		this.modelMatrix.copyFrom(projection);
		this.updateModelViewMatrix();
		if (this.renderState == StateToken.VIEWPORT) {
			this.updateProjection2();
		}

	}

	@Override
	public final void setAlpha(float alpha) {
		// Both ambient and lighting state are refreshed only when alpha actually changes.
		if (this.alpha != alpha) {
			this.alpha = alpha;
			this.updateAmbientColour();
			this.updateLightingState();
		}

	}

	@Override
	public final void drawRectangle2(int x, int y, int width, int height, int end, int mode) {
		// Edges are inclusive, so width 10 puts the right edge at x + 9.
		--width;
		--height;
		int seed = 0;
		// This renderer places horizontal edges one pixel higher.
		if (this instanceof OffsetLineRenderer) {
			seed = -1;
		}

		this.drawLine(x, y + seed, x + width, y + seed, end, mode);
		this.drawLine(x, y + height + seed, x + width, y + height + seed, end, mode);
		this.drawLine(x, y, x, y + height, end, mode);
		this.drawLine(x + width, y, x + width, y + height, end, mode);
	}

	@Override
	public final void setLighting(int ambient, float param1, float param2, float x, float y, float z) {
		boolean ambientChanged = this.ambientColor != ambient;
		if (ambientChanged || this.lightParam1 != param1 || this.lightParam2 != param2) {
			this.ambientColor = ambient;
			this.lightParam1 = param1;
			this.lightParam2 = param2;
			if (ambientChanged) {
				// Each channel is masked in place and divided by its full mask instead of shifted,
				// which still maps it to 0..1. For example, 0x800000 gives about 0.502 red.
				this.lightRed = (float) (this.ambientColor & 16711680) / 1.671168E7F;
				this.lightGreen = (float) (this.ambientColor & '\uff00') / 65280.0F;
				this.lightBlue = (float) (this.ambientColor & 255) / 255.0F;
				this.updateAmbientColour();
			}

			this.updateLightColour();
		}

		if (this.lightVector[0] != x || this.lightVector[1] != y || this.lightVector[2] != z) {
			this.lightVector[0] = x;
			this.lightVector[1] = y;
			this.lightVector[2] = z;
			this.lightVectorNeg[0] = -x;
			this.lightVectorNeg[1] = -y;
			this.lightVectorNeg[2] = -z;
			// This is a reciprocal length, so a zero light vector gives infinity and the
			// normalised direction becomes NaN.
			float length = (float) (1.0D / Math.sqrt((double) (x * x + y * y + z * z)));
			this.lightDirection[0] = x * length;
			this.lightDirection[1] = y * length;
			this.lightDirection[2] = z * length;
			this.lightDirectionNeg[0] = -this.lightDirection[0];
			this.lightDirectionNeg[1] = -this.lightDirection[1];
			this.lightDirectionNeg[2] = -this.lightDirection[2];
			this.updateLightDirection();
			// These are fixed-point slopes with 8 fractional bits, so x 1 and y 2 give 128. A y of
			// zero makes the float infinite, and the int cast then saturates to Integer.MAX_VALUE
			// or MIN_VALUE, or gives 0 for NaN.
			this.indexStride = (int) (256.0F * x / y);
			this.activeBindingOffset = (int) (256.0F * z / y);
		}

		// This runs even when nothing above changed.
		this.updateLightingState();
	}

	@Override
	public final void setLightingLegacy(int ambient, float param1, float param2, float x, float y, float z) {
		boolean ambientChanged = this.ambientColor != ambient;
		if (ambientChanged || this.lightParam1 != param1 || this.lightParam2 != param2) {
			this.ambientColor = ambient;
			this.lightParam1 = param1;
			this.lightParam2 = param2;
			if (ambientChanged) {
				this.lightRed = (float) (this.ambientColor & 16711680) / 1.671168E7F;
				this.lightGreen = (float) (this.ambientColor & '\uff00') / 65280.0F;
				this.lightBlue = (float) (this.ambientColor & 255) / 255.0F;
				this.updateAmbientColour();
			}

			this.updateLightColour();
		}

		if (this.lightVector[0] != x || this.lightVector[1] != y || this.lightVector[2] != z) {
			this.lightVector[0] = x;
			this.lightVector[1] = y;
			this.lightVector[2] = z;
			this.lightVectorNeg[0] = -x;
			this.lightVectorNeg[1] = -y;
			this.lightVectorNeg[2] = -z;
			float length = (float) (1.0D / Math.sqrt((double) (x * x + y * y + z * z)));
			this.lightDirection[0] = x * length;
			this.lightDirection[1] = y * length;
			this.lightDirection[2] = z * length;
			this.lightDirectionNeg[0] = -this.lightDirection[0];
			this.lightDirectionNeg[1] = -this.lightDirection[1];
			this.lightDirectionNeg[2] = -this.lightDirection[2];
			this.updateLightDirection();
			this.indexStride = (int) (256.0F * x / y);
			this.activeBindingOffset = (int) (256.0F * z / y);
		}

		this.updateLightingState();
	}

	// Yields the bits of mask that are not set in value.
	@Override
	public final int andNotFlags(int value, int mask) {
		return value & mask ^ mask;
	}

	@Override
	public final void setTextureSize2(int size) {
		// This leaves floor(log2(size)) in currentBindingIndex, and textureSize is then the
		// largest power of two not above it. For example, 300 gives 8 and 256. A size of 1 or less
		// gives 0 and 1.
		for (this.currentBindingIndex = 0; size > 1; size >>= 1) {
			++this.currentBindingIndex;
		}

		this.textureSize = 1 << this.currentBindingIndex;
	}

	@Override
	public final void setTextureWrapState(int v1, int v2, int v3) {
		if (this.clipX != v1 || this.texWrapT != v2 || this.texFilter != v3) {
			this.clipX = v1;
			this.texWrapT = v2;
			this.texFilter = v3;
			this.refreshClip();
			this.updateRenderState();
		}

	}

	@Override
	public final void setTextureFilterState(int v1, int v2, int v3) {
		if (this.clipX != v1 || this.texWrapT != v2 || this.texFilter != v3) {
			this.clipX = v1;
			this.texWrapT = v2;
			this.texFilter = v3;
			this.refreshClip();
			this.updateRenderState();
		}

	}

	@Override
	public final void setTextureBlendState(int v1, int v2, int v3) {
		if (this.clipX != v1 || this.texWrapT != v2 || this.texFilter != v3) {
			this.clipX = v1;
			this.texWrapT = v2;
			this.texFilter = v3;
			this.refreshClip();
			this.updateRenderState();
		}

	}

	@Override
	public final ActiveTarget createPixelBuffer(int size) {
		return new HardwareTargetBuffer(this, size);
	}

	@Override
	public final ActiveTarget createTextureBuffer(int size) {
		return new HardwareTargetBuffer(this, size);
	}

	@Override
	public final ActiveTarget createDepthBuffer(int size) {
		return new HardwareTargetBuffer(this, size);
	}

	@Override
	public final ActiveTarget createStencilBuffer(int size) {
		return new HardwareTargetBuffer(this, size);
	}

	@Override
	public final void setClipRect3(int minX, int minY, int maxX, int maxY) {
		int width;
		int height;
		if (this.surface != null) {
			width = this.surface.getWidth();
			height = this.surface.getHeight();
		} else {
			height = 0;
			width = 0;
		}

		// A rectangle that covers the whole surface resets clipping instead of storing bounds.
		// With no surface, width and height are 0, so any rectangle reaching from 0 to -1 or
		// beyond counts as full.
		if (minX <= 0 && maxX >= width - 1 && minY <= 0 && maxY >= height - 1) {
			this.updateClip();
		} else {
			// Bounds are clamped to 0..width and 0..height, so the right and bottom limits may
			// equal the surface size.
			this.clipLeft = minX >= 0 ? minX : 0;
			this.clipRight = maxX <= width ? maxX : width;
			this.clipTop = minY >= 0 ? minY : 0;
			this.clipBottom = maxY <= height ? maxY : height;
			// The scissor rectangle is applied only on the first change after clipDirty was
			// cleared. Later calls update the bounds but rely on applyClipRegion.
			if (!this.clipDirty && (this.scissorEnabled || this.getRenderState() == ClipMode.SCISSOR)) {
				this.clipDirty = true;
				this.applyScissorRect();
			}

			this.applyClipRegion();
		}
	}

	@Override
	public final void setCurrentTarget(ActiveTarget surface) {
		this.currentTarget = (HardwareTarget) surface;
	}

	@Override
	public final void bindRenderTarget(ActiveTarget surface) {
		this.currentTarget = (HardwareTarget) surface;
	}

	abstract IndexSource createIndexSource(PixelFormat format, TextureFilter filter, int width, int height);

}
