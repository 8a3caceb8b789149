/**
 * Static holder of one MapFont; the constructor throws, so no instance exists.
 */
public class HugeFontHolder {
	static MapFont cacheE;

	HugeFontHolder() throws Throwable {
		throw new Error();
	}
}
