/**
 * Holds one shared GlyphPainter in font; constructing the class throws an Error.
 */
public class Fonts {
	static GlyphPainter font;

	Fonts() throws Throwable {
		throw new Error();
	}
}
