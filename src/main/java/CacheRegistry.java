/**
 * Holds a static cache object and a CacheStore; construction throws an Error.
 */
public class CacheRegistry {
	static Object cache;
	static CacheStore store;

	CacheRegistry() throws Throwable {
		throw new Error();
	}
}
