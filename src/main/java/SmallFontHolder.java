/**
 * Holds one static MapFont slot, cacheB; its constructor always throws.
 */
public class SmallFontHolder {
	static MapFont cacheB;

	SmallFontHolder() throws Throwable {
		throw new Error();
	}
}
