public class UrlStrings {
	static Object defaultUrl;

	UrlStrings() throws Throwable {
		throw new Error();
	}
}
