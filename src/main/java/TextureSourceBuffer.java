/**
 * Wraps one renderer texture built either from a byte alpha mask or from int pixels, and each
 * constructor passes false, false to setWrapMode once the texture exists. The static builders turn
 * a per-row start and length into a mask with one opaque run per row. They choose the byte form
 * when the renderer reports the alpha format as sprite-compatible and the int form otherwise.
 */
public class TextureSourceBuffer extends TextureSource {
	/**
	 * The texture this source owns, set once by whichever constructor ran.
	 */
	Texture buffer;

	TextureSourceBuffer(HardwareRenderer renderer, int width, 
			int height, byte[] mask) {
		// Byte form: an alpha-format texture filled from mask, one byte per pixel in row order.
		buffer = renderer.createBuffer(TextureFormat.formatAlpha, width, 
				height, false, mask);
		buffer.setWrapMode(false, false);
	}

	TextureSourceBuffer(HardwareRenderer renderer, int width, 
			int height, int[] pixels) {
		// Int form: the texture is created from pixels, one int per pixel in row order.
		buffer = renderer.createIntBuffer(width, height, false, 
				pixels);
		buffer.setWrapMode(false, false);
	}
	// Marks one opaque span per row; uses a byte mask when the renderer supports the alpha format.
	static TextureSourceBuffer createClipMask
			(HardwareRenderer renderer, int width, int height, int[] startX, 
			 int[] spanLength) {
		// startX and spanLength need at least height entries, and each run must fit its row: with
		// width 4, startX[1] = 1 and spanLength[1] = 2, bytes 5 and 6 are set; a run past a row's
		// end spills into the next row, or past the last row throws.
		if (renderer.isSpriteCompatible(TextureFormat.formatAlpha, 
				TextureDataType.defaultFilter)) {
			// Cells outside the runs stay 0, so only the runs are marked.
			byte[] mask = new byte[width * height];
			for (int row = 0; row < height; row++) {
				int index = row * width + startX[row];
				for (int col = 0; col < spanLength[row]; col++)
					mask[index++] = (byte) 255;
			}
			return new TextureSourceBuffer(renderer, width, height, mask);
		}
		// Used when the alpha format is unsupported: marked cells get 255 << 24, alpha 255 with
		// the other three bytes zero.
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			int index = row * width + startX[row];
			for (int col = 0; col < spanLength[row]; col++)
				pixels[index++] = 255 << 24;
		}
		return new TextureSourceBuffer(renderer, width, height, pixels);
	}

/**
 * Builds the same mask as createClipMask.
 */
static TextureSourceBuffer createClipMaskCopy(HardwareRenderer renderer, 
			int width, int height, int[] startX, int[] spanLen) {
		if (renderer.isSpriteCompatible(TextureFormat.formatAlpha, 
				TextureDataType.defaultFilter)) {
			byte[] mask = new byte[width * height];
			for (int row = 0; row < height; row++) {
				int off = row * width + startX[row];
				for (int col = 0; col < spanLen[row]; col++)
					mask[off++] = (byte) 255;
			}
			return new TextureSourceBuffer(renderer, width, height, mask);
		}
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			int off = row * width + startX[row];
			for (int col = 0; col < spanLen[row]; col++)
				pixels[off++] = 255 << 24;
		}
		return new TextureSourceBuffer(renderer, width, height, pixels);
	}

/**
 * Builds the same mask as createClipMask.
 */
static TextureSourceBuffer createClipMaskSecond
(HardwareRenderer renderer, int width, int height, int[] startX, 
			 int[] spanLength) {
		if (renderer.isSpriteCompatible(TextureFormat.formatAlpha, 
				TextureDataType.defaultFilter)) {
			byte[] mask = new byte[width * height];
			for (int row = 0; row < height; row++) {
				int index = row * width + startX[row];
				for (int col = 0; col < spanLength[row]; col++)
					mask[index++] = (byte) 255;
			}
			return new TextureSourceBuffer(renderer, width, height, mask);
		}
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			int index = row * width + startX[row];
			for (int col = 0; col < spanLength[row]; col++)
				pixels[index++] = 255 << 24;
		}
		return new TextureSourceBuffer(renderer, width, height, pixels);
	}

	/**
	 * Builds the same mask as createClipMask.
	 */
	static TextureSourceBuffer createClipMaskThird
	(HardwareRenderer renderer, int width, int height, int[] startX, 
			 int[] spanLength) {
		if (renderer.isSpriteCompatible(TextureFormat.formatAlpha, 
				TextureDataType.defaultFilter)) {
			byte[] mask = new byte[width * height];
			for (int row = 0; row < height; row++) {
				int index = row * width + startX[row];
				for (int col = 0; col < spanLength[row]; col++)
					mask[index++] = (byte) 255;
			}
			return new TextureSourceBuffer(renderer, width, height, mask);
		}
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			int index = row * width + startX[row];
			for (int col = 0; col < spanLength[row]; col++)
				pixels[index++] = 255 << 24;
		}
		return new TextureSourceBuffer(renderer, width, height, pixels);
	}
	/**
	 * Builds the same mask as createClipMask.
	 */
	static TextureSourceBuffer createClipMaskFourth
	(HardwareRenderer renderer, int width, int height, int[] startX, 
			 int[] spanLength) {
		if (renderer.isSpriteCompatible(TextureFormat.formatAlpha, 
				TextureDataType.defaultFilter)) {
			byte[] mask = new byte[width * height];
			for (int row = 0; row < height; row++) {
				int index = row * width + startX[row];
				for (int col = 0; col < spanLength[row]; col++)
					mask[index++] = (byte) 255;
			}
			return new TextureSourceBuffer(renderer, width, height, mask);
		}
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			int index = row * width + startX[row];
			for (int col = 0; col < spanLength[row]; col++)
				pixels[index++] = 255 << 24;
		}
		return new TextureSourceBuffer(renderer, width, height, pixels);
	}
}
