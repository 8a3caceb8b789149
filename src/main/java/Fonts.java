public class Fonts {
	static GlyphPainter defaultFont;
	static GlyphPainter font;

	Fonts() throws Throwable {
		throw new Error();
	}
}
