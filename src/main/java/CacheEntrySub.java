public class CacheEntrySub {

	CacheEntrySub() throws Throwable {
		throw new Error();
	}
}
