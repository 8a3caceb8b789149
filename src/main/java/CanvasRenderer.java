/*
 * Rasterises in software: fill, plot, line, thickLine, triangle and shape write colours into
 * targetPixels, each cut to the rectangle clipTo keeps, and triangle also tests and writes the
 * float depth array. Most toolkit hooks forward to these primitives, store a matrix, light
 * direction or clip, or do nothing and answer null, false or 0. setProjection feeds perspective,
 * whose centre, zoom and near plane project uses together with viewTransform; fillCapsule and
 * testBounds2 build on project. Drawing goes to a frame buffer when activateTarget or bindTarget
 * binds one, else to canvasTarget, and present hands frames on only in the second case.
 */
import java.awt.Canvas;
import java.awt.Dimension;

/**
 * The software toolkit (id 0): draws the scene's 2D parts and the interfaces into an int pixel
 * buffer with a float depth buffer beside it, and shows the buffer on the client's canvas through
 * an ImageCanvasTarget. It has no GPU, so the hardware state calls leave nothing to do here.
 * Colours are 0xAARRGGBB; the clip is the rectangle [clipMinX, clipMaxX) x [clipMinY, clipMaxY).
 */
public class CanvasRenderer extends SoftwareRenderer {

	/**
	 * The canvas this renderer shows on; setActiveCanvas replaces it, and removeCanvas drops the
	 * target only when handed this same canvas.
	 */
	Canvas canvas;
	/**
	 * The target that shows the buffer on the canvas; null for an offscreen renderer.
	 */
	SoftwareCanvasTarget canvasTarget;
	/**
	 * The frame buffer bound with activateTarget, or null while drawing to the canvas.
	 */
	FrameBuffer activeTarget;
	/**
	 * Size of the pixel and depth arrays; clipTo clamps to it, and every pixel index is x + y *
	 * width.
	 */
	int width;
	int height;
	int clock;
	float ambient = 1.0F;
	/** Whether triangles store their depth (setDepthWrite: off while an npc's shadow is drawn). */
	boolean depthWrite = true;
	/**
	 * Returned by getBaseMatrix, getOutputMatrix, getWorldMatrix and getLatestStageMatrix and
	 * overwritten by setModelMatrix and uploadMatrix, so all six share this one object.
	 */
	Matrix42 worldMatrix = new Matrix42();
	/**
	 * Written by setCameraMatrix and setModelViewMatrix and returned by getCameraMatrix2,
	 * getViewMatrix2 and getViewMatrix3.
	 */
	Matrix42 cameraMatrix = new Matrix42();
	/**
	 * Written by setModelTransform and setModelTransform2; getModelTransform and
	 * getModelViewTransform both return this same object.
	 */
	Matrix4 modelTransform = new Matrix4();
	/**
	 * The matrix project transforms every point by. applyCamera, setCamera, setViewMatrix and
	 * setViewTransform all copy into it, so the last of them called wins.
	 */
	Matrix4 viewTransform = new Matrix4();
	Matrix4 projection = new Matrix4();
	/** The projection setProjection was last given. */
	Matrix42 projectionMatrix = new Matrix42();
	/**
	 * getScratchMatrix and getShadowTransform return this same object, so whatever one caller
	 * writes into it the other sees.
	 */
	Matrix4 scratchMatrix = new Matrix4();
	/**
	 * The projection of the scene: the screen point of the view axis and the scale of a unit at
	 * depth 1.
	 */
	float centreX;
	float centreY;
	/**
	 * Until setProjection, setZoom or setViewDimensions change them the zoom is 512 and the centre
	 * 0, so a point at view depth 512 lands at its own view x and y.
	 */
	float zoomX = 512.0F;
	float zoomY = 512.0F;
	/**
	 * View depths below this are not projected; perspective recomputes it only when the matrix's
	 * values[10] is not -1.
	 */
	float nearPlane = 50.0F;
	/**
	 * The direction the light comes from, which models are lit by when they are built.
	 */
	float lightX = -50.0F;
	float lightY = -10.0F;
	float lightZ = -50.0F;

	CanvasRenderer(Canvas canvas, TemplateTable templates, SerializationProvider provider, int option) {
		super();
		this.templates = templates;
		this.canvas = canvas;
		this.rendererType = 0;
		if (canvas == null) {
			// Without a canvas there is nothing to show: the buffer is empty until one is set.
			upload(0, 0, new int[0], new float[0]);
			return;
		}
		Dimension size = canvas.getSize();
		// A canvas not yet laid out reports size 0; Math.max keeps the raster at least 1 by 1.
		canvasTarget = SoftwareCanvasTarget.createRaster(this, canvas, Math.max(1, size.width), Math.max(1, size.height));
		// The target is readied here, as activateTarget and setActiveCanvas ready it while no
		// frame buffer is bound.
		canvasTarget.isLoaded();
	}

	/**
	 * An offscreen renderer of the given size, drawn into and read back but never shown.
	 */
	CanvasRenderer(Canvas parent, TemplateTable templates, ResourceLoader loader, int width, int height) {
		super();
		this.templates = templates;
		this.canvas = parent;
		this.rendererType = 0;
		// Both arrays hold width * height entries, so triangle uses the depth array (it checks
		// that size) and clear can reset both; canvasTarget stays null, so present does nothing
		// for this renderer.
		upload(width, height, new int[width * height], new float[width * height]);
	}

	@Override
	final FrameBuffer getActive(int unused) {
		return activeTarget;
	}

	/**
	 * Draws into the given arrays from now on; the clip is reset to the whole of them.
	 */
	@Override
	final void upload(int width, int height, int[] pixels, float[] depths) {
		this.width = width;
		this.height = height;
		targetPixels = pixels;
		dstInts = pixels;
		dstFloats = depths;
		stride = width * 482822985;
		bufferHeight = width * 482822985;
		// resetClip must come after width and height are set, since clipTo clamps to them; with a
		// 0 by 0 buffer the clip is empty and every fill returns at once.
		resetClip();
	}

	/**
	 * The four getters multiply the stored clip fields by their own factors and clipTo stores with
	 * the matching ones, so a bound must be written through clipTo, or these getters will not
	 * return what was set.
	 */
	final int clipLeft() {
		return clipMinX * 1743726437;
	}

	final int clipTop() {
		return clipMinY * 1604939149;
	}

	final int clipRight() {
		return clipMaxX * 2129013681;
	}

	final int clipBottom() {
		return clipMaxY * 767261473;
	}

	/**
	 * Sets the clip to [left, right) x [top, bottom), kept inside the buffer.
	 */
	final void clipTo(int left, int top, int right, int bottom) {
		// Only the outer ends are clamped, left and top at 0 and right and bottom at the size:
		// clipTo(-5, 10, 900, 600) on an 800 by 600 buffer gives [0, 800) x [10, 600). A left past
		// right is kept and leaves the clip empty.
		if (left < 0) left = 0;
		if (top < 0) top = 0;
		if (right > width) right = width;
		if (bottom > height) bottom = height;
		clipMinX = left * 908636781;
		clipMinY = top * -1556177595;
		clipMaxX = right * -1263321775;
		clipMaxY = bottom * 338151649;
	}

	/**
	 * bounds needs room for four ints: left, top, right and bottom, the last two exclusive.
	 */
	final void writeClip(int[] bounds) {
		bounds[0] = clipLeft();
		bounds[1] = clipTop();
		bounds[2] = clipRight();
		bounds[3] = clipBottom();
	}

	/**
	 * Mixes colour over the pixel at index by alpha (0 to 255).
	 */
	final void blend(int index, int colour, int alpha) {
		int[] pixels = targetPixels;
		int dst = pixels[index];
		// The weights are alpha + 1 for the colour and 256 - alpha for the pixel, 257 in all, so
		// an 8-bit channel times its weight stays within 16 bits and red and blue, in separate
		// 16-bit lanes of one int, never carry into each other.
		int inv = 256 - alpha;
		alpha++;
		// Red 0xff0000 over blue 0x0000ff at alpha 128: the red and blue lanes give 0xff0000 * 129
		// + 0xff * 128 = 0x807f7f80, masked to 0x80007f00; green adds 0, and the shift by 8 gives
		// 0x80007f. The >>> leaves the result's top byte 0.
		pixels[index] = ((colour & 0xff00ff) * alpha + (dst & 0xff00ff) * inv & 0xff00ff00)
				+ ((colour & 0xff00) * alpha + (dst & 0xff00) * inv & 0xff0000) >>> 8;
	}

	/**
	 * Whether a colour is mixed by its alpha: mode 1 asks for it, and any other mode but 0 does
	 * so for a colour whose alpha is set.
	 */
	static boolean blends(int colour, int mode) {
		// Alpha 255 never blends and mode 0 never does. Mode 1 blends every other alpha, so alpha
		// 0 leaves the pixel almost as it was, while other modes write alpha 0 opaque. For
		// 0x80ffffff modes 1 and 2 blend, and mode 0 writes 0xffffff.
		int alpha = colour >>> 24;
		return alpha != 255 && (mode == 1 || mode != 0 && alpha != 0);
	}

	final void fill(int x, int y, int w, int h, int colour, int mode) {
		// After dispose there is no pixel array and nothing is drawn.
		if (targetPixels == null) return;
		// The rectangle is cut to the clip first, so parts outside it are skipped rather than
		// indexed; a width or height of 0 or less gives an empty range and returns.
		int left = Math.max(x, clipLeft());
		int top = Math.max(y, clipTop());
		int right = Math.min(x + w, clipRight());
		int bottom = Math.min(y + h, clipBottom());
		if (left >= right || top >= bottom) return;
		boolean blend = blends(colour, mode);
		int alpha = colour >>> 24;
		// The alpha byte is dropped: both paths write only the low 24 bits, so the buffer's top
		// byte stays 0 wherever fill draws.
		int rgb = colour & 0xffffff;
		for (int row = top; row < bottom; row++) {
			int index = row * width + left;
			int end = row * width + right;
			if (blend) {
				for (; index < end; index++) blend(index, rgb, alpha);
			} else {
				for (; index < end; index++) targetPixels[index] = rgb;
			}
		}
	}

	final void plot(int x, int y, int colour, int mode) {
		// Each point is clip-tested on its own, which lets line, shape and drawLineBuffer pass
		// coordinates that run past the clip.
		if (targetPixels == null || x < clipLeft() || x >= clipRight() || y < clipTop() || y >= clipBottom()) return;
		if (blends(colour, mode)) blend(x + y * width, colour & 0xffffff, colour >>> 24);
		else targetPixels[x + y * width] = colour & 0xffffff;
	}

	final void outline(int x, int y, int w, int h, int colour, int mode) {
		// The top and bottom rows span the full width and the sides only the rows between, so no
		// pixel is drawn twice and a blended outline stays even; a height of 1 or 2 gives rows
		// only.
		if (w <= 0 || h <= 0) return;
		fill(x, y, w, 1, colour, mode);
		if (h > 1) fill(x, y + h - 1, w, 1, colour, mode);
		if (h > 2) {
			fill(x, y + 1, 1, h - 2, colour, mode);
			if (w > 1) fill(x + w - 1, y + 1, 1, h - 2, colour, mode);
		}
	}

	/**
	 * A line from (x1, y1) to (x2, y2), both ends drawn; where dash is above 0 only the first dash
	 * pixels of every dash + gap are drawn, starting phase pixels into the pattern.
	 */
	final void line(int x1, int y1, int x2, int y2, int colour, int mode, int dash, int gap, int phase) {
		int dx = Math.abs(x2 - x1);
		int dy = Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		// err = dx - dy is the error term of the all-octant Bresenham walk; doubled as e2, it
		// decides whether each step moves in x, in y or in both.
		int err = dx - dy;
		// step counts every position walked, drawn or not, so the dash pattern keeps its length
		// along the line, and floorMod keeps a negative phase in range. With dash 3, gap 2 and
		// phase 4 the positions read 4, 0, 1, 2, 3: one skipped, three drawn, one skipped.
		int step = phase;
		while (true) {
			if (dash <= 0 || Math.floorMod(step, dash + gap) < dash) plot(x1, y1, colour, mode);
			step++;
			// The end test comes after the plot, so (x2, y2) is drawn, and a zero-length line
			// draws one pixel.
			if (x1 == x2 && y1 == y2) break;
			int e2 = err * 2;
			if (e2 > -dy) {
				err -= dy;
				x1 += sx;
			}
			if (e2 < dx) {
				err += dx;
				y1 += sy;
			}
		}
	}

	final void thickLine(int x1, int y1, int x2, int y2, int colour, int mode, int thickness) {
		if (thickness <= 1) {
			line(x1, y1, x2, y2, colour, mode, 0, 0, 0);
			return;
		}
		// Copies are offset across the line's main direction: for thickness 4, half is 2 and the
		// offsets run from -2 to 1. Steep lines shift in x and the rest in y, so a 45-degree line
		// shifts in y.
		int half = thickness / 2;
		boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
		for (int offset = -half; offset < thickness - half; offset++) {
			if (steep) line(x1 + offset, y1, x2 + offset, y2, colour, mode, 0, 0, 0);
			else line(x1, y1 + offset, x2, y2 + offset, colour, mode, 0, 0, 0);
		}
	}

	/**
	 * Fills a triangle, its colour shaded from each corner's colour across it. Where a depth
	 * buffer is bound, a pixel is drawn only where its depth is nearer than the one stored, and
	 * then stores its own while depth writing is on. mode 1 mixes each colour by its alpha.
	 */
	final void triangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3,
			int c1, int c2, int c3, int mode) {
		if (targetPixels == null) return;
		int minX = Math.max(clipLeft(), Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(clipRight() - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(clipTop(), Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(clipBottom() - 1, Math.max(y1, Math.max(y2, y3)));
		// area is twice the signed area of the triangle; its sign is the winding, and a zero area
		// (three points in a row) draws nothing.
		long area = (long) (x2 - x1) * (y3 - y1) - (long) (x3 - x1) * (y2 - y1);
		if (area == 0 || minX > maxX || minY > maxY) return;
		// The depth array is used only when it covers the whole buffer; otherwise the triangle is
		// drawn with no depth test.
		float[] depths = dstFloats != null && dstFloats.length >= width * height ? dstFloats : null;
		for (int y = minY; y <= maxY; y++) {
			for (int x = minX; x <= maxX; x++) {
				// Each w is an edge function: w1 is 0 on the edge from corner 2 to corner 3 and
				// equals area at corner 1, so w1 / area is corner 1's weight; at corner 1 itself a
				// = 1 and b = c = 0.
				long w1 = (long) (x3 - x2) * (y - y2) - (long) (y3 - y2) * (x - x2);
				long w2 = (long) (x1 - x3) * (y - y3) - (long) (y1 - y3) * (x - x3);
				long w3 = (long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1);
				// A pixel is inside when no edge value has the sign opposite to area's, so both
				// windings fill, and points on an edge (value 0) are drawn.
				if (area > 0 ? w1 < 0 || w2 < 0 || w3 < 0 : w1 > 0 || w2 > 0 || w3 > 0) continue;
				float a = (float) w1 / area;
				float b = (float) w2 / area;
				float c = 1.0F - a - b;
				int index = x + y * width;
				if (depths != null) {
					float z = a * z1 + b * z2 + c * z3;
					// A stored 0 is the cleared depth and always passes; otherwise a larger z is
					// farther and skipped, and an equal z draws again.
					if (depths[index] != 0.0F && z > depths[index]) continue;
					// With depthWrite off the test still runs but the stored depth is left, so
					// this triangle hides nothing drawn after it.
					if (depthWrite) depths[index] = z;
				}
				// One colour at all three corners skips the interpolation; mix also interpolates
				// the alpha byte, which then decides blending pixel by pixel.
				int colour = c1 == c2 && c2 == c3 ? c1 : mix(c1, c2, c3, a, b, c);
				if (blends(colour, mode)) blend(index, colour & 0xffffff, colour >>> 24);
				else targetPixels[index] = colour & 0xffffff;
			}
		}
	}

	static int mix(int c1, int c2, int c3, float a, float b, float c) {
		int colour = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			// Each of the four bytes is weighted on its own and clamped to 0..255, as float
			// rounding near the corners can step just outside. Halfway between 0xff000000 and 0 (a
			// = b = 0.5, c = 0) gives alpha 127, 0x7f000000.
			int channel = (int) (a * (c1 >>> shift & 0xff) + b * (c2 >>> shift & 0xff) + c * (c3 >>> shift & 0xff));
			colour |= Math.max(0, Math.min(255, channel)) << shift;
		}
		return colour;
	}

	/**
	 * Fills width x height pixels at (x, y) with colour where the shape, a square pattern of flags
	 * stretched over the area, is set.
	 */
	final void shape(int x, int y, int w, int h, byte[] shape, int colour, int mode) {
		if (shape == null || w <= 0 || h <= 0) return;
		// The flags must form a side by side square; any other length, or none, fills the whole
		// area instead.
		int side = (int) Math.sqrt(shape.length);
		if (side * side != shape.length || side == 0) {
			fill(x, y, w, h, colour, mode);
			return;
		}
		for (int row = 0; row < h; row++) {
			for (int column = 0; column < w; column++) {
				// The nearest cell is found by integer scaling: with side 4 and h 8, rows 0 and 1
				// read flag row 0 and row 7 reads row 3; the index is that flag row times side
				// plus the column scaled the same way.
				if (shape[row * side / h * side + column * side / w] != 0) plot(x + column, y + row, colour, mode);
			}
		}
	}

	final int[] copyPixels(int x, int y, int w, int h) {
		int[] out = new int[w * h];
		// Reads ignore the clip and go by the buffer's own bounds; pixels outside it stay 0, as do
		// all of them when there is no pixel array.
		if (targetPixels == null) return out;
		for (int row = 0; row < h; row++) {
			for (int column = 0; column < w; column++) {
				int px = x + column;
				int py = y + row;
				if (px >= 0 && py >= 0 && px < width && py < height) out[row * w + column] = targetPixels[py * width + px];
			}
		}
		return out;
	}

	/**
	 * Projects the world point through the view transform: out holds its screen x and y and its
	 * depth, or NaN in each where it lies nearer than the near plane.
	 */
	final void project(float x, float y, float z, float[] out) {
		// A fresh array keeps the caller's coordinates unchanged; transformVector leaves the
		// view-space point in it.
		float[] point = {x, y, z};
		viewTransform.transformVector(point);
		// A point nearer than nearPlane, which includes one behind the camera, gives NaN in all
		// three outputs; fillCapsule and testBounds2 test for it.
		if (point[2] < nearPlane) {
			out[0] = out[1] = out[2] = Float.NaN;
			return;
		}
		// The perspective divide: with centre (400, 300) and zoom 512, the view point (100, 50,
		// 512) lands at (500, 350) with depth 512.
		out[0] = centreX + point[0] * zoomX / point[2];
		out[1] = centreY + point[1] * zoomY / point[2];
		out[2] = point[2];
	}

	@Override
	void removeCanvas(Canvas canvas, byte unused) {
		// The canvas field is kept, so a later setActiveCanvas with the same canvas builds a new
		// target, because canvasTarget is then null.
		if (canvas == this.canvas) canvasTarget = null;
	}

	/**
	 * Takes the projection's centre, scale and near plane from a perspective matrix that
	 * Matrix42.setPerspective made for this buffer's size.
	 */
	final void perspective(Matrix42 matrix) {
		float[] values = matrix.values;
		// Only a matrix whose values[11] is 1 is read; any other leaves the centre, zoom and near
		// plane as they were.
		if (values[11] != 1.0F) return;
		// values[8] and values[9] are read on a -1..1 scale mapped onto 0..width and 0..height:
		// values[0] of 2 on an 800-wide buffer gives zoomX 800, and values[8] of 0 puts centreX at
		// 400.
		zoomX = values[0] * width / 2.0F;
		zoomY = values[5] * height / 2.0F;
		centreX = (values[8] + 1.0F) * width / 2.0F;
		centreY = (values[9] + 1.0F) * height / 2.0F;
		// A values[10] of -1 would divide by zero, so the near plane then stays as it was.
		if (values[10] != -1.0F) nearPlane = -values[14] / (values[10] + 1.0F);
	}

	final void present(int x, int y) {
		// Only while no frame buffer is bound and a canvas target exists; offscreen renderers and
		// frame-buffer passes never reach the canvas.
		if (activeTarget == null && canvasTarget != null) canvasTarget.readPixel(x, y);
	}

	/**
	 * The glyph frames a painter draws from, taken from a font's decoded images. A one-colour font
	 * (the flag of createGlyphPainter, which the hardware toolkits' painters take as coverage only)
	 * is painted in the text's colour, any other from its glyphs' palette.
	 */
	final GlyphPainter painter(FontData font, Object[] images, boolean alphaOnly) {
		// The three arrays run in parallel, one entry per image; each image must be an
		// IndexedBitmap, or the cast throws ClassCastException.
		GlyphFrame[] frames = new GlyphFrame[images.length];
		int[] widths = new int[images.length];
		int[] heights = new int[images.length];
		for (int i = 0; i < images.length; i++) {
			IndexedBitmap image = (IndexedBitmap) images[i];
			GlyphFrame frame = new GlyphFrame();
			frame.leftOffset = image.leftOffset;
			frame.topOffset = image.topOffset;
			frame.palette = image.palette;
			frame.pixels = image.indexData;
			frames[i] = frame;
			widths[i] = image.width;
			heights[i] = image.height;
		}
		GlyphPainterBitmap painter = new GlyphPainterBitmap(this, font, frames, widths, heights);
		painter.alphaOnly = alphaOnly;
		return painter;
	}

	@Override
	void addParticles(TimeStamp stamp) {
	}

	@Override
	int andNot(int value, int mask) {
		// Gives (value & mask) ^ mask, the mask bits that value lacks: value 0b0110 with mask
		// 0b0011 gives 0b0001. clearFlags, combineFlags2 and stripFlags compute the same.
		return value & mask ^ mask;
	}

	@Override
	int andNotFlags(int value, int mask) {
		return value & mask ^ mask;
	}

	@Override
	void applyCamera(Matrix4 viewMatrix) {
		viewTransform.copy(viewMatrix);
	}

	@Override
	void applyFilter(TimeStamp alpha) {
	}

	@Override
	void applyScissorRect() {
	}

	@Override
	void applyState(int viewW, LocationKey projection) {
	}

	@Override
	void applyStateDeferred(int viewW, LocationKey projection) {
	}

	@Override
	void applyStateSync(int viewW, LocationKey projection) {
	}

	@Override
	void beginUnclippedPass() {
	}

	@Override
	void bindRenderTarget(ActiveTarget surface) {
	}

	@Override
	void blitBytes(int x, int y, int w, int h, int x2, int y2, byte[] data, int offset, int stride) {
	}

	@Override
	void clearClipRegion() {
		// Same as resetClip, resetClipRegion and resetViewport: the clip becomes the whole buffer
		// again.
		clipTo(0, 0, width, height);
	}

	@Override
	void clearDirty() {
	}

	@Override
	int clearFlags(int i, int mask) {
		return i & mask ^ mask;
	}

	@Override
	void clearState() {
	}

	@Override
	int combineFlags(int flags1, int flags2) {
		return flags1 | flags2;
	}

	@Override
	int combineFlags2(int a, int b) {
		return a & b ^ b;
	}

	@Override
	void commitStream3() {
	}

	@Override
	void commitStream3Deferred() {
	}

	@Override
	void commitStream3Sync() {
	}

	@Override
	int computeClipFlags(int x0, int y0, int z0, int x1, int y1, int z1) {
		// Every box gets flags 0 here, as do the two methods after this one; pixels are clipped
		// one by one as they are written.
		return 0;
	}

	@Override
	int computeClipFlags2(int wx1, int wy1, int wz1, int wx2, int wy2, int wz2) {
		return 0;
	}

	@Override
	int computeClipFlagsSecondary(int x0, int y0, int z0, int x1, int y1, int z1) {
		return 0;
	}

	@Override
	void configureCamera(int index, LocationKey location) {
	}

	@Override
	void copyClipRegion(int[] bounds) {
		writeClip(bounds);
	}

	@Override
	GlyphPainter createBatch(FontData fontData, GlyphImage[] glyphs, boolean smooth) {
		return painter(fontData, glyphs, smooth);
	}

	@Override
	BufferNode createBufferObject(int size) {
		// The device buffer factories here answer null, as the software toolkit keeps no device
		// memory.
		return null;
	}

	@Override
	Slot createBufferedSurface(int w, int h, int x, int y, boolean flag) {
		// The slot's pixel array is x by y, and w and h go to grab in the place where
		// createTextureWithData passes its source position.
		SoftwareSlot slot = new SoftwareSlot(this, new int[x * y], x, y);
		slot.grab(0, 0, x, y, w, h);
		return slot;
	}

	@Override
	CollisionMap createCollisionMap(int width, int length, int[][] heights, int[][] secondaryHeights, int tileSize, int flags, int options) {
		return new SoftwareCollisionMap(this, width, length, heights, tileSize);
	}

	@Override
	ActiveTarget createDepthBuffer(int size) {
		return null;
	}

	@Override
	CollisionMap createGrid(int first, int second, int[][] heights, int[][] colours, int third, int fourth, int fifth) {
		return new SoftwareCollisionMap(this, first, second, heights, third);
	}

	@Override
	HeapBuffer createIndexBuffer(int size) {
		return null;
	}

	@Override
	Slot createLineBuffer(int width, int height, boolean useDepth, boolean useAlpha) {
		// A blank slot of the requested size, every pixel 0; the primary and secondary variants
		// below make the same.
		return new SoftwareSlot(this, new int[width * height], width, height);
	}

	@Override
	Slot createLineBufferPrimary(int width, int height, boolean useDepth, boolean useAlpha) {
		return new SoftwareSlot(this, new int[width * height], width, height);
	}

	@Override
	Slot createLineBufferSecondary(int width, int height, boolean useDepth, boolean useAlpha) {
		return new SoftwareSlot(this, new int[width * height], width, height);
	}

	@Override
	GlyphPainter createMesh(FontData fontData, GlyphByteStream[] glyphInfo, boolean bool) {
		return painter(fontData, glyphInfo, bool);
	}

	@Override
	TextureSource createMesh(int width, int height, int[] offsets, int[] lengths) {
		return new TextureSourceIndexed(offsets, lengths);
	}

	@Override
	Mesh createMesh(int sizeX, int sizeZ, int[][] heights, int[][] shades, int tileSize, int originX, int originZ) {
		return null;
	}

	@Override
	GlyphPainter createMeshModel(FontData font, GlyphByteStream[] glyphs, boolean flag) {
		return painter(font, glyphs, flag);
	}

	@Override
	GlyphPainter createModel(FontData font, GlyphByteStream[] glyphs, boolean flag) {
		return painter(font, glyphs, flag);
	}

	@Override
	Slot createOffscreenSurface(int w, int h, int x, int y, boolean flag) {
		return createBufferedSurface(w, h, x, y, flag);
	}

	@Override
	ActiveTarget createPixelBuffer(int size) {
		return null;
	}

	@Override
	Slot createRasterBuffer(int width, int height, int destX, int destY, boolean flush) {
		// As createBufferedSurface: the array is destX by destY, and width and height go to grab
		// where a source position goes.
		SoftwareSlot slot = new SoftwareSlot(this, new int[destX * destY], destX, destY);
		slot.grab(0, 0, destX, destY, width, height);
		return slot;
	}

	@Override
	Model createRenderTarget(Model2 model, int renderTarget, int width, int height, int filtering) {
		return new SoftwareModel(this, model, renderTarget, height, filtering);
	}

	@Override
	ActiveTarget createRenderTarget(int i) {
		return null;
	}

	@Override
	ScriptCommands createScriptCommands(int[] is) {
		return null;
	}

	@Override
	ScriptCommands createSnapshot(int[] values) {
		return null;
	}

	@Override
	Model createSprite(Model2 model, int first, int second, int third, int fourth) {
		return new SoftwareModel(this, model, first, third, fourth);
	}

	@Override
	ActiveTarget createStencilBuffer(int size) {
		return null;
	}

	@Override
	TextureSource createSurface(int width, int height, int[] pixels, int[] mask) {
		return new TextureSourceIndexed(pixels, mask);
	}

	@Override
	Slot createSurface(int[] pixels, int width, int alpha, int red, int height, boolean flag) {
		return new SoftwareSlot(this, pixels, width, alpha, red, height, flag);
	}

	@Override
	Slot createSurfaceFromImage(ByteStream file, boolean flag) {
		// The stream is cast to an IndexedBitmap, and any other ByteStream throws
		// ClassCastException; loadSlot, createSlot, createModel and the other from-image factories
		// do the same.
		return new SoftwareSlot(this, (IndexedBitmap) file);
	}

	@Override
	Slot createTexture(int width, int height, boolean hasAlpha, boolean isTransparent) {
		return new SoftwareSlot(this, new int[width * height], width, height);
	}

	@Override
	ScriptCommands createTexture(int[] pixels) {
		return null;
	}

	@Override
	ActiveTarget createTextureBuffer(int size) {
		return null;
	}

	@Override
	Slot createTextureFromArray(int[] pixels, int offset, int stride, int width, int height, boolean transparent) {
		// The transparent flag reaches the slot inverted.
		return new SoftwareSlot(this, pixels, offset, stride, width, height, !transparent);
	}

	@Override
	Slot createTextureFromImage(ByteStream stream, boolean bool) {
		return new SoftwareSlot(this, (IndexedBitmap) stream);
	}

	@Override
	Slot createTextureFromSource(ByteStream stream, boolean flag) {
		return new SoftwareSlot(this, (IndexedBitmap) stream);
	}

	@Override
	TextureSource createTextureRegion(int width, int height, int[] pixels, int[] alpha) {
		return new TextureSourceIndexed(pixels, alpha);
	}

	@Override
	Slot createTextureWithData(int srcX, int srcY, int width, int height, boolean bool) {
		SoftwareSlot slot = new SoftwareSlot(this, new int[width * height], width, height);
		// grab is given srcX and srcY as its last two arguments, the place where captureSprite and
		// createTexture(x, y, ...) pass their position too.
		slot.grab(0, 0, width, height, srcX, srcY);
		return slot;
	}

	@Override
	Model createTexturedSprite(Model2 model, int first, int second, int third, int fourth) {
		return new SoftwareModel(this, model, first, third, fourth);
	}

	@Override
	HeapBuffer createVertexBuffer(int size) {
		return null;
	}

	@Override
	void dispatch(TimeStamp lc) {
	}

	@Override
	void dispatchCallback(TimeStamp time) {
	}

	@Override
	void dispose() {
		// Drops both targets and all the arrays: later fills, plots, triangles and clears return
		// early on the null pixel array, copyPixels returns zeros and present stops for want of a
		// canvas target; a new upload restores the arrays.
		canvasTarget = null;
		activeTarget = null;
		targetPixels = null;
		dstInts = null;
		dstFloats = null;
	}

	@Override
	void drawBox(int x, int y, int w, int h, int colour, int alpha) {
		outline(x, y, w, h, colour, alpha);
	}

	@Override
	void drawDashedLine(int x1, int y1, int x2, int y2, int frame, int cullState, int dashLength, int gapLength, int colour) {
		// frame is used as the dash phase, so a pattern of 3 on and 2 off drawn at frame 1 starts
		// one pixel into its first dash; mode 0 draws it opaque.
		line(x1, y1, x2, y2, colour, 0, dashLength, gapLength, frame);
	}

	@Override
	void drawDashedLine2(int x1, int y1, int x2, int y2, int colour, int alpha, int dashLength, int gapLength, int phaseOffset) {
		line(x1, y1, x2, y2, colour, alpha, dashLength, gapLength, phaseOffset);
	}

	@Override
	void drawDashedLine3(int startX, int startY, int endX, int endY, int frame, int cullState, int dashLength, int gapLength, int phase) {
		line(startX, startY, endX, endY, phase, 0, dashLength, gapLength, frame);
	}

	@Override
	void drawFrame(int x, int y, int width, int height, int colour, int alpha) {
		outline(x, y, width, height, colour, alpha);
	}

	@Override
	void drawFullscreenQuad(int layer, TextureSource texture, int x, int y) {
	}

	@Override
	void drawHorizontalLine(int x, int y, int length, int colour, int style) {
		fill(x, y, length, 1, colour, style);
	}

	@Override
	void drawHorizontalLine2(int x, int y, int length, int colour, int alpha) {
		fill(x, y, length, 1, colour, alpha);
	}

	@Override
	void drawHorizontalLineAlt(int x, int y, int length, int colour, int alpha) {
		fill(x, y, length, 1, colour, alpha);
	}

	@Override
	void drawLine(int x1, int y1, int x2, int y2, int rgb, int alpha) {
		line(x1, y1, x2, y2, rgb, alpha, 0, 0, 0);
	}

	@Override
	void drawLineBuffer(int x, int y, int width, int height, int srcX, int srcY) {
		// The block is copied out first, so a destination overlapping the source still reads the
		// old pixels; each pixel is then written opaque and clip-tested.
		int[] block = copyPixels(srcX, srcY, width, height);
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) plot(x + column, y + row, block[row * width + column], 0);
		}
	}

	@Override
	void drawNothing(int x, int y, int width, int height, int colour) {
		outline(x, y, width, height, colour, 0);
	}

	@Override
	void drawOverlay(int mode, TextureSource source, int x, int y) {
	}

	@Override
	void drawPixels(int x1, int y1, int x2, int y2, int x3, int y3, byte[] pixels, int x, int y) {
		// The shape sits at (x1 + x2, y1 + y2), x3 by y3 in size and in colour x: (10, 20) with
		// the offset (2, 3) draws at (12, 23).
		shape(x1 + x2, y1 + y2, x3, y3, pixels, x, 0);
	}

	@Override
	void drawRect(int x, int y, int length, int color, int mode) {
		// One pixel high: length is the width of a horizontal run.
		fill(x, y, length, 1, color, mode);
	}

	@Override
	void drawRect(int x, int y, int width, int height, int alpha, int colour) {
		outline(x, y, width, height, alpha, colour);
	}

	@Override
	void drawRectOutline(int left, int top, int width, int height, int bufLine, int bufRect) {
		outline(left, top, width, height, bufLine, bufRect);
	}

	@Override
	void drawRectangle(int x, int y, int width, int height, int colour, int alpha) {
		outline(x, y, width, height, colour, alpha);
	}

	@Override
	void drawRectangle2(int x, int y, int width, int height, int end, int mode) {
		// end is the colour, and the outline is drawn opaque with mode 0.
		outline(x, y, width, height, end, 0);
	}

	@Override
	void drawShadedTriangle(int n, int n2, float n3, int n4, int n5, float n6, int n7, int n8, float n9, int n10, int n11, int n12, int n13) {
		triangle(n, n2, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13);
	}

	@Override
	void drawSprite(int dstX, int dstY, int dstWidth, int dstHeight, int srcX, int srcY, TextureSource texture, int srcWidth, int srcHeight, int colourAdd, int colourMul, int alpha) {
	}

	@Override
	void drawTexture(int slot, TextureSource texture, int x, int y) {
	}

	@Override
	void drawTextured(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int u, int v) {
	}

	@Override
	void drawTexturedOverlay(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int u, int v) {
	}

	@Override
	void drawTexturedQuad(int x, int y, int w, int h, int x2, int y2, TextureSource texture, int u, int v) {
	}

	@Override
	void drawTexturedQuad(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int srcX0, int srcY0, int srcX1, int srcY1, int flags) {
	}

	@Override
	void drawTexturedQuad2(int x1, int y1, int z1, int x2, int y2, int z2, TextureSource texture, int u1, int v1, int u2, int v2, int z) {
	}

	@Override
	void drawTexturedRegion(int x1, int y1, int x2, int y2, int x3, int y3, TextureSource source, int x, int y) {
	}

	@Override
	void drawTexturedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int u1, int v1, int u2, int v2) {
	}

	@Override
	void drawTexturedTriangle(int i, int i1, int i2, int i3, int i4, int i5, TriangleTexture texture, int i6, int i7, int i8, int i9, int i10) {
	}

	@Override
	void drawThickLine(int x1, int y1, int x2, int y2, int thickness, int bufThickness, int bufRect) {
		// Thickness comes first among the arguments, bufRect is the colour, and mode 0 draws the
		// line opaque.
		thickLine(x1, y1, x2, y2, bufRect, 0, thickness);
	}

	@Override
	void drawVerticalLine(int x, int y, int length, int colour, int alpha) {
		fill(x, y, 1, length, colour, alpha);
	}

	@Override
	void drawVerticalLine2(int x, int y, int length, int colour, int style) {
		fill(x, y, 1, length, colour, style);
	}

	@Override
	void drawWithPipeline(Matrix4 vp, ProximityCapsule source, BoundingBox bounds) {
	}

	@Override
	void enableDepthTest(boolean depthTestEnabled) {
	}

	@Override
	boolean enableStream3() {
		return false;
	}

	@Override
	void endFrame() {
		// endFrame, flushFrame, flushFrameBuffer, flushFrameNow, presentFrame, presentFrameNow and
		// swapBuffers(int) all present at offset (0, 0); flushFrameLater and presentFrameLater
		// present nothing.
		present(0, 0);
	}

	@Override
	void endQuadPass() {
	}

	@Override
	void fillRect(int x, int y, int width, int height, int colour, int alpha) {
		fill(x, y, width, height, colour, alpha);
	}

	@Override
	void fillRectangle(int x, int y, int width, int height, int color, int alpha) {
		fill(x, y, width, height, color, alpha);
	}

	@Override
	void finishPipeline2() {
	}

	@Override
	void flushEffects() {
	}

	@Override
	void flushFrame() {
		present(0, 0);
	}

	@Override
	void flushFrameBuffer(int x, int y, int width, int height) {
		present(0, 0);
	}

	@Override
	void flushFrameLater() {
	}

	@Override
	void flushFrameNow() {
		present(0, 0);
	}

	@Override
	void flushShader() {
	}

	@Override
	void flushStreams(int clipLeft, int clipTop, int width, int height) {
	}

	@Override
	Matrix42 getBaseMatrix() {
		return worldMatrix;
	}

	@Override
	Matrix42 getCameraMatrix2() {
		return cameraMatrix;
	}

	@Override
	Matrix4 getCameraTransform() {
		return viewTransform;
	}

	@Override
	void getClipBounds(int[] bounds) {
		writeClip(bounds);
	}

	@Override
	void getClipRegion(int[] bounds) {
		writeClip(bounds);
	}

	@Override
	int getFreeTextureUnits() {
		return 0;
	}

	@Override
	int getMaxTextureLevel() {
		return 0;
	}

	@Override
	int getMaxVertices() {
		return 0;
	}

	@Override
	int getMemoryUsage() {
		return 0;
	}

	@Override
	Matrix4 getModelTransform() {
		return modelTransform;
	}

	@Override
	Matrix4 getModelViewTransform() {
		return modelTransform;
	}

	@Override
	int getOffsetTotal() {
		return 0;
	}

	@Override
	Matrix42 getOutputMatrix() {
		return worldMatrix;
	}

	@Override
	Matrix42 getProjection() {
		return projectionMatrix;
	}

	@Override
	int getTextureUnitCount() {
		return 0;
	}

	@Override
	Matrix42 getViewMatrix2() {
		return cameraMatrix;
	}

	@Override
	Matrix42 getViewMatrix3() {
		return cameraMatrix;
	}

	@Override
	Matrix4 getViewTransform() {
		return viewTransform;
	}

	@Override
	Matrix4 getViewport() {
		return projection;
	}

	@Override
	void getViewportBounds(int[] dest) {
		// The whole buffer, not the clip, even though resetViewport works on the clip.
		dest[0] = 0;
		dest[1] = 0;
		dest[2] = width;
		dest[3] = height;
	}

	@Override
	Matrix42 getWorldMatrix() {
		return worldMatrix;
	}

	@Override
	boolean hasFourthPipeline() {
		return false;
	}

	@Override
	boolean hasSamplerFour() {
		return false;
	}

	@Override
	boolean hasSamplerOne() {
		return false;
	}

	@Override
	boolean hasSamplerThree() {
		return false;
	}

	@Override
	boolean hasSamplerTwo() {
		return false;
	}

	@Override
	boolean isAvailable() {
		return true;
	}

	@Override
	boolean isClipEnabled() {
		return true;
	}

	@Override
	boolean isEnabled() {
		return true;
	}

	@Override
	boolean isFogEnabled() {
		return false;
	}

	@Override
	boolean isFourthPipelineAvailable() {
		return false;
	}

	@Override
	boolean isHardwareAccelerated() {
		return false;
	}

	/**
	 * One Rasterizer, made with the renderer and handed out by getRasterizer.
	 */
	final Rasterizer rasterizer = new Rasterizer();

	@Override
	Object getRasterizer(int unused) {
		return rasterizer;
	}

	@Override
	boolean isPixelSnap() {
		return false;
	}

	@Override
	boolean isReady() {
		return true;
	}

	@Override
	boolean isReady2() {
		return true;
	}

	@Override
	boolean isRenderTargetReady() {
		return true;
	}

	@Override
	boolean isSecondPipelineInBatch() {
		return false;
	}

	@Override
	boolean isShaderBound() {
		return false;
	}

	@Override
	boolean isShaderReady() {
		return false;
	}

	@Override
	boolean isSlot2Busy() {
		return false;
	}

	@Override
	boolean isStream1Loaded() {
		return false;
	}

	@Override
	boolean isStream1Valid() {
		return false;
	}

	@Override
	boolean isStream2Valid() {
		return false;
	}

	@Override
	boolean isStream3Active() {
		return false;
	}

	@Override
	boolean isStream3Valid() {
		return false;
	}

	@Override
	boolean isThirdPipelineInBatch() {
		return false;
	}

	@Override
	Slot loadSlot(ByteStream packet, boolean bool) {
		return new SoftwareSlot(this, (IndexedBitmap) packet);
	}

	@Override
	void onBatchEnd(int x, int y, int width, int height, int colour) {
		// The region is filled opaque in the given colour, as onRegionChanged does below.
		fill(x, y, width, height, colour, 0);
	}

	@Override
	void onRegionChanged(int x, int y, int width, int height, int colour) {
		fill(x, y, width, height, colour, 0);
	}

	@Override
	int orBits(int value, int mask) {
		return value | mask;
	}

	@Override
	int orCombine(int value, int mask) {
		return value | mask;
	}

	@Override
	int orFlags(int value, int mask) {
		return value | mask;
	}

	@Override
	int orMasks(int value, int mask) {
		return value | mask;
	}

	@Override
	int orValues(int value, int mask) {
		return value | mask;
	}

	@Override
	void presentFrame() {
		present(0, 0);
	}

	@Override
	void presentFrameLater() {
	}

	@Override
	void presentFrameNow() {
		present(0, 0);
	}

	/**
	 * Fills the picking capsule of a box placed by the matrix (Renderer.renderShape, for an object
	 * whose definition has a box), as the hardware toolkits' ProximityCapsule.setFromBox does.
	 */
	@Override
	void projectBounds(Matrix4 arg0, ProximityCapsule arg1, BoundingBox arg2) {
		// The box's bottomY and topY give the capsule's vertical axis, and its x and z extents
		// give the radius.
		fillCapsule(arg1, arg0, arg2.minX, arg2.maxX, arg2.bottomY, arg2.topY, arg2.minZ, arg2.maxZ);
	}

	/**
	 * Fills capsule with the screen axis of a box placed by matrix: its vertical axis through the
	 * centre, from bottom to top, with a radius of the box's half diagonal across (x and z) at the
	 * farther end's depth, as ProximityCapsule.setFromBox measures it. An end before the near plane
	 * stands on the other; with both there, the capsule is not active.
	 */
	final void fillCapsule(ProximityCapsule capsule, Matrix4 matrix, int minX, int maxX, int bottomY, int topY, int minZ, int maxZ) {
		// The axis runs through the centre of the box in x and z, from bottomY to topY, before the
		// matrix places it.
		float[] start = {(minX + maxX) / 2.0F, bottomY, (minZ + maxZ) / 2.0F};
		float[] end = {start[0], topY, start[2]};
		if (matrix != null) {
			matrix.transformVector(start);
			matrix.transformVector(end);
		}
		float[] from = new float[3];
		float[] to = new float[3];
		project(start[0], start[1], start[2], from);
		project(end[0], end[1], end[2], to);
		boolean fromShown = !Float.isNaN(from[0]);
		boolean toShown = !Float.isNaN(to[0]);
		// An end nearer than the near plane projects to NaN; when only one end shows, the capsule
		// collapses onto it.
		capsule.active = fromShown || toShown;
		if (!capsule.active) return;
		if (!fromShown) from = to;
		if (!toShown) to = from;
		capsule.startX = (int) from[0];
		capsule.startY = (int) from[1];
		capsule.endX = (int) to[0];
		capsule.endY = (int) to[1];
		// A 100 by 100 footprint has a half diagonal of about 70.7; at zoom 512 and a depth of
		// 1024 for the farther end, the radius is 35 pixels.
		float halfDiagonal = (float) Math.sqrt((double) (maxX - minX) * (maxX - minX) + (double) (maxZ - minZ) * (maxZ - minZ)) / 2.0F;
		// Dividing by the farther of the two depths gives the smaller of the two radii.
		capsule.radius = (int) (halfDiagonal * zoomX / Math.max(from[2], to[2]));
	}

	@Override
	void projectPoint(float x, float y, float z, float[] result) {
		project(x, y, z, result);
	}

	@Override
	void projectPoint2(float x, float y, float z, float[] out) {
		project(x, y, z, out);
	}

	@Override
	void projectToScreen(float x, float y, float z, float[] out) {
		project(x, y, z, out);
	}

	@Override
	void projectToScreenChecked(float x, float y, float z, float[] out) {
		project(x, y, z, out);
	}

	@Override
	void projectToScreenSafe(float x, float y, float z, float[] out) {
		project(x, y, z, out);
	}

	@Override
	void readClipRegion(int[] bounds) {
		writeClip(bounds);
	}

	@Override
	int[] readPixels(int x, int y, int width, int height) {
		return copyPixels(x, y, width, height);
	}

	@Override
	void refreshViewport() {
	}

	@Override
	void releaseResources4() {
		dispose();
	}

	@Override
	void renderModel(Matrix4 matrix4, ProximityCapsule proximityCapsule, BoundingBox boundingBox) {
	}

	@Override
	void renderWithShader(Matrix4 viewMatrix, ProximityCapsule capsule, BoundingBox bounds) {
	}

	@Override
	void resetBatchPending() {
	}

	@Override
	void resetClipRegion() {
		clipTo(0, 0, width, height);
	}

	/** The viewport (here the clip, as setClipRect2 sets it) goes back to the whole buffer. */
	@Override
	void resetViewport() {
		resetClip();
	}

	@Override
	void restoreQuadState() {
	}

	@Override
	void setAlpha(float alpha) {
	}

	@Override
	void setAlphaRef(int ref) {
	}

	@Override
	void setAmbient(float redCurve, float greenCurve, float blueCurve, float ambientDirectional, float directionalMagnitude) {
	}

	@Override
	void setAmbientLight(float level) {
		ambient = level;
	}

	@Override
	void setBlendingActive(boolean blending) {
	}

	@Override
	void setBuffer(ActiveTarget target) {
	}

	@Override
	void setCameraMatrix(Matrix42 p0) {
		cameraMatrix.copy(p0);
	}

	@Override
	void setClip(int left, int right, int top) {
		// Three bounds only: the current bottom is kept.
		clipTo(left, top, right, clipBottom());
	}

	@Override
	void setClipActive(boolean enabled) {
	}

	@Override
	void setClipBounds(int left, int top, int right, int bottom) {
		clipTo(left, top, right, bottom);
	}

	@Override
	void setClipBounds2(int left, int top, int right, int bottom) {
		clipTo(left, top, right, bottom);
	}

	@Override
	void setClipEnabled(boolean enabled) {
	}

	@Override
	void setClipRect(int clipX, int clipY, int clipW, int clipH) {
		// Width and height, not right and bottom: (10, 20, 100, 50) clips to [10, 110) x [20, 70).
		clipTo(clipX, clipY, clipX + clipW, clipY + clipH);
	}

	@Override
	void setClipRect2(int x, int y, int width, int height) {
		clipTo(x, y, x + width, y + height);
	}

	@Override
	void setClipRect3(int minX, int minY, int maxX, int maxY) {
		clipTo(minX, minY, maxX, maxY);
	}

	@Override
	void setClipRegion(int left, int top, int right, int bottom) {
		clipTo(left, top, right, bottom);
	}

	@Override
	void setClipRegion2(int left, int top, int right, int bottom) {
		clipTo(left, top, right, bottom);
	}

	@Override
	void setClock(int p0) {
		clock = p0;
	}

	@Override
	void setCurrentTarget(ActiveTarget surface) {
	}

	@Override
	void setDepthRange(float near, float far) {
	}

	@Override
	void setDepthTestEnabled(boolean depthTestEnabled) {
	}

	@Override
	void setEffectParameters(float effectX, float effectY, float effectZ, float effectW, float effectScale) {
	}

	@Override
	void setFlags(int bufCount) {
	}

	@Override
	void setFlushEnabled(boolean enable) {
	}

	@Override
	void setFogDepth(int depth) {
	}

	@Override
	void setFogParams(float fogA, float fogB, float fogC, float fogD, float fogE) {
	}

	@Override
	void setGamma(int gamma) {
	}

	@Override
	void setLight(int ambient, float intensity, float falloff, float dx, float dy, float dz) {
		// Only the direction is kept; setLighting, setLightingLegacy and setSunLight store the
		// same three fields.
		lightX = dx;
		lightY = dy;
		lightZ = dz;
	}

	@Override
	void setLightParams(float x, float y, float z, float ignoredY, float ignoredZ, float w) {
	}

	@Override
	void setLightParams(int ambientColor, float lightIntensity, float lightFalloff, float lightX, float lightY, float lightZ) {
	}

	@Override
	void setLightSources(ScriptCommands script0, float intensity0, ScriptCommands script1, float intensity1, ScriptCommands script2, float intensity2) {
	}

	@Override
	void setLighting(int ambient, float param1, float param2, float x, float y, float z) {
		lightX = x;
		lightY = y;
		lightZ = z;
	}

	@Override
	void setLightingEnabled2(boolean enabled) {
	}

	@Override
	void setLightingLegacy(int ambient, float param1, float param2, float x, float y, float z) {
		setLighting(ambient, param1, param2, x, y, z);
	}

	@Override
	void setLights(ScriptCommands first, float firstWeight, ScriptCommands second, float secondWeight, ScriptCommands third, float thirdWeight) {
	}

	@Override
	void setLights(int lightCount, LightSource[] lights) {
	}

	@Override
	void setLights2(int count, Light[] src) {
	}

	@Override
	void setMaterial(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int flags) {
		// Draws a shaded triangle as drawTriangle does, with flags as the blend mode.
		triangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, flags);
	}

	@Override
	void setMode(int cameraIndex, LocationKey locationKey) {
	}

	@Override
	void setModelMatrix(Matrix42 projection) {
		worldMatrix.copy(projection);
	}

	@Override
	void setModelTransform(Matrix4 p0) {
		modelTransform.copy(p0);
	}

	@Override
	void setModelTransform2(Matrix4 transform) {
		modelTransform.copy(transform);
	}

	@Override
	void setModelViewMatrix(Matrix42 other) {
		cameraMatrix.copy(other);
	}

	@Override
	void setNativeBuffer(HeapBuffer buffer) {
	}

	@Override
	void setNativeHeap(BufferNode bufferObject) {
	}

	@Override
	void setNativeHeap(HeapHolder holder) {
	}

	@Override
	void setPointSize2(int size) {
	}

	@Override
	void setPolygonMode(int mode) {
	}

	@Override
	void setProjection(Matrix42 projection) {
		// The copy is kept for getProjection even when perspective rejects the matrix and leaves
		// the projection values as they were.
		projectionMatrix.copy(projection);
		perspective(projection);
	}

	@Override
	void setRenderHint(int i) {
	}

	@Override
	void setRenderTarget(ActiveTarget renderTarget) {
	}

	@Override
	void setState(int viewW, LocationKey projection) {
	}

	@Override
	void setStateSimple(int viewW, LocationKey projection) {
	}

	@Override
	void setStateUnchecked(int viewW, LocationKey projection) {
	}

	@Override
	void setStaticBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
	}

	@Override
	void setTarget(ActiveTarget target) {
	}

	@Override
	void setTextureBlendState(int v1, int v2, int v3) {
	}

	@Override
	void setTextureFilterState(int v1, int v2, int v3) {
	}

	@Override
	void setTextureLayers(int layerCount, LightSource[] layers) {
	}

	@Override
	void setTextureSize(int size) {
	}

	@Override
	void setTextureSize2(int size) {
	}

	@Override
	void setTextureWrapState(int v1, int v2, int v3) {
	}

	@Override
	void setTextures(int count, LightSource[] sources) {
	}

	@Override
	void setViewDimensions(float width, float height) {
		// Only the centre moves; the zoom stays, and a later perspective call overwrites the
		// centre again, as setViewSize below does too.
		centreX = width / 2.0F;
		centreY = height / 2.0F;
	}

	@Override
	void setViewSize(float width, float height) {
		centreX = width / 2.0F;
		centreY = height / 2.0F;
	}

	@Override
	void setViewTransform(Matrix4 transform) {
		viewTransform.copy(transform);
	}

	@Override
	void setZoom(float zx, float zy) {
		zoomX = zx;
		zoomY = zy;
	}

	@Override
	int stripFlags(int i, int mask) {
		return i & mask ^ mask;
	}

	@Override
	boolean supportsAlpha() {
		return true;
	}

	@Override
	boolean supportsBlend() {
		return true;
	}

	@Override
	boolean supportsCompute() {
		return false;
	}

	@Override
	boolean supportsDepth() {
		return false;
	}

	@Override
	boolean supportsDepthTexture() {
		return false;
	}

	@Override
	boolean supportsFeatureA() {
		return false;
	}

	@Override
	boolean supportsFeatureB() {
		return false;
	}

	@Override
	boolean supportsFeatureC() {
		return false;
	}

	@Override
	boolean supportsFog() {
		return false;
	}

	@Override
	boolean supportsInstancing() {
		return false;
	}

	@Override
	boolean supportsPalette() {
		return false;
	}

	@Override
	boolean supportsRgbaFormat() {
		return false;
	}

	@Override
	boolean supportsScissor() {
		return true;
	}

	@Override
	boolean supportsShaders() {
		return false;
	}

	@Override
	boolean supportsStencil() {
		return false;
	}

	@Override
	void swapBuffers(int x, int y) throws PresentFailedException {
		// The offset goes on to the canvas target; every other present call passes (0, 0).
		present(x, y);
	}

	@Override
	boolean testBounds(int x, int y, int z, int w, Matrix4 model, BoundingBox bounds) {
		return false;
	}

	/**
	 * Whether the box placed by matrix, projected to the screen, touches the rectangle x, y, w, h
	 * (Renderer.hitTest, a pointer's pixel), as BoundingBox.intersects answers for the hardware
	 * toolkits: a box reaching before the near plane counts as touching.
	 */
	@Override
	boolean testBounds2(int x, int y, int w, int h, Matrix4 matrix, BoundingBox bounds) {
		float left = Float.MAX_VALUE, right = -Float.MAX_VALUE, top = Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
		float[] point = new float[3];
		float[] out = new float[3];
		for (int corner = 0; corner < 8; corner++) {
			// Bits 0, 1 and 2 of corner pick the x, y and z ends: corner 5, binary 101, is (maxX,
			// bottomY, maxZ).
			point[0] = (corner & 1) == 0 ? bounds.minX : bounds.maxX;
			point[1] = (corner & 2) == 0 ? bounds.bottomY : bounds.topY;
			point[2] = (corner & 4) == 0 ? bounds.minZ : bounds.maxZ;
			if (matrix != null) matrix.transformVector(point);
			project(point[0], point[1], point[2], out);
			// A corner before the near plane cannot be placed on screen, so the box counts as
			// touching.
			if (Float.isNaN(out[0])) return true;
			left = Math.min(left, out[0]);
			right = Math.max(right, out[0]);
			top = Math.min(top, out[1]);
			bottom = Math.max(bottom, out[1]);
		}
		// The screen rectangle of the eight corners against [x, x + w) x [y, y + h): a box
		// spanning 95 to 105 across touches a 1 by 1 rectangle at x 100.
		return right >= x && left < x + w && bottom >= y && top < y + h;
	}

	@Override
	void unbindSlot3() {
	}

	@Override
	void updateCamera(int index, LocationKey location) {
	}

	@Override
	void updateClip() {
	}

	@Override
	void updateMode(int cameraIndex, LocationKey locationKey) {
	}

	@Override
	void updateViewport3() {
	}

	@Override
	void uploadBytes(int x, int y, int width, int height, int offsetX, int offsetY, byte[] bytes, int offset, int stride) {
	}

	@Override
	boolean usesSoftwareClipping() {
		return true;
	}

	@Override
	void activateTarget(FrameBuffer p0, byte p1) {
		// A non-null frame buffer is readied; null readies the canvas target instead, if there is
		// one. bindTarget does the same.
		activeTarget = p0;
		if (p0 != null) p0.isLoaded();
		else if (canvasTarget != null) canvasTarget.isLoaded();
	}

	@Override
	void applyAlphaTestState() {
	}

	@Override
	void applyBlendState() {
	}

	@Override
	void applyClipRegion() {
	}

	@Override
	void applyCullState(int p0) {
	}

	@Override
	void applyDepthState() {
	}

	@Override
	void applyLightingState() {
	}

	@Override
	void applyScissorState() {
	}

	@Override
	void applyViewportState() {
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
		activeTarget = p0;
		if (p0 != null) p0.isLoaded();
		else if (canvasTarget != null) canvasTarget.isLoaded();
	}

	@Override
	Slot buildImage(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return new SoftwareSlot(this, p0, p1, p2, p3, p4, false);
	}

	@Override
	Model buildModel(Model2 p0, int p1, int p2, int p3, int p4) {
		return new SoftwareModel(this, p0, p1, p3, p4);
	}

	@Override
	Sprite captureSprite(int p0, int p1, int p2, int p3, boolean p4) {
		// A p2 by p3 slot, with p0 and p1 passed to grab as its position.
		SoftwareSlot slot = new SoftwareSlot(this, new int[p2 * p3], p2, p3);
		slot.grab(0, 0, p2, p3, p0, p1);
		return slot;
	}

	@Override
	void clearCacheFlag() {
	}

	@Override
	void clearDepth(int p0, int p1, int p2) {
		// Clears the whole depth array whatever the clip, unlike clear with bit 2.
		if (dstFloats != null) java.util.Arrays.fill(dstFloats, 0.0F);
	}

	@Override
	void clearProjectionDirty() {
	}

	@Override
	void clear(int p0, int p1) {
		// Within the clip, as a device clears within its viewport (FrameDef sets the clip it clears
		// and reads back; SceneRenderer clears the viewport it clipped to).
		for (int y = clipTop(); y < clipBottom() && clipLeft() < clipRight(); y++) {
			// Bit 1 of p0 clears colour to p1's low 24 bits and bit 2 clears depth to 0, the value
			// triangle treats as empty: p0 of 3 clears both. An empty clip clears nothing.
			if ((p0 & 1) != 0 && targetPixels != null) java.util.Arrays.fill(targetPixels, y * width + clipLeft(), y * width + clipRight(), p1 & 0xffffff);
			if ((p0 & 2) != 0 && dstFloats != null && dstFloats.length >= width * height) java.util.Arrays.fill(dstFloats, y * width + clipLeft(), y * width + clipRight(), 0.0F);
		}
	}

	@Override
	void clipRect(int p0, int p1, int p2, int p3) {
		// The new clip is cut to the current one, so it can only shrink: with [0, 800) x [0, 600),
		// clipRect(100, -20, 900, 300) gives [100, 800) x [0, 300).
		clipTo(Math.max(p0, clipLeft()), Math.max(p1, clipTop()), Math.min(p2, clipRight()), Math.min(p3, clipBottom()));
	}

	@Override
	void close(int p0) {
		dispose();
	}

	@Override
	VertexBuffer createDepthTarget(boolean p0) {
		return null;
	}

	@Override
	VertexBuffer createDynamicBuffer(boolean p0) {
		return null;
	}

	@Override
	void createEffect() {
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
		return null;
	}

	@Override
	IndexBuffer createIndexObject(boolean p0) {
		return null;
	}

	@Override
	RenderTexture createIndexSource(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return null;
	}

	@Override
	Texture createIntBuffer(int p0, int p1, boolean p2, int[] p3) {
		return null;
	}

	@Override
	Slot createModel(ByteStream p0, boolean p1) {
		return new SoftwareSlot(this, (IndexedBitmap) p0);
	}

	@Override
	Model createModel(Model2 p0, int p1, int p2, int p3, int p4) {
		return new SoftwareModel(this, p0, p1, p3, p4);
	}

	@Override
	PartGroupBase createProgram(PackedComponentList[] p0) {
		return null;
	}

	@Override
	Slot createSlot(ByteStream p0, boolean p1) {
		return new SoftwareSlot(this, (IndexedBitmap) p0);
	}

	@Override
	Slot createSlot(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return new SoftwareSlot(this, p0, p1, p2, p3, p4, false);
	}

	@Override
	Sprite createSprite(RawImage p0, boolean p1) {
		// Offset 0 and a stride equal to the width: the image's rows are read back to back.
		return new SoftwareSlot(this, p0.pixels, 0, p0.width, p0.width, p0.height, p1);
	}

	@Override
	Slot createSprite(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return new SoftwareSlot(this, p0, p1, p2, p3, p4, false);
	}

	@Override
	FrameBuffer createTarget() {
		// Frame buffers that activateTarget or bindTarget can later bind.
		return new SoftwareFrameBuffer(this);
	}

	@Override
	Slot createTextureFromPixels(int[] p0, int p1, int p2, int p3, int p4, int p5) {
		return new SoftwareSlot(this, p0, p1, p2, p3, p4, false);
	}

	@Override
	Sprite createTexture(int x, int y, int width, int height, boolean alpha) {
		SoftwareSlot slot = new SoftwareSlot(this, new int[width * height], width, height);
		slot.grab(0, 0, width, height, x, y);
		return slot;
	}

	@Override
	VertexBuffer createVertexBuffer(boolean p0) {
		return null;
	}

	@Override
	void dispatchDraw() {
	}

	@Override
	void dispose(int p0) {
		dispose();
	}

	@Override
	void drawLineWithWidth(int p0, int p1, int p2, int p3, int p4, int p5, int p6) {
		// p4 is the thickness, p5 the colour and p6 the blend mode.
		thickLine(p0, p1, p2, p3, p5, p6, p4);
	}

	@Override
	void drawLine(int p0, int p1, int p2, int p3, int p4, int p5, int p6) {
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
		// On pass 1 with an underlay of 0 only the mask's set cells are drawn, so whatever lies
		// beneath shows through the rest.
		if (pass == 0 || underlay != 0) fill(x, y, w, h, underlay, 0);
		shape(x, y, w, h, mask, overlay, 0);
	}

	@Override
	void drawShape(int p0, int p1, int p2, int p3, int p4, int p5, byte[] p6, int p7, int p8) {
		// Placed at (p0 + p2, p1 + p3), p4 by p5 in size and in colour p7, drawn opaque.
		shape(p0 + p2, p1 + p3, p4, p5, p6, p7, 0);
	}

	@Override
	void drawTriangle(int p0, int p1, float p2, int p3, int p4, float p5, int p6, int p7, float p8, int p9, int p10, int p11, int p12) {
		triangle(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
	}

	@Override
	void enterDefaultMode() {
	}

	@Override
	void fillBlendedRect(int p0, int p1, int p2, int p3, int p4, int p5) {
		fill(p0, p1, p2, p3, p4, p5);
	}

	@Override
	void fillMasked(int p0, TextureSource p1, int p2, int p3) {
		TextureSourceIndexed mask = (TextureSourceIndexed) p1;
		// Each row of the mask is one span, spanOffsets[row] from p2 and spanLengths[row] long,
		// drawn opaque in colour p0 at y p3 + row; the source must be a TextureSourceIndexed, or
		// the cast throws.
		for (int row = 0; row < mask.spanOffsets.length; row++) fill(p2 + mask.spanOffsets[row], p3 + row, mask.spanLengths[row], 1, p0, 0);
	}

	@Override
	void fillRect(int p0, int p1, int p2, int p3, byte p4) {
		// A one-pixel-high run p2 long in colour p3, drawn opaque.
		fill(p0, p1, p2, 1, p3, 0);
	}

	@Override
	void fillTriangle(int p0, int p1, float p2, int p3, int p4, float p5, int p6, int p7, float p8, int p9, int p10, int p11, int p12) {
		triangle(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
	}

	@Override
	void flushDraw() {
	}

	@Override
	float getAspectRatio() {
		return 0.0F;
	}

	@Override
	IndexBuffer getBufferPool(int p0) {
		return null;
	}

	@Override
	Matrix42 getLatestStageMatrix() {
		return worldMatrix;
	}

	@Override
	ClipMode getRenderState() {
		return ClipMode.NONE;
	}

	@Override
	GameState2 getRenderTarget(int p0) {
		// The bound frame buffer first, else the canvas target, which is null for an offscreen
		// renderer or after dispose.
		return activeTarget != null ? activeTarget : canvasTarget;
	}

	@Override
	Matrix4 getScratchMatrix() {
		return scratchMatrix;
	}

	@Override
	Matrix4 getShadowTransform() {
		return scratchMatrix;
	}

	@Override
	GameState2 getTarget(int p0) {
		return activeTarget != null ? activeTarget : canvasTarget;
	}

	@Override
	Matrix4 getViewMatrix() {
		return viewTransform;
	}

	@Override
	int[] grabPixels(int p0, int p1, int p2, int p3) {
		return copyPixels(p0, p1, p2, p3);
	}

	@Override
	boolean isSpriteCompatible(PixelFormat p0, TextureFilter p1) {
		return false;
	}

	@Override
	byte[] loadShaderBytes(String p0, String p1) {
		return null;
	}

	@Override
	void markMatricesDirty() {
	}

	@Override
	void onTexturesChanged() {
	}

	@Override
	void prepareDraw() {
	}

	@Override
	void refreshClip() {
	}

	@Override
	void resetClip() {
		clipTo(0, 0, width, height);
	}

	@Override
	void resetDefaults() {
	}

	@Override
	void resetProjection() {
	}

	@Override
	void resetState() {
	}

	@Override
	void resizeBuffers() {
		// Only an on-screen renderer resizes: the canvas's new size, at least 1 by 1, goes to the
		// canvas target, which is readied again unless a frame buffer is bound.
		if (canvasTarget != null) {
			Dimension size = canvas.getSize();
			canvasTarget.writePixel(Math.max(1, size.width), Math.max(1, size.height));
			if (activeTarget == null) canvasTarget.isLoaded();
		}
	}

	@Override
	void setActiveCanvas(Canvas p0, byte p1) {
		// A new target is made only for a different canvas or when there is none, as after dispose
		// or removeCanvas.
		if (p0 != canvas || canvasTarget == null) {
			canvas = p0;
			Dimension size = p0.getSize();
			canvasTarget = SoftwareCanvasTarget.createRaster(this, p0, Math.max(1, size.width), Math.max(1, size.height));
		}
		if (activeTarget == null) canvasTarget.isLoaded();
	}

	@Override
	void setActiveUnit(int p0) {
	}

	@Override
	void setBlendMode(int p0) {
	}

	@Override
	void setCamera(Matrix4 p0) {
		viewTransform.copy(p0);
	}

	@Override
	void setClip(int p0, int p1, int p2, int p3) {
		clipTo(p0, p1, p2, p3);
	}

	@Override
	void setDepthBuffer(IndexBuffer p0) {
	}

	@Override
	void setDepthWrite(boolean p0) {
		depthWrite = p0;
	}

	@Override
	void setFogEnabled(boolean p0) {
	}

	@Override
	void setLod(int p0) {
	}

	@Override
	void setPassIndex(int p0) {
	}

	@Override
	void setStateNormal() {
	}

	@Override
	void setStateShadow() {
	}

	@Override
	void setStateTwoD() {
	}

	@Override
	void setSunLight(int p0, float p1, float p2, float p3, float p4, float p5) {
		lightX = p3;
		lightY = p4;
		lightZ = p5;
	}

	@Override
	void setTexture(Texture p0) {
	}

	@Override
	void setViewMatrix(Matrix4 p0) {
		viewTransform.copy(p0);
	}

	@Override
	void shutdown(int p0) {
		dispose();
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
	void updateModelViewMatrix() {
	}

	@Override
	void updateProjection2() {
	}

	@Override
	void updateViewport2() {
	}

	@Override
	void uploadMatrix(Matrix42 p0) {
		worldMatrix.copy(p0);
	}

	@Override
	void useProgram(PartGroupBase p0) {
	}

	/**
	 * The software toolkit binds no device streams (bindSampler and useProgram keep nothing), so
	 * there is nothing to draw from.
	 */
	@Override
	void drawIndexed(LocShapeGroup shape, int first, int count) {
	}

	@Override
	boolean usesFallback() {
		return true;
	}

	@Override
	void getClip(int[] bounds) {
		writeClip(bounds);
	}

	@Override
	public void setMatrices(Matrix42 view, Matrix42 projection, Matrix42 world) {
	}

	@Override
	void drawBatch(LocShapeGroup shape, int first, int count, int start, int primitives) {
	}

	/**
	 * The software toolkit draws with no graphics adapter, so there is no vendor, version, device
	 * or driver to report: the name alone is filled (this client's own wording).
	 */
	@Override
	GraphicsAdapterInfo getAdapterInfo() {
		return new GraphicsAdapterInfo(0, "Software", 0, "", 0L);
	}
}
