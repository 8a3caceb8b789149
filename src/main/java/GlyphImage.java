/**
 * One glyph's bitmap: palette indices or alpha bytes, its size and its offset from the pen.
 */
public class GlyphImage {

	int width;
	int height;
	int offsetX;
	int offsetY;
	byte[] pixels;
	byte[] alpha;
	/**
	 * pixels holds indices into this palette, one byte per pixel.
	 */
	int[] palette;
}
