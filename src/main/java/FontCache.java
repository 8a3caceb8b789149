/**
 * The fonts made for drawing, which the cache reset trims.
 */
public class FontCache {
	/**
	 * Made with a size of 20.
	 */
	static ObjectCache cache = new ObjectCache(20);

	FontCache() throws Throwable {
		throw new Error();
	}

	static void trimCache(int age, int unused) {
		// Both arguments are handed on unchanged.
		cache.trimCache(age, unused);
	}
}
