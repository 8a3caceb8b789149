public class CacheRegistry {
	static Object cache;
	static CacheEntry2[] entries;
	static CacheStore store;

	CacheRegistry() throws Throwable {
		throw new Error();
	}
}
