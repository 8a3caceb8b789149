public class ExceptionLookup {
	static Object definitions;

	ExceptionLookup() throws Throwable {
		throw new Error();
	}
}
