public class ConfigLoaders {
	static ArrayDefinitionLoader arrayLoader;

	ConfigLoaders() throws Throwable {
		throw new Error();
	}
}
