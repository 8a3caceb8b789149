/**
 * Texture source indexed as GlyphPainterBitmap use it.
 */
public abstract class TextureSourceIndexed {
	int[] spanLengths;
	int[] spanOffsets;
}
