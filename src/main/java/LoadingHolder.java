public class LoadingHolder {
	static Object loadingScreen;

	LoadingHolder() throws Throwable {
		throw new Error();
	}
}
