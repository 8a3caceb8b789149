/**
 * Holds the AWT font the loading screen draws its text with; it is dropped once loading ends.
 */
public class LoaderFonts {
	static java.awt.Font font;

	LoaderFonts() throws Throwable {
		// Only a static holder; constructing it always throws.
		throw new Error();
	}
}
