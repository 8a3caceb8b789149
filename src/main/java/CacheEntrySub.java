public class CacheEntrySub {

	CacheEntrySub() throws Throwable {
		throw new Error();
	}

	/**
	 * Frees what the loaded session has decoded before the world map is built
	 * (GraphicsAdapterInfo.resetClientCaches): the objects the var-type table (CacheEntrySub1's)
	 * decoded on demand, when dropCached is set (the one call passes true). The preloaded objects
	 * stay, as the lookups read them without a check.
	 */
	static void resetSession(boolean dropCached, int unused) {
		// With dropCached false nothing is freed, and the table itself always stays.
		if (dropCached) {
			CacheEntrySub1.varTypes.cache.clear(0);
		}
	}
}
