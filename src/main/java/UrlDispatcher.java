public class UrlDispatcher {

	UrlDispatcher() throws Throwable {
		throw new Error();
	}
}
