public class CacheItem {
	static long cacheKey;

	CacheItem() throws Throwable {
		throw new Error();
	}
}
