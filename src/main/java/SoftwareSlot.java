/**
 * A sprite of the software toolkit: width x height ARGB pixels, drawn into CanvasRenderer's buffer
 * inside a padded cell, as TextureSlot places its texture. The draws take (mode, colour, blend):
 * a colour other than -1 tints the pixels by its channels and alpha, blend 0 copies every pixel
 * with any alpha, 2 adds the pixels by their alpha, and any other blend mixes them by it.
 */
public class SoftwareSlot extends Slot {
	/**
	 * The renderer whose targetPixels, width and clip every draw writes through; stretch, at, tile
	 * and parallelogram return at once while its targetPixels is null.
	 */
	CanvasRenderer renderer;
	/**
	 * Row-major, width x height, with no padding included; a pixel's index is row * width +
	 * column.
	 */
	int[] pixels;
	int width;
	int height;
	/**
	 * Empty space around the pixels. getWidth and getHeight add it, and at, stretch and
	 * parallelogram shift by it or skip it, so callers place the whole padded cell.
	 */
	int padLeft;
	int padTop;
	int padRight;
	int padBottom;

	SoftwareSlot(CanvasRenderer renderer, int[] pixels, int width, int height) {
		this.renderer = renderer;
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}

	/**
	 * Copies width x height pixels from offset, stride apart; without alpha every pixel but 0 is
	 * opaque.
	 */
	SoftwareSlot(CanvasRenderer renderer, int[] source, int offset, int stride, int width, int height, boolean alpha) {
		// Stride lets the rows come from a wider image: with offset 5 and stride 100, row 1 is
		// read from source index 105 onward. Without alpha, a 0 pixel stays fully clear and any
		// other pixel gets alpha 255.
		this(renderer, new int[width * height], width, height);
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				int pixel = source[offset + row * stride + column];
				pixels[row * width + column] = alpha ? pixel : pixel == 0 ? 0 : pixel | 0xff000000;
			}
		}
	}

	/**
	 * A decoded image: palette index 0 is clear, unless an alpha plane gives each pixel's alpha.
	 */
	SoftwareSlot(CanvasRenderer renderer, IndexedBitmap image) {
		this(renderer, new int[image.width * image.height], image.width, image.height);
		for (int index = 0; index < pixels.length; index++) {
			// The byte index is masked to 0..255 so that indices above 127 don't turn negative.
			// Without an alpha plane, index 0 is skipped and keeps the array's initial 0, which is
			// a clear pixel.
			int colour = image.palette[image.indexData[index] & 0xff];
			if (image.alphaData != null) {
				pixels[index] = (image.alphaData[index] & 0xff) << 24 | colour;
			} else if (image.indexData[index] != 0) {
				pixels[index] = 0xff000000 | colour;
			}
		}
		// The image's offsets become the padding, so the cell keeps the image's full size.
		padLeft = image.leftOffset;
		padTop = image.topOffset;
		padRight = image.rightOffset;
		padBottom = image.bottomOffset;
	}

	/**
	 * Puts one pixel on the renderer's buffer at (x, y), inside its clip.
	 */
	final void put(int x, int y, int pixel, int colour, int blend, TextureSourceIndexed mask, int maskX, int maskY) {
		// Anything outside the renderer's clip is dropped before the target is read.
		if (x < renderer.clipLeft() || x >= renderer.clipRight() || y < renderer.clipTop() || y >= renderer.clipBottom()) return;
		// With a mask, the pixel must fall in the span of mask row y - maskY. That span starts at
		// maskX + spanOffsets[row] and is spanLengths[row] long; rows and columns outside it are
		// dropped.
		if (mask != null) {
			int row = y - maskY;
			if (row < 0 || row >= mask.spanOffsets.length) return;
			int column = x - maskX - mask.spanOffsets[row];
			if (column < 0 || column >= mask.spanLengths[row]) return;
		}
		if (colour != -1) {
			// Tinting multiplies each channel by the colour's channel plus 1, over 256. So 255
			// keeps a channel (200 * 256 >> 8 = 200) and 127 halves it (200 * 128 >> 8 = 100).
			int a = (pixel >>> 24) * ((colour >>> 24) + 1) >> 8;
			int r = (pixel >> 16 & 0xff) * ((colour >> 16 & 0xff) + 1) >> 8;
			int g = (pixel >> 8 & 0xff) * ((colour >> 8 & 0xff) + 1) >> 8;
			int b = (pixel & 0xff) * ((colour & 0xff) + 1) >> 8;
			pixel = a << 24 | r << 16 | g << 8 | b;
		}
		int alpha = pixel >>> 24;
		// This check comes after the tint, so a colour with alpha 0 hides the sprite.
		if (alpha == 0) return;
		int index = x + y * renderer.width;
		int[] target = renderer.targetPixels;
		// Blend 0 writes every remaining pixel, and any opaque pixel is written directly unless
		// blend is 2; the alpha byte is stripped from what is stored.
		if (blend == 0 || alpha == 255 && blend != 2) {
			target[index] = pixel & 0xffffff;
		} else if (blend == 2) {
			int dst = target[index];
			int r = Math.min(255, (dst >> 16 & 0xff) + ((pixel >> 16 & 0xff) * alpha >> 8));
			int g = Math.min(255, (dst >> 8 & 0xff) + ((pixel >> 8 & 0xff) * alpha >> 8));
			int b = Math.min(255, (dst & 0xff) + ((pixel & 0xff) * alpha >> 8));
			target[index] = r << 16 | g << 8 | b;
		} else {
			// Any other blend value hands the mix to the renderer, along with the pixel's alpha.
			renderer.blend(index, pixel & 0xffffff, alpha);
		}
	}

	/**
	 * Stretches the sprite's inner pixels over w x h at (x, y), its padding scaled with it.
	 */
	final void stretch(int x, int y, int w, int h, int colour, int blend, TextureSourceIndexed mask, int maskX, int maskY) {
		if (renderer.targetPixels == null || w <= 0 || h <= 0) return;
		// The scale is target size over padded size, applied to the inner pixels and to the left
		// and top padding. Width 10 with padding 2 and 2 gives a cell of 14, so w 28 yields 20
		// inner columns starting 4 to the right of x.
		int innerW = w * width / getWidth();
		int innerH = h * height / getHeight();
		x += padLeft * w / getWidth();
		y += padTop * h / getHeight();
		for (int row = 0; row < innerH; row++) {
			// Nearest-pixel sampling: each target row and column maps back by integer division to
			// a source row and column, and sourceRow holds that row's start index.
			int sourceRow = row * height / innerH * width;
			for (int column = 0; column < innerW; column++) {
				put(x + column, y + row, pixels[sourceRow + column * width / innerW], colour, blend, mask, maskX, maskY);
			}
		}
	}

	final void at(int x, int y, int colour, int blend, TextureSourceIndexed mask, int maskX, int maskY) {
		if (renderer.targetPixels == null) return;
		// Pixels are drawn one to one, starting after the left and top padding.
		x += padLeft;
		y += padTop;
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				put(x + column, y + row, pixels[row * width + column], colour, blend, mask, maskX, maskY);
			}
		}
	}

	/**
	 * Repeats the padded cell across w x h at (x, y), the last ones cut at the area's edge.
	 */
	final void tile(int x, int y, int w, int h, int colour, int blend) {
		if (renderer.targetPixels == null) return;
		// The current clip is saved so it can be restored after the tiling.
		int left = renderer.clipLeft();
		int top = renderer.clipTop();
		int right = renderer.clipRight();
		int bottom = renderer.clipBottom();
		// Narrowing the clip to the intersection of the area and the old clip is what cuts the
		// last cells at the area's edge.
		renderer.clipTo(Math.max(left, x), Math.max(top, y), Math.min(right, x + w), Math.min(bottom, y + h));
		// Cells step by the padded size, so the padding spaces the repeats apart.
		for (int cellY = y; cellY < y + h; cellY += getHeight()) {
			for (int cellX = x; cellX < x + w; cellX += getWidth()) {
				at(cellX, cellY, colour, blend, null, 0, 0);
			}
		}
		// Restoring the saved clip keeps later draws from staying confined to this area.
		renderer.clipTo(left, top, right, bottom);
	}

	/**
	 * Maps the padded cell onto the parallelogram with corners (x0, y0), (x1, y1) along the top
	 * and (x2, y2) at the bottom left, sampling the nearest pixel.
	 */
	final void parallelogram(float x0, float y0, float x1, float y1, float x2, float y2, int colour, int blend, TextureSourceIndexed mask, int maskX, int maskY) {
		if (renderer.targetPixels == null) return;
		float ux = x1 - x0;
		float uy = y1 - y0;
		float vx = x2 - x0;
		float vy = y2 - y0;
		// The edges x1 - x0 and x2 - x0 span the shape. A zero determinant means a flat shape with
		// no area, so nothing is drawn.
		float det = ux * vy - uy * vx;
		if (det == 0.0F) return;
		// The fourth corner is x1 + x2 - x0. The box over all four corners, cut to the clip,
		// bounds the pixels that are tested.
		int minX = (int) Math.floor(Math.min(Math.min(x0, x1), Math.min(x2, x1 + x2 - x0)));
		int maxX = (int) Math.ceil(Math.max(Math.max(x0, x1), Math.max(x2, x1 + x2 - x0)));
		int minY = (int) Math.floor(Math.min(Math.min(y0, y1), Math.min(y2, y1 + y2 - y0)));
		int maxY = (int) Math.ceil(Math.max(Math.max(y0, y1), Math.max(y2, y1 + y2 - y0)));
		minX = Math.max(minX, renderer.clipLeft());
		minY = Math.max(minY, renderer.clipTop());
		maxX = Math.min(maxX, renderer.clipRight() - 1);
		maxY = Math.min(maxY, renderer.clipBottom() - 1);
		int fullW = getWidth();
		int fullH = getHeight();
		for (int py = minY; py <= maxY; py++) {
			for (int px = minX; px <= maxX; px++) {
				float dx = px + 0.5F - x0;
				float dy = py + 0.5F - y0;
				// Solving the 2x2 system gives each pixel centre's position along the cell's own
				// axes. With corners (0,0), (10,0), (0,20) the determinant is 200, and pixel (4,9)
				// samples centre (4.5,9.5), giving u 0.45 and v 0.475.
				float u = (dx * vy - dy * vx) / det;
				float v = (ux * dy - uy * dx) / det;
				if (u < 0.0F || u >= 1.0F || v < 0.0F || v >= 1.0F) continue;
				// u and v are scaled to the padded cell and the padding is subtracted. With a cell
				// 14 wide and left padding 2, u 0.45 gives column 6 - 2 = 4; points that land in
				// the padding are skipped.
				int column = (int) (u * fullW) - padLeft;
				int row = (int) (v * fullH) - padTop;
				if (column < 0 || row < 0 || column >= width || row >= height) continue;
				put(px, py, pixels[row * width + column], colour, blend, mask, maskX, maskY);
			}
		}
	}

	/**
	 * Takes w x h pixels of the screen at (srcX, srcY) into the sprite at (x, y), opaque.
	 */
	final void grab(int x, int y, int w, int h, int srcX, int srcY) {
		// The result of copyPixels is read as a w x h block, row by row.
		int[] screen = renderer.copyPixels(srcX, srcY, w, h);
		for (int row = 0; row < h; row++) {
			for (int column = 0; column < w; column++) {
				// Only destination pixels inside the sprite are written, so x and y may be
				// negative or run past its edge.
				if (x + column >= 0 && y + row >= 0 && x + column < width && y + row < height) {
					pixels[(y + row) * width + x + column] = screen[row * w + column] | 0xff000000;
				}
			}
		}
	}

	/**
	 * Gives each pixel the alpha read from one channel of the screen under the sprite at (x, y):
	 * 0 blue, 1 green, 2 red, 3 opaque wherever the screen isn't black.
	 */
	final void alphaFromScreen(int x, int y, int channel) {
		// The screen block is the sprite's own size and is read with the sprite's indices.
		int[] screen = renderer.copyPixels(x, y, width, height);
		for (int index = 0; index < pixels.length; index++) {
			int alpha;
			// Channel 3 gives 255 for any non-zero screen pixel. A channel outside 0 to 3 leaves
			// the pixel unchanged; otherwise the colour bits are kept and only the alpha is
			// replaced.
			if (channel == 3) alpha = screen[index] != 0 ? 255 : 0;
			else if (channel >= 0 && channel < 3) alpha = screen[index] >> channel * 8 & 0xff;
			else continue;
			pixels[index] = pixels[index] & 0xffffff | alpha << 24;
		}
	}

	final void pad(int left, int top, int right, int bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	/**
	 * out needs at least four entries; they are filled left, top, right, bottom.
	 */
	final void padding(int[] out) {
		out[0] = padLeft;
		out[1] = padTop;
		out[2] = padRight;
		out[3] = padBottom;
	}

	@Override
	public int getWidth() {
		return width + padLeft + padRight;
	}

	@Override
	public int getHeight() {
		return height + padTop + padBottom;
	}

	@Override
	public void fillRectOutline(int left, int top, int right, int bottom) {
		pad(left, top, right, bottom);
	}

	@Override
	public void fillRect(int left, int top, int right, int bottom) {
		pad(left, top, right, bottom);
	}

	@Override
	public void drawRectOutline(int left, int top, int right, int bottom) {
		pad(left, top, right, bottom);
	}

	@Override
	public void setPixels(int[] padding) {
		padding(padding);
	}

	@Override
	public void setPixelBuffer(int[] padding) {
		padding(padding);
	}

	@Override
	public void setPixelsFromArray(int[] padding) {
		padding(padding);
	}

	/**
	 * Tiles the sprite over the area; mode is not read.
	 */
	@Override
	public void drawArc(int x, int y, int w, int h, int mode, int colour, int blend) {
		tile(x, y, w, h, colour, blend);
	}

	@Override
	public void drawPolygon(int x, int y, int w, int h, int mode, int colour, int blend) {
		tile(x, y, w, h, colour, blend);
	}

	@Override
	public void drawGradientRect(int x, int y, int w, int h, int mode, int colour, int blend) {
		tile(x, y, w, h, colour, blend);
	}

	@Override
	public void drawBlendedRect(int x, int y, int w, int h, int mode, int colour, int blend) {
		tile(x, y, w, h, colour, blend);
	}

	@Override
	public void drawTransformedSprite(int x, int y, int w, int h, int mode, int colour, int blend) {
		tile(x, y, w, h, colour, blend);
	}

	@Override
	void drawTriangleOutline(int x, int y, int w, int h, int mode, int colour, int blend, int unused) {
		// Stretches with no mask; mode and the last argument are not read.
		stretch(x, y, w, h, colour, blend, null, 0, 0);
	}

	@Override
	void drawScaledRegion(int x, int y, int w, int h, int mode, int colour, int blend, int unused) {
		stretch(x, y, w, h, colour, blend, null, 0, 0);
	}

	@Override
	void drawClippedRegion(int x, int y, int w, int h, int mode, int colour, int blend, int unused) {
		stretch(x, y, w, h, colour, blend, null, 0, 0);
	}

	@Override
	public void drawSpriteRegionAt(int x, int y, int mode, int colour, int blend) {
		// Draws at natural size with no mask; mode is not read.
		at(x, y, colour, blend, null, 0, 0);
	}

	@Override
	public void fillTriangle(int x, int y, int mode, int colour, int blend) {
		at(x, y, colour, blend, null, 0, 0);
	}

	@Override
	public void drawCircleOutline(int x, int y, int mode, int colour, int blend) {
		at(x, y, colour, blend, null, 0, 0);
	}

	@Override
	public void fillCircle(int x, int y, int mode, int colour, int blend) {
		at(x, y, colour, blend, null, 0, 0);
	}

	@Override
	void drawQuadStrip(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int blend, int unused) {
		// Maps onto the parallelogram with no mask; mode and the last argument are not read.
		parallelogram(x0, y0, x1, y1, x2, y2, colour, blend, null, 0, 0);
	}

	@Override
	void drawTriangleSpriteBase(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int blend, int unused) {
		parallelogram(x0, y0, x1, y1, x2, y2, colour, blend, null, 0, 0);
	}

	@Override
	void drawTexturedTriangle(float x0, float y0, float x1, float y1, float x2, float y2, int unused, TextureSource mask, int maskX, int maskY) {
		// No tint (colour -1) and blend 1, so pixels mix by their alpha. The mask is cast to
		// TextureSourceIndexed, so a mask of any other type throws ClassCastException.
		parallelogram(x0, y0, x1, y1, x2, y2, -1, 1, (TextureSourceIndexed) mask, maskX, maskY);
	}

	@Override
	void drawTexturedQuadBase(float x0, float y0, float x1, float y1, float x2, float y2, int unused, TextureSource mask, int maskX, int maskY) {
		parallelogram(x0, y0, x1, y1, x2, y2, -1, 1, (TextureSourceIndexed) mask, maskX, maskY);
	}

	@Override
	public void drawTexturedSprite(int x, int y, TextureSource mask, int maskX, int maskY) {
		at(x, y, -1, 1, (TextureSourceIndexed) mask, maskX, maskY);
	}

	@Override
	public void drawTexturedLine(int x, int y, TextureSource mask, int maskX, int maskY) {
		at(x, y, -1, 1, (TextureSourceIndexed) mask, maskX, maskY);
	}

	@Override
	public void drawSpriteRegion(int x, int y, int w, int h, int srcX, int srcY) {
		// Copies screen pixels into the sprite through grab.
		grab(x, y, w, h, srcX, srcY);
	}

	@Override
	public void drawLineSegment(int x, int y, int w, int h, int srcX, int srcY) {
		grab(x, y, w, h, srcX, srcY);
	}

	@Override
	public void drawHorizontalLine(int x, int y, int channel) {
		alphaFromScreen(x, y, channel);
	}

	@Override
	public void drawLineOnBuffer(int x, int y, int channel) {
		alphaFromScreen(x, y, channel);
	}

	/**
	 * No pixel source is given; callers get null.
	 */
	@Override
	public PixelSource getSourceBuffer() {
		return null;
	}

	@Override
	public PixelSource getTextureSource() {
		return null;
	}

	@Override
	public PixelSource getRasterBuffer() {
		return null;
	}

	@Override
	public int getBitsPerPixel() {
		return width + padLeft + padRight;
	}

	@Override
	public int getOpacity() {
		return height + padTop + padBottom;
	}

	@Override
	public int getClipWidth() {
		return height;
	}

	@Override
	public int getClipHeight() {
		return height + padTop + padBottom;
	}

	@Override
	public int getClipX() {
		return width;
	}

	@Override
	public int getClipY() {
		return height;
	}

	@Override
	public int getOffsetX() {
		return width;
	}

	@Override
	public int getOffsetY() {
		return width;
	}
}
