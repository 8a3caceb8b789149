public class CacheKHolder {
	static CacheStore store;

	CacheKHolder() throws Throwable {
		throw new Error();
	}
}
