/**
 * Told of each value an ObjectCache evicts.
 */
public interface CacheListener {

	/**
	 * Called for each value as it leaves the cache.
	 */
	void onEvicted(Object value, int unused);
}
