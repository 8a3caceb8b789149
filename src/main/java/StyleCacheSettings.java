public class StyleCacheSettings {
	static int cacheStyle;
	static Object styleCache;

	StyleCacheSettings() throws Throwable {
		throw new Error();
	}
}
