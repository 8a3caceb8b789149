public class SystemTiming {
	static Object scriptDefinitions;

	SystemTiming() throws Throwable {
		throw new Error();
	}
}
