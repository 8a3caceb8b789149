public class CacheQHolder {
	static CacheStore store;

	CacheQHolder() throws Throwable {
		throw new Error();
	}
}
