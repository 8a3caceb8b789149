/**
 * A static holder for one GlyphPainter; its constructor throws, so it is never instantiated.
 */
public class ConsoleFonts {
	static GlyphPainter outputFont;

	ConsoleFonts() throws Throwable {
		throw new Error();
	}
}
