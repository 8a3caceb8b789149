/**
 * Glyph metrics as AtlasGlyphPainter, Glyph and OverlayText use it.
 */
public abstract class GlyphMetrics {
	int ascent;
}
