public class CacheRegistry {
	static Object cache;
	static Object entries;
	static CacheStore store;

	CacheRegistry() throws Throwable {
		throw new Error();
	}
}
