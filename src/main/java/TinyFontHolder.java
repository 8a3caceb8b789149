/**
 * Holds one static MapFont for shared use; the constructor always throws, so nothing instantiates
 * it.
 */
public class TinyFontHolder {
	static MapFont cacheA;

	TinyFontHolder() throws Throwable {
		throw new Error();
	}
}
