import java.awt.Canvas;
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/**
 * The drawing toolkit the client renders the scene and the interfaces through. Each back end
 * (software, OpenGL, Direct3D) extends it and supplies the operations below; toolkit is the one
 * in use. The fields are the state the shared drawing code reads from the toolkit it is given.
 * An operation with a plain body here (nothing done, null, false or 0) is one that none of the
 * toolkits of this build acts on; a toolkit that does overrides it.
 */
public abstract class Renderer {

	/**
	 * The toolkit in use.
	 */
	static Renderer toolkit;

	/**
	 * Null when the no-argument constructor was used; only the two-argument constructor sets
	 * templates and host.
	 */
	TemplateTable templates;
	Host host;
	ByteBuffer byteBuffer;
	ByteBuffer scratchBuffer;
	Unsafe unsafe;
	long baseAddress;
	ResourceCache3 cache;
	int currentBindingIndex;
	int handle;
	int id;
	/**
	 * Created per instance, so each toolkit holds its own matrix objects here and in screenMatrix;
	 * none is shared.
	 */
	Matrix42 identityMatrixA = new Matrix42();
	Matrix42 identityMatrixB = new Matrix42();
	int pendingUploads;
	int renderWidth;
	int rendererId;
	int rendererType;
	Matrix42 screenMatrix = new Matrix42();
	boolean supportsBlit;
	boolean supportsMsaa;
	int textureSize;
	int usageFlags;
	int bufferId;
	/**
	 * Null until a toolkit assigns it; RenderToolkit.getActiveTarget returns it as is.
	 */
	GameState2 surface;

	/**
	 * Leaves templates and host null.
	 */
	Renderer() {
	}

	Renderer(TemplateTable templates, Host host) {
		this.templates = templates;
		this.host = host;
	}

	/**
	 * Builds the toolkit of the given id on the canvas: 0 draws in software, 1 and 5 through
	 * OpenGL, 3 through Direct3D. A toolkit that can't be made here throws, and the caller keeps
	 * or falls back to the one it had. option is the antialiasing the hardware toolkits ask for.
	 */
	static Renderer create(int type, Canvas canvas, TemplateTable templates, RenderEnvironment environment, CacheStore cache, int option, int width, int height, int unused) {
		// The ids are tested in the order 0, 1, 3, 5; width, height and the last argument are
		// never read.
		if (type == 0) {
			// The software toolkit is built without the cache store; only the OpenGL and Direct3D
			// paths are given it.
			return RendererFactory.createRenderer(canvas, templates, environment, option);
		}
		if (type == 1) {
			return GlRendererFactory.createCanvasRenderer(canvas, templates, environment, cache, option);
		}
		if (type == 3) {
			return D3DRenderer.createDeviceWithRetry(canvas, templates, environment, cache, option);
		}
		if (type == 5) {
			return GlRendererFactory.createCanvasRendererAlt(canvas, templates, environment, cache, option);
		}
		// Any other id, 2 and 4 among them, throws IllegalArgumentException with an empty message.
		throw new IllegalArgumentException("");
	}

	/**
	 * A rectangle's border, mixed by the colour's alpha: drawRectangle under the name the map
	 * gives it.
	 */
	final void drawBlendedRect(int x, int y, int width, int height, int colour, int unused) {
		// The alpha handed on is fixed at 1, and the trailing argument is dropped.
		drawRectangle(x, y, width, height, colour, 1);
	}

	/**
	 * Sprite of a raw image: createSprite under the name the loading box gives it.
	 */
	final Sprite prepareSprite(RawImage image, boolean alpha) {
		// Null whenever the toolkit keeps the default createSprite, so callers must handle null.
		return createSprite(image, alpha);
	}

	/**
	 * The clip into bounds (left, top, right, bottom): getClip under the names the overlays give it.
	 */
	final void saveClip(int[] bounds) {
		getClip(bounds);
	}

	/**
	 * Narrows the clip to its overlap with [left, right) x [top, bottom): clipRect.
	 */
	final void clipRegion(int left, int top, int right, int bottom) {
		clipRect(left, top, right, bottom);
	}

	final void fillRectBlended(int x, int y, int width, int height, int colour, int mode) {
		// mode goes into fillRect's alpha parameter unchanged.
		fillRect(x, y, width, height, colour, mode);
	}

	/**
	 * A painter for a font's decoded glyph images, under the names the font loaders give
	 * createGlyphPainter; the images are the IndexedBitmaps that ArrayUtil decodes.
	 */
	final GlyphPainter loadPainter(FontData font, GlyphData[] glyphs, boolean smooth) {
		// An array cast checks the array's own runtime type, not its elements: an array created as
		// GlyphData[] throws ClassCastException here even if every element is a GlyphSprite.
		return createGlyphPainter(font, (GlyphSprite[]) glyphs, smooth);
	}

	final GlyphPainter build(FontData font, EncodedElement[] glyphs, boolean smooth) {
		// The same array-type rule applies: the array must have been created as a GlyphSprite[] or
		// as an array of one of its subtypes.
		return createGlyphPainter(font, (GlyphSprite[]) glyphs, smooth);
	}

	/**
	 * Ends the sky pass (SceneRenderer): the sky has filled the colour, so only the depth is
	 * cleared (flag 2), leaving the frame as the no-sky branch's clear(3, skyColour) does.
	 */
	final void endSkybox() {
		clear(2, 0);
	}

	/**
	 * clear under the names the hardware init paths (configureDefaults(3, 0): colour and depth of the
	 * new device, black) and GraphicsAdapterInfo.resetClientCaches (configure(2, 0): depth only)
	 * give it; the flags are clear's (1 colour, 2 depth), as D3DRenderer's clearBuffers hands them to
	 * the device.
	 */
	final void configureDefaults(int flags, int colour) {
		clear(flags, colour);
	}

	final void configure(int flags, int colour) {
		clear(flags, colour);
	}

	/**
	 * SceneRenderer's bracket around the sky pass: the depth test is on while it draws (the 2D
	 * fills switch it off around themselves while it is, as AcceleratedRenderer.fillRectangle
	 * does).
	 */
	final void setRendering3D(boolean on) {
		setDepthTestEnabled(on);
	}

	/**
	 * SceneRenderer's test before it draws the viewport's overlays: the first commit's
	 * HardwareRenderer.isSlot2Busy under its caller's name (pipeline 2 present and in the batch).
	 */
	final boolean isBusy() {
		return isSlot2Busy();
	}

	/**
	 * RenderMode2's copy of the settings reset asks the toolkit under these names what
	 * GraphicsSettings' and DirectoryChooser's copies ask with needsReset and reset.
	 */
	final boolean isOpen() {
		// needsReset is false and reset does nothing unless a toolkit overrides them, so by
		// default isOpen is false and close changes nothing.
		return needsReset();
	}

	final void close() {
		reset();
	}

	/**
	 * clear(flags, colour) under the name ClientHelper.measureFrameRate gives it: each benchmark
	 * pass starts with setState(3, 0), colour and depth to black, the same flags and colour the
	 * hardware init paths clear with (configureDefaults).
	 */
	final void setState(int flags, int colour) {
		clear(flags, colour);
	}

	/**
	 * The benchmark's first call before it sets the camera, the projection and the light and draws
	 * its models: the toolkit's 3D (DEFAULT) projection mode (no body of this name is left).
	 */
	final void init() {
		enterDefaultMode();
	}

	/*
	 * CallbackAdapter.loadMedia's set-up of a newly made toolkit, under its names (no body of these
	 * names exists; each is the uncalled Renderer setter of that form whose name fits: a far
	 * distance of 20000 world units for the fog depth, a power-of-two 32 for the texture size; the
	 * mute preference is applied only where the toolkit reports itself ready).
	 */
	final void setTimeout(int depth) {
		setFogDepth(depth);
	}

	final void setQuality(int size) {
		setTextureSize(size);
	}

	final boolean isActive() {
		return isReady();
	}

	/**
	 * BitMasks.updateClientFrame's call just before the frame is drawn: the viewport goes back to
	 * the whole surface (resetViewport; HardwareRenderer's refreshViewport and updateViewport3 are
	 * copies), so the frame's draws start from the full view (no body of this name is left).
	 */
	final void update() {
		resetViewport();
	}

	/**
	 * The environment's bloom (SceneGrid: the state's three bloom values, 1, 0.25 and 1 by default,
	 * which are BloomPipeline's gain, threshold and scale defaults in the order its pass hands them
	 * on). The statics are read by the bloom pass of the hardware toolkits on each frame.
	 */
	final void translateModel(float gain, float threshold, float scale, byte unused) {
		// These statics are shared by every toolkit instance, not kept per toolkit; the last call
		// wins, whichever toolkit made it.
		BloomPipeline.bloomGain = gain;
		BloomPipeline.bloomThreshold = threshold;
		BloomPipeline.bloomScale = scale;
	}

	/** The same painter under MathUtil's name, which types the glyph images as Texture[]. */
	final GlyphPainter createScene(FontData font, Texture[] glyphs, boolean smooth) {
		// As in loadPainter, a Texture[] passes the cast only if it was created with a GlyphSprite
		// component type.
		return createGlyphPainter(font, (GlyphSprite[]) glyphs, smooth);
	}

	/**
	 * A projection to set up and hand back to setMatrix.
	 */
	final Matrix42 getMatrix() {
		// createProjection makes a new Matrix42 on each call unless overridden, so no two callers
		// share one.
		return createProjection();
	}

	final void setMatrix(Matrix42 projection) {
		setProjection(projection);
	}

	/**
	 * The depth range, near to far: setDepthRange under the name the loader gives it.
	 */
	final void setRange(float near, float far) {
		setDepthRange(near, far);
	}

	final void setBrightness(float level) {
		setAmbientLight(level);
	}

	/**
	 * Whether the client reserves native working memory for this toolkit (createRenderJob,
	 * submitJob); only the hardware toolkits draw from it.
	 */
	final boolean isValid() {
		return isHardwareAccelerated();
	}

	final RenderJob createRenderJob(int size) {
		// Only records the size; no memory is reserved until the job is submitted.
		return new RenderJob(size);
	}

	final void submitJob(RenderJob job) {
		// Each call allocates afresh through createBufferObject, so submitting one job twice asks
		// for two buffers.
		setNativeHeap(createBufferObject(job.size));
	}

	/**
	 * The canvas is swapped by removing it, then adding and setting the new one.
	 */
	boolean canSwapCanvas() {
		// True for every toolkit that does not override it.
		return true;
	}

	void addCanvas(Canvas canvas, int width, int height, byte unused) {
		// width and height are not handed on; only the canvas and the byte go to setActiveCanvas.
		setActiveCanvas(canvas, unused);
	}

	/**
	 * Does nothing here: addCanvas keeps no record of the canvas, so there is none to drop.
	 */
	void removeCanvas(Canvas canvas, byte unused) {
	}

	final void setCanvas(Canvas canvas, byte unused) {
		// The same call addCanvas makes, without the size arguments.
		setActiveCanvas(canvas, unused);
	}

	final void setCanvasSize(Canvas canvas, int width, int height, int unused) {
		// Only resizeBuffers runs; the canvas, width and height given here are not handed on.
		resizeBuffers();
	}

	abstract void addParticles(TimeStamp stamp);
	abstract GraphicsAdapterInfo getAdapterInfo();
	abstract int andNot(int value, int mask);
	abstract int andNotFlags(int value, int mask);
	abstract void applyCamera(Matrix4 viewMatrix);
	abstract void applyFilter(TimeStamp alpha);
	abstract void applyScissorRect();
	abstract void applyState(int viewW, LocationKey projection);
	abstract void applyStateDeferred(int viewW, LocationKey projection);
	abstract void applyStateSync(int viewW, LocationKey projection);
	abstract void beginUnclippedPass();
	abstract void bindRenderTarget(ActiveTarget surface);
	abstract void blitBytes(int x, int y, int w, int h, int x2, int y2, byte[] data, int offset, int stride);
	abstract void clearClipRegion();
	abstract void clearDirty();
	abstract int clearFlags(int i, int mask);
	abstract void clearState();
	abstract int combineFlags(int flags1, int flags2);
	abstract int combineFlags2(int a, int b);
	abstract void commitStream3();
	abstract void commitStream3Deferred();
	abstract void commitStream3Sync();
	abstract int computeClipFlags(int x0, int y0, int z0, int x1, int y1, int z1);
	abstract int computeClipFlags2(int wx1, int wy1, int wz1, int wx2, int wy2, int wz2);
	abstract int computeClipFlagsSecondary(int x0, int y0, int z0, int x1, int y1, int z1);
	abstract void configureCamera(int index, LocationKey location);
	abstract void copyClipRegion(int[] bounds);
	abstract GlyphPainter createBatch(FontData fontData, GlyphImage[] glyphs, boolean smooth);
	/**
	 * submitJob's allocator: size is the RenderJob's byte count, handed on unchanged.
	 */
	abstract BufferNode createBufferObject(int size);
	abstract Slot createBufferedSurface(int w, int h, int x, int y, boolean flag);
	abstract CollisionMap createCollisionMap(int width, int length, int[][] heights, int[][] secondaryHeights, int tileSize, int flags, int options);
	abstract ActiveTarget createDepthBuffer(int size);
	abstract CollisionMap createGrid(int first, int second, int[][] heights, int[][] colours, int third, int fourth, int fifth);
	abstract HeapBuffer createIndexBuffer(int size);
	/**
	 * Null unless overridden; this and the other plain-bodied create overloads sit beside abstract
	 * ones of the same name, so a toolkit must supply those but may skip these.
	 */
	DepthAttachment createIndexBuffer(int width, int height, int samples) {
		return null;
	}
	abstract Slot createLineBuffer(int width, int height, boolean useDepth, boolean useAlpha);
	abstract Slot createLineBufferPrimary(int width, int height, boolean useDepth, boolean useAlpha);
	abstract Slot createLineBufferSecondary(int width, int height, boolean useDepth, boolean useAlpha);
	abstract GlyphPainter createMesh(FontData fontData, GlyphByteStream[] glyphInfo, boolean bool);
	abstract TextureSource createMesh(int width, int height, int[] offsets, int[] lengths);
	abstract Mesh createMesh(int sizeX, int sizeZ, int[][] heights, int[][] shades, int tileSize, int originX, int originZ);
	abstract GlyphPainter createMeshModel(FontData font, GlyphByteStream[] glyphs, boolean flag);
	abstract GlyphPainter createModel(FontData font, GlyphByteStream[] glyphs, boolean flag);
	abstract Slot createOffscreenSurface(int w, int h, int x, int y, boolean flag);
	abstract ActiveTarget createPixelBuffer(int size);
	abstract Slot createRasterBuffer(int width, int height, int destX, int destY, boolean flush);
	CanvasSurface createRenderTarget(Canvas canvas, int width, int height) {
		return null;
	}
	abstract Model createRenderTarget(Model2 model, int renderTarget, int width, int height, int filtering);
	abstract ActiveTarget createRenderTarget(int i);
	abstract ScriptCommands createScriptCommands(int[] is);
	abstract ScriptCommands createSnapshot(int[] values);
	abstract Model createSprite(Model2 model, int first, int second, int third, int fourth);
	abstract ActiveTarget createStencilBuffer(int size);
	abstract TextureSource createSurface(int width, int height, int[] pixels, int[] mask);
	abstract Slot createSurface(int[] pixels, int width, int alpha, int red, int height, boolean flag);
	abstract Slot createSurfaceFromImage(ByteStream file, boolean flag);
	abstract Slot createTexture(int width, int height, boolean hasAlpha, boolean isTransparent);
	Texture createTexture(int width, int height, boolean mipmapped, int[] pixels, int offset, int scanline) {
		return null;
	}
	abstract ScriptCommands createTexture(int[] pixels);
	abstract ActiveTarget createTextureBuffer(int size);
	abstract Slot createTextureFromArray(int[] pixels, int offset, int stride, int width, int height, boolean transparent);
	abstract Slot createTextureFromImage(ByteStream stream, boolean bool);
	abstract Slot createTextureFromSource(ByteStream stream, boolean flag);
	abstract TextureSource createTextureRegion(int width, int height, int[] pixels, int[] alpha);
	abstract Slot createTextureWithData(int srcX, int srcY, int width, int height, boolean bool);
	abstract Model createTexturedSprite(Model2 model, int first, int second, int third, int fourth);
	abstract HeapBuffer createVertexBuffer(int size);
	RenderBuffer createVertexBuffer(int width, int height, PixelFormat format, TextureFilter type, int samples) {
		return null;
	}
	abstract void dispatch(TimeStamp lc);
	abstract void dispatchCallback(TimeStamp time);
	/**
	 * Separate from dispose(int) below; a toolkit supplies both, and neither calls the other here.
	 */
	abstract void dispose();
	abstract void drawBox(int x, int y, int w, int h, int colour, int alpha);
	abstract void drawDashedLine(int x1, int y1, int x2, int y2, int frame, int cullState, int dashLength, int gapLength, int colour);
	abstract void drawDashedLine2(int x1, int y1, int x2, int y2, int colour, int alpha, int dashLength, int gapLength, int phaseOffset);
	abstract void drawDashedLine3(int startX, int startY, int endX, int endY, int frame, int cullState, int dashLength, int gapLength, int phase);
	abstract void drawFrame(int x, int y, int width, int height, int colour, int alpha);
	abstract void drawFullscreenQuad(int layer, TextureSource texture, int x, int y);
	abstract void drawHorizontalLine(int x, int y, int length, int colour, int style);
	abstract void drawHorizontalLine2(int x, int y, int length, int colour, int alpha);
	abstract void drawHorizontalLineAlt(int x, int y, int length, int colour, int alpha);
	abstract void drawLine(int x1, int y1, int x2, int y2, int rgb, int alpha);
	abstract void drawLineBuffer(int x, int y, int width, int height, int srcX, int srcY);
	abstract void drawNothing(int x, int y, int width, int height, int colour);
	abstract void drawOverlay(int mode, TextureSource source, int x, int y);
	abstract void drawPixels(int x1, int y1, int x2, int y2, int x3, int y3, byte[] pixels, int x, int y);
	abstract void drawRect(int x, int y, int length, int color, int mode);
	abstract void drawRect(int x, int y, int width, int height, int alpha, int colour);
	abstract void drawRectOutline(int left, int top, int width, int height, int bufLine, int bufRect);
	/**
	 * drawBlendedRect lands here with alpha 1.
	 */
	abstract void drawRectangle(int x, int y, int width, int height, int colour, int alpha);
	abstract void drawRectangle2(int x, int y, int width, int height, int end, int mode);
	abstract void drawShadedTriangle(int n, int n2, float n3, int n4, int n5, float n6, int n7, int n8, float n9, int n10, int n11, int n12, int n13);
	abstract void drawSprite(int dstX, int dstY, int dstWidth, int dstHeight, int srcX, int srcY, TextureSource texture, int srcWidth, int srcHeight, int colourAdd, int colourMul, int alpha);
	abstract void drawTexture(int slot, TextureSource texture, int x, int y);
	abstract void drawTextured(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int u, int v);
	abstract void drawTexturedOverlay(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int u, int v);
	abstract void drawTexturedQuad(int x, int y, int w, int h, int x2, int y2, TextureSource texture, int u, int v);
	abstract void drawTexturedQuad(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int srcX0, int srcY0, int srcX1, int srcY1, int flags);
	abstract void drawTexturedQuad2(int x1, int y1, int z1, int x2, int y2, int z2, TextureSource texture, int u1, int v1, int u2, int v2, int z);
	abstract void drawTexturedRegion(int x1, int y1, int x2, int y2, int x3, int y3, TextureSource source, int x, int y);
	abstract void drawTexturedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int u1, int v1, int u2, int v2);
	abstract void drawTexturedTriangle(int i, int i1, int i2, int i3, int i4, int i5, TriangleTexture texture, int i6, int i7, int i8, int i9, int i10);
	abstract void drawThickLine(int x1, int y1, int x2, int y2, int thickness, int bufThickness, int bufRect);
	abstract void drawVerticalLine(int x, int y, int length, int colour, int alpha);
	abstract void drawVerticalLine2(int x, int y, int length, int colour, int style);
	abstract void drawWithPipeline(Matrix4 vp, ProximityCapsule source, BoundingBox bounds);
	/**
	 * A separate method from setDepthTestEnabled; setRendering3D calls only the latter.
	 */
	abstract void enableDepthTest(boolean depthTestEnabled);
	abstract boolean enableStream3();
	abstract void endFrame();
	abstract void endQuadPass();
	/**
	 * fillRectBlended forwards here; the five-argument fillRect with a byte last is a different
	 * method.
	 */
	abstract void fillRect(int x, int y, int width, int height, int colour, int alpha);
	abstract void fillRectangle(int x, int y, int width, int height, int color, int alpha);
	abstract void finishPipeline2();
	abstract void flushEffects();
	abstract void flushFrame();
	abstract void flushFrameBuffer(int x, int y, int width, int height);
	abstract void flushFrameLater();
	abstract void flushFrameNow();
	abstract void flushShader();
	abstract void flushStreams(int clipLeft, int clipTop, int width, int height);
	abstract Matrix42 getBaseMatrix();
	abstract Matrix42 getCameraMatrix2();

	/**
	 * getCameraMatrix2, projectToScreenChecked and projectToScreen under the names the overhead
	 * projection (ObjectDefinition3) gives them; toolkits with their own forms override them.
	 */
	Matrix42 getCameraMatrix() {
		return getCameraMatrix2();
	}

	void project(float x, float y, float z, float[] out) {
		projectToScreenChecked(x, y, z, out);
	}

	void projectUnclipped(float x, float y, float z, float[] out) {
		projectToScreen(x, y, z, out);
	}
	abstract Matrix4 getCameraTransform();
	abstract void getClipBounds(int[] bounds);
	abstract void getClipRegion(int[] bounds);
	abstract int getFreeTextureUnits();
	abstract int getMaxTextureLevel();
	abstract int getMaxVertices();
	abstract int getMemoryUsage();
	abstract Matrix4 getModelTransform();
	abstract Matrix4 getModelViewTransform();
	abstract int getOffsetTotal();
	abstract Matrix42 getOutputMatrix();
	abstract Matrix42 getProjection();
	abstract int getTextureUnitCount();
	abstract Matrix42 getViewMatrix2();
	abstract Matrix42 getViewMatrix3();
	abstract Matrix4 getViewTransform();
	abstract Matrix4 getViewport();
	abstract void getViewportBounds(int[] dest);
	abstract Matrix42 getWorldMatrix();
	abstract boolean hasFourthPipeline();
	abstract boolean hasSamplerFour();
	abstract boolean hasSamplerOne();
	abstract boolean hasSamplerThree();
	abstract boolean hasSamplerTwo();
	abstract boolean isAvailable();
	abstract boolean isClipEnabled();
	abstract boolean isEnabled();
	abstract boolean isFogEnabled();
	abstract boolean isFourthPipelineAvailable();
	/**
	 * A toolkit answering false is typed PRIMARY by getType and reported not valid by isValid.
	 */
	abstract boolean isHardwareAccelerated();

	/**
	 * The kind of this toolkit: PRIMARY for the software one (CanvasRenderer), the only kind a
	 * caller names (PairList.applyCameraRotation); null for the hardware toolkits.
	 */
	final ToolkitType getType(int unused) {
		return isHardwareAccelerated() ? null : ToolkitType.PRIMARY;
	}

	/** The software toolkit's Rasterizer (CanvasRenderer hands it out); the hardware ones have none. */
	Object getRasterizer(int unused) {
		return null;
	}
	abstract boolean isPixelSnap();
	/**
	 * isActive returns this unchanged.
	 */
	abstract boolean isReady();
	abstract boolean isReady2();
	abstract boolean isRenderTargetReady();
	abstract boolean isSecondPipelineInBatch();
	abstract boolean isShaderBound();
	abstract boolean isShaderReady();
	/**
	 * isBusy returns this unchanged.
	 */
	abstract boolean isSlot2Busy();
	abstract boolean isStream1Loaded();
	abstract boolean isStream1Valid();
	abstract boolean isStream2Valid();
	abstract boolean isStream3Active();
	abstract boolean isStream3Valid();
	abstract boolean isThirdPipelineInBatch();
	abstract Slot loadSlot(ByteStream packet, boolean bool);
	abstract void onBatchEnd(int x, int y, int width, int height, int colour);
	abstract void onRegionChanged(int x, int y, int width, int height, int colour);
	abstract int orBits(int value, int mask);
	abstract int orCombine(int value, int mask);
	abstract int orFlags(int value, int mask);
	abstract int orMasks(int value, int mask);
	abstract int orValues(int value, int mask);
	abstract void presentFrame();
	abstract void presentFrameLater();
	abstract void presentFrameNow();
	abstract void projectBounds(Matrix4 arg0, ProximityCapsule arg1, BoundingBox arg2);
	abstract void projectPoint(float x, float y, float z, float[] result);
	abstract void projectPoint2(float x, float y, float z, float[] out);
	/**
	 * projectUnclipped forwards here; project goes to projectToScreenChecked below.
	 */
	abstract void projectToScreen(float x, float y, float z, float[] out);
	abstract void projectToScreenChecked(float x, float y, float z, float[] out);
	abstract void projectToScreenSafe(float x, float y, float z, float[] out);
	abstract void readClipRegion(int[] bounds);
	abstract int[] readPixels(int x, int y, int width, int height);
	abstract void refreshViewport();
	abstract void releaseResources4();
	abstract void renderModel(Matrix4 matrix4, ProximityCapsule proximityCapsule, BoundingBox boundingBox);
	abstract void renderWithShader(Matrix4 viewMatrix, ProximityCapsule capsule, BoundingBox bounds);
	abstract void resetBatchPending();
	abstract void resetClipRegion();
	abstract void resetViewport();
	abstract void restoreQuadState();
	abstract void setAlpha(float alpha);
	abstract void setAlphaRef(int ref);
	abstract void setAmbient(float redCurve, float greenCurve, float blueCurve, float ambientDirectional, float directionalMagnitude);
	/**
	 * setBrightness and setAmbient(float) both forward here.
	 */
	abstract void setAmbientLight(float level);
	/**
	 * The six-value form does nothing unless overridden, unlike the one-value form every toolkit
	 * must supply.
	 */
	void setAmbientLight(float ambient, float directional, float shadow, float pitch, float yaw, float directional2) {
	}
	abstract void setBlendingActive(boolean blending);
	abstract void setBuffer(ActiveTarget target);
	abstract void setCameraMatrix(Matrix42 cameraMatrix);
	/**
	 * A three-value form, separate from the four-value setClip further down.
	 */
	abstract void setClip(int left, int right, int top);
	abstract void setClipActive(boolean enabled);
	abstract void setClipBounds(int left, int top, int right, int bottom);
	abstract void setClipBounds2(int left, int top, int right, int bottom);
	abstract void setClipEnabled(boolean enabled);
	abstract void setClipRect(int clipX, int clipY, int clipW, int clipH);
	/**
	 * setViewport forwards here with its arguments unchanged.
	 */
	abstract void setClipRect2(int x, int y, int width, int height);
	abstract void setClipRect3(int minX, int minY, int maxX, int maxY);
	abstract void setClipRegion(int left, int top, int right, int bottom);
	abstract void setClipRegion2(int left, int top, int right, int bottom);
	abstract void setClock(int clock);
	abstract void setCurrentTarget(ActiveTarget surface);
	abstract void setDepthRange(float near, float far);
	abstract void setDepthTestEnabled(boolean depthTestEnabled);
	abstract void setEffectParameters(float effectX, float effectY, float effectZ, float effectW, float effectScale);
	abstract void setFlags(int bufCount);
	abstract void setFlushEnabled(boolean enable);
	/**
	 * setTimeout forwards here; setQuality likewise reaches setTextureSize.
	 */
	abstract void setFogDepth(int depth);
	abstract void setFogParams(float fogA, float fogB, float fogC, float fogD, float fogE);
	abstract void setGamma(int gamma);
	abstract void setLight(int ambient, float intensity, float falloff, float dx, float dy, float dz);
	abstract void setLightParams(float x, float y, float z, float ignoredY, float ignoredZ, float w);
	abstract void setLightParams(int ambientColor, float lightIntensity, float lightFalloff, float lightX, float lightY, float lightZ);
	abstract void setLightSources(ScriptCommands script0, float intensity0, ScriptCommands script1, float intensity1, ScriptCommands script2, float intensity2);
	abstract void setLighting(int ambient, float param1, float param2, float x, float y, float z);
	abstract void setLightingEnabled2(boolean enabled);
	abstract void setLightingLegacy(int ambient, float param1, float param2, float x, float y, float z);
	abstract void setLights(ScriptCommands first, float firstWeight, ScriptCommands second, float secondWeight, ScriptCommands third, float thirdWeight);
	abstract void setLights(int lightCount, LightSource[] lights);
	abstract void setLights2(int count, Light[] src);
	abstract void setMaterial(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int flags);
	abstract void setMode(int cameraIndex, LocationKey locationKey);
	abstract void setModelMatrix(Matrix42 projection);
	abstract void setModelTransform(Matrix4 modelTransform);
	abstract void setModelTransform2(Matrix4 transform);
	abstract void setModelViewMatrix(Matrix42 other);
	abstract void setNativeBuffer(HeapBuffer buffer);
	/**
	 * submitJob installs each newly allocated buffer through this overload, not the HeapHolder
	 * one.
	 */
	abstract void setNativeHeap(BufferNode bufferObject);
	abstract void setNativeHeap(HeapHolder holder);
	abstract void setPointSize2(int size);
	abstract void setPolygonMode(int mode);
	/**
	 * setMatrix forwards here unchanged.
	 */
	abstract void setProjection(Matrix42 projection);
	abstract void setRenderHint(int i);
	abstract void setRenderTarget(ActiveTarget renderTarget);
	abstract void setState(int viewW, LocationKey projection);
	abstract void setStateSimple(int viewW, LocationKey projection);
	abstract void setStateUnchecked(int viewW, LocationKey projection);
	abstract void setStaticBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ);
	abstract void setTarget(ActiveTarget target);
	abstract void setTextureBlendState(int v1, int v2, int v3);
	abstract void setTextureFilterState(int v1, int v2, int v3);
	abstract void setTextureLayers(int layerCount, LightSource[] layers);
	abstract void setTextureSize(int size);
	abstract void setTextureSize2(int size);
	abstract void setTextureWrapState(int v1, int v2, int v3);
	abstract void setTextures(int count, LightSource[] sources);
	abstract void setViewDimensions(float width, float height);
	abstract void setViewSize(float width, float height);
	abstract void setViewTransform(Matrix4 transform);
	abstract void setZoom(float zx, float zy);
	abstract int stripFlags(int i, int mask);
	abstract boolean supportsAlpha();
	abstract boolean supportsBlend();
	abstract boolean supportsCompute();
	abstract boolean supportsDepth();
	abstract boolean supportsDepthTexture();
	abstract boolean supportsFeatureA();
	abstract boolean supportsFeatureB();
	abstract boolean supportsFeatureC();
	abstract boolean supportsFog();
	abstract boolean supportsInstancing();
	abstract boolean supportsPalette();
	abstract boolean supportsRgbaFormat();
	abstract boolean supportsScissor();
	abstract boolean supportsShaders();
	abstract boolean supportsStencil();
	/**
	 * Declares the checked PresentFailedException, so callers must catch or declare it;
	 * swapBuffers(int) declares nothing.
	 */
	abstract void swapBuffers(int x, int y) throws PresentFailedException ;
	abstract boolean testBounds(int x, int y, int z, int w, Matrix4 model, BoundingBox bounds);
	/**
	 * hitTest calls this with a width and height of 1, testing one pixel.
	 */
	abstract boolean testBounds2(int x, int y, int w, int h, Matrix4 matrix, BoundingBox bounds);

	/** Whether the screen point x, y falls on bounds placed by matrix: testBounds2 on one pixel. */
	final boolean hitTest(int x, int y, Matrix4 matrix, BoundingBox bounds, byte unused) {
		return testBounds2(x, y, 1, 1, matrix, bounds);
	}

	/** Projects bounds placed by matrix into capsule, as a model's projection would fill it. */
	final void renderShape(Matrix4 matrix, ProximityCapsule capsule, BoundingBox bounds) {
		projectBounds(matrix, capsule, bounds);
	}

	/**
	 * The viewport (the rectangle setClipRect2 keeps) and the ambient light level, in the forms the
	 * scene and frame code call them.
	 */
	final void setViewport(int x, int y, int width, int height) {
		setClipRect2(x, y, width, height);
	}

	/**
	 * Not final, unlike the forms around it, so a toolkit may replace the one-value ambient path.
	 */
	void setAmbient(float level) {
		setAmbientLight(level);
	}

	/** hitTest and renderShape under the names the scene locations call them by. */
	final boolean intersects(int x, int y, Matrix4 matrix, BoundingBox bounds, byte unused) {
		return hitTest(x, y, matrix, bounds, unused);
	}

	final void renderBounds(Matrix matrix, ProximityCapsule capsule, BoundingBox bounds) {
		// The cast throws ClassCastException for a Matrix that is not a Matrix4.
		renderShape((Matrix4) matrix, capsule, bounds);
	}
	abstract void unbindSlot3();
	abstract void updateCamera(int index, LocationKey location);
	abstract void updateClip();
	abstract void updateMode(int cameraIndex, LocationKey locationKey);
	abstract void updateViewport3();
	abstract void uploadBytes(int x, int y, int width, int height, int offsetX, int offsetY, byte[] bytes, int offset, int stride);
	abstract boolean usesSoftwareClipping();
	abstract void activateTarget(FrameBuffer p0, byte p1);
	/**
	 * Does nothing unless overridden, like the other plain-bodied methods from here down.
	 */
	void addPendingRelease(long p0) {
	}
	void addResource(DepthStencilSurface p0) {
	}
	abstract void applyAlphaTestState();
	void applyAmbientState() {
	}
	abstract void applyBlendState();
	abstract void applyClipRegion();
	void applyColourMaskState() {
	}
	/**
	 * applyCullState() sits beside the abstract applyCullState(int), so only the int form must be
	 * supplied.
	 */
	void applyCullState() {
	}
	abstract void applyCullState(int p0);
	abstract void applyDepthState();
	void applyFogState() {
	}
	abstract void applyLightingState();
	void applyProjectionState() {
	}
	abstract void applyScissorState();
	void applyShaderState() {
	}
	void applyStencilState() {
	}
	void applyUnitCombiner() {
	}
	void applyUnitMatrix() {
	}
	void applyUnitTexture() {
	}
	void applyVector(Vector3 p0, int p1) {
	}
	void applyViewState() {
	}
	abstract void applyViewportState();
	void beginDraw() {
	}
	void beginFlatDraw() {
	}
	abstract void bindBuffers();
	void bindSampler(int p0, VertexBuffer p1) {
	}
	abstract boolean bindSlot1();
	abstract boolean bindSlot2();
	abstract void bindTarget(FrameBuffer p0, int p1);
	ActiveTarget blendTextures(ActiveTarget p0, ActiveTarget p1, float p2, ActiveTarget p3) {
		return null;
	}
	abstract Slot buildImage(int[] p0, int p1, int p2, int p3, int p4, int p5);
	Model buildModel(Model2 p0, int p1, int p2, int p3, int p4) {
		return null;
	}
	Sprite captureSprite(int p0, int p1, int p2, int p3, boolean p4) {
		return null;
	}
	abstract void clearCacheFlag();
	abstract void clearDepth(int p0, int p1, int p2);
	abstract void clearProjectionDirty();
	/**
	 * Every clear alias above (endSkybox, configureDefaults, configure, setState) forwards here,
	 * so a change to its flags reaches them all.
	 */
	abstract void clear(int p0, int p1);
	/**
	 * clipRegion forwards here with left, top, right, bottom in that order.
	 */
	abstract void clipRect(int p0, int p1, int p2, int p3);
	/**
	 * Unrelated to the no-argument close, which calls reset instead.
	 */
	abstract void close(int p0);
	int compareFlags(int p0, int p1) {
		// & binds before ^, so this is (p0 & p1) ^ p1: the bits of p1 not set in p0. With p0 =
		// 0b0101 and p1 = 0b0110 it is 0b0100 ^ 0b0110 = 0b0010.
		return p0 & p1 ^ p1;
	}
	abstract VertexBuffer createDepthTarget(boolean p0);
	abstract VertexBuffer createDynamicBuffer(boolean p0);
	abstract void createEffect();
	Texture createFloatArrayTexture(PixelFormat p0, int p1, int p2, boolean p3, float[] p4, int p5, int p6) {
		return null;
	}
	/**
	 * loadPainter, build and createScene all end here after their array casts.
	 */
	abstract GlyphPainter createGlyphPainter(FontData p0, GlyphSprite[] p1, boolean p2);
	abstract GlyphPainter createGlyphPainter(FontData p0, Sprite[] p1, boolean p2);
	abstract IndexBuffer createIndexBuffer(boolean p0);
	abstract IndexBuffer createIndexObject(boolean p0);
	abstract RenderTexture createIndexSource(PixelFormat p0, TextureFilter p1, int p2, int p3);
	abstract Texture createIntBuffer(int p0, int p1, boolean p2, int[] p3);
	Slot createModel(ByteStream p0, boolean p1) {
		return null;
	}
	Model createModel(Mesh p0, int p1, int p2, int p3, int p4) {
		return null;
	}
	abstract Model createModel(Model2 p0, int p1, int p2, int p3, int p4);
	RenderNode createNode(int p0, int p1, int p2, int p3, int p4, float p5) {
		return null;
	}
	DepthBuffer createOverlay(int p0, int p1) {
		return null;
	}
	abstract PartGroupBase createProgram(PackedComponentList[] p0);
	Matrix42 createProjection() {
		// A new matrix on each call, so the caller owns it.
		return new Matrix42();
	}
	ActiveTarget createSkyTexture(int p0) {
		return null;
	}
	Slot createSlot(ByteStream p0, boolean p1) {
		return null;
	}
	Slot createSlot(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return null;
	}
	/**
	 * prepareSprite returns whatever this does, null by default.
	 */
	Sprite createSprite(RawImage p0, boolean p1) {
		return null;
	}
	abstract Slot createSprite(int[] p0, int p1, int p2, int p3, int p4, int p5);
	abstract FrameBuffer createTarget();
	abstract Slot createTextureFromPixels(int[] p0, int p1, int p2, int p3, int p4, int p5);
	Sprite createTexture(int x, int y, int width, int height, boolean alpha) {
		return null;
	}
	Matrix4 createTransform() {
		// A new Matrix4 on each call here; nothing is shared.
		return new Matrix4();
	}
	abstract VertexBuffer createVertexBuffer(boolean p0);
	abstract void dispatchDraw();
	abstract void dispose(int p0);

	/**
	 * The finalizer the toolkits hand on to (D3DRenderer.finalize and runFinalizer call
	 * super.finalize() with no exception to declare): it releases nothing itself, as Object's does.
	 */
	@Override
	public void finalize() {
	}
	abstract void drawLineWithWidth(int p0, int p1, int p2, int p3, int p4, int p5, int p6);
	abstract void drawLine(int p0, int p1, int p2, int p3, int p4, int p5, int p6);
	abstract void drawOutline(int p0, int p1, int p2, int p3, int p4, int p5);
	abstract void drawOverlay(int p0, int p1, int p2, int p3, int p4, int p5, byte[] p6, int p7, int p8);
	abstract void drawShape(int p0, int p1, int p2, int p3, int p4, int p5, byte[] p6, int p7, int p8);
	abstract void drawTriangle(int p0, int p1, float p2, int p3, int p4, float p5, int p6, int p7, float p8, int p9, int p10, int p11, int p12);
	void endDraw() {
	}
	/**
	 * init forwards here.
	 */
	abstract void enterDefaultMode();
	abstract void fillBlendedRect(int p0, int p1, int p2, int p3, int p4, int p5);
	abstract void fillMasked(int p0, TextureSource p1, int p2, int p3);
	/**
	 * Chosen over the six-int fillRect only when five arguments are given with a byte last.
	 */
	abstract void fillRect(int p0, int p1, int p2, int p3, byte p4);
	abstract void fillTriangle(int p0, int p1, float p2, int p3, int p4, float p5, int p6, int p7, float p8, int p9, int p10, int p11, int p12);
	void finishSetup() {
	}
	abstract void flushDraw();
	void flushTextures() {
	}
	void flush() {
	}
	abstract float getAspectRatio();
	abstract IndexBuffer getBufferPool(int p0);
	int getDiff(int p0, int p1) {
		// Same expression as compareFlags, the bits of p1 missing from p0: getDiff(0b0011, 0b0110)
		// is 0b0100.
		return p0 & p1 ^ p1;
	}
	abstract Matrix42 getLatestStageMatrix();
	/**
	 * Null unless overridden, so callers must not index the result unchecked.
	 */
	double[] getMatrix(int p0) {
		return null;
	}
	abstract ClipMode getRenderState();
	abstract GameState2 getRenderTarget(int p0);
	float getScale(int p0) {
		// 1 for every argument unless overridden.
		return 1.0F;
	}
	abstract Matrix4 getScratchMatrix();
	abstract Matrix4 getShadowTransform();
	GameState2 getTarget(int p0) {
		return null;
	}
	abstract Matrix4 getViewMatrix();
	abstract int[] grabPixels(int p0, int p1, int p2, int p3);
	boolean hasFixedFunctionMode() {
		return false;
	}
	/**
	 * False unless overridden, as are the other plain-bodied capability queries here.
	 */
	boolean hasParticleSupport() {
		return false;
	}
	void initSubsystems() {
	}
	void invalidateCaches() {
	}
	boolean isHardwareRendering() {
		return false;
	}
	abstract boolean isSpriteCompatible(PixelFormat p0, TextureFilter p1);
	abstract byte[] loadShaderBytes(String p0, String p1);
	abstract void markMatricesDirty();
	int mergeFlags(int p0, int p1) {
		// Union of both masks: mergeFlags(0b0101, 0b0011) is 0b0111.
		return p0 | p1;
	}
	int missingFlags(int p0, int p1) {
		// Same as compareFlags: with p1 = 0 the result is always 0, and with p0 = 0 it is p1.
		return p0 & p1 ^ p1;
	}
	abstract void onTexturesChanged();
	ShaderBytecode parseShader(byte[] p0) {
		return null;
	}
	abstract void prepareDraw();
	void rebuildState() {
	}
	abstract void refreshClip();
	void removeResource(DepthStencilSurface p0) {
	}
	void renderFrame() {
	}
	abstract void resetClip();
	abstract void resetDefaults();
	void resetMatrixState() {
	}
	abstract void resetProjection();
	void resetRenderState() {
	}
	void resetScene() {
	}
	abstract void resetState();
	void resetTransforms() {
	}
	void resetVertexState() {
	}
	/**
	 * setCanvasSize's only call; it gets no size from there.
	 */
	abstract void resizeBuffers();
	/**
	 * addCanvas and setCanvas both reach the canvas through this.
	 */
	abstract void setActiveCanvas(Canvas p0, byte p1);
	void setActiveStage(int p0) {
	}
	abstract void setActiveUnit(int p0);
	void setBlendEnabled(boolean p0) {
	}
	abstract void setBlendMode(int p0);
	abstract void setCamera(Matrix4 p0);
	void setClearMode(int p0, int p1) {
	}
	abstract void setClip(int p0, int p1, int p2, int p3);
	abstract void setDepthBuffer(IndexBuffer p0);
	abstract void setDepthWrite(boolean p0);
	void setExposure(float p0) {
	}
	abstract void setFogEnabled(boolean p0);
	void setFogRange(float p0, float p1, float p2, float p3, float p4) {
	}
	void setFog(int p0, int p1, int p2) {
	}
	abstract void setLod(int p0);
	abstract void setPassIndex(int p0);
	void setRenderMode(int p0, int p1) {
	}
	void setSkyTexture(ActiveTarget p0) {
	}
	abstract void setStateNormal();
	abstract void setStateShadow();
	abstract void setStateTwoD();
	abstract void setSunLight(int p0, float p1, float p2, float p3, float p4, float p5);
	/**
	 * The ScriptCommands form does nothing here; the int-and-LightSource form is the one every
	 * toolkit must supply.
	 */
	void setTextureLayers(ScriptCommands p0, float p1, ScriptCommands p2, float p3, ScriptCommands p4, float p5) {
	}
	abstract void setTexture(Texture p0);
	abstract void setViewMatrix(Matrix4 p0);
	void setViewport(int p0, int p1) {
	}
	abstract void shutdown(int p0);
	/**
	 * These default to false, so a toolkit that does not override them reports no effect, model or
	 * texture support.
	 */
	boolean supportsEffects() {
		return false;
	}
	boolean supportsModels() {
		return false;
	}
	boolean supportsTextures() {
		return false;
	}
	abstract void swapBuffers(int p0);
	void syncState() {
	}
	int testFlags(int p0, int p1) {
		// Also (p0 & p1) ^ p1, so it is zero only when every bit of p1 is set in p0:
		// testFlags(0b0111, 0b0101) is 0.
		return p0 & p1 ^ p1;
	}
	abstract void unbindBuffers();
	abstract void updateAmbientColour();
	abstract void updateLightColour();
	abstract void updateLightDirection();
	abstract void updateLightingState();
	void updateLights() {
	}
	abstract void updateModelViewMatrix();
	abstract void updateProjection2();
	abstract void updateViewport2();
	abstract void uploadMatrix(Matrix42 p0);
	/**
	 * Returns false unless a toolkit overrides it.
	 */
	boolean uploadVertexData(float p0, float p1, float p2, float p3, float p4, float p5) {
		return false;
	}
	abstract void useProgram(PartGroupBase p0);

	/**
	 * Draws count primitives of shape from the vertex stream bound with bindSampler, with the
	 * layout given to useProgram.
	 */
	abstract void drawIndexed(LocShapeGroup shape, int first, int count);
	abstract boolean usesFallback();

	/**
	 * bindTexture and setSampler share a signature, and both do nothing unless overridden.
	 */
	void bindTexture(int unit, StageMode mode) {
	}

	void setSampler(int unit, StageMode mode) {
	}

	void setBlendModes(BlendMode source, BlendMode destination) {
	}

	/**
	 * saveClip forwards here with the same array.
	 */
	abstract void getClip(int[] bounds);

	boolean needsReset() {
		return false;
	}

	void reset() {
	}

	int getFeatureLevel() {
		// 0 for any toolkit that does not override it.
		return 0;
	}

	/**
	 * Null unless overridden; callers must check before drawing into it.
	 */
	RenderSurface createColorTexture(int width, int height, PixelFormat format, TextureFilter type, int samples) {
		return null;
	}

	DepthBuffer createDepthTexture(int width, int height, int samples) {
		return null;
	}

	public abstract void setMatrices(Matrix42 view, Matrix42 projection, Matrix42 world);

	void setSlotBinding(PriorityLevel2 binding) {
	}

	/**
	 * A separate entry from drawIndexed that takes two more counts; neither calls the other here.
	 */
	abstract void drawBatch(LocShapeGroup shape, int first, int count, int start, int primitives);

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode8(ScriptState state, byte unused) {
		// Throws before reading state, so the script state is left untouched; the exception
		// carries no message or opcode.
		throw new RuntimeException();
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode26(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode485(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode735(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode749(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * Takes the handle of an effect attached to an entity, after the entity's models are drawn
	 * (Npc). No toolkit here keeps attached entity effects of its own, and nothing attaches one yet,
	 * so the handle is not used.
	 */
	void submitEffect(long handle) {
	}
}
