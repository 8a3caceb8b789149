public class FontRegistry {
	static CacheStore fontIndex;
	static CacheStore fonts;

	FontRegistry() throws Throwable {
		throw new Error();
	}
}
