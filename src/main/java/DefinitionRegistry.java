public class DefinitionRegistry {
	static ItemLoaders itemLoader;

	DefinitionRegistry() throws Throwable {
		throw new Error();
	}
}
