/**
 * Holds one static DataCache; constructing this class always throws an Error.
 */
public class CacheEntry2Sub20 {
	static DataCache cacheA;

	CacheEntry2Sub20() throws Throwable {
		throw new Error();
	}
}
