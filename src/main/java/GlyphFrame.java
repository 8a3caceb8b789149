public abstract class GlyphFrame {
	int leftOffset;
	int[] palette;
	byte[] pixels;
	int topOffset;
}
