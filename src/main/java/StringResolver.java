public class StringResolver {
	static String loadingText;
	static String statusText;

	StringResolver() throws Throwable {
		throw new Error();
	}
}
