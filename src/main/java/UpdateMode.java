public class UpdateMode {
	static Object DIRECT;
	static Object SCRIPTED;
	static Object TICKING;

	UpdateMode() throws Throwable {
		throw new Error();
	}
}
