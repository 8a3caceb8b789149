/**
 * An image as ARGB pixels, row by row.
 */
public class RawImage {

	int width;
	int height;
	/**
	 * Pixel (x, y) is at y * width + x, so the array holds at least width * height pixels.
	 */
	int[] pixels;

	RawImage(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}

	/**
	 * Flips the image left to right.
	 */
	void mirror() {
		for (int y = 0; y < height; y++) {
			int row = y * width;
			// In an odd width the middle pixel meets itself and stays where it is.
			for (int left = row, right = row + width - 1; left < right; left++, right--) {
				int pixel = pixels[left];
				pixels[left] = pixels[right];
				pixels[right] = pixel;
			}
		}
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	void flipHorizontal() {
		mirror();
	}

	/**
	 * Flips the image top to bottom.
	 */
	void flipVertical() {
		int[] row = new int[width];
		// One row buffer is reused for every swap; in an odd height the middle row stays where it
		// is.
		for (int top = 0, bottom = height - 1; top < bottom; top++, bottom--) {
			System.arraycopy(pixels, top * width, row, 0, width);
			System.arraycopy(pixels, bottom * width, pixels, top * width, width);
			System.arraycopy(row, 0, pixels, bottom * width, width);
		}
	}

	/**
	 * Turns the image a quarter turn clockwise; width and height swap.
	 */
	void rotateClockwise() {
		int[] turned = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixel (x, y) goes to row x, column height - 1 - y of the turned image. For a 2
				// wide, 3 high image, (0, 0) goes to index 2, the top right.
				turned[x * height + (height - 1 - y)] = pixels[y * width + x];
			}
		}
		int w = width;
		width = height;
		height = w;
		// The turned pixels are a new array; the old one is no longer used.
		pixels = turned;
	}
}
