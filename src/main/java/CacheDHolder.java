public class CacheDHolder {
	static CacheStore store;

	CacheDHolder() throws Throwable {
		throw new Error();
	}
}
