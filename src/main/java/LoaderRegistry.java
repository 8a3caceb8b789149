public class LoaderRegistry {
	static DefinitionLoader loader;

	LoaderRegistry() throws Throwable {
		throw new Error();
	}
}
