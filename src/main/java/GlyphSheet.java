public abstract class GlyphSheet {
	int clipMaxX;
	int clipMaxY;
	int clipMinX;
	int clipMinY;
	int stride;
	int[] targetPixels;
}
