/**
 * Font glyph as AtlasGlyphPainter use it.
 */
public abstract class FontGlyph {
	byte[] alpha;
	int height;
	int offsetX;
	int offsetY;
	int[] palette;
	byte[] pixels;
	int width;
}
