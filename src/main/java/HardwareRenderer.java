/*
 * Keeps the device-independent state of a hardware-accelerated render toolkit and leaves the
 * device calls to subclasses through abstract hooks such as drawIndexedPrimitives,
 * applyScissorRect, applyClipRegion and createDepthTarget. The state it keeps covers the view,
 * projection and combined matrices, the viewport and clip rectangle, the lighting values, the
 * sampler bound per unit and the post-processing pipelines held in a BatchRenderer. Most setters
 * compare the new value with the stored one and call into the device only when it differs.
 * dirtyFlags remembers the fixed state set last applied by ensureMode8, and each state switch
 * clears some of its low bits. initialize builds the shader-based helpers, or their fallbacks when
 * that fails, and then the batch renderer and pipelines. disposeResources releases the buffers and
 * sets quadBatch to null, after which every quadBatch-guarded method does nothing.
 */
import belrebex.memory.heap.NativeHeapBuffer;
import belrebex.memory.heap.NativeHeap;
import java.nio.ByteBuffer;

/**
 * Many methods come in groups with identical bodies: the clip resets, the clip-rectangle readers,
 * the two lighting setters, the mode switches, the combined-view getters and the OR helpers. A
 * change made to one of them usually has to be made to each of its twins as well.
 */
public abstract class HardwareRenderer extends RenderToolkit {

	/** The settings and host a toolkit is made with, handed up to Renderer. */
	HardwareRenderer(TemplateTable templates, Host host) {
		super(templates, host);
	}
	/**
	 * uploadBlitVertices writes the blit quad into this buffer and then hands its position() to
	 * upload as the byte count, together with bufferAddress. The buffer and the address are used
	 * as one staging area.
	 */
	public ByteBuffer vertexData;
	public long bufferAddress;
	/**
	 * Several methods check this field for null, and disposeResources sets it to null. After
	 * disposal, releaseResources4, endQuadPass, flushEffects, restoreQuadState and flushShader do
	 * nothing, and getRenderState reports ClipMode.NONE.
	 */
	QuadBatch quadBatch;
	BatchRenderer batchRenderer;
	ModelCache modelCache;
	NodeList nodeList;
	/**
	 * initialize fills slot 3 with LevelsEffect, slot 1 with BlendPipeline and slot 2 with
	 * BloomPipeline, and only when fallbackMode is false. In fallback mode all three stay null, so
	 * bindSlot1, bindSlot2, isShaderReady and isShaderBound return false. flushFrameBuffer scans
	 * the whole array.
	 */
	RenderPipeline[] renderPipelines;
	protected int clipLeft;
	boolean blitPending;
	NativeHeap nativeHeap;
	float scaleX;
	/**
	 * True while a clip rectangle narrower than the surface has been sent to the device through
	 * applyScissorRect. The reset paths set it back to false and call applyScissorRect again so
	 * the device drops the narrow scissor. The narrowing paths call applyScissorRect only on the
	 * false-to-true change.
	 */
	protected boolean clipDirty;
	int viewportX;
	SceneEffect[] sceneEffects;
	protected int clipBottom;
	IndexBuffer bufferPool;
	Matrix42 combinedMatrix;
	int viewportHeight;
	ParticleRenderer2 particleRenderer2;
	Matrix42 secondaryMatrix;
	protected Matrix42 tempMatrix;
	int viewportY;
	StateToken stateToken;
	protected boolean fogEnabled;
	boolean flushEnabled;
	HardwareTarget activeBuffer;
	protected int clipTop;
	TextureUnit[] textureUnits;
	/**
	 * ensureMode8 stores 8 here after applying its fixed group of states. The state setters clear
	 * low bits when they change something: &~0xf or &-16 clears bits 0 to 3, the DYNAMIC switches
	 * clear only bit 3, setDepthTested clears bits 0 to 2, and setSampler clears bit 0. Only the
	 * clears that include bit 3 turn a stored 8 into something else and make ensureMode8 run
	 * again.
	 */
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
	/**
	 * This field is static, so every instance shares the same matrix. Several getters hand it out
	 * by reference when the state token does not select a real matrix, so writing through any
	 * returned reference changes it for all of them.
	 */
	static Matrix42 identityMatrix;

	static void loadNativeLibrary() throws LibraryLoadException {
		// The method is static, so it can run before any toolkit exists. It forwards to
		// AbstractRenderer's loader and lets that loader's LibraryLoadException pass through
		// unchanged.
		AbstractRenderer.loadNativeLibrary();
	}

	/**
	 * The target being drawn to now.
	 */
	@Override
	GameState2 getRenderTarget(int unused) {
		// The argument is ignored and every call returns the same surface field. drawOverlay and
		// drawFullscreenQuad call this twice with different numbers, and both calls give the same
		// target.
		return surface;
	}

	/**
	 * Draws primitiveCount primitives of shape through indices, as the quad batch calls it: first
	 * vertex, vertex count, first index, primitive count (AcceleratedRenderer's
	 * drawIndexedPrimitives, which the device implements).
	 */
	final void drawWithObject(IndexBuffer indices, LocShapeGroup shape, int firstVertex, int vertexCount, int firstIndex, int primitiveCount) {
		drawIndexedPrimitives(indices, shape, firstVertex, vertexCount, firstIndex, primitiveCount);
	}

	abstract void drawIndexedPrimitives(IndexBuffer indices, LocShapeGroup shape, int firstVertex, int vertexCount, int firstIndex, int primitiveCount);

	/**
	 * An empty 2D texture a slot draws into (TextureSlot's buffered texture).
	 */
	abstract Texture createSampler(PixelFormat format, TextureFilter filter, int width, int height);

	/**
	 * Sampler state for a unit (GpuRenderer keeps it per unit) and the matrix refresh, which the
	 * base's pieces call.
	 */
	abstract void setSamplerInternal(int index, RenderMode3 mode, boolean flag);

	/**
	 * beginFrame calls this before it may rebuild the projection, so the matrices are brought up
	 * to date first.
	 */
	abstract void ensureMatricesValid();

	/**
	 * The render state's texture goes to the active unit as setSampler binds it.
	 */
	@Override
	void setTexture(Texture texture) {
		// The texture goes to the unit at activeMatrixIndex. Passing the texture already bound
		// there changes nothing, and passing null binds defaultSampler.
		setSampler(texture);
	}

	/**
	 * Draws count primitives of shape from the blit quad (the twin of NativeRenderer's
	 * drawOverlayMesh, which draws its own copy of the quad the same way).
	 */
	final void drawOverlay(LocShapeGroup shape, int count) {
		// This uses blitVertexBuffer and partGroup, and both are created by uploadBlitVertices.
		// That method has to run before drawOverlay or setDefaultState is used.
		bindSampler(0, blitVertexBuffer);
		useProgram(partGroup);
		drawIndexed(shape, 0, count);
	}

	/**
	 * Builds a five-vertex strip of 32 bytes per vertex: three floats, a packed int of -1 with all
	 * bits set, then two float pairs. The positions go (0,0), (0,1), (1,1), (1,0) and back to
	 * (0,0), a closed loop around the unit square. Both float pairs repeat the corner's x and y.
	 */
	final void uploadBlitVertices() {
		blitVertexBuffer = createDynamicBuffer(false);
		blitVertexBuffer.init(160, 32);
		// clear() moves the position back to 0, so after the 40 four-byte writes below position()
		// is exactly 160. That matches the 160 bytes passed to init just above.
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
		// The byte count is vertexData.position(), which is 160 here: five vertices of 32 bytes.
		blitVertexBuffer.upload(0, vertexData.position(), bufferAddress);
		// The program lists four components, one for each field written per vertex: the three
		// floats, the packed int and the two float pairs.
		partGroup = createProgram(new PackedComponentList[] { new PackedComponentList(new VertexComponentType[] { VertexComponentType.COMPONENT_1, VertexComponentType.COMPONENT_2, VertexComponentType.COMPONENT_3, VertexComponentType.COMPONENT_3 }) });
	}

	@Override
	public void releaseResources4() {
		// The body is the same as flushShader. With no quad batch, for example after
		// disposeResources, the call does nothing.
		if (quadBatch != null)
			quadBatch.beginUnclippedPass();
	}

	/**
	 * setClipBounds, setClipRegion2 and setClipRect3 use this result to decide whether a narrowed
	 * clip also needs the scissor. With no quad batch it reports NONE.
	 */
	ClipMode getRenderState() {
		if (quadBatch == null)
			return ClipMode.NONE;
		return quadBatch.getActiveRenderState();
	}

	abstract Texture createVertexBuffer(int i, int i_1_, boolean bool, int[] is, int i_2_, int i_3_);

	@Override
	public void drawRectangle(int x, int y, int width, int height, int colour, int alpha) {
		// Both sizes shrink by one so that the far edges land on the last pixel inside the box.
		// For example, x=10 and width=4 put the vertical edges at x=10 and x=13, which covers four
		// columns.
		width--;
		height--;
		int yOffset = 0;
		// this subclass draws the horizontal edges one row higher
		if (this instanceof PixelOffsetRenderer)
			yOffset = -1;
		// Only the two horizontal lines take yOffset. Under PixelOffsetRenderer the vertical edges
		// still start at y, one row below the raised top edge.
		drawLine(x, y + yOffset, x + width, y + yOffset, colour, alpha);
		drawLine(x, y + height + yOffset, x + width, y + height + yOffset, colour, alpha);
		drawLine(x, y, x, y + height, colour, alpha);
		drawLine(x + width, y, x + width, y + height, colour, alpha);
	}

	@Override
	public void endQuadPass() {
		// The body is the same as restoreQuadState. It does nothing once quadBatch is null.
		if (quadBatch != null)
			quadBatch.popRenderState();
	}

	/**
	 * Does nothing beyond resetAll.
	 */
	void refreshState() {
		resetAll();
	}

	/**
	 * The order of steps is: clear the projection-dirty state, mark the matrices dirty, set the
	 * normal state, reset the viewport to the whole surface, then reset the clip. resetViewport
	 * reads surface without a null check, so surface must be set before this runs. updateClip
	 * itself accepts a null surface.
	 */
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
		// batchRenderer is created in initialize, so this needs initialize to have run. Otherwise
		// the field is null.
		batchRenderer.endFrameB();
	}

	/**
	 * The check only avoids writing the flag again. In either case blitPending ends up true.
	 */
	final void markDirty() {
		if (!blitPending)
			blitPending = true;
	}

	/**
	 * Returns false without touching the batch when pipeline 1 is missing (fallback mode) or
	 * already in the batch. Otherwise it inserts the pipeline and clears the model cache only if
	 * the insert reports success. bindSlot2, isShaderReady and isShaderBound follow the same
	 * pattern for slots 2 and 3.
	 */
	boolean bindSlot1() {
		if (renderPipelines[1] == null || renderPipelines[1].isInBatch())
			return false;
		boolean bool = batchRenderer.insertSorted(renderPipelines[1]);
		if (bool)
			modelCache.clearCache();
		return bool;
	}

	@Override
	public void setAmbient(float redCurve, float greenCurve, float blueCurve, float ambientDirectional, float directionalMagnitude) {
		// These are static fields of LevelsEffect, so the values are shared by every toolkit
		// instance. The parameters are stored in their given order: gamma, rangeLow, rangeHigh,
		// rangeBias, rangeGain.
		LevelsEffect.gamma = redCurve;
		LevelsEffect.rangeLow = greenCurve;
		LevelsEffect.rangeHigh = blueCurve;
		LevelsEffect.rangeBias = ambientDirectional;
		LevelsEffect.rangeGain = directionalMagnitude;
	}

	abstract boolean prepareSurface(PixelFormat pixelFormat, TextureFilter textureFilter);

	@Override
	public void drawSprite(int dstX, int dstY, int dstWidth, int dstHeight, int srcX, int srcY, TextureSource texture, int srcWidth, int srcHeight, int colourAdd, int colourMul, int alpha) {
	}

	boolean bindSlot2() {
		if (renderPipelines[2] == null || renderPipelines[2].isInBatch())
			return false;
		boolean bool = batchRenderer.insertSorted(renderPipelines[2]);
		if (bool)
			modelCache.clearCache();
		return bool;
	}

	@Override
	public boolean isSlot2Busy() {
		// True exactly when bindSlot2 would refuse because the pipeline is already in the batch. A
		// missing pipeline reports false.
		return renderPipelines[2] != null && renderPipelines[2].isInBatch();
	}

	@Override
	public void setLightSources(ScriptCommands script0, float intensity0, ScriptCommands script1, float intensity1, ScriptCommands script2, float intensity2) {
		// The texture and intensity of each slot are stored even when the intensity is zero or
		// negative. Only intensities above zero are counted in activeSlotCount.
		int activeSlotCount = 0;
		BlendPipeline.textures[0] = NativeScriptCommands.textureOf(script0);
		BlendPipeline.lightIntensities[0] = intensity0;
		if (intensity0 > 0.0F)
			activeSlotCount++;
		BlendPipeline.textures[1] = NativeScriptCommands.textureOf(script1);
		BlendPipeline.lightIntensities[1] = intensity1;
		if (intensity1 > 0.0F)
			activeSlotCount++;
		BlendPipeline.textures[2] = NativeScriptCommands.textureOf(script2);
		BlendPipeline.lightIntensities[2] = intensity2;
		if (intensity2 > 0.0F)
			activeSlotCount++;
		BlendPipeline.activeSlotCount = activeSlotCount;
		// strength is one minus the sum of all three intensities, and it is not clamped. For
		// example, intensities 0.5, 0.25 and 0 give activeSlotCount 2 and strength 0.25, while
		// 0.75, 0.5 and 0.25 give strength -0.5.
		BlendPipeline.strength = 1.0F - (intensity0 + intensity1 + intensity2);
	}

	final Texture createBuffer(PixelFormat pixelFormat, int bytesPerPixel, int width, boolean hasAlpha, byte[] data) {
		// Forwards with offset 0 and stride 0.
		return createVertexSourceFromBytes(pixelFormat, bytesPerPixel, width, hasAlpha, data, 0, 0);
	}

	@Override
	public final void unbindSlot3() {
		// The pipeline is removed only while it reports itself in the batch.
		if (renderPipelines[3] != null && renderPipelines[3].isInBatch()) {
			// Removing the pipeline also clears the model cache. When the pipeline is missing or
			// not in the batch, neither step happens.
			batchRenderer.removeItemAlt(renderPipelines[3]);
			modelCache.clearCache();
		}
	}

	@Override
	public final Matrix42 getViewMatrix2() {
		// Returns the live matrix object, not a copy, so changes the caller makes show up in later
		// projections.
		return viewMatrix;
	}

	// Returns a bitmask of the clip planes that both points lie outside of.
	@Override
	public int computeClipFlags2(int wx1, int wy1, int wz1, int wx2, int wy2, int wz2) {
		// Each point's clip coordinates come from dot products with the rows of combinedMatrix,
		// stored column by column; elements 12 to 15 hold the translation. The fourth row gives w
		// in negW1 and negW2. The bit values are 0x1 for x<-w, 0x2 for x>w, 0x4 for y<-w, 0x8 for
		// y>w, 0x10 for z<-w and 0x20 for z>w.
		int flags = 0;
		float nz1 = combinedMatrix.elements[14] + combinedMatrix.elements[2] * (float) wx1 + combinedMatrix.elements[6] * (float) wy1 + combinedMatrix.elements[10] * (float) wz1;
		float nz2 = combinedMatrix.elements[14] + combinedMatrix.elements[2] * (float) wx2 + combinedMatrix.elements[6] * (float) wy2 + combinedMatrix.elements[10] * (float) wz2;
		float negW1 = combinedMatrix.elements[15] + combinedMatrix.elements[3] * (float) wx1 + combinedMatrix.elements[7] * (float) wy1 + combinedMatrix.elements[11] * (float) wz1;
		float negW2 = combinedMatrix.elements[15] + combinedMatrix.elements[3] * (float) wx2 + combinedMatrix.elements[7] * (float) wy2 + combinedMatrix.elements[11] * (float) wz2;
		// A bit is set only when both endpoints are outside the same plane. For example, endpoint
		// clip coordinates (x=-5, w=2) and (x=-3, w=1) both satisfy x<-w, so 0x1 is set. If one
		// endpoint were inside, the segment might cross the plane and no bit would be set. The
		// else-if means at most one of 0x10 and 0x20 is ever set.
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
		// The node is appended to nodeList before it is returned, so the list holds every buffer
		// object made here.
		NativeBufferNode bufferNode = new NativeBufferNode(size);
		nodeList.linkLast(bufferNode, 900996056);
		return bufferNode;
	}

	@Override
	public final void setNativeHeap(BufferNode bufferObject) {
		// Throws ClassCastException for any BufferNode that is not a NativeBufferNode.
		// allocateHeapBuffer and the getNativeBuffer variants then draw from this heap.
		nativeHeap = ((NativeBufferNode) bufferObject).nativeHeap;
	}

	/**
	 * Releases the batch renderer, the three vertex buffers, texture units 0 to 6, the particle
	 * vertex buffer, the index pool and the quad batch. textureUnits must therefore hold at least
	 * seven non-null units. A second call reaches quadBatch.dispose() with quadBatch already null
	 * and throws NullPointerException.
	 */
	void disposeResources() {
		batchRenderer.freeResources();
		blitVertexBuffer.dispose();
		dynamicBufferA.dispose();
		dynamicBufferB.dispose();
		for (int i = 0; i < 7; i++)
			textureUnits[i].release();
		particleRenderer2.clearVertexBuffer();
		bufferPool.dispose();
		quadBatch.dispose();
		quadBatch = null;
	}

	final IndexBuffer getBufferPool(int i) {
		// The pool grows when its size is under twice the request. For example, i=100 with size
		// 150 calls grow(100), while size 200 returns the pool unchanged.
		// createVertexCapacity-style growth is the same in ensureVertexCapacity below.
		if (bufferPool.size() < i * 2)
			bufferPool.grow(i);
		return bufferPool;
	}

	public abstract void setTransforms(Matrix42 matrix42, Matrix42 matrix42_6_, Matrix42 matrix42_7_);

	@Override
	public final Slot createTexture(int width, int height, boolean hasAlpha, boolean isTransparent) {
		return new TextureSlot(this, width, height, hasAlpha, isTransparent);
	}

	@Override
	public final Slot createTextureFromImage(ByteStream stream, boolean bool) {
		Slot iproxy;
		// An image with no width or height becomes a 1x1 texture holding 0, so fillRect still has
		// a target. ByteStream's names (as PixelBuffer implements them): getPadding = width,
		// readByte = height, readArray = pixels, readShort/getBytesLeft/getMode/readLong = the
		// left/top/right/bottom offsets.
		if (stream.getPadding() != 0 && stream.readByte() != 0)
			iproxy = createTextureFromPixels(stream.readArray(false), 0, stream.getPadding(), stream.getPadding(), stream.readByte(), -1216767452);
		else
			iproxy = createTextureFromPixels(new int[] { 0 }, 0, 1, 1, 1, 921588763);
		// fillRect gets the four offsets in left, top, right, bottom order. It is also applied to
		// the 1x1 placeholder, so the placeholder carries the image's offsets too.
		iproxy.fillRect(stream.readShort(), stream.getBytesLeft(), stream.getMode(), stream.readLong());
		return iproxy;
	}

	@Override
	public final Slot createTextureFromArray(int[] pixels, int offset, int stride, int width, int height, boolean transparent) {
		// The transparent flag is not passed on. The slot is built from the pixel array only.
		return new TextureSlot(this, width, height, pixels, offset, stride);
	}

	@Override
	public final Slot createTextureWithData(int srcX, int srcY, int width, int height, boolean bool) {
		TextureSlot slot = new TextureSlot(this, width, height, bool, false);
		// The new slot is filled by drawSpriteRegion, placing the width-by-height region at source
		// position (srcX, srcY) at the slot's own origin (0, 0).
		slot.drawSpriteRegion(0, 0, width, height, srcX, srcY);
		return slot;
	}

	@Override
	public final GlyphPainter createMesh(FontData fontData, GlyphByteStream[] glyphInfo, boolean bool) {
		// createBatch, createModel and createMeshModel build the same painter from the same three
		// inputs.
		return new AtlasGlyphPainter(this, fontData, glyphInfo, bool);
	}

	@Override
	public final TextureSource createTextureRegion(int width, int height, int[] pixels, int[] alpha) {
		// createMesh(int, int, int[], int[]) makes the same call with the same arguments.
		return TextureSourceBuffer.createClipMaskThird(this, width, height, pixels, alpha);
	}

	@Override
	public final void setGamma(int gamma) {
	}

	final void ensureMode8() {
		// dirtyFlags works as a cache here. The five state calls run only when the value last
		// stored by this method has since been cleared.
		if (dirtyFlags != 8) {
			enterDefaultMode();
			setCullingEnabledQuiet(true);
			setFogEnabled(true);
			setMirrored(true);
			applyCullState(1);
			// This store has to come after the calls above. setCullingEnabledQuiet and setMirrored
			// clear bits 0 to 3 when they change state, and that would wipe out an 8 written
			// earlier.
			dirtyFlags = 8;
		}
	}

	@Override
	public void projectPoint(float x, float y, float z, float[] result) {
		// x and y go through combinedMatrix and are divided by w, then mapped to the screen by
		// offset plus scale. For example, px=0.5, w=1, offsetX=400 and scaleX=400 give 600. Depth
		// comes from projectionMatrix and is not divided. A w of zero yields infinite or NaN
		// coordinates.
		float w = combinedMatrix.elements[15] + combinedMatrix.elements[3] * x + combinedMatrix.elements[7] * y + combinedMatrix.elements[11] * z;
		float px = combinedMatrix.elements[12] + combinedMatrix.elements[0] * x + combinedMatrix.elements[4] * y + combinedMatrix.elements[8] * z;
		float py = combinedMatrix.elements[13] + combinedMatrix.elements[1] * x + combinedMatrix.elements[5] * y + combinedMatrix.elements[9] * z;
		float pz = projectionMatrix.elements[14] + projectionMatrix.elements[2] * x + projectionMatrix.elements[6] * y + projectionMatrix.elements[10] * z;
		result[0] = offsetX + scaleX * px / w;
		result[1] = offsetY + scaleY * py / w;
		result[2] = pz;
	}

	@Override
	public final int combineFlags(int flags1, int flags2) {
		// This is the plain union of the two masks. orBits, orFlags, orMasks, orValues and
		// orCombine compute the same thing.
		return flags1 | flags2;
	}

	abstract void applyState();

	@Override
	public boolean isReady() {
		// Reads frameOpen on the batch renderer, which initialize creates, so this needs
		// initialize to have run. isRenderTargetReady returns the same value.
		return batchRenderer.frameOpen;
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
		// Throws ClassCastException for any target that is not a HardwareTarget.
		activeBuffer = (HardwareTarget) target;
	}

	@Override
	public void renderWithShader(Matrix4 viewMatrix, ProximityCapsule capsule, BoundingBox bounds) {
		// tempMatrix is shared scratch space. buildMatrixChain leaves the frustum product there
		// for testBounds2 to read, and this method, like drawWithPipeline, overwrites it. A
		// testBounds2 call after this one therefore uses the product computed here.
		Matrix42 tempMatrix = this.tempMatrix;
		tempMatrix.load(viewMatrix);
		tempMatrix.multiply(combinedMatrix);
		capsule.render(bounds, lightViewMatrix, tempMatrix, offsetX, offsetY, scaleX, scaleY);
	}

	final Matrix42 getActiveMatrix() {
		// getMatrixForMode has the same body. Any token other than STATE_PRIMARY gets the shared
		// static identity matrix.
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
		// Only forwards to flushDraw.
		flushDraw();
	}

	@Override
	public void setAlphaRef(int ref) {
		if (modelCache != null)
			modelCache.trimCacheAlt();
		// The model cache is trimmed first, when one exists. The sign bit is then masked off, so
		// -2 is stored as 2147483646.
		alphaRef = ref & 0x7fffffff;
	}

	@Override
	public final void getViewportBounds(int[] dest) {
		// Writes the clip rectangle, not the viewport, in the order left, top, right, bottom. dest
		// needs at least four entries. getClipRegion, copyClipRegion and readClipRegion write the
		// same four values.
		dest[0] = clipLeft;
		dest[1] = clipTop;
		dest[2] = clipRight;
		dest[3] = clipBottom;
	}

	@Override
	public void updateClip() {
		// Resets the clip to the whole surface, (0, 0, width, height), or to all zeros when there
		// is no surface. clearClipRegion and resetClipRegion have the same body.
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
		// If an earlier narrowing put a scissor on the device, the scissor is re-sent once with
		// the full rectangle and the flag is cleared. Without that step the device would keep
		// clipping to the old box.
		if (clipDirty) {
			clipDirty = false;
			applyScissorRect();
		}
	}

	@Override
	public void setClipBounds(int left, int top, int right, int bottom) {
		int bufWidth;
		int bufHeight;
		if (surface != null) {
			bufWidth = surface.getWidth();
			bufHeight = surface.getHeight();
		} else {
			bufHeight = 0;
			bufWidth = 0;
		}
		// A rectangle that covers the surface counts as no clip at all. Note that right and bottom
		// are tested against size minus one but clamped to size. On an 800x600 surface, (0, 0,
		// 799, 599) resets the clip, while (10, -5, 900, 300) gives left 10, top 0, right 800,
		// bottom 300.
		if (left <= 0 && right >= bufWidth - 1 && top <= 0 && bottom >= bufHeight - 1)
			updateClip();
		else {
			clipLeft = left >= 0 ? left : 0;
			clipRight = right <= bufWidth ? right : bufWidth;
			clipTop = top >= 0 ? top : 0;
			clipBottom = bottom <= bufHeight ? bottom : bufHeight;
			// The scissor is sent only on the first narrowing (clipDirty still false) and only
			// when flushEnabled is set or the quad batch reports NONE. applyClipRegion runs on
			// every narrowing call.
			if (!clipDirty && (flushEnabled || getRenderState() == ClipMode.NONE)) {
				clipDirty = true;
				applyScissorRect();
			}
			applyClipRegion();
		}
	}

	abstract Texture createIndexBuffer(PixelFormat pixelFormat, TextureFilter textureFilter, int i, int i_13_);

	/** A volume texture of width x height x depth texels (D3D: createVolumeTexture, GL: createDataBuffer). */
	abstract Texture3DView createIndexBuffer(PixelFormat pixelFormat, int width, int height, int depth, boolean mipmapped, byte[] data);

	/** Whether volume textures of this format and data type can be made. */
	abstract boolean isModelCompatible(PixelFormat format, TextureFilter filter);

	@Override
	public void drawDashedLine2(int x1, int y1, int x2, int y2, int colour, int alpha, int dashLength, int gapLength, int phaseOffset) {
		// With two equal endpoints the direction falls back to (1, 0). The value set in length
		// there is not read afterwards.
		float dx = (float) x2 - (float) x1;
		float dy = (float) y2 - (float) y1;
		float length;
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
		// The effect is selected (slot 13), given its frame and bound before depth writes are
		// turned off. The depth writes and the effect are restored after the loop.
		applyCullState(alpha);
		mat.bindTextures();
		setDepthWrite(false);
		int totalSegment = dashLength + gapLength;
		// Java's % keeps the sign of phaseOffset. A negative phase takes the else branch and
		// lengthens the first dash: dash 4 with phase -1 gives a first dash of 5. A dash plus gap
		// of zero throws ArithmeticException.
		phaseOffset %= totalSegment;
		float dashX = dx * (float) dashLength;
		float dashY = dy * (float) dashLength;
		float dashRemainX = 0.0F;
		float dashRemainY = 0.0F;
		float dashLenX = dashX;
		float dashLenY = dashY;
		// A phase inside the gap moves the start forward by the rest of the pattern. A phase
		// inside the dash shortens the first dash. For example, dash 4, gap 2 and phase 5 start 1
		// unit in with a full dash, while phase 1 starts at x1 with a dash of 3.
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
		while (true) {
			// For each axis, the loop stops once the start point passes the far endpoint, and a
			// dash that would overshoot is cut to end exactly on it. The x2 <= x1 branch also
			// covers vertical lines, where dashLenX is zero and never clips.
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
			// A failed upload ends the line early. Because every exit from the loop is a break,
			// depth writes and the effect are still restored afterwards.
			if (!uploadVertexData(currentX, currentY, 0.0F, currentX + dashLenX, currentY + dashLenY, 0.0F))
				break;
			// Each dash is followed by one default-binding draw through resetDefaults.
			resetDefaults();
			// A zero-length line would never move forward, so it draws exactly one dash and stops.
			if (x1 == x2 && y1 == y2)
				break;
			// The next dash starts one gap past the end of this dash's possibly clipped length.
			// The length is then reset to a full dash.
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
		// setClipBounds reads this flag to decide whether a narrowed clip also sets the scissor.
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

	/**
	 * Any token other than STATE_PRIMARY gets the shared identity matrix instead of
	 * secondaryMatrix.
	 */
	final Matrix42 getSecondaryMatrix() {
		if (stateToken == StateToken.STATE_PRIMARY)
			return secondaryMatrix;
		return identityMatrix;
	}
    int activeTextureIndex;
    CacheStore cacheStore;
    NodeList resourceList;
    public float ambientR;
    float proximityA;
    Matrix42 projectionBase;
    float proximityB;
    float viewHeightF;
    float viewWidthF;
    protected boolean cullingEnabled;
    protected float nearPlane;
    protected float farPlane;
    protected Matrix42 renderMatrix;
    float proximityC;
    int activeProgram;
    public float lightIntensityOut;
    int activeVbo;
    int indexStride;
    protected boolean clipEnabled;
    /**
     * Filled by setLightParams and setLighting with the light vector scaled to unit length.
     * lightDirectionNeg holds its negation.
     */
    public float[] lightDirection;
    protected float[] lightDirectionNeg;
    float[] lightColor;
    int ambientColor;
    public float lightG;
    public float lightB;
    protected float lightFalloff;
    float proximityD;
    Matrix42 modelMatrix;
    boolean clipRequested;
    TextureSlot lineBuffer;
    int viewWidth;
    int clipX3;
    VertexBuffer depthTarget;
    PartGroupBase shaderPartGroup;
    float[] negatedLightDirection;

    // Sets a bit for each clip plane that both endpoints of the segment lie outside of.
    @Override
    public int computeClipFlags(int x0, int y0, int z0, int x1, int y1, int z1) {
        // Same plane tests as computeClipFlags2, but on viewMatrix.values. tx uses the third row
        // and feeds bits 0x10 and 0x20, ty the first row (0x1 and 0x2), and tz the second row (0x4
        // and 0x8). The bit layout is therefore the same as in computeClipFlags2 even though the
        // names differ.
        int flags = 0;
        float tx0 = viewMatrix.values[14] + viewMatrix.values[2] * x0 + viewMatrix.values[6] * y0 + viewMatrix.values[10] * z0;
        float tx1 = viewMatrix.values[14] + viewMatrix.values[2] * x1 + viewMatrix.values[6] * y1 + viewMatrix.values[10] * z1;
        float tw0 = viewMatrix.values[15] + viewMatrix.values[3] * x0 + viewMatrix.values[7] * y0 + viewMatrix.values[11] * z0;
        float tw1 = viewMatrix.values[15] + viewMatrix.values[3] * x1 + viewMatrix.values[7] * y1 + viewMatrix.values[11] * z1;
        if (tx0 < -tw0 && tx1 < -tw1) {
            flags |= 0x10;
        } else if (tx0 > tw0 && tx1 > tw1) {
            flags |= 0x20;
        }
        float ty0 = viewMatrix.values[12] + viewMatrix.values[0] * x0 + viewMatrix.values[4] * y0 + viewMatrix.values[8] * z0;
        float ty1 = viewMatrix.values[12] + viewMatrix.values[0] * x1 + viewMatrix.values[4] * y1 + viewMatrix.values[8] * z1;
        if (ty0 < -tw0 && ty1 < -tw1) {
            flags |= 0x1;
        }
        if (ty0 > tw0 && ty1 > tw1) {
            flags |= 0x2;
        }
        float tz0 = viewMatrix.values[13] + viewMatrix.values[1] * x0 + viewMatrix.values[5] * y0 + viewMatrix.values[9] * z0;
        float tz1 = viewMatrix.values[13] + viewMatrix.values[1] * x1 + viewMatrix.values[5] * y1 + viewMatrix.values[9] * z1;
        if (tz0 < -tw0 && tz1 < -tw1) {
            flags |= 0x4;
        }
        if (tz0 > tw0 && tz1 > tw1) {
            flags |= 0x8;
        }
        return flags;
    }

    @Override
    final void setStaticBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        // The bloom parameters: the first three in Renderer.translateModel's order, the last the blur step.
        BloomPipeline.bloomGain = minX;
        BloomPipeline.bloomThreshold = minY;
        BloomPipeline.bloomScale = minZ;
        // maxX and maxY are not read. The four static fields are shared by every instance.
        BloomPipeline.blurScale = maxZ;
    }

    @Override
    public final boolean isAvailable() {
        // Always true for every toolkit of this kind, as is isEnabled.
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    void setCullingEnabled(boolean enabled) {
        // Does nothing when the value is unchanged. On a change it recomputes the viewport and
        // clears bits 0 to 3, so ensureMode8 reapplies its group. setCullingEnabledQuiet has the
        // same body.
        if (enabled != this.cullingEnabled) {
            this.cullingEnabled = enabled;
            updateViewport();
            dirtyFlags &= ~0xf;
        }
    }

    @Override
    final void onRegionChanged(int x, int y, int width, int height, int colour) {
    }

    final void initDepthTarget() {
        // createEffect repeats these three steps: it replaces depthTarget and shaderPartGroup with
        // fresh objects.
        depthTarget = createDepthTarget(true);
        depthTarget.allocate(24, 12);
        shaderPartGroup = createProgram(new PackedComponentList[]{
                new PackedComponentList(VertexComponentType.POSITION)});
    }

    @Override
    public final boolean usesSoftwareClipping() {
        return false;
    }

    @Override
    public final GlyphPainter createBatch(FontData fontData, GlyphImage[] glyphs, boolean smooth) {
        return new AtlasGlyphPainter(this, fontData, glyphs, smooth);
    }

    @Override
    public final Model createRenderTarget(Model2 model, int renderTarget, int width, int height, int filtering) {
        // The arguments are reordered on the way in: the model receives renderTarget, height,
        // filtering, width. createSprite and createTexturedSprite likewise pass first, third,
        // fourth, second.
        return new HardwareModel(this, model, renderTarget, height, filtering, width);
    }

    @Override
    public final void setLightingEnabled2(boolean enabled) {
        // The value goes into clipEnabled, the flag that drawLineBuffer and isClipEnabled read,
        // and not into lightingEnabled.
        clipEnabled = enabled;
        flushTextures();
    }

    @Override
    public void updateViewport3() {
        // The origin goes back to (0, 0) and the size to the whole surface, then updateViewport2
        // rebuilds the derived values. surface must not be null. refreshViewport has the same
        // body.
        clipX3 = 0;
        activeProgram = 0;
        viewWidth = surface.getWidth();
        activeVbo = surface.getHeight();
        updateViewport2();
    }

    @Override
    public void refreshViewport() {
        clipX3 = 0;
        activeProgram = 0;
        viewWidth = surface.getWidth();
        activeVbo = surface.getHeight();
        updateViewport2();
    }

    abstract RenderBuffer createRenderPass(PixelFormat pixelFormat, TextureFilter textureFilter, int width, int height);

    @Override
    public final Mesh createMesh(int sizeX, int sizeZ, int[][] heights, int[][] shades, int tileSize, int originX, int originZ) {
        // The origin arguments move ahead of the sizes when passed to HardwareMesh.
        return new HardwareMesh(this, originX, originZ, sizeX, sizeZ, heights, shades, tileSize);
    }

    byte[] loadShaderSource(String path, String shaderType) {
        // Reads the shader source through cacheStore, keyed by path and shader type.
        return cacheStore.readSource(path, shaderType, 2100420797);
    }

    Matrix42 getProjectionMatrix() {
        return projectionMatrix;
    }

    @Override
    public final void clearClipRegion() {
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
    public final void resetClipRegion() {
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
    public final void setClipRegion2(int left, int top, int right, int bottom) {
        int width;
        int height;
        if (surface != null) {
            width = surface.getWidth();
            height = surface.getHeight();
        } else {
            height = 0;
            width = 0;
        }
        int newLeft = left >= 0 ? left : 0;
        // The requested box is first clamped to the surface. Below, each edge may only move
        // inward, so the clip can shrink but never grow. For example, a clip of (0, 0, 800, 600)
        // with a request of (100, 50, 900, 700) becomes (100, 50, 800, 600).
        int newRight = right <= width ? right : width;
        int newTop = top >= 0 ? top : 0;
        int newBottom = bottom <= height ? bottom : height;
        boolean changed = false;
        if (clipLeft < newLeft) {
            clipLeft = newLeft;
            changed = true;
        }
        if (clipRight > newRight) {
            clipRight = newRight;
            changed = true;
        }
        if (clipTop < newTop) {
            clipTop = newTop;
            changed = true;
        }
        if (clipBottom > newBottom) {
            clipBottom = newBottom;
            changed = true;
        }
        // A request that moves no edge, such as a box wider than the current clip, skips both the
        // scissor and applyClipRegion. Otherwise the scissor is sent only on the first narrowing
        // and only when clipRequested is set or the batch reports SCISSOR.
        if (changed) {
            if (!clipDirty
                    && (clipRequested || (getRenderState() == ClipMode.SCISSOR))) {
                clipDirty = true;
                applyScissorRect();
            }
            applyClipRegion();
        }
    }

    @Override
    public final void getClipRegion(int[] bounds) {
        bounds[0] = clipLeft;
        bounds[1] = clipTop;
        bounds[2] = clipRight;
        bounds[3] = clipBottom;
    }

    @Override
    public final void copyClipRegion(int[] bounds) {
        bounds[0] = clipLeft;
        bounds[1] = clipTop;
        bounds[2] = clipRight;
        bounds[3] = clipBottom;
    }

    @Override
    public final void setFogDepth(int depth) {
    }

    @Override
    public final void readClipRegion(int[] bounds) {
        bounds[0] = clipLeft;
        bounds[1] = clipTop;
        bounds[2] = clipRight;
        bounds[3] = clipBottom;
    }

    abstract RenderBuffer createRenderBuffer(PixelFormat pixelFormat, TextureFilter textureFilter, int width, int height);

    // Lighting is switched off while the line buffer is drawn, then restored; the draw is the one
    // BaseRenderer.drawRect and AcceleratedRenderer.fillRectangle make on their slots.
    @Override
    public final void drawLineBuffer(int x, int y, int width, int height, int srcX, int srcY) {
        // When clipEnabled is false the same draw happens without the lighting switch around it.
        if (clipEnabled) {
            setLightingEnabled(false);
            lineBuffer.drawScaledSpriteAtPoint(x, y, width, height, 0, srcX, srcY);
            setLightingEnabled(true);
        } else {
            lineBuffer.drawScaledSpriteAtPoint(x, y, width, height, 0, srcX, srcY);
        }
    }

    @Override
    public void setViewSize(float width, float height) {
        viewWidthF = width;
        viewHeightF = height;
        updateViewport2();
    }

    @Override
    public final boolean isShaderReady() {
        // A pipeline 3 missing or in the batch reports false without touching the batch renderer. The
        // model cache is cleared only when the insert succeeds.
        if ((renderPipelines[3] == null) || (renderPipelines[3].isInBatch())) {
            return false;
        }
        boolean inserted = batchRenderer.insertSorted(renderPipelines[3]);
        if (inserted) {
            modelCache.clearCache();
        }
        return inserted;
    }

    final void updateProjection2() {
        // projectionBase is copied into projectionMatrix and uploaded, then the near and far
        // distances are read back from the matrix. Worked example: with m10=1.01, m11=1, m14=-1.01
        // and m15=0, nearPlane = 1.01/1.01 = 1 and farPlane = -1.01/(1-1.01) = 101. A zero
        // denominator gives an infinite or NaN plane.
        projectionMatrix.copyFrom(projectionBase);
        uploadMatrix(projectionMatrix);
        farPlane = (((projectionMatrix.values[14] - projectionMatrix.values[15])
                / (projectionMatrix.values[11] - projectionMatrix.values[10])));
        nearPlane = (-projectionMatrix.values[14] / projectionMatrix.values[10]);
        refreshClip();
    }

    @Override
    public final void setLightParams(int ambientColor, float lightIntensity, float lightFalloff, float lightX, float lightY, float lightZ) {
        // Ambient colour, intensity and falloff are handled together, and the channel split runs
        // only when the colour itself changed. Each channel is masked and divided by its full mask
        // instead of shifted: 0x808080 gives 0x800000/0xFF0000 ≈ 0.502 for red, and the same for
        // green and blue.
        boolean ambientChanged = (this.ambientColor != ambientColor);
        if (ambientChanged || lightIntensityOut != lightIntensity || this.lightFalloff != lightFalloff) {
            this.ambientColor = ambientColor;
            lightIntensityOut = lightIntensity;
            this.lightFalloff = lightFalloff;
            if (ambientChanged) {
                ambientR = (((this.ambientColor & 0xff0000) / 1.671168E7F));
                lightG = (((this.ambientColor & 0xff00) / 65280.0F));
                lightB = (((this.ambientColor & 0xff) / 255.0F));
                updateAmbientColour();
            }
            updateLightColour();
        }
        // This method keeps its own copies in lightColor and negatedLightDirection, while
        // setLighting uses lightVector and lightVectorNeg. Both families write ambientColor,
        // lightDirection and lightDirectionNeg. Because ambientColor is shared, calling one family
        // with the colour the other just stored skips this family's channel update.
        if (lightColor[0] != lightX || lightColor[1] != lightY || lightColor[2] != lightZ) {
            lightColor[0] = lightX;
            lightColor[1] = lightY;
            lightColor[2] = lightZ;
            negatedLightDirection[0] = -lightX;
            negatedLightDirection[1] = -lightY;
            negatedLightDirection[2] = -lightZ;
            // A zero light vector gives an infinite inverse length and a NaN direction.
            float inverseLength = (float) (1.0 / Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ));
            lightDirection[0] = lightX * inverseLength;
            lightDirection[1] = lightY * inverseLength;
            lightDirection[2] = lightZ * inverseLength;
            lightDirectionNeg[0] = -lightDirection[0];
            lightDirectionNeg[1] = -lightDirection[1];
            lightDirectionNeg[2] = -lightDirection[2];
            updateLightDirection();
            // Both values are ratios to y scaled by 256. The light (0.5, 1, 0.25) gives
            // activeTextureIndex 64 and indexStride 128. When y is zero the float result is
            // infinite, and the cast saturates to Integer.MAX_VALUE or MIN_VALUE, or gives 0 for
            // NaN. setLighting puts x/y into indexStride and z/y into activeBindingOffset instead.
            activeTextureIndex = (int) (256.0F * lightZ / lightY);
            indexStride = (int) (lightX * 256.0F / lightY);
        }
        // This runs on every call, even when nothing above changed.
        updateLightingState();
    }

    @Override
    public final void uploadBytes(int x, int y, int width, int height, int offsetX, int offsetY, byte[] bytes, int offset, int stride) {
    }

    abstract void flushPendingDraws();

    @Override
    public final void drawTextured(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int u,
                                   int v) {
    }

    @Override
    public final void drawTexturedOverlay(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int u,
                                          int v) {
    }

    @Override
    public void setViewDimensions(float width, float height) {
        viewWidthF = width;
        viewHeightF = height;
        updateViewport2();
    }

    abstract void flushState();

    @Override
    public final boolean isShaderBound() {
        if ((renderPipelines[3] == null) || (renderPipelines[3].isInBatch())) {
            return false;
        }
        boolean inserted = batchRenderer.insertSorted(renderPipelines[3]);
        if (inserted) {
            modelCache.clearCache();
        }
        return inserted;
    }

    @Override
    public ScriptCommands createSnapshot(int[] values) {
        return new NativeScriptCommands(this, values);
    }

    @Override
    public final void drawHorizontalLine2(int x, int y, int length, int colour, int alpha) {
        // The line runs from x to x + length inclusive of both ends as drawLine receives them. For
        // example, x=5 and length=10 end at x=15. drawHorizontalLineAlt is the same.
        drawLine(x, y, x + length, y, colour, alpha);
    }

    @Override
    public final void drawHorizontalLineAlt(int x, int y, int length, int colour, int alpha) {
        drawLine(x, y, x + length, y, colour, alpha);
    }

    @Override
    public void drawVerticalLine(int x, int y, int length, int colour, int alpha) {
        drawLine(x, y, x, y + length, colour, alpha);
    }

    @Override
    public void drawTexturedQuad(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int srcX0, int srcY0, int srcX1,
                                 int srcY1, int flags) {
    }

    abstract VertexBuffer createDepthTarget(boolean enabled);

    @Override
    public int computeClipFlagsSecondary(int x0, int y0, int z0, int x1, int y1, int z1) {
        int flags = 0;
        // Same computation and bit layout as computeClipFlags.
        float tx0 = viewMatrix.values[14] + viewMatrix.values[2] * x0 + viewMatrix.values[6] * y0 + viewMatrix.values[10] * z0;
        float tx1 = viewMatrix.values[14] + viewMatrix.values[2] * x1 + viewMatrix.values[6] * y1 + viewMatrix.values[10] * z1;
        float tw0 = viewMatrix.values[15] + viewMatrix.values[3] * x0 + viewMatrix.values[7] * y0 + viewMatrix.values[11] * z0;
        float tw1 = viewMatrix.values[15] + viewMatrix.values[3] * x1 + viewMatrix.values[7] * y1 + viewMatrix.values[11] * z1;
        if (tx0 < -tw0 && tx1 < -tw1) {
            flags |= 0x10;
        } else if (tx0 > tw0 && tx1 > tw1) {
            flags |= 0x20;
        }
        float ty0 = viewMatrix.values[12] + viewMatrix.values[0] * x0 + viewMatrix.values[4] * y0 + viewMatrix.values[8] * z0;
        float ty1 = viewMatrix.values[12] + viewMatrix.values[0] * x1 + viewMatrix.values[4] * y1 + viewMatrix.values[8] * z1;
        if (ty0 < -tw0 && ty1 < -tw1) {
            flags |= 0x1;
        }
        if (ty0 > tw0 && ty1 > tw1) {
            flags |= 0x2;
        }
        float tz0 = viewMatrix.values[13] + viewMatrix.values[1] * x0 + viewMatrix.values[5] * y0 + viewMatrix.values[9] * z0;
        float tz1 = viewMatrix.values[13] + viewMatrix.values[1] * x1 + viewMatrix.values[5] * y1 + viewMatrix.values[9] * z1;
        if (tz0 < -tw0 && tz1 < -tw1) {
            flags |= 0x4;
        }
        if (tz0 > tw0 && tz1 > tw1) {
            flags |= 0x8;
        }
        return flags;
    }

    @Override
    public void drawDashedLine(int x1, int y1, int x2, int y2, int frame, int cullState, int dashLength, int gapLength, int colour) {
        float dx = (float) x2 - x1;
        float dy = (float) y2 - y1;
        float nx, ny;
        if (dx == 0.0F && dy == 0.0F) {
            nx = 1.0F;
            ny = 0.0F;
        } else {
            float len = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
            nx = dx * len;
            ny = dy * len;
        }
        // This variant starts with setStateShadow where drawDashedLine2 uses beginFlatDraw, and
        // its argument roles differ. frame goes to setFrame, cullState to applyCullState, and the
        // last argument, colour, is the one reduced modulo the pattern length and used as the
        // phase.
        setStateShadow();
        SceneEffect effect = sceneEffects[13];
        effect.advance();
        effect.setFrame(frame);
        applyCullState(cullState);
        effect.bindTextures();
        // Dashes are drawn without depth writes. Depth writes are switched back on after the loop.
        setDepthWrite(false);
        int totalLen = dashLength + gapLength;
        int pos = colour % totalLen;
        float dashX = nx * dashLength;
        float dashY = ny * dashLength;
        float startX = 0.0F;
        float startY = 0.0F;
        float endX = dashX;
        float endY = dashY;
        // Worked example: dash 3, gap 3 and phase 4 give total 6 and pos 4, which is past the
        // dash. The first dash then starts 2 units along the direction at full length 3.
        if (pos > dashLength) {
            // The pattern starts inside a gap: skip to the next dash.
            int toGap = totalLen - pos;
            startX = nx * toGap;
            startY = ny * toGap;
        } else {
            endX = nx * (dashLength - pos);
            endY = ny * (dashLength - pos);
        }
        float segStartX = x1 + startX;
        float segStartY = y1 + startY;
        float gapX = nx * gapLength;
        float gapY = ny * gapLength;
        while (true) {
            if (x2 > x1) {
                if (segStartX > x2) {
                    break;
                }
                if (segStartX + endX > x2) {
                    endX = x2 - segStartX;
                }
            } else {
                if (segStartX < x2) {
                    break;
                }
                if (segStartX + endX < x2) {
                    endX = x2 - segStartX;
                }
            }
            if (y2 > y1) {
                if (segStartY > y2) {
                    break;
                }
                if (segStartY + endY > y2) {
                    endY = y2 - segStartY;
                }
            } else {
                if (segStartY < y2) {
                    break;
                }
                if (segStartY + endY < y2) {
                    endY = y2 - segStartY;
                }
            }
            if (!uploadVertexData(segStartX, segStartY, 0.0F, segStartX + endX, segStartY + endY, 0.0F)) {
                break;
            }
            resetDefaults();
            if (x1 == x2 && y1 == y2) {
                break;
            }
            // The step, end clipping and stop rules are the same as in drawDashedLine2.
            segStartX += gapX + endX;
            segStartY += gapY + endY;
            endX = dashX;
            endY = dashY;
        }
        setDepthWrite(true);
        effect.reset();
    }

    abstract void clipRegionDirty();

    final void setCullingEnabledQuiet(boolean enabled) {
        if (enabled != this.cullingEnabled) {
            this.cullingEnabled = enabled;
            updateViewport();
            dirtyFlags &= ~0xf;
        }
    }

    @Override
    public void renderModel(Matrix4 matrix4, ProximityCapsule proximityCapsule, BoundingBox boundingBox) {
        // renderMatrix is scratch space. It holds the given transform combined with viewMatrix
        // only until the next call.
        Matrix42 matrix = renderMatrix;
        matrix.setFrom(matrix4);
        matrix.multiply(viewMatrix);
        proximityCapsule.update(boundingBox, modelMatrix, matrix, proximityC, proximityB, proximityA, proximityD);
    }

    public final void setDefaultState() {
        // Draws two primitives of the blit quad. It needs uploadBlitVertices to have run first.
        drawOverlay(LocShapeGroup.DEFAULT, 2);
    }

    @Override
    public final HeapBuffer createVertexBuffer(int size) {
        // The buffer is appended to resourceList before it is returned. createIndexBuffer differs
        // only in the number it passes.
        HeapBuffer buffer = new HeapBuffer(size);
        resourceList.linkLast(buffer, 56766374);
        return buffer;
    }

    @Override
    public final HeapBuffer createIndexBuffer(int size) {
        HeapBuffer buffer = new HeapBuffer(size);
        resourceList.linkLast(buffer, 526694583);
        return buffer;
    }

    public abstract void drawOverlayRegion(LocShapeGroup group, int start, int count);

    @Override
    public final void setNativeBuffer(HeapBuffer buffer) {
        // The heap the buffer was made with becomes the one the toolkit draws from.
        nativeHeap = buffer.heap;
    }

    @Override
    public final Slot createLineBufferPrimary(int width, int height, boolean useDepth, boolean useAlpha) {
        // createLineBufferSecondary and createLineBuffer build the same slot from the same
        // arguments.
        return new TextureSlot(this, width, height, useDepth, useAlpha);
    }

    @Override
    public final Slot createLineBufferSecondary(int width, int height, boolean useDepth, boolean useAlpha) {
        return new TextureSlot(this, width, height, useDepth, useAlpha);
    }

    @Override
    public final Slot createLineBuffer(int width, int height, boolean useDepth, boolean useAlpha) {
        return new TextureSlot(this, width, height, useDepth, useAlpha);
    }

    @Override
    public final void drawBox(int x, int y, int w, int h, int colour, int alpha) {
        // w and h reach drawLine unchanged as the second point, unlike drawRectangle, which adds
        // them to x and y. The seven-argument drawLine overload also receives the extra 1.
        drawLine(x, y, w, h, colour, 1, alpha);
    }

    @Override
    final void onBatchEnd(int x, int y, int width, int height, int colour) {
    }
	Matrix42 worldMatrix;
	int activeBindingOffset;
	protected float alpha;
	Matrix4 viewTransform;
	Matrix4 modelViewTransform;
	public float lightRed;
	Matrix42 modelViewMatrix;
	StateToken renderState;
	protected int viewOffsetY;
	float halfWidth;
	Matrix42 pendingMatrix;
	Matrix42 activeMatrix;
	float centerY;
	float viewDepthMax;
	protected float depthFar;
	float viewDepthMin;
	protected boolean alphaTestEnabled;
	float centerX;
	int viewY;
	public float lightParam1;
	protected int viewOffsetX;
	protected int clipWidth;
	protected int bufferOffset;
	Matrix42 inverseView;
	float[] lightVector;
	public float lightGreen;
	public float lightBlue;
	protected float lightParam2;
	protected LightSource[] textureLayers;
	protected int lightCount;
	float halfHeight;
	protected int activeMatrixIndex;
	Texture[] samplers;
	public Texture defaultSampler;
	TextureSlot overlaySlot;
	boolean scissorEnabled;
	protected float depthNear;
	HardwareTarget currentTarget;
	protected int texFilter;
	protected int maxTextureStages;
	int viewX;
	VertexBuffer defaultBinding;
	PartGroupBase defaultPartGroup;
	float[] lightVectorNeg;
	Matrix4 cameraTransform;
	boolean frameStarted;

	@Override
	public void flushEffects() {
		// Does nothing once the quad batch is gone.
		if (this.quadBatch != null) {
			this.quadBatch.flush();
		}
	}

	@Override
	public final Slot createSurface(int[] pixels, int width, int alpha, int red, int height, boolean flag) {
		// The arguments are remapped onto TextureSlot's (width, height, pixels, offset, stride)
		// order: red becomes the width, width the offset and alpha the stride.
		return new TextureSlot(this, red, height, pixels, width, alpha);
	}

	@Override
	public void projectPoint2(float x, float y, float z, float[] out) {
		// This is the counterpart of projectPoint. Here x and y go through projectionMatrix and
		// are mapped with centerX, centerY, halfWidth and halfHeight, and depth is read undivided
		// from viewMatrix.
		float w = this.projectionMatrix.values[15] + this.projectionMatrix.values[3] * x + this.projectionMatrix.values[7] * y + this.projectionMatrix.values[11] * z;
		float screenX = this.projectionMatrix.values[12] + this.projectionMatrix.values[0] * x + this.projectionMatrix.values[4] * y + this.projectionMatrix.values[8] * z;
		float screenY = this.projectionMatrix.values[13] + this.projectionMatrix.values[1] * x + this.projectionMatrix.values[5] * y + this.projectionMatrix.values[9] * z;
		float depth = this.viewMatrix.values[14] + this.viewMatrix.values[2] * x + this.viewMatrix.values[6] * y + this.viewMatrix.values[10] * z;
		out[0] = this.centerX + this.halfWidth * screenX / w;
		out[1] = this.centerY + this.halfHeight * screenY / w;
		out[2] = depth;
	}

	abstract Texture createVertexSource(PixelFormat format, TextureFilter filter, int width, int height);

	@Override
	public final Slot createSurfaceFromImage(ByteStream file, boolean flag) {
		Slot surface;
		// Same flow as createTextureFromImage, including the 1x1 placeholder for an image with no
		// size and the fillRect of the four offsets.
		if (file.getPadding() != 0 && file.readByte() != 0) {
			int[] pixels = file.readArray(false);
			surface = this.createTextureFromPixels(pixels, 0, file.getPadding(), file.getPadding(), file.readByte(), 1160801275);
		} else {
			surface = this.createTextureFromPixels(new int[]{0}, 0, 1, 1, 1, -332742901);
		}

		surface.fillRect(file.readShort(), file.getBytesLeft(), file.getMode(), file.readLong());
		return surface;
	}

	@Override
	public void drawWithPipeline(Matrix4 vp, ProximityCapsule source, BoundingBox bounds) {
		Matrix42 matrix = this.tempMatrix;
		// This overwrites tempMatrix, the same scratch space testBounds2 reads after
		// buildMatrixChain.
		matrix.setFrom(vp);
		matrix.multiply(this.projectionMatrix);
		source.projectBounds(bounds, this.modelMatrix, matrix, this.centerX, this.centerY, this.halfWidth, this.halfHeight);
	}

	@Override
	public final Slot createBufferedSurface(int w, int h, int x, int y, boolean flag) {
		// Here x and y are the slot's size and w and h are the source position passed to
		// drawSpriteRegion. That is the reverse of createTextureWithData's naming.
		// createOffscreenSurface has the same body.
		TextureSlot slot_sub = new TextureSlot(this, x, y, flag, false);
		slot_sub.drawSpriteRegion(0, 0, x, y, w, h);
		return slot_sub;
	}

	@Override
	public final Slot createOffscreenSurface(int w, int h, int x, int y, boolean flag) {
		TextureSlot slot_sub = new TextureSlot(this, x, y, flag, false);
		slot_sub.drawSpriteRegion(0, 0, x, y, w, h);
		return slot_sub;
	}

	@Override
	public final TextureSource createMesh(int width, int height, int[] offsets, int[] lengths) {
		return TextureSourceBuffer.createClipMaskThird(this, width, height, offsets, lengths);
	}

	abstract Texture createVertexSourceFromBytes(PixelFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride);

	@Override
	public final GlyphPainter createModel(FontData font, GlyphByteStream[] glyphs, boolean flag) {
		return new AtlasGlyphPainter(this, font, glyphs, flag);
	}

	final void setAlphaTestEnabled(boolean alphaTestEnabled) {
		// -16 is ~0xf, so a change clears bits 0 to 3, the same as the culling and mirror setters.
		if (alphaTestEnabled != this.alphaTestEnabled) {
			this.alphaTestEnabled = alphaTestEnabled;
			this.updateViewport();
			this.dirtyFlags &= -16;
		}

	}

	@Override
	public final GlyphPainter createMeshModel(FontData font, GlyphByteStream[] glyphs, boolean flag) {
		return new AtlasGlyphPainter(this, font, glyphs, flag);
	}

	void updateViewport() {
		// In VIEWPORT state the stored view rectangle and depth range are used. Any other state
		// uses the whole surface with depth 0 to 1, which needs a non-null surface. The half
		// extents and the centre always come from viewWidth, activeVbo, viewX and viewY: 800 by
		// 600 at (0, 0) gives halfWidth 400 and centerX 400.
		if (this.renderState == StateToken.VIEWPORT) {
			this.viewOffsetX = this.viewX;
			this.viewOffsetY = this.viewY;
			this.clipWidth = this.viewWidth;
			this.bufferOffset = this.activeVbo;
			this.depthNear = this.viewDepthMin;
			this.depthFar = this.viewDepthMax;
		} else {
			this.viewOffsetX = 0;
			this.viewOffsetY = 0;
			this.clipWidth = this.surface.getWidth();
			this.bufferOffset = this.surface.getHeight();
			this.depthNear = 0.0F;
			this.depthFar = 1.0F;
		}

		this.syncState();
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
		// arguments are dropped. The bloom parameters, as setStaticBounds stores them.
		BloomPipeline.bloomGain = x;
		BloomPipeline.bloomThreshold = y;
		BloomPipeline.bloomScale = z;
		BloomPipeline.blurScale = w;
	}

	@Override
	public final void setPolygonMode(int mode) {
	}

	@Override
	public final Model createSprite(Model2 model, int first, int second, int third, int fourth) {
		return new HardwareModel(this, model, first, third, fourth, second);
	}

	final Texture createVertexSourceDefault(PixelFormat format, int width, int height, boolean mipmap, byte[] data) {
		return this.createVertexSourceFromBytes(format, width, height, mipmap, data, 0, 0);
	}

	// Yields the bits of mask that are not set in value.
	@Override
	public final int andNot(int value, int mask) {
		// & binds tighter than ^, so this is (value & mask) ^ mask, that is mask & ~value. For
		// example, value 0b1010 and mask 0b0110 give 0b0010 ^ 0b0110 = 0b0100.
		return value & mask ^ mask;
	}

	public final NativeHeapBuffer allocateHeapBuffer(int size, boolean flag) {
		// Needs nativeHeap to have been set by setNativeHeap or setNativeBuffer first, or the call
		// throws NullPointerException.
		return this.nativeHeap.method996(size, flag);
	}

	@Override
	public final Model createTexturedSprite(Model2 model, int first, int second, int third, int fourth) {
		return new HardwareModel(this, model, first, third, fourth, second);
	}

	final void resetDefaults() {
		// Binds the default vertex binding and program and draws one primitive. drawDashedLine2
		// and drawDashedLine call this after each dash.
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
		// The hardware ground; every HardwareRenderer is a BaseRenderer (D3D's and GL's common base).
		return new GpuCollisionMap((BaseRenderer) this, fourth, fifth, first, second, heights, colours, third);
	}

	@Override
	public final void drawTexturedRegion(int x1, int y1, int x2, int y2, int x3, int y3, TextureSource source, int x, int y) {
	}

	@Override
	public final Matrix42 getWorldMatrix() {
		return this.worldMatrix;
	}

	@Override
	public final void setSampler(Texture sampler) {
		// The slot stores null when null is passed, but the device gets defaultSampler. A second
		// null call is then a no-op, and any real texture differs and binds. Only bit 0 of
		// dirtyFlags is cleared.
		if (this.samplers[this.activeMatrixIndex] != sampler) {
			this.samplers[this.activeMatrixIndex] = sampler;
			if (sampler != null) {
				sampler.bind();
			} else {
				this.defaultSampler.bind();
			}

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
		this.viewWidth = this.surface.getWidth();
		this.activeVbo = this.surface.getHeight();
		this.updateViewport2();
	}

	@Override
	public final void flushFrameBuffer(int x, int y, int width, int height) {
		for (int i = 0; i < this.renderPipelines.length; ++i) {
			// This draws at most once per call, for the first pipeline that is in the batch and not
			// pass-through.
			if (this.renderPipelines[i] != null && this.renderPipelines[i].isInBatch() && !this.renderPipelines[i].isPassThrough()) {
				this.batchRenderer.drawBatch(x, y, width, height);
				break;
			}
		}

	}

	@Override
	public final int getMaxTextureLevel() {
		// Reports two fewer than maxTextureStages, so 8 stages give 6. getMaxVertices returns the
		// same value.
		return this.maxTextureStages - 2;
	}

	@Override
	public final void drawOverlay(int mode, TextureSource source, int x, int y) {
		// mode is not read. Clipping is switched off around the draw. The quad is given as three
		// corners, (0, 0), (width, 0) and (0, height) of the render target.
		this.setClipEnabled(false);
		this.overlaySlot.drawTexturedQuadBase(0.0F, 0.0F, (float) this.getRenderTarget(-2132926659).getWidth(), 0.0F, 0.0F, (float) this.getRenderTarget(918494693).getHeight(), 0, source, x, y);
		this.setClipEnabled(true);
	}

	@Override
	public final void setTextureLayers(int layerCount, LightSource[] layers) {
		// Copies the first layerCount references. layers must hold at least that many, and
		// textureLayers must have room for them. Entries past the count are left in place and are
		// bounded only by lightCount, which setLights also writes.
		for (int i = 0; i < layerCount; ++i) {
			this.textureLayers[i] = layers[i];
		}

		this.lightCount = layerCount;
	}

	abstract void finishDraw();

	final void beginFrame() {
		// Clears frameStarted, validates the matrices, and rebuilds the projection only in
		// VIEWPORT state.
		this.frameStarted = false;
		this.ensureMatricesValid();
		if (this.renderState == StateToken.VIEWPORT) {
			this.updateProjection2();
		}

	}

	final void switchRenderState() {
		// Does nothing when the state is already FULL_SCREEN. Leaving VIEWPORT invalidates the
		// combined-view cache, pendingMatrix becomes the active matrix, and the projection and
		// viewport are rebuilt before bits 0 to 3 are cleared.
		if (this.renderState != StateToken.FULL_SCREEN) {
			StateToken revRenderState = this.renderState;
			this.renderState = StateToken.FULL_SCREEN;
			if (revRenderState == StateToken.VIEWPORT) {
				this.clearCacheFlag();
			}

			this.activeMatrix = this.pendingMatrix;
			this.updateProjection2();
			this.updateViewport2();
			this.dirtyFlags &= -16;
		}

	}

	@Override
	public final void dispatchCallback(TimeStamp time) {
		this.particleRenderer2.drawParticlesAlt(this, time);
	}

	@Override
	public final void setViewTransform(Matrix4 transform) {
		this.viewTransform = transform;
		// viewTransform keeps the caller's object by reference. viewMatrix, its inverse, the
		// inverted transform and modelViewMatrix are all derived from it before
		// updateModelViewMatrix runs. setModelTransform2 has the same body.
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

	public final void setSamplerInternalDefault(int index, RenderMode3 mode) {
		// Calls setSamplerInternal with the flag set to false.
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
		return this.modelViewTransform;
	}

	@Override
	public void setProjection(Matrix42 projection) {
		// The matrix is copied into modelMatrix, not into projectionMatrix. In VIEWPORT state the
		// projection is rebuilt right away. setModelMatrix has the same body.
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
	public void setAlpha(float alpha) {
		// Setting the same alpha again skips both updates.
		if (this.alpha != alpha) {
			this.alpha = alpha;
			this.updateAmbientColour();
			this.updateLightingState();
		}

	}

	@Override
	public final void drawRectangle2(int x, int y, int width, int height, int end, int mode) {
		// Same edge layout and PixelOffsetRenderer offset as drawRectangle.
		--width;
		--height;
		int seed = 0;
		// This renderer places horizontal edges one pixel higher.
		if (this instanceof PixelOffsetRenderer) {
			seed = -1;
		}

		this.drawLine(x, y + seed, x + width, y + seed, end, mode);
		this.drawLine(x, y + height + seed, x + width, y + height + seed, end, mode);
		this.drawLine(x, y, x, y + height, end, mode);
		this.drawLine(x + width, y, x + width, y + height, end, mode);
	}

	@Override
	public final void setLighting(int ambient, float param1, float param2, float x, float y, float z) {
		// Compares lightParam1 and lightParam2, where setLightParams compares lightIntensityOut
		// and lightFalloff. The channel results go to lightRed, lightGreen and lightBlue, where
		// setLightParams uses ambientR, lightG and lightB. setLightingLegacy has the same body.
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
			// For the light (0.5, 1, 0.25), indexStride becomes 128 and activeBindingOffset
			// becomes 64. A zero y saturates both casts, as in setLightParams.
			this.indexStride = (int) (256.0F * x / y);
			this.activeBindingOffset = (int) (256.0F * z / y);
		}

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
		// Counts halvings until size is at most 1, which is floor(log2 size). textureSize becomes
		// the largest power of two not above size: 100 takes six steps (100, 50, 25, 12, 6, 3, 1)
		// and gives 64. Any size of 1 or less gives index 0 and size 1.
		for (this.currentBindingIndex = 0; size > 1; size >>= 1) {
			++this.currentBindingIndex;
		}

		this.textureSize = 1 << this.currentBindingIndex;
	}

	@Override
	public final void setTextureWrapState(int v1, int v2, int v3) {
		// The three values are stored only when at least one differs, and then both refreshClip
		// and updateViewport run. setTextureFilterState and setTextureBlendState have the same
		// body.
		if (this.clipX != v1 || this.texWrapT != v2 || this.texFilter != v3) {
			this.clipX = v1;
			this.texWrapT = v2;
			this.texFilter = v3;
			this.refreshClip();
			this.updateViewport();
		}

	}

	@Override
	public final void setTextureFilterState(int v1, int v2, int v3) {
		if (this.clipX != v1 || this.texWrapT != v2 || this.texFilter != v3) {
			this.clipX = v1;
			this.texWrapT = v2;
			this.texFilter = v3;
			this.refreshClip();
			this.updateViewport();
		}

	}

	@Override
	public final void setTextureBlendState(int v1, int v2, int v3) {
		if (this.clipX != v1 || this.texWrapT != v2 || this.texFilter != v3) {
			this.clipX = v1;
			this.texWrapT = v2;
			this.texFilter = v3;
			this.refreshClip();
			this.updateViewport();
		}

	}

	@Override
	public final ActiveTarget createPixelBuffer(int size) {
		// createTextureBuffer, createDepthBuffer and createStencilBuffer build the same target
		// from the same size.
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

		if (minX <= 0 && maxX >= width - 1 && minY <= 0 && maxY >= height - 1) {
			this.updateClip();
		} else {
			this.clipLeft = minX >= 0 ? minX : 0;
			this.clipRight = maxX <= width ? maxX : width;
			this.clipTop = minY >= 0 ? minY : 0;
			this.clipBottom = maxY <= height ? maxY : height;
			if (!this.clipDirty && (this.scissorEnabled || this.getRenderState() == ClipMode.SCISSOR)) {
				this.clipDirty = true;
				this.applyScissorRect();
			}

			this.applyClipRegion();
		}
	}

	@Override
	public final void setCurrentTarget(ActiveTarget surface) {
		// Throws ClassCastException for any target that is not a HardwareTarget. bindRenderTarget
		// has the same body.
		this.currentTarget = (HardwareTarget) surface;
	}

	@Override
	public final void bindRenderTarget(ActiveTarget surface) {
		this.currentTarget = (HardwareTarget) surface;
	}

	abstract RenderTexture createIndexSource(PixelFormat format, TextureFilter filter, int width, int height);
	Matrix42 baseMatrix;
	Matrix4 cachedMatrixBase;
	TerrainTiles terrainTiles;
	protected int clipY;
	Matrix42 cameraMatrix;
	Matrix4 cachedMatrixOffset;
	protected boolean fallbackMode;
	Matrix4 combinedView;
	Matrix42 combinedView42;
	/**
	 * While false, the getCombinedView methods rebuild combinedView and combinedView42 the next
	 * time they run in STATE_FIXED. clearCacheFlag and invalidateCache set it false.
	 */
	boolean cacheValid;
	/**
	 * True once updateOrtho has built the screen projection, and updateOrtho does nothing while it
	 * stays true. resetMatrixDirty sets it false to force a rebuild.
	 */
	boolean screenDirty;
	Matrix42 screenProjection;
	Matrix42 normalProjection;
	Matrix42 activeProjection;
	protected boolean mirrored;
	float savedDepthMax;
	protected float depthMax;
	float savedDepthMin;
	protected float depthOffset;
	protected float depthScale;
	protected Matrix42 tempMatrix2;
	Matrix42 orthoMatrix;
	protected boolean lightingEnabled;
	protected LightSource[] lights;
	SceneEffect sceneEffect;
	TextureSlot quadSlot;
	RenderState stateObject;
	Camera camera;
	protected float depthStart;
	WaterEffect sceneEffectA;
	WaterEffect sceneEffectB;
	WaterfallEffect sceneEffectC;
	TextureSetHolder textureSetHolder;
	ResourceCache3 resourceCache;
	protected int frameCounter2;
	public Matrix42 finalMatrix;
	float[][] viewRows;
	GpuBuffer vertexBuffer;
	boolean initialized;
	protected boolean depthTested;
	
	/**
	 * Same result as getRenderState, as is getSecondaryDepthMode.
	 */
	ClipMode getPrimaryDepthMode() {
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
	
	/**
	 * Differs from resetAll only in calling resetMatrixState instead of markMatricesDirty.
	 * resetAllStateAlt and resetAllStateB have the same body.
	 */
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
		return new GpuCollisionMap((BaseRenderer) this, flags, options, width, length, heights, secondaryHeights, tileSize);
	}
	
	abstract void prepareBuffers();
	
	public final NativeHeapBuffer getNativeBuffer(int size, boolean flag) {
		// Same as allocateHeapBuffer, and getNativeBufferAlt is the same again.
		return nativeHeap.method996(size, flag);
	}
	
	final void updateViewport2() {
		// This is the STATE_FIXED counterpart of updateViewport. It takes the origin from clipX3
		// and activeProgram, and the depth range goes to depthStart and depthMax. Outside
		// STATE_FIXED it needs a non-null surface.
		if(stateToken == StateToken.STATE_FIXED) {
			viewOffsetX = clipX3;
			viewOffsetY = activeProgram;
			clipWidth = viewWidth;
			bufferOffset = activeVbo;
			depthStart = savedDepthMin;
			depthMax = savedDepthMax;
		} else {
			viewOffsetX = 0;
			viewOffsetY = 0;
			clipWidth = surface.getWidth();
			bufferOffset = surface.getHeight();
			depthStart = 0.0F;
			depthMax = 1.0F;
		}
		syncState();
		halfWidth = viewWidth / 2.0F;
		halfHeight = activeVbo / 2.0F;
		centerX = clipX3 + halfWidth;
		centerY = activeProgram + halfHeight;
	}
	
	final GpuBuffer ensureVertexCapacity(int count) {
		// Grows the buffer when its capacity is under twice the request. A request of 100 with
		// capacity 150 calls grow(100).
		if(vertexBuffer.capacity() < count * 2)
			vertexBuffer.grow(count);
		return vertexBuffer;
	}
	
	public final TextureHandle getRenderTexture() {
		// Returns null when no texture set holder exists. getRenderTextureA and getRenderTextureB
		// behave the same way.
		return textureSetHolder != null ? textureSetHolder.getTexture() : null;
	}
	
	@Override
	public final int getMaxVertices() {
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
		// lights needs room for lightCount entries. The count is shared with setTextureLayers.
		for(int i = 0; i < lightCount; i++)
			this.lights[i] = lights[i];
		this.lightCount = lightCount;
	}
	
	final void setOrigin(int clipY, int frameCounter2) {
		// Stores both values, syncs the state, then applies the clip region. setOriginAlt has the
		// same body.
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
	 * The six frustum planes of the projection * view product are extracted into viewRows (as
	 * GpuRenderer does into clipPlanes), so viewRows needs at least six entries. tempMatrix is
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
		// The finished product is copied into finalMatrix and uploaded from there, so tempMatrix
		// stays free for testBounds2 to read. buildMatrixChainAlt repeats every step.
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
	
	Matrix4 getCombinedViewA() {
		// In STATE_FIXED the base and offset matrices are combined once and the result is kept, in
		// both the Matrix4 and the Matrix42 form, until cacheValid is cleared. Other states return
		// cachedMatrixBase itself and leave the cache untouched. The variants B to E have the same
		// body.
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
		// terrainTiles is created first because the water and waterfall effects are built on it.
		terrainTiles = new TerrainTiles(this);
		fallbackMode = false;
		// Any Exception while building the shader objects switches the renderer to the fallback
		// set. In that case the scene effects stay null and no renderPipelines are created.
		try {
			stateObject = new PrimaryRenderState(this);
			camera = new PrimaryCamera(this);
			resourceCache = new PrimaryResourceCache(this);
			particleRenderer = new ShaderParticleRenderer(this);
			sceneEffectA = new WaterEffect(this, terrainTiles, false);
			sceneEffectB = new WaterEffect(this, terrainTiles, true);
			sceneEffectC = new WaterfallEffect(this, terrainTiles);
		} catch(Exception e) {
			e.printStackTrace();
			stateObject = new BasicRenderState(this);
			camera = new FallbackCamera(this);
			resourceCache = new FallbackResourceCache(this);
			particleRenderer = new FixedParticleRenderer(this);
			sceneEffectA = null;
			sceneEffectB = null;
			sceneEffectC = null;
			// fallbackMode decides below whether the post-processing pipelines are created at all.
			fallbackMode = true;
		}
		int width;
		int height;
		// With no surface the batch renderer is made for a 0 by 0 target.
		if(surface != null) {
			width = surface.getWidth();
			height = surface.getHeight();
		} else {
			height = 0;
			width = 0;
		}
		// The text program takes position and texture-coordinate components.
		textProgram = createProgram(new PackedComponentList[] { new PackedComponentList(new VertexComponentType[] { VertexComponentType.POSITION, VertexComponentType.TEXCOORD }) });
		batchRenderer = new BatchRenderer(this, width, height);
		if(!fallbackMode) {
			renderPipelines[3] = new LevelsEffect(this);
			renderPipelines[1] = new BlendPipeline(this);
			renderPipelines[2] = new BloomPipeline(this);
			// The pipelines are inserted in the order 3, 1, 2. bindSlot1 and bindSlot2 then return
			// false without a second insert whenever isInBatch already reports the pipeline.
			batchRenderer.insertSorted(renderPipelines[3]);
			batchRenderer.insertSorted(renderPipelines[1]);
			batchRenderer.insertSorted(renderPipelines[2]);
			bindSlot1();
			bindSlot2();
		}
		// A scene effect left from before is reset and dropped before rebuildState runs last.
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
		// In STATE_FIXED an invalid cache calls getShadowTransform before combinedView42 is
		// returned. Other states get cameraMatrix. getCachedCameraAlt has the same body.
		if(stateToken == StateToken.STATE_FIXED) {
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
	
	final Matrix42 getScratchMatrixA() {
		// All three scratch getters return the same depthMatrix object, so callers share it, and
		// computeDepthRange overwrites it.
		return depthMatrix;
	}
	
	final Matrix42 getScratchMatrixB() {
		return depthMatrix;
	}
	
	final Matrix42 getScratchMatrixC() {
		return depthMatrix;
	}
	
	final void setMirrored(boolean mirrored) {
		// A change flushes the textures and clears bits 0 to 3. setMirroredAlt has the same body.
		if(mirrored != this.mirrored) {
			this.mirrored = mirrored;
			flushTextures();
			dirtyFlags &= ~0xf;
		}
	}
	
	public abstract void applyMatrix(Matrix42 matrix42);
	
	final void switchToModeA() {
		// Switching to IDLE from STATE_FIXED invalidates the combined-view cache. normalProjection
		// then becomes active, the projection and viewport are rebuilt and bits 0 to 3 are
		// cleared. switchToModeB has the same body.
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
		// Switching to DYNAMIC marks the matrices dirty and makes screenProjection active. It
		// clears only bit 3, which is enough to undo a stored 8 for ensureMode8. Modes D, E and F
		// have the same body.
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
		// Forces updateOrtho to rebuild next time. In DYNAMIC state the projection is also rebuilt
		// at once.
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
		if(!screenDirty) {
			int width;
			int height;
			if(surface != null) {
				width = surface.getWidth();
				height = surface.getHeight();
			} else {
				height = 0;
				width = 0;
			}
			Matrix42 screenProjection = this.screenProjection;
			// An orthographic box from (0, 0) to (width, height) with z from -1 to 1. A zero width
			// or height falls back to identity. orthoMatrix gets a copy that is uploaded, and
			// screenDirty then blocks further rebuilds.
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
		// tempMatrix2 is scratch space that receives the given matrix combined with tempMatrix.
		// tempMatrix has to still hold buildMatrixChain's product, so renderWithShader and
		// drawWithPipeline must not run in between.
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
	
	final void markInitialized() {
		// Only ever moves the flag from false to true.
		if(!initialized)
			initialized = true;
	}
	
	final void computeDepthRange() {
		// Uses the same near and far formulas as updateProjection2, applied to activeProjection.
		// depthScale gets the far value and depthOffset the near value, so m10=1.01, m11=1,
		// m14=-1.01 and m15=0 give 101 and 1. The Alt and B variants have the same body.
		depthMatrix.set(activeProjection);
		uploadMatrix(depthMatrix);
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
		// Notifies onTexturesChanged and clears bits 0 to 3, but only when the flag actually
		// changes.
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
		return batchRenderer.frameOpen;
	}
	
	@Override
	public final int combineFlags2(int a, int b) {
		// the bits of b that are not set in a
		return a & b ^ b;
	}
	
	abstract void onResize();
	
	final void setDepthTested(boolean depthTested) {
		// A change clears only bits 0 to 2, so an 8 stored by ensureMode8 survives it. The Alt and
		// B variants have the same body.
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
		// Same body as releaseResources4.
		if(quadBatch != null)
			quadBatch.beginUnclippedPass();
	}
	
	void resetDefaults2() {
		// The pass index is set to 7 before renderFrame runs.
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
		// Same steps as initDepthTarget.
		depthTarget = createDepthTarget(true);
		depthTarget.allocate(24, 12);
		shaderPartGroup = createProgram(new PackedComponentList[] { new PackedComponentList(VertexComponentType.POSITION) });
	}
	
	abstract void onDrawA();
	
	abstract void onDrawB();
	
	abstract void onDrawC();

	/**
	 * The device state that the back ends apply (D3DRenderer reads it under these names):
	 * per-unit texture state, fog range, viewport depth range, the scissor box, the offset of the
	 * bound target, point lights, blend and depth switches, and the capabilities the device
	 * reports.
	 */
	protected int activeTextureUnit;
	protected int maxTextureUnits;
	boolean fixedFunction;
	protected Matrix42[] textureMatrices;
	protected TexCoordTransform[] texCoordTransforms;
	protected CombineOp[] colorOps;
	protected CombineOp[] alphaOps;
	protected int textureFactor;
	FrameCallback frameCallback;
	protected float fogStart;
	protected float fogEnd;
	protected float fogDepth;
	protected float fogOffset;
	protected int fogColour;
	/**
	 * The initial values: fog allowed, a viewport depth range of 0 to 1, directional lights on,
	 * depth test on with writes allowed, and room for 8 lights.
	 */
	protected boolean fogAllowed = true;
	protected float viewportMinZ;
	protected float viewportMaxZ = 1.0F;
	protected int scissorX;
	protected int scissorY;
	protected int scissorWidth;
	protected int scissorHeight;
	protected int targetOffsetX;
	protected int targetOffsetY;
	protected boolean directionalLightsEnabled = true;
	protected boolean lightingSuppressed;
	protected PointLight[] pointLights;
	protected int pointLightCount;
	protected int previousPointLightCount;
	protected int maxLights = 8;
	protected boolean depthTestEnabled = true;
	protected boolean depthWriteEnabled;
	protected boolean depthWriteAllowed = true;
	protected int blendMode;
	protected int alphaBlendMode;
	protected boolean volumeTexturesSupported;
	protected boolean mrtSupported;
	protected boolean renderTargetsSupported;
	protected boolean multisampleSupported;
	protected boolean floatMultisampleSupported;
	public int clock;
	/**
	 * The layout of the glyph atlas quads (position and texture coordinates) the camera draws text
	 * with.
	 */
	PartGroupBase textProgram;

	/**
	 * Trims the model cache, then keeps the clock with its sign bit masked off (-1 becomes
	 * 0x7FFFFFFF).
	 */
	@Override
	public void setClock(int clock) {
		// The same trim-then-mask steps as setAlphaRef, applied to clock instead of alphaRef.
		if (modelCache != null)
			modelCache.trimCacheAlt();
		this.clock = clock & Integer.MAX_VALUE;
	}
}
