/*
 * Draws through the prinevio.OpenGL binding. The 2D helpers (fill, outline, line, triangle, shape)
 * first switch GL to a top-left pixel projection and then send immediate-mode vertices. The 3D
 * path builds modelView from the world and view matrices and loads it and the projection into GL.
 * width and height, never below 1, drive the clip, the scissor box, the viewport, the ortho
 * projection and pixel readback. The many base-class hooks funnel into this small core, and a
 * number of them answer null, false or zero, or do nothing. The constructor must size
 * boundTextures after it queries the unit count, and must set the size before its first clipTo.
 */
import java.awt.Canvas;
import java.awt.Dimension;

import prinevio.OpenGL;

/**
 * The OpenGL toolkit (ids 1 and 5): draws through the prinevio.OpenGL binding onto a surface made
 * for the client's canvas. It keeps the GL state it has set (bound buffers and program, active
 * texture unit, clip, light and fog) so that a state is only sent to the device when it changes.
 * Colours are 0xAARRGGBB; the clip is the rectangle [clipLeft, clipRight) x [clipTop, clipBottom).
 */
public class GlRenderer extends OpenGLContext {

	/**
	 * The binding instance whose swapBuffers, surfaceResized, setSurface and releaseSurface act on
	 * surfaceHandle; all other GL calls go through its static methods.
	 */
	OpenGL openGL;
	/**
	 * The canvas the surface covers; resize reads its size, and useCanvas replaces it.
	 */
	Canvas canvas;
	/**
	 * The surface handle that init made for the canvas, presented by swapBuffers.
	 */
	long surfaceHandle;
	/**
	 * Surface width in pixels, floored at 1 by the constructor, resize and setViewport; clipTo
	 * clamps the right edge to it.
	 */
	int width;
	/**
	 * Surface height in pixels, floored at 1 like width; clipTo and copyPixels use it to flip y to
	 * GL's bottom origin, and getAspectRatio divides by it.
	 */
	int height;
	/** The clock setClock hands in; the scrolling and animated texture mappers read it as time. */
	int time;
	/**
	 * The eye-depth range and offset the depth-fade mapper ramps over; 0 leaves its fade unit off.
	 */
	int sphereSize;
	int sphereOffset;
	/**
	 * Passed to the base constructor as its samples argument and kept here as well.
	 */
	int option;
	/**
	 * The same object the base receives as its Host, by a cast, so it must implement Host or
	 * construction throws ClassCastException.
	 */
	ResourceProvider provider;

	/**
	 * Bytes held by the buffer objects made through this toolkit.
	 */
	int bufferMemory;
	/**
	 * Last buffer bound through the GlIndexBuffer overload of bindIndexBuffer, kept to skip repeat
	 * binds; drawElements sets it to null after binding on its own, so the cache does not claim a
	 * buffer that is no longer bound.
	 */
	GlIndexBuffer boundIndexBuffer;
	/**
	 * Last buffer bound through bindVertexBuffer, which bindArray and bindStream also use; binding
	 * the same buffer again sends no GL call.
	 */
	GlVertexBuffer boundVertexBuffer;
	GlslHandle boundProgram;
	/**
	 * The toolkit texture recorded for each texture unit, indexed by activeTextureUnit; its length
	 * is the queried unit count, at least 2.
	 */
	Texture[] boundTextures;
	/**
	 * The current pipeline index; setPipeline flushes pending state only when the index changes.
	 */
	int pipeline;
	boolean useGlTextures = true;
	long bufferHandle;
	WaterEffect waterA;
	WaterEffect waterB;

	/**
	 * The sun as the terrain reads it: the same direction array and values as RenderToolkit's
	 * sun fields, under the names ambient/diffuseUp/diffuseDown and lightR/G/B.
	 */
	float[] lightDir;
	/**
	 * Red of the sun colour; green and blue are the base fields lightG and lightB, and applySun
	 * rewrites all three from its colour.
	 */
	float lightR = 1.0F;
	/**
	 * Ambient strength as setAmbient stores it, alongside ambientIntensity and ambientLight.
	 */
	float ambient = 1.0F;
	/**
	 * Sun strength on lit faces (applySun's lit), also kept as sunIntensity and sunLight.
	 */
	float diffuseUp;
	/**
	 * Strength on the far side (applySun's unlit), also kept as antiSunIntensity and shadowLight.
	 */
	float diffuseDown;

	/**
	 * Fog start as a float, written by setFog; fogFar is the end and holds 1 until setFog runs.
	 */
	float fogNear;
	float fogFar = 1.0F;
	/**
	 * The constructor also hands this to the base as depthMatrix, so both names share one matrix
	 * object.
	 */
	Matrix42 fogMatrix = new Matrix42();

	/**
	 * The world matrix and the model and view transforms (the shader effects' matrices are
	 * RenderToolkit's).
	 */
	Matrix42 worldMatrix42 = new Matrix42();

	/**
	 * project's screen x is centreX plus x·zoomX/z, and centreY plays the same part for y.
	 */
	float centreX;
	float centreY;
	/**
	 * The frame buffer last passed to activateTarget or bindTarget; getCurrentFramebuffer answers
	 * it, and recording it issues no GL binding.
	 */
	FrameBuffer boundTarget;
	OpenGLTexture glyphTexture;

	/**
	 * Sets base fields before any drawing state: zoom 512 on both axes and far plane 3500, with
	 * lightG and lightB starting at 1.
	 */
	GlRenderer(OpenGL gl, Canvas canvas, long surface, TemplateTable templates, ResourceProvider provider, CacheStore cacheStore, int option) {
		super(templates, (Host) provider, cacheStore, option, 0);
		lightG = 1.0F;
		lightB = 1.0F;
		zoomX = 512.0F;
		zoomY = 512.0F;
		farPlane = 3500.0F;
		this.openGL = gl;
		this.canvas = canvas;
		this.surfaceHandle = surface;
		this.templateTable = templates;
		this.provider = provider;
		this.cacheStore = cacheStore;
		this.option = option;
		int[] values = new int[1];
		// Asks the driver for a count and keeps at least 2 as textureUnitCount; maxTextureStages,
		// passCount and the length of boundTextures all follow it, so activeTextureUnit has to
		// stay below it.
		OpenGL.glGetIntegerv(34018, values, 0);
		textureUnitCount = Math.max(2, values[0]);
		maxTextureStages = textureUnitCount;
		boundTextures = new Texture[textureUnitCount];
		passCount = textureUnitCount;
		// Seven slots each, whatever the unit count.
		textureSlotsA = new TextureSlot[7];
		textureSlotsB = new TextureSlot[7];
		// True on big-endian hosts, taken from the JVM's native byte order.
		bigEndian = java.nio.ByteOrder.nativeOrder() == java.nio.ByteOrder.BIG_ENDIAN;
		intPixelType = 33639;
		// These capability flags are set true unconditionally; isTextureReady and
		// supportsFloatTextures both reduce to framebufferSupported.
		framebufferSupported = true;
		supportsGenerateMipmap = true;
		cubeMapSupported = true;
		supportsTexture3d = true;
		supportsNpotTextures = true;
		// One array under three names: applySun normalises into sunDirectionArray in place, so
		// readers of lightDirection and lightDir see the same values.
		lightDirection = lightDir = sunDirectionArray;
		((RenderToolkit) this).viewMatrix = viewMatrix42;
		depthMatrix = fogMatrix;
		particleMatrix = new Matrix42();
		cameraMatrix = new Matrix42();
		scratchMatrix = new Matrix42();
		scratchAddress = bufferAddress;
		scratchX = new int[8];
		scratchY = new int[8];
		// The canvas size, floored at 1 on each axis as resize does, has to be in place before
		// clipTo and the surface are made.
		Dimension size = canvas.getSize();
		width = Math.max(1, size.width);
		height = Math.max(1, size.height);
		projection = new Matrix4();
		// Starts with the clip covering the whole surface, which turns the scissor test off.
		clipTo(0, 0, width, height);
		// A white sun, lit 0.7 and unlit 1.1, with direction (-50, -60, -50) normalised: its
		// length is √8600 ≈ 92.74, which gives about (-0.539, -0.647, -0.539).
		applySun(0xffffff, 0.7F, 1.1F, -50.0F, -60.0F, -50.0F);
		// Made last, once size and state are set, over the canvas and surfaceHandle.
		this.surface = new GlCanvasSurface(this, canvas, surfaceHandle);
	}

	/**
	 * Sets the sun's colour, strength and direction under every name it is read by.
	 */
	final void applySun(int colour, float lit, float unlit, float x, float y, float z) {
		// Channels are taken from 0xRRGGBB and scaled to 0..1: 0xff8000 gives r 1.0, g ≈ 0.502 and
		// b 0; the top byte is ignored.
		float r = (float) (colour >> 16 & 0xff) / 255.0F;
		float g = (float) (colour >> 8 & 0xff) / 255.0F;
		float b = (float) (colour & 0xff) / 255.0F;
		sunColourX = sunColourR = lightR = r;
		sunColourY = sunColourG = lightG = g;
		sunColourZ = sunColourB = lightB = b;
		sunIntensity = diffuseUp = lit;
		antiSunIntensity = diffuseDown = unlit;
		// A zero vector would divide by zero; a length of 1 leaves the direction all zeros instead
		// of NaN.
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length == 0.0F) length = 1.0F;
		// Writes the shared array in place, so every name aliased to it in the constructor changes
		// at once.
		sunDirectionArray[0] = x / length;
		sunDirectionArray[1] = y / length;
		sunDirectionArray[2] = z / length;
		shadowLight = unlit;
		sunLight = lit;
	}

	/**
	 * One value written under the three names the ambient is read by.
	 */
	final void setAmbient(float intensity) {
		ambientIntensity = ambient = ambientLight = intensity;
	}

	/**
	 * clipLeft, clipTop, clipRight and clipBottom hold the clamped rectangle that clipTo last set.
	 */
	final int clipLeft() {
		return clipLeft;
	}

	final int clipTop() {
		return clipTop;
	}

	final int clipRight() {
		return clipRight;
	}

	final int clipBottom() {
		return clipBottom;
	}

	/**
	 * Clips drawing to [left, right) x [top, bottom) within the surface, through the scissor test.
	 */
	final void clipTo(int left, int top, int right, int bottom) {
		// Clamped to the surface: negative edges rise to 0, and the right and bottom edges are
		// capped at width and height.
		clipLeft = Math.max(0, left);
		clipTop = Math.max(0, top);
		clipRight = Math.min(width, right);
		clipBottom = Math.min(height, bottom);
		// A reversed rectangle collapses to zero width or height at its left or top edge: left 50
		// with right 30 gives an empty clip at x 50.
		if (clipRight < clipLeft) clipRight = clipLeft;
		if (clipBottom < clipTop) clipBottom = clipTop;
		// A clip that covers the whole surface turns the scissor test off rather than setting a
		// full-size box.
		if (clipLeft == 0 && clipTop == 0 && clipRight == width && clipBottom == height) {
			OpenGL.glDisable(3089);
		} else {
			OpenGL.glEnable(3089);
			// GL counts scissor y from the bottom, so the box is flipped: with height 600, clip
			// rows 100 to 200 give scissor y 400 and height 100.
			OpenGL.glScissor(clipLeft, height - clipBottom, clipRight - clipLeft, clipBottom - clipTop);
		}
	}

	/**
	 * Writes left, top, right and bottom into bounds[0..3]; bounds needs at least four entries.
	 */
	final void writeClip(int[] bounds) {
		bounds[0] = clipLeft;
		bounds[1] = clipTop;
		bounds[2] = clipRight;
		bounds[3] = clipBottom;
	}

	/**
	 * Sets up a 2D draw: pixel coordinates, no texture, and blending when the mode asks for it
	 * (mode 1 adds, any other mode mixes by the colour's alpha).
	 */
	final void begin2D(int colour, int mode) {
		// Replaces GL's projection with the pixel ortho and resets the model view, so a later 3D
		// draw must reload its matrices through applyProjectionState and applyViewState.
		beginOrthoDraw();
		OpenGL.glDisable(3553);
		// Mode 1 adds whatever the alpha is; otherwise a colour with alpha below 255 blends by
		// alpha, and an opaque one turns blending off.
		if (mode == 1) {
			OpenGL.glEnable(3042);
			OpenGL.glBlendFunc(1, 1);
		} else if ((colour >>> 24) != 255) {
			OpenGL.glEnable(3042);
			OpenGL.glBlendFunc(770, 771);
		} else {
			OpenGL.glDisable(3042);
		}
		// Each int-to-byte cast keeps the low 8 bits of a channel; alpha is the top byte, taken
		// unsigned with >>>.
		OpenGL.glColor4ub((byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, (byte) (colour >>> 24));
	}

	final void fill(int x, int y, int w, int h, int colour, int mode) {
		// Empty rectangles return before begin2D, so they change no GL state.
		if (w <= 0 || h <= 0) return;
		begin2D(colour, mode);
		// One quad, with its four corners in order around the rectangle.
		OpenGL.glBegin(7);
		OpenGL.glVertex2i(x, y);
		OpenGL.glVertex2i(x, y + h);
		OpenGL.glVertex2i(x + w, y + h);
		OpenGL.glVertex2i(x + w, y);
		OpenGL.glEnd();
	}

	final void outline(int x, int y, int w, int h, int colour, int mode) {
		// Edges are drawn without overlap: the bottom only when h > 1, the sides only along the h
		// - 2 rows between, and the right side only when w > 1. A 1x1 outline is one pixel, and a
		// 3x3 one is eight pixels with the centre empty.
		fill(x, y, w, 1, colour, mode);
		if (h > 1) fill(x, y + h - 1, w, 1, colour, mode);
		if (h > 2) {
			fill(x, y + 1, 1, h - 2, colour, mode);
			if (w > 1) fill(x + w - 1, y + 1, 1, h - 2, colour, mode);
		}
	}

	/**
	 * A line from (x1, y1) to (x2, y2); with a dash length, drawn as dashes of that length with
	 * gaps between them, the pattern started phase pixels in.
	 */
	final void line(int x1, int y1, int x2, int y2, int colour, int mode, int dash, int gap, int phase) {
		begin2D(colour, mode);
		OpenGL.glBegin(1);
		// Without a dash length the line is one segment from end to end.
		if (dash <= 0) {
			OpenGL.glVertex2f((float) x1 + 0.35F, (float) y1 + 0.35F);
			OpenGL.glVertex2f((float) x2 + 0.35F, (float) y2 + 0.35F);
		} else {
			float dx = (float) (x2 - x1);
			float dy = (float) (y2 - y1);
			float length = (float) Math.sqrt(dx * dx + dy * dy);
			// A zero-length dashed line draws nothing, but glBegin and glEnd still pair up.
			if (length > 0.0F) {
				dx /= length;
				dy /= length;
				// The pattern repeats every dash + gap and starts phase % period before the
				// origin, so the first dash may be cut short: dash 4, gap 2 and phase 3 give
				// pieces [0,1], [3,7], [9,13] and so on, each clamped to the line's length.
				for (float at = (float) -(phase % (dash + gap)); at < length; at += (float) (dash + gap)) {
					float start = Math.max(0.0F, at);
					float end = Math.min(length, at + (float) dash);
					// Skips a piece that the clamping cut off entirely.
					if (end <= start) continue;
					OpenGL.glVertex2f((float) x1 + dx * start + 0.35F, (float) y1 + dy * start + 0.35F);
					OpenGL.glVertex2f((float) x1 + dx * end + 0.35F, (float) y1 + dy * end + 0.35F);
				}
			}
		}
		OpenGL.glEnd();
	}

	final void thickLine(int x1, int y1, int x2, int y2, int colour, int mode, int thickness) {
		// A thickness below 1 is drawn as 1, and the width goes back to 1 afterwards so later
		// lines are not widened.
		OpenGL.glLineWidth((float) Math.max(1, thickness));
		line(x1, y1, x2, y2, colour, mode, 0, 0, 0);
		OpenGL.glLineWidth(1.0F);
	}

	/**
	 * A Gouraud-shaded triangle: three screen points with their depths and colours.
	 */
	final void triangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int c1, int c2, int c3, int mode) {
		// Blending is chosen from c1's alpha alone: when c1 is opaque and the mode isn't 1,
		// translucency in c2 or c3 still draws with blending off.
		begin2D(c1, mode);
		OpenGL.glBegin(4);
		// Each vertex gets its own colour, so GL blends the three across the face.
		OpenGL.glColor4ub((byte) (c1 >> 16), (byte) (c1 >> 8), (byte) c1, (byte) (c1 >>> 24));
		OpenGL.glVertex2i(x1, y1);
		OpenGL.glColor4ub((byte) (c2 >> 16), (byte) (c2 >> 8), (byte) c2, (byte) (c2 >>> 24));
		OpenGL.glVertex2i(x2, y2);
		OpenGL.glColor4ub((byte) (c3 >> 16), (byte) (c3 >> 8), (byte) c3, (byte) (c3 >>> 24));
		OpenGL.glVertex2i(x3, y3);
		OpenGL.glEnd();
	}

	/**
	 * A glyph painter over the font's glyph images; indexed bitmaps are taken as glyph images. A
	 * one-colour font (createGlyphPainter's flag) is drawn in the text's colour.
	 */
	final GlyphPainter painter(FontData font, Object[] images, boolean monochrome) {
		// One glyph per image, in the same order, with nulls kept as nulls.
		GlyphImage[] glyphs = new GlyphImage[images.length];
		for (int i = 0; i < images.length; i++) {
			// GlyphImage entries pass through as they are; any other non-null entry must be an
			// IndexedBitmap, or the cast throws ClassCastException.
			if (images[i] instanceof GlyphImage || images[i] == null) {
				glyphs[i] = (GlyphImage) images[i];
				continue;
			}
			IndexedBitmap image = (IndexedBitmap) images[i];
			GlyphImage glyph = new GlyphImage();
			glyph.width = image.width;
			glyph.height = image.height;
			glyph.offsetX = image.leftOffset;
			glyph.offsetY = image.topOffset;
			// The glyph is handed the bitmap's own index and palette arrays, so a later change to
			// either shows in both.
			glyph.pixels = image.indexData;
			glyph.palette = image.palette;
			glyphs[i] = glyph;
		}
		return new OpenGLGlyphPainter(this, font, glyphs, monochrome);
	}

	/**
	 * Fills the cells of a square coverage mask stretched over w x h pixels.
	 */
	final void shape(int x, int y, int w, int h, byte[] shape, int colour, int mode) {
		// side is the mask's edge length; a mask that isn't a perfect square, an empty mask, or a
		// non-positive size falls back to a plain filled rectangle.
		int side = (int) Math.sqrt((double) shape.length);
		if (side * side != shape.length || side == 0 || w <= 0 || h <= 0) {
			fill(x, y, w, h, colour, mode);
			return;
		}
		for (int row = 0; row < h; row++) {
			int start = -1;
			// The loop runs to column w, one past the last pixel, so a run that reaches the right
			// edge is still closed and drawn.
			for (int column = 0; column <= w; column++) {
				// Pixel (column, row) samples mask cell (row·side/h, column·side/w) with integer
				// division: side 4 over w 8 maps column 5 to cell 2.
				boolean set = column < w && shape[row * side / h * side + column * side / w] != 0;
				if (set && start < 0) start = column;
				if (!set && start >= 0) {
					// Each run of set cells in a row becomes one fill, 1 pixel high.
					fill(x + start, y + row, column - start, 1, colour, mode);
					start = -1;
				}
			}
		}
	}

	/**
	 * Reads w x h ARGB pixels from the surface, top row first.
	 */
	final int[] copyPixels(int x, int y, int w, int h) {
		// GL returns rows bottom-up, so they are read into a scratch array and then copied back in
		// reverse order.
		int[] pixels = new int[w * h];
		int[] rows = new int[w * h];
		// y is flipped to GL's bottom origin: with height 100, y 10 and h 20 are read from GL row
		// 70 upward.
		OpenGL.glReadPixelsi(x, height - y - h, w, h, 32993, intPixelType, rows, 0);
		// Output row 0 is the last row read, which is the top of the area; w·h must fit in an int.
		for (int row = 0; row < h; row++) System.arraycopy(rows, (h - 1 - row) * w, pixels, row * w, w);
		return pixels;
	}

	/**
	 * Projects a view-space point to the screen: out[0], out[1] the pixel and out[2] the depth,
	 * or out[2] negative when the point lies before the near plane.
	 */
	final void project(float x, float y, float z, float[] out) {
		// A point closer than nearPlane is not projected: it is flagged with depth -1 and placed
		// at 0, 0.
		if (z < nearPlane) {
			out[0] = out[1] = 0.0F;
			out[2] = -1.0F;
			return;
		}
		// With zoomX 512 and centreX 256, a point at x 100 and z 512 lands on pixel 356.
		out[0] = centreX + x * zoomX / z;
		out[1] = centreY + y * zoomY / z;
		out[2] = z;
	}

	final void perspective(Matrix42 matrix) {
		// Keeps a copy and recomputes viewProjection from the current viewMatrix42, so the view
		// has to be set first for the two to match.
		projectionMatrix.copy(matrix);
		viewProjection.multiply(viewMatrix42, projectionMatrix);
		// Loads the matrix into the mode that applyProjectionState also uses, then switches back
		// to the mode applyViewState loads, so later matrix calls land there.
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(matrix.toArray4x4(new float[16]), 0);
		OpenGL.glMatrixMode(5888);
	}

	final void present(int x, int y) {
		// Flushes queued GL commands before the binding swaps the surface's buffers.
		OpenGL.glFlush();
		openGL.swapBuffers(surfaceHandle);
	}

	final void resize() {
		// Reads the canvas size again, floored at 1, tells the binding the surface changed, then
		// resets the viewport and the clip to the whole new size.
		Dimension size = canvas.getSize();
		width = Math.max(1, size.width);
		height = Math.max(1, size.height);
		openGL.surfaceResized(surfaceHandle);
		OpenGL.glViewport(0, 0, width, height);
		clipTo(0, 0, width, height);
	}

	final void useCanvas(Canvas target) {
		// The binding is pointed at the surface again only when the canvas differs; resize runs
		// either way.
		if (target != canvas) {
			canvas = target;
			openGL.setSurface(surfaceHandle);
		}
		resize();
	}

	final void release() {
		// A zero handle means the surface is already released, so a second call sends nothing;
		// afterwards isHardwareRendering, supportsModels, supportsTextures and isSupported answer
		// false.
		if (surfaceHandle != 0L) openGL.releaseSurface(canvas, surfaceHandle);
		surfaceHandle = 0L;
	}

	final void clearSurface(int flags, int colour) {
		int mask = 0;
		// Flag bit 1 clears colour to the given ARGB and bit 2 clears depth; both are joined into
		// one clear, and flags with neither bit do nothing.
		if ((flags & 1) != 0) {
			OpenGL.glClearColor((float) (colour >> 16 & 0xff) / 255.0F, (float) (colour >> 8 & 0xff) / 255.0F, (float) (colour & 0xff) / 255.0F, (float) (colour >>> 24) / 255.0F);
			mask |= 16384;
		}
		if ((flags & 2) != 0) mask |= 256;
		if (mask != 0) OpenGL.glClear(mask);
	}

	void bindIndexBuffer(GlIndexBuffer buffer) {
		// Skips the GL bind when the buffer is already current; any code that binds without this
		// cache must reset it, as drawElements does.
		if (boundIndexBuffer != buffer) {
			OpenGL.glBindBufferARB(34963, buffer.bufferId);
			boundIndexBuffer = buffer;
		}
	}

	void bindVertexBuffer(GlVertexBuffer buffer) {
		if (boundVertexBuffer != buffer) {
			OpenGL.glBindBufferARB(34962, buffer.bufferId);
			boundVertexBuffer = buffer;
		}
	}

	/**
	 * bufferMemory falls by the size the caller passes, which has to match what was counted when
	 * the buffer was made.
	 */
	void deleteBuffer(int bufferId, int size) {
		OpenGL.glDeleteBuffersARB(1, new int[] { bufferId }, 0);
		bufferMemory -= size;
	}

	void deleteShader(int shaderId) {
		OpenGL.glDeleteShader(shaderId);
	}

	public boolean isTextureReady() {
		// supportsFloatTextures answers framebufferSupported, so this is framebufferSupported
		// alone, which the constructor sets true.
		return framebufferSupported && supportsFloatTextures();
	}

	boolean hasExtendedSupport() {
		// True when the driver reported more units than the floor of two.
		return textureUnitCount > 2;
	}

	void flushPending() {
		refreshState();
	}

	void setPipeline(int index) {
		// Pending state is flushed under the old pipeline before the index changes; setting the
		// same index does nothing.
		if (pipeline != index) {
			flushPending();
			pipeline = index;
		}
	}

	/**
	 * Binds a texture to its target on the active unit.
	 */
	final void bindGl(GlResource texture) {
		// null leaves no 2D texture bound.
		if (texture == null)
			OpenGL.glBindTexture(3553, 0);
		else
			OpenGL.glBindTexture(texture.target, texture.glId);
	}


	static int texelBytes(GlResource texture) {
		return texture.computeByteSize();
	}

	/**
	 * Binds a toolkit texture on the active unit; it stays the unit's texture until replaced.
	 */
	void bindTexture(Texture texture) {
		// Any texture is recorded, but only null or a GlResource changes the GL binding; any other
		// kind leaves the unit's previous GL texture bound.
		boundTextures[activeTextureUnit] = texture;
		if (texture == null || texture instanceof GlResource) bindGl((GlResource) texture);
	}

	Texture getActiveTexture() {
		// Answers the recorded texture, not a GL query.
		return boundTextures[activeTextureUnit];
	}

	@Override
	void resetAll() {
		// A full reset is a resize: canvas size, viewport and clip.
		resize();
	}

	Viewport getViewSize(int unused) {
		return getViewport(unused);
	}

	@Override
	void applyScissorRect() {
		// Reapplies the stored clip through clipTo, which clamps it to the current size again.
		clipTo(clipLeft, clipTop, clipRight, clipBottom);
	}

	@Override
	void configureCamera(int index, LocationKey location) {
		// Camera setup and updateCamera both pass the same arguments to the base's setState.
		setState(index, location);
	}

	@Override
	void dispose() {
		// Releases the surface; release handles repeat calls.
		release();
	}

	@Override
	void drawHorizontalLine(int x, int y, int length, int colour, int style) {
		// Horizontal and vertical lines are 1-pixel fills, so a length of 0 or less draws nothing.
		fill(x, y, length, 1, colour, style);
	}

	@Override
	void drawVerticalLine2(int x, int y, int length, int colour, int style) {
		fill(x, y, 1, length, colour, style);
	}

	@Override
	void flushFrame() {
		// Each present-style hook here, whether named now or later, presents at once.
		present(0, 0);
	}

	@Override
	void flushFrameLater() {
		present(0, 0);
	}

	@Override
	void flushFrameNow() {
		present(0, 0);
	}

	@Override
	Matrix42 getProjection() {
		return projectionMatrix;
	}

	@Override
	void presentFrame() {
		present(0, 0);
	}

	@Override
	void presentFrameLater() {
		present(0, 0);
	}

	@Override
	void presentFrameNow() {
		present(0, 0);
	}

	@Override
	int[] readPixels(int x, int y, int width, int height) {
		return copyPixels(x, y, width, height);
	}

	@Override
	void setClipActive(boolean enabled) {
		// Turning the clip off only disables the scissor test and keeps the stored rectangle;
		// turning it on applies that rectangle again.
		if (enabled) clipTo(clipLeft, clipTop, clipRight, clipBottom);
		else OpenGL.glDisable(3089);
	}

	@Override
	void setClipEnabled(boolean enabled) {
		setClipActive(enabled);
	}

	@Override
	void setClipRegion(int left, int top, int right, int bottom) {
		clipTo(left, top, right, bottom);
	}

	@Override
	public void setProjection(Matrix42 projection) {
		// perspective copies the matrix once more and loads it into GL.
		projectionMatrix.copy(projection);
		perspective(projection);
	}

	@Override
	void swapBuffers(int x, int y) {
		present(x, y);
	}

	@Override
	boolean testBounds(int x, int y, int z, int w, Matrix4 model, BoundingBox bounds) {
		// Both bounds tests answer false for any input.
		return false;
	}

	@Override
	boolean testBounds2(int x, int y, int w, int h, Matrix4 matrix, BoundingBox bounds) {
		return false;
	}

	@Override
	void updateCamera(int index, LocationKey location) {
		setState(index, location);
	}

	@Override
	void activateTarget(FrameBuffer p0, byte p1) {
		// Records the target only; nothing is bound in GL here.
		boundTarget = p0;
	}

	@Override
	void applyAlphaTestState() {
		// alphaRef 0 turns the alpha test off; otherwise the reference is alphaRef/255, so 128
		// gives about 0.502.
		if (alphaRef > 0) {
			OpenGL.glEnable(3008);
			OpenGL.glAlphaFunc(516, (float) alphaRef / 255.0F);
		} else OpenGL.glDisable(3008);
	}

	@Override
	void applyBlendState() {
		// blendMode 2 adds as begin2D's mode 1 does, 3 uses its own factors, and any other mode
		// mixes by alpha.
		if (blendingActive) {
			OpenGL.glEnable(3042);
			if (blendMode == 2) OpenGL.glBlendFunc(1, 1);
			else if (blendMode == 3) OpenGL.glBlendFunc(774, 0);
			else OpenGL.glBlendFunc(770, 771);
		} else OpenGL.glDisable(3042);
	}

	@Override
	void applyClipRegion() {
		clipTo(clipLeft, clipTop, clipRight, clipBottom);
	}

	@Override
	void applyCullState() {
		setCullState(cullState);
	}

	@Override
	void applyDepthState() {
		if (hasDepth) OpenGL.glEnable(2929);
		else OpenGL.glDisable(2929);
		// The depth write mask is sent whether or not the depth test is on.
		OpenGL.glDepthMask(depthWrite);
	}

	@Override
	void applyLightingState() {
		if (lightingEnabled) OpenGL.glEnable(2896);
		else OpenGL.glDisable(2896);
	}

	@Override
	void applyProjectionState() {
		OpenGL.glMatrixMode(5889);
		// Loads projectionMatrix, then switches back to the mode applyViewState uses, as
		// perspective does.
		OpenGL.glLoadMatrixf(projectionMatrix.toArray4x4(new float[16]), 0);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void applyScissorState() {
		clipTo(clipLeft, clipTop, clipRight, clipBottom);
	}

	@Override
	void applyStencilState() {
		if (stencilEnabled) OpenGL.glEnable(2960);
		else OpenGL.glDisable(2960);
	}

	@Override
	void applyUnitTexture() {
		Texture texture = boundTextures[activeTextureUnit];
		// Unlike bindTexture, a recorded texture that isn't a GlResource unbinds the unit here
		// instead of leaving the old binding in place.
		if (texture instanceof GlResource) bindGl((GlResource) texture);
		else OpenGL.glBindTexture(3553, 0);
	}

	@Override
	void applyViewState() {
		OpenGL.glMatrixMode(5888);
		// Loads modelView, which uploadMatrix and setMatrices compute from the world and view
		// matrices.
		OpenGL.glLoadMatrixf(modelView.toArray4x4(new float[16]), 0);
	}

	@Override
	void applyViewportState() {
		// The viewport spans the whole surface from 0, 0.
		OpenGL.glViewport(0, 0, width, height);
	}

	@Override
	void bindBuffers() {
	}

	@Override
	boolean bindSlot1() {
		return false;
	}

	@Override
	boolean bindSlot2() {
		return false;
	}

	@Override
	void bindTarget(FrameBuffer p0, int p1) {
		boundTarget = p0;
	}

	@Override
	Slot buildImage(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		// The image, sprite and pixel-texture builders answer null here.
		return null;
	}

	@Override
	void clearDepth(int p0, int p1, int p2) {
		// Only the depth flag is passed, so the colour buffer is kept.
		clearSurface(2, 0);
	}

	@Override
	void clear(int p0, int p1) {
		// p0 is the flag set clearSurface reads (bit 1 colour, bit 2 depth), and p1 is the ARGB
		// clear colour.
		clearSurface(p0, p1);
	}

	@Override
	void clipRect(int p0, int p1, int p2, int p3) {
		// Intersects the request with the current clip, so it can only narrow it: a clip of 0..800
		// and a request of 100..900 give 100..800.
		clipTo(Math.max(p0, clipLeft()), Math.max(p1, clipTop()), Math.min(p2, clipRight()), Math.min(p3, clipBottom()));
	}

	@Override
	void close(int p0) {
		release();
	}

	@Override
	VertexBuffer createDepthTarget(boolean p0) {
		return null;
	}

	@Override
	VertexBuffer createDynamicBuffer(boolean p0) {
		// An empty buffer with stride 0 and no data; the flag is passed on as given.
		return new GlVertexBuffer(this, 0, (byte[]) null, 0, p0);
	}

	@Override
	GlyphPainter createGlyphPainter(FontData p0, GlyphSprite[] p1, boolean p2) {
		return painter(p0, p1, p2);
	}

	@Override
	GlyphPainter createGlyphPainter(FontData p0, Sprite[] p1, boolean p2) {
		return painter(p0, p1, p2);
	}

	@Override
	IndexBuffer createIndexBuffer(boolean p0) {
		// createIndexObject builds the same kind of buffer.
		return new GlIndexBuffer(this, 34963, null, 0, p0);
	}

	@Override
	public IndexBufferHandle createIndexObject(boolean p0) {
		return new GlIndexBuffer(this, 34963, null, 0, p0);
	}

	@Override
	RenderTexture createIndexSource(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return null;
	}

	@Override
	Model createModel(Model2 p0, int p1, int p2, int p3, int p4) {
		// Answers null, as createProgram and createDepthTarget do, so createVertexLayout and
		// buildVertexLayout answer null as well.
		return null;
	}

	@Override
	PartGroupBase createProgram(PackedComponentList[] p0) {
		return null;
	}

	@Override
	Slot createSprite(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return null;
	}

	@Override
	FrameBuffer createTarget() {
		// Each call makes a new OpenGLFramebuffer for this toolkit.
		return new OpenGLFramebuffer(this);
	}

	@Override
	Slot createTextureFromPixels(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return null;
	}

	@Override
	VertexBuffer createVertexBuffer(boolean p0) {
		return new GlVertexBuffer(this, 0, (byte[]) null, 0, p0);
	}

	@Override
	void dispose(int p0) {
		release();
	}

	@Override
	void drawLineWithWidth(int p0, int p1, int p2, int p3, int p4, int p5, int p6) {
		// The argument order differs from thickLine's: p4 is the thickness, p5 the colour and p6
		// the mode.
		thickLine(p0, p1, p2, p3, p5, p6, p4);
	}

	@Override
	void drawLine(int p0, int p1, int p2, int p3, int p4, int p5, int p6) {
		// p4 is the colour and p5 the mode; the line is drawn solid, with no dash.
		line(p0, p1, p2, p3, p4, p5, 0, 0, 0);
	}

	@Override
	void drawOutline(int p0, int p1, int p2, int p3, int p4, int p5) {
		outline(p0, p1, p2, p3, p4, p5);
	}

	/**
	 * A shaped tile of the world map (VarBaseType.drawTileOverlay): at x, y and w by h, the mask's
	 * set cells (size by size) in the overlay colour over the underlay colour; on a pass other
	 * than 0 an underlay of 0 is left undrawn, so lower layers show through.
	 */
	@Override
	void drawOverlay(int x, int y, int w, int h, int underlay, int overlay, byte[] mask, int size, int pass) {
		// The underlay is drawn first so the mask's cells land on top; on a later pass an underlay
		// of 0 is skipped, so pass 1 with underlay 0 draws only the set cells.
		if (pass == 0 || underlay != 0) fill(x, y, w, h, underlay, 0);
		shape(x, y, w, h, mask, overlay, 0);
	}

	@Override
	void drawShape(int p0, int p1, int p2, int p3, int p4, int p5, byte[] p6, int p7, int p8) {
		// The shape's origin is p0 + p2, p1 + p3, and it is sized p4 by p5, in colour p7 with mode
		// 0.
		shape(p0 + p2, p1 + p3, p4, p5, p6, p7, 0);
	}

	@Override
	void drawTriangle(int p0, int p1, float p2, int p3, int p4, float p5, int p6, int p7, float p8, int p9, int p10, int p11, int p12) {
		triangle(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
	}

	@Override
	void fillBlendedRect(int p0, int p1, int p2, int p3, int p4, int p5) {
		fill(p0, p1, p2, p3, p4, p5);
	}

	@Override
	void fillMasked(int p0, TextureSource p1, int p2, int p3) {
		fill(p2, p3, width, height, p0, 0);
	}

	@Override
	void fillRect(int p0, int p1, int p2, int p3, byte p4) {
		fill(p0, p1, p2, 1, p3, 0);
	}

	@Override
	void fillTriangle(int p0, int p1, float p2, int p3, int p4, float p5, int p6, int p7, float p8, int p9, int p10, int p11, int p12) {
		triangle(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
	}

	@Override
	void flushDraw() {
		OpenGL.glFlush();
	}

	@Override
	void flushTextures() {
		// Walks the units from the highest down to 0, so unit 0 is active afterwards; units
		// holding no texture or a non-GL one keep their current GL binding.
		for (int unit = boundTextures.length - 1; unit >= 0; unit--) {
			setActiveTextureUnit(unit);
			Texture texture = boundTextures[unit];
			if (texture instanceof GlResource) bindGl((GlResource) texture);
		}
	}

	@Override
	void flush() {
		OpenGL.glFlush();
	}

	@Override
	public float getAspectRatio() {
		// The floors in the constructor, resize and setViewport keep height above zero, so this
		// division is defined.
		return (float) width / (float) height;
	}

	@Override
	Matrix42 getLatestStageMatrix() {
		return worldMatrix42;
	}

	@Override
	ClipMode getRenderState() {
		return ClipMode.NONE;
	}


	@Override
	Matrix4 getScratchMatrix() {
		// The scratch and shadow transforms are the same matrix object.
		return scratchTransform;
	}

	@Override
	Matrix4 getShadowTransform() {
		return scratchTransform;
	}

	@Override
	Matrix4 getViewMatrix() {
		// The same matrix that setCamera and setViewMatrix copy into.
		return viewTransform;
	}

	@Override
	int[] grabPixels(int p0, int p1, int p2, int p3) {
		return copyPixels(p0, p1, p2, p3);
	}

	@Override
	boolean isHardwareRendering() {
		// True while the surface handle is live, that is until release; supportsModels,
		// supportsTextures and isSupported make the same test.
		return surfaceHandle != 0L;
	}

	@Override
	boolean isSpriteCompatible(PixelFormat p0, TextureFilter p1) {
		// Answers false for any format and filter; supportsRenderFormat, supportsTextureFormat and
		// prepareSurface all route here.
		return false;
	}

	@Override
	byte[] loadShaderBytes(String p0, String p1) {
		// Reads the named file of the named group through the base's readArchiveFile.
		return readArchiveFile(p0, p1);
	}

	/**
	 * The source of one GLSL shader, by file name (GlslHandle). The group "gl" is this client's own
	 * choice, named after the API as D3DRenderer's shaders are read from "dx".
	 */
	byte[] loadShaderSource(String name) {
		return loadShaderBytes("gl", name);
	}

	@Override
	void onTexturesChanged() {
	}

	@Override
	void prepareDraw() {
	}

	@Override
	void resetClip() {
		// Puts the clip back to the whole surface, which disables the scissor test.
		clipTo(0, 0, width, height);
	}

	@Override
	void resetProjection() {
	}

	@Override
	void resetState() {
	}

	@Override
	void resizeBuffers() {
		resize();
	}

	@Override
	void setActiveCanvas(Canvas p0, byte p1) {
		useCanvas(p0);
	}

	@Override
	void setActiveUnit(int unit) {
		setActiveTextureUnit(unit);
	}

	@Override
	void setBlendEnabled(boolean p0) {
		// Switches blending directly in GL without touching blendMode or blendingActive.
		if (p0) OpenGL.glEnable(3042);
		else OpenGL.glDisable(3042);
	}

	@Override
	void setCamera(Matrix4 p0) {
		// Sets viewTransform, which getViewMatrix answers; setViewMatrix does the same.
		viewTransform.copy(p0);
	}

	@Override
	void setClip(int p0, int p1, int p2, int p3) {
		clipTo(p0, p1, p2, p3);
	}

	@Override
	void setDepthBuffer(IndexBuffer arg0) {
	}

	@Override
	void setDepthWrite(boolean enabled) {
		OpenGL.glDepthMask(enabled);
	}

	@Override
	void setFog(int p0, int p1, int p2) {
		// Stores start and end under each name the fog is read by, as ints and as the floats
		// fogNear and fogFar; no GL fog call is made here.
		fogColor = p0;
		depthNear = p1;
		fogStart = p1;
		depthFar = p2;
		fogEnd = p2;
		fogNear = (float) p1;
		fogFar = (float) p2;
	}

	@Override
	void setPassIndex(int p0) {
	}

	@Override
	void setSunLight(int p0, float p1, float p2, float p3, float p4, float p5) {
		applySun(p0, p1, p2, p3, p4, p5);
	}

	@Override
	void setTexture(Texture p0) {
		bindTexture(p0);
	}

	@Override
	void setViewMatrix(Matrix4 p0) {
		viewTransform.copy(p0);
	}

	@Override
	void setViewport(int p0, int p1) {
		// Floors at 1 as resize does, but leaves the canvas and the stored clip alone, so the clip
		// may exceed the new size until clipTo runs again.
		width = Math.max(1, p0);
		height = Math.max(1, p1);
		OpenGL.glViewport(0, 0, width, height);
	}

	@Override
	void shutdown(int p0) {
		release();
	}

	@Override
	boolean supportsModels() {
		return surfaceHandle != 0L;
	}

	@Override
	boolean supportsTextures() {
		return surfaceHandle != 0L;
	}

	@Override
	void swapBuffers(int p0) {
		present(0, 0);
	}

	@Override
	void unbindBuffers() {
	}

	@Override
	void updateAmbientColour() {
	}

	@Override
	void updateLightColour() {
	}

	@Override
	void updateLightDirection() {
	}

	@Override
	void updateLightingState() {
	}

	@Override
	public void uploadMatrix(Matrix42 p0) {
		// worldMatrix42 and sceneMatrix take the same values; modelView is derived from them and
		// the current viewMatrix42 only here and in setMatrices.
		worldMatrix42.copy(p0);
		sceneMatrix.copy(p0);
		modelView.multiply(sceneMatrix, viewMatrix42);
	}

	@Override
	public void useProgram(PartGroupBase p0) {
		// Stores the program only, with no GL call, as bindProgram and setShader do.
		defaultProgram = p0;
	}

	/**
	 * The primitive kinds as Direct3D numbers them (D3DRenderer.mapPrimitiveType) drawn with the
	 * matching GL mode and vertex count.
	 */
	@Override
	public void drawIndexed(LocShapeGroup shape, int first, int count) {
		// Vertex counts follow from primitive counts: count + 2 for cases 0 and 1, count × 2 for
		// case 2, count for case 3, count + 1 for case 5, and count × 3 for 4 and any other value.
		// For case 0 with count 10, 12 vertices are read from first.
		switch (shape.value) {
		case 0:
			OpenGL.glDrawArrays(5, first, count + 2);
			break;
		case 1:
			OpenGL.glDrawArrays(6, first, count + 2);
			break;
		case 2:
			OpenGL.glDrawArrays(1, first, count * 2);
			break;
		case 3:
			OpenGL.glDrawArrays(0, first, count);
			break;
		case 5:
			OpenGL.glDrawArrays(3, first, count + 1);
			break;
		default:
			OpenGL.glDrawArrays(4, first, count * 3);
			break;
		}
	}

	@Override
	void getClip(int[] bounds) {
		writeClip(bounds);
	}

	@Override
	public void setMatrices(Matrix42 view, Matrix42 projection, Matrix42 world) {
		// The view is copied before modelView is computed, and perspective runs last so that
		// viewProjection uses the new view.
		viewMatrix42.copy(view);
		sceneMatrix.copy(world);
		worldMatrix42.copy(world);
		modelView.multiply(sceneMatrix, viewMatrix42);
		perspective(projection);
	}

	@Override
	public void drawBatch(LocShapeGroup shape, int first, int count, int start, int primitives) {
	}

	@Override
	void bindProgram(PartGroupBase p0) {
		defaultProgram = p0;
	}

	@Override
	public void bindStream(int p0, VertexBuffer p1) {
		// Only GlVertexBuffer streams are accepted; any other VertexBuffer type throws
		// ClassCastException.
		bindVertexBuffer((GlVertexBuffer) p1);
	}

	@Override
	public Binding findTexture(String p0) {
		// This lookup, and the position, sprite, vector and factor queries below, answer null,
		// false or 0 for any input.
		return null;
	}

	@Override
	public boolean isSupported() {
		return surfaceHandle != 0L;
	}

	@Override
	public Position getPosition() {
		return null;
	}

	@Override
	public void render(float factor, int[][][] grid, CollisionMap2 map, int x, int y, byte dummy) {
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public Position getPositionAt(int index) {
		return null;
	}

	@Override
	public double[] getVector(int dummy) {
		return null;
	}

	@Override
	public Sprite getSpriteAlt(byte dummy) {
		return null;
	}

	@Override
	public float getFactor(int dummy) {
		return 0;
	}

	@Override
	public void setTile(TerrainSample sample, int x, int y, int dummy) {
	}

	@Override
	public void renderAlt(float factor, int[][][] grid, CollisionMap2 map, int x, int y) {
	}

	@Override
	public void renderCopy(float factor, int[][][] grid, CollisionMap2 map, int x, int y) {
	}

	@Override
	public Position getOrigin() {
		return null;
	}

	@Override
	public boolean isAnimated() {
		return false;
	}

	@Override
	public void readState(Buffer buffer) {
	}

	@Override
	public Sprite getSprite() {
		return null;
	}

	@Override
	public void setTileAt(TerrainSample sample, int x, int y) {
	}

	@Override
	public double[] getVectorAlt() {
		return null;
	}

	@Override
	public double[] getVectorCopy() {
		return null;
	}

	@Override
	public void decodeData(Buffer buffer) {
	}

	@Override
	public float getFactorNoArg() {
		return 0;
	}

	@Override
	public float getFactorAlt() {
		return 0;
	}

	@Override
	public void decodeVariant(Buffer buffer, int value) {
	}

	@Override
	public Position getCenter() {
		return null;
	}

	@Override
	public boolean hasLayer(int layer) {
		return false;
	}

	@Override
	public void setShader(PartGroupBase group) {
		// Stores the program, as useProgram does.
		defaultProgram = group;
	}

	@Override
	Texture2DView createMesh(PixelFormat format, TextureFilter filter, int width, int height) {
		// A new GlTexture2D of the given format and filter, sized width by height.
		return new GlTexture2D(this, 3553, format, filter, width, height);
	}

	@Override
	void applyMaterialState() {
	}

	@Override
	public float getScaleFactor() {
		return 0;
	}

	@Override
	void bindResources() {
	}

	@Override
	Texture createFloatTexture(PixelFormat format, int width, int height, boolean dynamic, float[] pixels, int offset, int stride) {
		// No float texture is made, so uploadFloatTexture answers null through it.
		return null;
	}

	@Override
	boolean createDataBufferMarker(PixelFormat format, TextureFilter filter) {
		// Answers false, so isModelCompatible does as well.
		return false;
	}

	@Override
	void initContext() {
	}

	@Override
	Texture createTextureFromArray(int w, int h, boolean dynamic, int[] pixels, int format, int slot) {
		return null;
	}

	@Override
	CubeTextureView createTextureArray(int size, boolean dynamic, int[][] layers) {
		// Cube textures are made under this name; createCubeTexture answers null.
		return new GlCubeTexture(this, size, dynamic, layers);
	}

	@Override
	Texture3DView createDataBuffer(PixelFormat format, int width, int height, int depth, boolean dynamic, byte[] data) {
		// The volume texture; createIndexBuffer with a depth argument routes here.
		return new GlTexture3D(this, format, width, height, depth, dynamic, data);
	}

	/** HardwareRenderer's name for the volume texture: createDataBuffer. */
	@Override
	Texture3DView createIndexBuffer(PixelFormat format, int width, int height, int depth, boolean dynamic, byte[] data) {
		return createDataBuffer(format, width, height, depth, dynamic, data);
	}

	/** HardwareRenderer's name for the volume format test: createDataBufferMarker. */
	@Override
	boolean isModelCompatible(PixelFormat format, TextureFilter filter) {
		return createDataBufferMarker(format, filter);
	}

	@Override
	void prepareDraw6() {
	}

	@Override
	void bindTexture(GlResource p0) {
		bindGl(p0);
	}

	@Override
	void deleteFramebuffer(int p0) {
		// Deletes one GL framebuffer object by its id.
		OpenGL.glDeleteFramebuffersEXT(1, new int[] { p0 }, 0);
	}

	@Override
	FrameBuffer getCurrentFramebuffer(int p0) {
		// The target last recorded by activateTarget or bindTarget, or null before either runs.
		return boundTarget;
	}

	@Override
	void onFramebufferBound() {
		// The viewport goes back to the full surface whenever a framebuffer is bound.
		OpenGL.glViewport(0, 0, width, height);
	}

	@Override
	void onFramebufferResized() {
		resize();
	}

	@Override
	void queueTextureDeletion(int p0, int p1) {
		// textureMemoryUsage falls by p1, which has to match what registerTexture added for that
		// texture.
		OpenGL.glDeleteTextures(1, new int[] { p0 }, 0);
		textureMemoryUsage -= p1;
	}

	/** The particle texture (RenderToolkit.setSampler(SlotSource)): a GL texture is bound directly. */
	@Override
	void setSampler(SlotSource sampler) {
		// GL textures bind at once; any other sampler goes to the base's handling.
		if (sampler instanceof GlTexture)
			bindTexture((GlTexture) sampler);
		else
			super.setSampler(sampler);
	}

	@Override
	void bindTexture(GlTexture p0) {
		bindGl(p0);
	}

	@Override
	void registerTexture(GlCubeTexture p0) {
		// Each registered texture adds its computed byte size to textureMemoryUsage, and
		// queueTextureDeletion takes it off again.
		textureMemoryUsage += texelBytes(p0);
	}

	@Override
	void registerTexture(GlTexture2D p0) {
		textureMemoryUsage += texelBytes(p0);
	}

	@Override
	void registerTexture(GlTexture3D p0) {
		textureMemoryUsage += texelBytes(p0);
	}

	@Override
	void releaseProgram(int p0) {
		OpenGL.glDeleteProgram(p0);
	}

	/**
	 * The texture-environment helpers under the names the texture mappers give them.
	 */
	final void selectUnit(int unit) {
		// Each helper here forwards to the GlContext-named method with the same arguments.
		selectTextureUnit(unit);
	}

	final void setTexEnv(int rgbMode, int alphaMode) {
		setCombineMode(rgbMode, alphaMode);
	}

	final void setTexEnvSource(int operand, int source, int mode) {
		setRgbOperand(operand, source, mode);
	}

	final void setTextureTarget(int level) {
		setBoundLevel(level);
	}

	/**
	 * Loads the active unit's texture matrix with a scale of sx on s and sy on t; (1, 0) is what
	 * the mappers restore.
	 */
	final void setTexMatrixScale(float sx, float sy) {
		// Touches only the active unit's texture matrix, then returns to the mode applyViewState
		// uses, so later matrix calls are unaffected.
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glScalef(sx, sy, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Switches sphere-map generation of s and t on the active unit.
	 */
	final void setSphereMapEnabled(boolean enabled) {
		if (enabled) {
			// Generation is set for both the s and t coordinates, and the two are switched on or
			// off together.
			OpenGL.glTexGeni(8192, 9472, 9218);
			OpenGL.glTexGeni(8193, 9472, 9218);
			OpenGL.glEnable(3168);
			OpenGL.glEnable(3169);
		} else {
			OpenGL.glDisable(3168);
			OpenGL.glDisable(3169);
		}
	}

	@Override
	void selectTextureUnit(int p0) {
		setActiveTextureUnit(p0);
	}

	@Override
	void setAlphaOperand(int p0, int p1, int p2) {
		// p0 picks which argument is set: both enum bases are offset by it, so 0, 1 and 2 name
		// consecutive source and operand slots.
		OpenGL.glTexEnvi(8960, 34184 + p0, p1);
		OpenGL.glTexEnvi(8960, 34200 + p0, p2);
	}

	@Override
	void setBoundLevel(int p0) {
		// Sets a parameter on the texture bound to the 2D target of the active unit.
		OpenGL.glTexParameteri(3553, 33084, p0);
	}

	@Override
	void setCombineMode(int p0, int p1) {
		// The colour combine mode goes first, then alpha; setCombine and setTextureCombine send
		// the same two values.
		OpenGL.glTexEnvi(8960, 34161, p0);
		OpenGL.glTexEnvi(8960, 34162, p1);
	}

	@Override
	void setLodBias(int p0) {
		// The bias is sent as a float made from the whole-number argument.
		OpenGL.glTexEnvf(34048, 34049, (float) p0);
	}

	@Override
	void setRgbOperand(int p0, int p1, int p2) {
		// Same layout as setAlphaOperand, for the colour channels; setOperand sends the same
		// values.
		OpenGL.glTexEnvi(8960, 34176 + p0, p1);
		OpenGL.glTexEnvi(8960, 34192 + p0, p2);
	}

	@Override
	void deleteProgram(int p0) {
		OpenGL.glDeleteProgram(p0);
	}

	@Override
	boolean supportsFloatTextures() {
		// framebufferSupported alone decides float texture support.
		return framebufferSupported;
	}

	@Override
	void applyLights() {
	}

	@Override
	void beginOrthoDraw() {
		// An ortho projection with 0 at the top and height at the bottom, so y grows downward as
		// screen pixels do; depth testing is turned off for the 2D draw.
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadIdentity();
		OpenGL.glOrtho(0.0, (double) width, (double) height, 0.0, -1.0, 1.0);
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadIdentity();
		OpenGL.glDisable(2929);
	}

	@Override
	void drawIndexed(GlIndexBuffer p0, int p1, int p2, int p3) {
		// Indices are 4 bytes each, so p2 = 6 starts 24 bytes into the buffer; p1 is the GL mode
		// and p3 the index count.
		bindIndexBuffer(p0);
		OpenGL.glDrawElements(p1, p3, 5125, (long) p2 * 4L);
	}

	@Override
	Viewport getViewport(int p0) {
		// The size is captured at this call, so a later resize does not change a viewport already
		// handed out.
		final float w = (float) width;
		final float h = (float) height;
		return new Viewport() {
			public float getWidth() {
				return w;
			}

			public float getHeight() {
				return h;
			}
		};
	}

	@Override
	void prepareTerrainDraw() {
		// Terrain draws with the depth test and depth writes on and blend mode 0.
		setDepthTest(true);
		setDepthMask(true);
		setBlendMode(0);
	}

	@Override
	void setAlphaThreshold(int p0) {
		// The same rule as applyAlphaTestState, taken from the argument: 0 turns the test off.
		if (p0 == 0) OpenGL.glDisable(3008);
		else {
			OpenGL.glEnable(3008);
			OpenGL.glAlphaFunc(516, (float) p0 / 255.0F);
		}
	}

	@Override
	void setDepthMask(boolean p0) {
		OpenGL.glDepthMask(p0);
	}

	@Override
	void setDepthTest(boolean p0) {
		if (p0) OpenGL.glEnable(2929);
		else OpenGL.glDisable(2929);
	}

	@Override
	void setTextureAlphaOperand(int p0, int p1, int p2) {
		setAlphaOperand(p0, p1, p2);
	}

	@Override
	void setTextureCombine(int p0, int p1) {
		setCombineMode(p0, p1);
	}

	@Override
	void setTextureRgbOperand(int p0, int p1, int p2) {
		setRgbOperand(p0, p1, p2);
	}

	@Override
	void setVertexAttributes(SceneObjectEntry arg0, SceneObjectEntry arg1, SceneObjectEntry arg2, SceneObjectEntry arg3) {
	}


	@Override
	void setCombine(int rgbMode, int alphaMode) {
		OpenGL.glTexEnvi(8960, 34161, rgbMode);
		OpenGL.glTexEnvi(8960, 34162, alphaMode);
	}

	@Override
	void setOperand(int index, int source, int operand) {
		OpenGL.glTexEnvi(8960, 34176 + index, source);
		OpenGL.glTexEnvi(8960, 34192 + index, operand);
	}

	/** The index scratch the terrain batches fill before a draw. */
	ScratchBuffer scratch = new ScratchBuffer();

	/**
	 * Points the fixed-function vertex, normal, colour and texture-coordinate arrays at the entries
	 * (a vertex buffer, the GL type and count of its components, and their byte offset in a
	 * vertex); a null entry turns that array off.
	 */
	void bindVertexArrays(SceneObjectEntry position, SceneObjectEntry normal, SceneObjectEntry colour, SceneObjectEntry uv) {
		// Each of the four arrays is set or switched off on its own, so a null entry turns off
		// only its own array.
		bindArray(32884, position);
		bindArray(32885, normal);
		bindArray(32886, colour);
		bindArray(32888, uv);
	}

	private void bindArray(int array, SceneObjectEntry entry) {
		if (entry == null) {
			OpenGL.glDisableClientState(array);
			return;
		}
		// The entry's source must be a GlVertexBuffer; it is bound before the pointer is set,
		// because GL reads the offset against the bound array buffer.
		GlVertexBuffer buffer = (GlVertexBuffer) entry.source;
		bindVertexBuffer(buffer);
		// The GL type is the low 16 bits of objectId and the byte offset is the low byte of
		// orientation, so offsets above 255 cannot be given.
		int type = entry.objectId & 0xffff;
		int count = entry.objectType;
		long offset = entry.orientation & 0xff;
		OpenGL.glEnableClientState(array);
		// The normal array takes no component count; the other three use count together with the
		// buffer's stride.
		if (array == 32884)
			OpenGL.glVertexPointer(count, type, buffer.vertexStride, offset);
		else if (array == 32885)
			OpenGL.glNormalPointer(type, buffer.vertexStride, offset);
		else if (array == 32886)
			OpenGL.glColorPointer(count, type, buffer.vertexStride, offset);
		else
			OpenGL.glTexCoordPointer(count, type, buffer.vertexStride, offset);
	}

	/**
	 * Binds the texture of texture definition textureId (none for -1) and turns lighting on when
	 * the terrain has a lighting mode. The second flag (mode bit 8) changes nothing the callers show.
	 */
	void setTextureState(int textureId, boolean lit, boolean unusedFlag) {
		// -1 unbinds the texture; any other id goes through the template table to the texture
		// cache, and bindTexture records the result.
		bindTexture(textureId == -1 ? null : (Texture) textureCache.getTexture(templates.getTemplateAt(textureId, 0)));
		if (lit)
			OpenGL.glEnable(2896);
		else
			OpenGL.glDisable(2896);
	}

	/** Draws count 16-bit indices of buffer from index first, as primitives of mode. */
	void drawElements(IndexBuffer buffer, int mode, int first, int count) {
		// Binds directly rather than through bindIndexBuffer, then clears boundIndexBuffer so the
		// next cached bind is not skipped by mistake.
		OpenGL.glBindBufferARB(34963, buffer.getBufferId());
		boundIndexBuffer = null;
		// Offsets are 2 bytes per index, so first = 30 starts 60 bytes past the buffer's address.
		OpenGL.glDrawElements(mode, count, 5123, buffer.getAddressLong() + first * 2L);
	}

	/** The constant blend colour, from 0xAARRGGBB. */
	void setBlendColor(int argb) {
		// Same channel layout as clearSurface: 0x80ff0000 gives red 1.0 and alpha ≈ 0.502.
		OpenGL.glBlendColor((argb >> 16 & 0xff) / 255.0F, (argb >> 8 & 0xff) / 255.0F, (argb & 0xff) / 255.0F, (argb >>> 24) / 255.0F);
	}

	VertexBuffer createVertexBuffer(int stride, belrebex.memory.Buffer buffer, int size, boolean streamed) {
		// Wraps the given memory buffer or byte array as a vertex buffer of that stride; the index
		// form below takes a GL type instead.
		return new GlVertexBuffer(this, stride, buffer, size, streamed);
	}

	VertexBuffer createVertexBuffer(int stride, byte[] data, int size, boolean streamed) {
		return new GlVertexBuffer(this, stride, data, size, streamed);
	}

	GlIndexBuffer createIndexBuffer(int type, byte[] data, int size, boolean streamed) {
		return new GlIndexBuffer(this, type, data, size, streamed);
	}

	/*
	 * The base's device calls under the names this toolkit implements them by.
	 */

	@Override
	public IndexBuffer allocateIndexBuffer(boolean p0) {
		// The base's names reach createIndexBuffer(boolean), which makes a new empty GlIndexBuffer
		// on each call.
		return createIndexBuffer(p0);
	}

	@Override
	public IndexBuffer newIndexBuffer(boolean p0) {
		return createIndexBuffer(p0);
	}

	@Override
	public PartGroupBase createVertexLayout(PackedComponentList[] p0) {
		return createProgram(p0);
	}

	@Override
	public void drawPrimitives(LocShapeGroup p0, int p1, int p2) {
		drawIndexed(p0, p1, p2);
	}

	@Override
	public void drawIndexedRange(LocShapeGroup p0, int p1, int p2, int p3, int p4) {
		// drawBatch does nothing, so the ranged draws reached through these names send no GL call.
		drawBatch(p0, p1, p2, p3, p4);
	}

	@Override
	public PartGroupBase buildVertexLayout(PackedComponentList[] p0) {
		return createProgram(p0);
	}

	@Override
	public void bindIndexBuffer(IndexBuffer p0) {
		// All five IndexBuffer-typed names end in setDepthBuffer, which does nothing; binding
		// happens only through the GlIndexBuffer overload of bindIndexBuffer.
		setDepthBuffer(p0);
	}

	@Override
	public void setIndexBuffer(IndexBuffer p0) {
		setDepthBuffer(p0);
	}

	@Override
	public void useIndexBuffer(IndexBuffer p0) {
		setDepthBuffer(p0);
	}

	@Override
	public void attachIndexBuffer(IndexBuffer p0) {
		setDepthBuffer(p0);
	}

	@Override
	public void selectIndexBuffer(IndexBuffer p0) {
		setDepthBuffer(p0);
	}

	@Override
	public void drawPrimitive(LocShapeGroup p0, int p1, int p2, int p3, int p4) {
		drawBatch(p0, p1, p2, p3, p4);
	}

	@Override
	public void setTransforms(Matrix42 p0, Matrix42 p1, Matrix42 p2) {
		setMatrices(p0, p1, p2);
	}

	@Override
	public void drawOverlayRegion(LocShapeGroup p0, int p1, int p2) {
		drawIndexed(p0, p1, p2);
	}

	// The base classes' hooks that this toolkit already does under another name.

	@Override
	RenderBuffer allocateRenderBuffer(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		// Answers null through createRenderBuffer, as newRenderBuffer and createRenderPass do.
		return createRenderBuffer(p0, p1, p2, p3);
	}

	@Override
	VertexBuffer allocateVertexBuffer(boolean p0) {
		return createVertexBuffer(p0);
	}

	@Override
	void applyAlphaBlend() {
		// applyAlphaBlend and applyBlendMode both send the current blend state.
		applyBlendState();
	}

	@Override
	void applyAlphaTest() {
		applyAlphaTestState();
	}

	@Override
	void applyAmbient() {
		applyAmbientState();
	}

	@Override
	void applyBlendMode() {
		applyBlendState();
	}

	@Override
	void applyColorMask() {
		applyColourMaskState();
	}

	@Override
	void applyCombineMode() {
		applyUnitCombiner();
	}

	@Override
	void applyCulling() {
		applyCullState();
	}

	@Override
	void applyDepthWrite() {
		applyDepthState();
	}

	@Override
	void applyFog() {
		applyFogState();
	}

	@Override
	void applyLighting() {
		applyLightingState();
	}

	@Override
	void applyMaterial() {
		applyMaterialState();
	}

	@Override
	void applyScissor() {
		applyScissorState();
	}

	@Override
	void applyStencil() {
		applyStencilState();
	}

	@Override
	void applyTextureState() {
		applyUnitTexture();
	}

	@Override
	public void applyVertexLayout(PartGroupBase p0) {
		useProgram(p0);
	}

	@Override
	void applyViewport() {
		applyViewportState();
	}

	@Override
	Texture createEmptyTexture(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		// createSampler answers null, so the empty, storage, target, index and vertex-source
		// texture names all answer null.
		return createSampler(p0, p1, p2, p3);
	}

	@Override
	Texture createStorageTexture(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createSampler(p0, p1, p2, p3);
	}

	@Override
	Texture createTargetTexture(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createSampler(p0, p1, p2, p3);
	}

	@Override
	void drawIndexedPrimitives(IndexBuffer p0, LocShapeGroup p1, int p2, int p3, int p4, int p5) {
		// setIndexBuffer stores nothing and drawIndexedRange draws nothing, so this sends no GL
		// call.
		setIndexBuffer(p0);
		drawIndexedRange(p1, p2, p3, p4, p5);
	}

	@Override
	RenderBuffer newRenderBuffer(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createRenderBuffer(p0, p1, p2, p3);
	}

	@Override
	VertexBuffer newVertexBuffer(boolean p0) {
		return createVertexBuffer(p0);
	}

	@Override
	public void setVertexLayout(PartGroupBase p0) {
		useProgram(p0);
	}

	@Override
	public void setVertexStream(int p0, VertexBuffer p1) {
		bindStream(p0, p1);
	}

	@Override
	boolean supportsRenderFormat(PixelFormat p0, TextureFilter p1) {
		return isSpriteCompatible(p0, p1);
	}

	@Override
	boolean supportsTextureFormat(PixelFormat p0, TextureFilter p1) {
		return isSpriteCompatible(p0, p1);
	}

	@Override
	public void swapBuffers() {
		// Presents through swapBuffers(int), passing 0.
		swapBuffers(0);
	}

	@Override
	Texture uploadFloatTexture(PixelFormat p0, int p1, int p2, boolean p3, float[] p4, int p5, int p6) {
		return createFloatTexture(p0, p1, p2, p3, p4, p5, p6);
	}

	@Override
	Texture uploadPixelTexture(int p0, int p1, boolean p2, int[] p3, int p4, int p5) {
		// createTexture is the base's; createVertexBuffer with pixel arguments routes the same
		// way.
		return createTexture(p0, p1, p2, p3, p4, p5);
	}

	@Override
	void updateViewport() {
		applyViewportState();
	}

	@Override
	public void applyMaterialAlt(PartGroupBase p0) {
		applyMaterial(p0);
	}

	@Override
	Texture createIndexBuffer(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createSampler(p0, p1, p2, p3);
	}

	@Override
	RenderBuffer createRenderPass(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createRenderBuffer(p0, p1, p2, p3);
	}

	@Override
	Texture createVertexBuffer(int p0, int p1, boolean p2, int[] p3, int p4, int p5) {
		return createTexture(p0, p1, p2, p3, p4, p5);
	}

	@Override
	Texture createVertexSource(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createSampler(p0, p1, p2, p3);
	}

	@Override
	void onResize() {
		resize();
	}

	@Override
	boolean prepareSurface(PixelFormat p0, TextureFilter p1) {
		return isSpriteCompatible(p0, p1);
	}

	// ---- Stand-in block (hardware device hooks) ----
	// The hooks of the hardware bases (Renderer .. BaseRenderer) that this toolkit has no body for.
	// In this build the OpenGL binding is a stand-in (prinevio.OpenGL.init answers 0), so a
	// GlRenderer is never created and no device is driven; a renderer is not rebuilt here. Each hook
	// below is a plain stand-in: a void hook does nothing, a result hook answers the neutral value.

	@Override
	void applyActiveTextureUnit() {
	}

	@Override
	void applyAlphaBlending() {
	}

	@Override
	void applyAlphaReference(int p0) {
	}

	@Override
	void applyAmbientColor(int p0) {
	}

	@Override
	void applyClipEnabled(boolean p0) {
	}

	@Override
	void applyClipPlane() {
	}

	@Override
	void applyDither() {
	}

	@Override
	void applyFogColor(int p0) {
	}

	@Override
	void applyLineWidth() {
	}

	@Override
	void applyMaterialColor() {
	}

	@Override
	void applyNormalize() {
	}

	@Override
	void applyPointLights() {
	}

	@Override
	void applyPointSize() {
	}

	@Override
	void applyPolygonOffset() {
	}

	@Override
	void applySamplerState(int p0, RenderMode3 p1, boolean p2) {
	}

	@Override
	void applyScissorEnabled(boolean p0) {
	}

	@Override
	void applyShadeModel() {
	}

	@Override
	void applyStencilEnabled(boolean p0) {
	}

	@Override
	void applyStencilReference(int p0) {
	}

	@Override
	void applySunLight() {
	}

	@Override
	void applyTexCoordMode() {
	}

	@Override
	void applyTextureBinding(int p0, RenderMode3 p1, boolean p2, boolean p3) {
	}

	@Override
	void applyTextureFilters() {
	}

	@Override
	void applyTextureMode(int p0, RenderMode3 p1, boolean p2) {
	}

	@Override
	void applyTextureStage(int p0, RenderMode3 p1, boolean p2) {
	}

	@Override
	void applyTextureWrap() {
	}

	/**
	 * Answers null; createTextureArray is the name that builds a GlCubeTexture.
	 */
	@Override
	CubeTexture createCubeTexture(int p0, boolean p1, int[][] p2) {
		return null;
	}

	@Override
	RenderBuffer createRenderBuffer(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		// Null for any input, and with it allocateRenderBuffer, newRenderBuffer and
		// createRenderPass.
		return null;
	}

	@Override
	public boolean supportsFormat() {
		// False on every call.
		return false;
	}

	@Override
	Texture uploadByteTexture(PixelFormat p0, int p1, int p2, boolean p3, byte[] p4, int p5, int p6) {
		return null;
	}

	@Override
	public void bindSampler(int p0, BufferHandle p1) {
	}

	@Override
	void drawIndexedBuffer(IndexBufferHandle p0, LocShapeGroup p1, int p2, int p3, int p4, int p5) {
	}

	@Override
	void finishPass() {
	}

	@Override
	void initPrograms() {
	}

	@Override
	void onLodChanged() {
	}

	@Override
	void setPassMode(int p0) {
	}

	@Override
	void bindTextureInternal(int p0, RenderMode3 p1, boolean p2, boolean p3) {
	}

	@Override
	DepthTexture createDepthTexture(int p0, boolean p1, int[][] p2) {
		// Null for any input.
		return null;
	}

	@Override
	void createFrameBuffer() {
	}

	@Override
	void setSamplerInternal(int p0, RenderMode3 p1, boolean p2) {
	}

	@Override
	void syncRenderState() {
	}

	@Override
	void syncTextureState() {
	}

	@Override
	void updateProjection() {
	}

	@Override
	void updateShadowState() {
	}

	@Override
	public void applyMaterial(PartGroupBase p0) {
	}

	@Override
	public void applyMatrix(Matrix42 p0) {
	}

	@Override
	void applyState() {
	}

	@Override
	public void bindTexture(TextureHandle p0, int p1, int p2) {
	}

	@Override
	void clipRegionDirty() {
	}

	/**
	 * Null for any input, which every texture-creating name routed here passes on.
	 */
	@Override
	Texture createSampler(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return null;
	}

	@Override
	Texture createVertexSourceFromBytes(PixelFormat p0, int p1, int p2, boolean p3, byte[] p4, int p5, int p6) {
		return null;
	}

	@Override
	void finishDraw() {
	}

	@Override
	void flushPendingDraws() {
	}

	@Override
	void flushState() {
	}

	@Override
	void onBindA() {
	}

	@Override
	void onBindB() {
	}

	@Override
	void onClipChanged() {
	}

	@Override
	void onDispose() {
	}

	@Override
	void onDrawA() {
	}

	@Override
	void onDrawB() {
	}

	@Override
	void onDrawC() {
	}

	@Override
	void onFlush() {
	}

	@Override
	void prepareBuffers() {
	}

	@Override
	void reinitA() {
	}

	@Override
	void reinitB() {
	}

	@Override
	void reinitC() {
	}

	@Override
	void reinitD() {
	}

	@Override
	void setSampleCount(int p0) {
	}

	@Override
	void setStateShadowAlt() {
	}

	// The adapter report (Renderer.getAdapterInfo, D3DRenderer's form): the toolkit's name only,
	// since no OpenGL driver is queried in this build.
	@Override
	GraphicsAdapterInfo getAdapterInfo() {
		// A fixed report built anew on each call: the name "OpenGL" with zero or empty values in
		// the other fields.
		return new GraphicsAdapterInfo(0, "OpenGL", 0, "", 0L);
	}
	// ---- end of stand-in block ----
}
