public class JsBridge {

	JsBridge() throws Throwable {
		throw new Error();
	}
}
