/**
 * Holds one static MapFont, the title font; the constructor always throws, so nothing instantiates
 * it.
 */
public class TitleFontHolder {
	static MapFont fontTitle;

	TitleFontHolder() throws Throwable {
		throw new Error();
	}
}
