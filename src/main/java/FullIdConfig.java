public class FullIdConfig {
	static Object cursorSetter;

	FullIdConfig() throws Throwable {
		throw new Error();
	}
}
