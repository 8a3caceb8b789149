import belrebex.memory.heap.NativeHeap;
import java.nio.ByteBuffer;

public abstract class HardwareRenderer extends Renderer {
	public int alphaRef;
	public Matrix42 projectionMatrix;
	public ByteBuffer vertexData;
	public long bufferAddress;
	QuadBatch quadBatch;
	BatchRenderer batchRenderer;
	ModelCache modelCache;
	NodeList nodeList;
	RenderPipeline[] renderPipelines;
	Matrix42 viewMatrix;
	protected int clipLeft;
	boolean blitPending;
	NativeHeap nativeHeap;
	float scaleX;
	protected boolean clipDirty;
	int viewportX;
	SceneEffect[] sceneEffects;
	protected int clipBottom;
	IndexBuffer bufferPool;
	Matrix42 combinedMatrix;
	int viewportHeight;
	ParticleRenderer2 particleRenderer;
	Matrix42 secondaryMatrix;
	protected Matrix42 tempMatrix;
	int viewportY;
	StateToken stateToken;
	protected boolean fogEnabled;
	boolean flushEnabled;
	HardwareTarget activeBuffer;
	protected int clipTop;
	TextureUnit[] textureUnits;
	int dirtyFlags;
	VertexBuffer blitVertexBuffer;
	Matrix4 viewport;
	protected int clipRight;
	VertexBuffer dynamicBufferB;
	int viewportWidth;
	Matrix42 lightViewMatrix;
	float offsetY;
	float scaleY;
	float offsetX;
	PartGroupBase partGroup;
	VertexBuffer dynamicBufferA;
	static Matrix42 identityMatrix;

	final void uploadBlitVertices() {
		blitVertexBuffer = createDynamicBuffer(false);
		// Five vertices of 32 bytes each make 160 bytes. Each vertex is three floats, one int with
		// all bits set, then two float pairs repeating the corner's x and y. The corners walk
		// (0,0), (0,1), (1,1), (1,0) and back to (0,0), closing the unit square.
		blitVertexBuffer.init(160, 32);
		vertexData.clear();
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putInt(-1);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(0.0F);
		vertexData.putInt(-1);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(0.0F);
		vertexData.putInt(-1);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putInt(-1);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(1.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putInt(-1);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		vertexData.putFloat(0.0F);
		// The byte count is the buffer position after the 40 four-byte puts above, which is 160,
		// matching init.
		blitVertexBuffer.upload(0, vertexData.position(), bufferAddress);
		partGroup = createProgram(new PackedComponentList[] { new PackedComponentList(new VertexComponentType[] { VertexComponentType.COMPONENT_1, VertexComponentType.COMPONENT_2, VertexComponentType.COMPONENT_3, VertexComponentType.COMPONENT_3 }) });
	}

	@Override
	public void releaseResources4() {
		if (quadBatch != null)
			quadBatch.beginUnclippedPass();
	}

	ClipMode getRenderState() {
		if (quadBatch == null)
			return ClipMode.NONE;
		return quadBatch.getActiveRenderState();
	}

	abstract SurfaceBuffer createVertexBuffer(int i, int i_1_, boolean bool, int[] is, int i_2_, int i_3_);

	@Override
	public final void drawRectangle(int x, int y, int width, int height, int colour, int alpha) {
		// Line endpoints are inclusive, so x 10 with width 5 spans columns 10 to 14.
		width--;
		height--;
		int yOffset = 0;
		// this subclass draws the horizontal edges one row higher
		if (this instanceof PixelOffsetRenderer)
			yOffset = -1;
		drawLine(x, y + yOffset, x + width, y + yOffset, colour, alpha);
		drawLine(x, y + height + yOffset, x + width, y + height + yOffset, colour, alpha);
		drawLine(x, y, x, y + height, colour, alpha);
		drawLine(x + width, y, x + width, y + height, colour, alpha);
	}

	@Override
	public void endQuadPass() {
		if (quadBatch != null)
			quadBatch.popRenderState();
	}

	void refreshState() {
		resetAll();
	}

	void resetAll() {
		clearProjectionDirty();
		markMatricesDirty();
		setStateNormal();
		resetViewport();
		updateClip();
	}

	public abstract void bindTexture(TextureHandle textureHandle, int i, int i_3_);

	@Override
	public final void endFrame() {
		batchRenderer.endFrameB();
	}

	final void markDirty() {
		if (!blitPending)
			blitPending = true;
	}

	boolean bindSlot1() {
		if (renderPipelines[1] == null || renderPipelines[1].isMuted())
			return false;
		// The model cache is cleared only when the pipeline was actually inserted.
		boolean bool = batchRenderer.insertSorted(renderPipelines[1]);
		if (bool)
			modelCache.clearCache();
		return bool;
	}

	@Override
	public void setAmbient(float redCurve, float greenCurve, float blueCurve, float ambientDirectional, float directionalMagnitude) {
		// These curves are static fields and so apply to every renderer instance.
		LightingPipeline.redLightCurve = redCurve;
		LightingPipeline.greenLightCurve = greenCurve;
		LightingPipeline.blueLightCurve = blueCurve;
		LightingPipeline.ambientDirectional = ambientDirectional;
		LightingPipeline.directionalMagnitude = directionalMagnitude;
	}

	abstract boolean prepareSurface(PixelFormat pixelFormat, TextureFilter textureFilter);

	@Override
	public void drawSprite(int dstX, int dstY, int dstWidth, int dstHeight, int srcX, int srcY, TextureSource texture, int srcWidth, int srcHeight, int colourAdd, int colourMul, int alpha) {
	}

	boolean bindSlot2() {
		if (renderPipelines[2] == null || renderPipelines[2].isMuted())
			return false;
		boolean bool = batchRenderer.insertSorted(renderPipelines[2]);
		if (bool)
			modelCache.clearCache();
		return bool;
	}

	@Override
	public boolean isSlot2Busy() {
		return renderPipelines[2] != null && renderPipelines[2].isMuted();
	}

	@Override
	public void setLightSources(ScriptCommands script0, float intensity0, ScriptCommands script1, float intensity1, ScriptCommands script2, float intensity2) {
		int activeSlotCount = 0;
		// These are static fields, so the values are shared by every renderer. A source that is
		// not a NativeScriptCommands throws ClassCastException.
		BlendPipeline.lightSources[0] = (NativeScriptCommands) script0;
		BlendPipeline.lightIntensities[0] = intensity0;
		if (intensity0 > 0.0F)
			activeSlotCount++;
		BlendPipeline.lightSources[1] = (NativeScriptCommands) script1;
		BlendPipeline.lightIntensities[1] = intensity1;
		if (intensity1 > 0.0F)
			activeSlotCount++;
		BlendPipeline.lightSources[2] = (NativeScriptCommands) script2;
		BlendPipeline.lightIntensities[2] = intensity2;
		if (intensity2 > 0.0F)
			activeSlotCount++;
		BlendPipeline.activeSlotCount = activeSlotCount;
		// Intensities are not clamped, so a sum above 1 makes the ambient level negative. All
		// three sources are stored even when only positive intensities are counted.
		BlendPipeline.ambientLevel = 1.0F - (intensity0 + intensity1 + intensity2);
	}

	final SurfaceBuffer createBuffer(PixelFormat pixelFormat, int bytesPerPixel, int width, boolean hasAlpha, byte[] data) {
		return createVertexSourceFromBytes(pixelFormat, bytesPerPixel, width, hasAlpha, data, 0, 0);
	}

	@Override
	public final void unbindSlot3() {
		// The pipeline is removed only while it reports itself muted.
		if (renderPipelines[3] != null && renderPipelines[3].isMuted()) {
			batchRenderer.removeItemAlt(renderPipelines[3]);
			modelCache.clearCache();
		}
	}

	@Override
	public final Matrix42 getViewMatrix2() {
		return viewMatrix;
	}

	// Returns a bitmask of the clip planes that both points lie outside of.
	@Override
	public int computeClipFlags2(int wx1, int wy1, int wz1, int wx2, int wy2, int wz2) {
		int flags = 0;
		float nz1 = combinedMatrix.elements[14] + combinedMatrix.elements[2] * (float) wx1 + combinedMatrix.elements[6] * (float) wy1 + combinedMatrix.elements[10] * (float) wz1;
		float nz2 = combinedMatrix.elements[14] + combinedMatrix.elements[2] * (float) wx2 + combinedMatrix.elements[6] * (float) wy2 + combinedMatrix.elements[10] * (float) wz2;
		float negW1 = combinedMatrix.elements[15] + combinedMatrix.elements[3] * (float) wx1 + combinedMatrix.elements[7] * (float) wy1 + combinedMatrix.elements[11] * (float) wz1;
		float negW2 = combinedMatrix.elements[15] + combinedMatrix.elements[3] * (float) wx2 + combinedMatrix.elements[7] * (float) wy2 + combinedMatrix.elements[11] * (float) wz2;
		// The z test uses else-if, so when w is negative and both z conditions hold, only 0x10 is
		// set. The x and y tests can set both of their bits.
		if (nz1 < -negW1 && nz2 < -negW2)
			flags |= 0x10;
		else if (nz1 > negW1 && nz2 > negW2)
			flags |= 0x20;
		float nx1 = combinedMatrix.elements[12] + combinedMatrix.elements[0] * (float) wx1 + combinedMatrix.elements[4] * (float) wy1 + combinedMatrix.elements[8] * (float) wz1;
		float nx2 = combinedMatrix.elements[12] + combinedMatrix.elements[0] * (float) wx2 + combinedMatrix.elements[4] * (float) wy2 + combinedMatrix.elements[8] * (float) wz2;
		if (nx1 < -negW1 && nx2 < -negW2)
			flags |= 0x1;
		if (nx1 > negW1 && nx2 > negW2)
			flags |= 0x2;
		float ny1 = combinedMatrix.elements[13] + combinedMatrix.elements[1] * (float) wx1 + combinedMatrix.elements[5] * (float) wy1 + combinedMatrix.elements[9] * (float) wz1;
		float ny2 = combinedMatrix.elements[13] + combinedMatrix.elements[1] * (float) wx2 + combinedMatrix.elements[5] * (float) wy2 + combinedMatrix.elements[9] * (float) wz2;
		if (ny1 < -negW1 && ny2 < -negW2)
			flags |= 0x4;
		if (ny1 > negW1 && ny2 > negW2)
			flags |= 0x8;
		return flags;
	}

	@Override
	public final BufferNode createBufferObject(int size) {
		NativeBufferNode bufferNode = new NativeBufferNode(size);
		nodeList.linkLast(bufferNode, 900996056);
		return bufferNode;
	}

	@Override
	public final void setNativeHeap(BufferNode bufferObject) {
		nativeHeap = ((NativeBufferNode) bufferObject).nativeHeap;
	}

	void disposeResources() {
		batchRenderer.freeResources();
		blitVertexBuffer.dispose();
		dynamicBufferA.dispose();
		dynamicBufferB.dispose();
		// This assumes exactly seven texture units exist.
		for (int i = 0; i < 7; i++)
			textureUnits[i].release();
		particleRenderer.clearVertexBuffer();
		bufferPool.dispose();
		quadBatch.dispose();
		// Clearing quadBatch turns releaseResources4, endQuadPass and getRenderState into no-ops
		// after disposal.
		quadBatch = null;
	}

	final IndexBuffer getBufferPool(int i) {
		// The pool is grown only when it holds fewer than twice the requested count. A request of
		// 100 needs a size of at least 200.
		if (bufferPool.size() < i * 2)
			bufferPool.grow(i);
		return bufferPool;
	}

	public abstract void setTransforms(Matrix42 matrix42, Matrix42 matrix42_6_, Matrix42 matrix42_7_);

	@Override
	public final Slot createTexture(int width, int height, boolean hasAlpha, boolean isTransparent) {
		return new HardwareSlot(this, width, height, hasAlpha, isTransparent);
	}

	@Override
	public final Slot createTextureFromImage(ByteStream stream, boolean bool) {
		Slot iproxy;
		// An image with no width or height becomes a 1x1 texture holding 0, so fillRect still has
		// a target.
		if (stream.getWidth() != 0 && stream.getHeight() != 0)
			iproxy = createTextureFromPixels(stream.getPixels(false), 0, stream.getWidth(), stream.getWidth(), stream.getHeight(), -1216767452);
		else
			iproxy = createTextureFromPixels(new int[] { 0 }, 0, 1, 1, 1, 921588763);
		iproxy.fillRect(stream.getLeftOffset(), stream.getTopOffset(), stream.getRightOffset(), stream.getBottomOffset());
		return iproxy;
	}

	@Override
	public final Slot createTextureFromArray(int[] pixels, int offset, int stride, int width, int height, boolean transparent) {
		return new HardwareSlot(this, width, height, pixels, offset, stride);
	}

	@Override
	public final Slot createTextureWithData(int srcX, int srcY, int width, int height, boolean bool) {
		HardwareSlot slot = new HardwareSlot(this, width, height, bool, false);
		slot.drawSpriteRegion(0, 0, width, height, srcX, srcY);
		return slot;
	}

	@Override
	public final GlyphPainter createMesh(FontData fontData, GlyphByteStream[] glyphInfo, boolean bool) {
		return new HardwareGlyphPainter(this, fontData, glyphInfo, bool);
	}

	@Override
	public final TextureSource createTextureRegion(int width, int height, int[] pixels, int[] alpha) {
		return HardwareTextureSource.createClipMaskThird(this, width, height, pixels, alpha);
	}

	@Override
	public final void setGamma(int gamma) {
	}

	final void ensureMode8() {
		// dirtyFlags value 8 records that this state set has been applied, so repeated calls skip
		// it.
		if (dirtyFlags != 8) {
			enterDefaultMode();
			setCullingEnabledQuiet(true);
			setFogEnabled(true);
			setMirrored(true);
			applyCullState(1);
			dirtyFlags = 8;
		}
	}

	@Override
	public void projectPoint(float x, float y, float z, float[] result) {
		float w = combinedMatrix.elements[15] + combinedMatrix.elements[3] * x + combinedMatrix.elements[7] * y + combinedMatrix.elements[11] * z;
		float px = combinedMatrix.elements[12] + combinedMatrix.elements[0] * x + combinedMatrix.elements[4] * y + combinedMatrix.elements[8] * z;
		float py = combinedMatrix.elements[13] + combinedMatrix.elements[1] * x + combinedMatrix.elements[5] * y + combinedMatrix.elements[9] * z;
		// Depth comes from projectionMatrix instead of combinedMatrix and is not divided by w. A w
		// of zero gives infinite or NaN screen coordinates, and result must hold at least three
		// entries.
		float pz = projectionMatrix.elements[14] + projectionMatrix.elements[2] * x + projectionMatrix.elements[6] * y + projectionMatrix.elements[10] * z;
		// For example, with offsetX 400, scaleX 400 and px/w 0.5, this gives 600.
		result[0] = offsetX + scaleX * px / w;
		result[1] = offsetY + scaleY * py / w;
		result[2] = pz;
	}

	@Override
	public final int combineFlags(int flags1, int flags2) {
		return flags1 | flags2;
	}

	abstract void applyState();

	@Override
	public final boolean isReady() {
		return batchRenderer.ready;
	}

	@Override
	public final Matrix4 getViewport() {
		return viewport;
	}

	@Override
	public final boolean isFogEnabled() {
		return fogEnabled;
	}

	@Override
	public final void setBuffer(ActiveTarget target) {
		activeBuffer = (HardwareTarget) target;
	}

	@Override
	public void renderWithShader(Matrix4 viewMatrix, ProximityCapsule capsule, BoundingBox bounds) {
		// The shared tempMatrix is overwritten on every call. It is the view matrix multiplied by
		// the combined matrix, in that order.
		Matrix42 tempMatrix = this.tempMatrix;
		tempMatrix.load(viewMatrix);
		tempMatrix.multiply(combinedMatrix);
		capsule.render(bounds, lightViewMatrix, tempMatrix, offsetX, offsetY, scaleX, scaleY);
	}

	final Matrix42 getActiveMatrix() {
		if (stateToken == StateToken.STATE_PRIMARY)
			return projectionMatrix;
		return identityMatrix;
	}

	@Override
	public void setClipRect2(int x, int y, int width, int height) {
		viewportX = x;
		viewportY = y;
		viewportWidth = width;
		viewportHeight = height;
		updateViewport2();
	}

	final void dispatchDraw() {
		flushDraw();
	}

	@Override
	public void setAlphaRef(int ref) {
		if (modelCache != null)
			modelCache.trimCacheAlt();
		// The sign bit is cleared, so -1 becomes 0x7fffffff.
		alphaRef = ref & 0x7fffffff;
	}

	@Override
	public final void getViewportBounds(int[] dest) {
		dest[0] = clipLeft;
		dest[1] = clipTop;
		dest[2] = clipRight;
		dest[3] = clipBottom;
	}

	@Override
	public final void updateClip() {
		// Without a surface the clip collapses to an empty rectangle at the origin.
		if (surface != null) {
			clipTop = 0;
			clipLeft = 0;
			clipRight = surface.getWidth();
			clipBottom = surface.getHeight();
		} else {
			clipBottom = 0;
			clipRight = 0;
			clipTop = 0;
			clipLeft = 0;
		}
		if (clipDirty) {
			clipDirty = false;
			applyScissorRect();
		}
	}

	@Override
	public final void setClipBounds(int left, int top, int right, int bottom) {
		int bufWidth;
		int bufHeight;
		if (surface != null) {
			bufWidth = surface.getWidth();
			bufHeight = surface.getHeight();
		} else {
			bufHeight = 0;
			bufWidth = 0;
		}
		// A rectangle reaching every edge, with right and bottom allowed to be one short of the
		// size, resets to the full surface instead of clipping.
		if (left <= 0 && right >= bufWidth - 1 && top <= 0 && bottom >= bufHeight - 1)
			updateClip();
		else {
			clipLeft = left >= 0 ? left : 0;
			// Right and bottom are clamped to the width and height themselves, not to size minus
			// one.
			clipRight = right <= bufWidth ? right : bufWidth;
			clipTop = top >= 0 ? top : 0;
			clipBottom = bottom <= bufHeight ? bottom : bufHeight;
			// The scissor is switched on once, when it is not already on and either flushing is
			// enabled or no quad render state is active. updateClip switches it off again through
			// clipDirty.
			if (!clipDirty && (flushEnabled || getRenderState() == ClipMode.NONE)) {
				clipDirty = true;
				applyScissorRect();
			}
			applyClipRegion();
		}
	}

	abstract SurfaceBuffer createIndexBuffer(PixelFormat pixelFormat, TextureFilter textureFilter, int i, int i_13_);

	@Override
	public void drawDashedLine2(int x1, int y1, int x2, int y2, int colour, int alpha, int dashLength, int gapLength, int phaseOffset) {
		float dx = (float) x2 - (float) x1;
		float dy = (float) y2 - (float) y1;
		float length;
		// A zero-length line still gets a unit direction along x, so the loop below emits a single
		// degenerate segment instead of dividing by zero.
		if (dx == 0.0F && dy == 0.0F) {
			dx = 1.0F;
			length = 1.0F;
		} else {
			length = (float) (1.0 / Math.sqrt((double) ((dx * dx) + (dy * dy))));
			dx *= length;
			dy *= length;
		}
		beginFlatDraw();
		SceneEffect mat = sceneEffects[13];
		mat.advance();
		mat.setFrame(colour);
		applyCullState(alpha);
		mat.bindTextures();
		setDepthWrite(false);
		int totalSegment = dashLength + gapLength;
		// A dash plus gap of zero makes this modulo throw ArithmeticException.
		phaseOffset %= totalSegment;
		float dashX = dx * (float) dashLength;
		float dashY = dy * (float) dashLength;
		float dashRemainX = 0.0F;
		float dashRemainY = 0.0F;
		float dashLenX = dashX;
		float dashLenY = dashY;
		// A phase past the dash starts inside a gap and skips its remainder. With dash 4, gap 2
		// and phase 5, the start moves 1 unit and the first dash is full length. With phase 1, the
		// first dash is 3 units long.
		if (phaseOffset > dashLength) {
			dashRemainX = dx * (float) (dashLength + gapLength - phaseOffset);
			dashRemainY = dy * (float) (dashLength + gapLength - phaseOffset);
		} else {
			dashLenX = dx * (float) (dashLength - phaseOffset);
			dashLenY = dy * (float) (dashLength - phaseOffset);
		}
		float currentX = (float) x1 + dashRemainX;
		float currentY = (float) y1 + dashRemainY;
		float gapX = dx * (float) gapLength;
		float gapY = dy * (float) gapLength;
		// Each axis stops once the cursor passes its endpoint, and the last dash is trimmed so it
		// ends exactly on x2 or y2.
		while (true) {
			if (x2 > x1) {
				if (currentX > (float) x2)
					break;
				if (currentX + dashLenX > (float) x2)
					dashLenX = (float) x2 - currentX;
			} else {
				if (currentX < (float) x2)
					break;
				if (currentX + dashLenX < (float) x2)
					dashLenX = (float) x2 - currentX;
			}
			if (y2 > y1) {
				if (currentY > (float) y2)
					break;
				if (currentY + dashLenY > (float) y2)
					dashLenY = (float) y2 - currentY;
			} else {
				if (currentY < (float) y2)
					break;
				if (currentY + dashLenY < (float) y2)
					dashLenY = (float) y2 - currentY;
			}
			if (!uploadVertexData(currentX, currentY, 0.0F, currentX + dashLenX, currentY + dashLenY, 0.0F))
				return;
			resetDefaults();
			currentX += gapX + dashLenX;
			currentY += gapY + dashLenY;
			dashLenX = dashX;
			dashLenY = dashY;
		}
		setDepthWrite(true);
		mat.reset();
	}

	@Override
	public void setFlushEnabled(boolean enable) {
		flushEnabled = enable;
	}

	abstract void setStateShadowAlt();

	abstract void applyClipRegion();

	abstract void applyScissorRect();

	final Matrix42 getMatrixForMode() {
		if (stateToken == StateToken.STATE_PRIMARY)
			return projectionMatrix;
		return identityMatrix;
	}

	final Matrix42 getSecondaryMatrix() {
		if (stateToken == StateToken.STATE_PRIMARY)
			return secondaryMatrix;
		return identityMatrix;
	}
}
