/**
 * Makes an image of the caller's own kind from ARGB pixels: offset and scanline locate the rows
 * in pixels; alpha tells whether the alpha channel is used.
 */
public interface ImageFactory {

	/**
	 * With offset 0 and scanline 64, row 2 starts at pixels[128].
	 */
	Object createImage(int[] pixels, int offset, int scanline, int width, int height, boolean alpha, int unused);
}
