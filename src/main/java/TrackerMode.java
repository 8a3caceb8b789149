public class TrackerMode {
	static Object DEFAULT;

	TrackerMode() throws Throwable {
		throw new Error();
	}
}
