public class BrowserFlavor {
	static Object nameFormat;

	BrowserFlavor() throws Throwable {
		throw new Error();
	}
}
