public class MenuFontCache {
	static GlyphSet glyphs;

	MenuFontCache() throws Throwable {
		throw new Error();
	}
}
