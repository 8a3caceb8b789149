public class InputTracker {
	static Object activeMode;

	InputTracker() throws Throwable {
		throw new Error();
	}
}
