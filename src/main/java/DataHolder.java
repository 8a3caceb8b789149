/**
 * Holds a cache store that the loader opens in its sprites stage.
 */
public class DataHolder {
	static CacheStore dataStore;

	/**
	 * This class holds only static state, so constructing one always throws.
	 */
	DataHolder() throws Throwable {
		throw new Error();
	}
}
