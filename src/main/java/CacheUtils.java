/**
 * Frees what the caches hold, before the client collects garbage.
 */
public class CacheUtils {

	/**
	 * Holds only statics; constructing it always throws.
	 */
	CacheUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Clears every cache CacheCleaner holds; the byte is passed through and not read here.
	 */
	static void flush(byte unused) {
		CacheCleaner.clearAll(unused);
	}
}
