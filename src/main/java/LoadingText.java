public class LoadingText {
	static Object subtitle;

	LoadingText() throws Throwable {
		throw new Error();
	}
}
