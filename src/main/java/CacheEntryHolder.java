public class CacheEntryHolder {
	static DataCache dataCache;

	CacheEntryHolder() throws Throwable {
		throw new Error();
	}
}
