public class CacheEntryHolder {

	CacheEntryHolder() throws Throwable {
		throw new Error();
	}
}
