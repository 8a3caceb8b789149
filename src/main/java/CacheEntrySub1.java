public class CacheEntrySub1 {
	static Object varTypes;

	CacheEntrySub1() throws Throwable {
		throw new Error();
	}
}
