/**
 * One character of a bitmap font: its palette-indexed pixels, the palette, and its offsets from
 * the pen.
 */
public class GlyphFrame {
	int leftOffset;
	int topOffset;
	/**
	 * Each byte of pixels is an index into this palette.
	 */
	int[] palette;
	byte[] pixels;
}
