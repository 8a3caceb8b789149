public class ConfigState {
	static int viewState;

	ConfigState() throws Throwable {
		throw new Error();
	}
}
