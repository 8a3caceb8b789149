public class CacheHHolder {
	static CacheStore store;

	CacheHHolder() throws Throwable {
		throw new Error();
	}
}
