public class CacheEHolder {
	static CacheStore store;

	CacheEHolder() throws Throwable {
		throw new Error();
	}
}
