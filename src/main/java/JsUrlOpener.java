public class JsUrlOpener {

	JsUrlOpener() throws Throwable {
		throw new Error();
	}
}
