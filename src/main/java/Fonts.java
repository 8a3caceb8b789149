public class Fonts {
	static Object defaultFont;
	static GlyphPainter font;

	Fonts() throws Throwable {
		throw new Error();
	}
}
