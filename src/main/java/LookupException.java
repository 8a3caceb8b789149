public class LookupException {
	static Object lookup;
	static Object matcher;

	LookupException() throws Throwable {
		throw new Error();
	}
}
