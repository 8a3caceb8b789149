public class ClientModeState {
	static Object mode;

	ClientModeState() throws Throwable {
		throw new Error();
	}
}
