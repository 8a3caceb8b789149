public class ConfigLoaders {
	static Object arrayLoader;

	ConfigLoaders() throws Throwable {
		throw new Error();
	}
}
