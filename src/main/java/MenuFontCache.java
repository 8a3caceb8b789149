/**
 * A static GlyphPainter slot, glyphs; the throwing constructor blocks any instance.
 */
public class MenuFontCache {
	static GlyphPainter glyphs;

	MenuFontCache() throws Throwable {
		throw new Error();
	}
}
