public class DbRowType {
	static Object indexCache;

	DbRowType() throws Throwable {
		throw new Error();
	}
}
