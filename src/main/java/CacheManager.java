/**
 * The cache of entries scripts keep by key and release when done with them.
 */
public class CacheManager {
	/**
	 * Sized 64, the same as ByteDecoder2's pool.
	 */
	static ObjectCache cache = new ObjectCache(64);

	CacheManager() throws Throwable {
		throw new Error();
	}
}
