public class Definitions {
	static DefinitionLoader definitions;
	static LocDefinitionLoader frameDefinitions;
	static ObjectDefinitionLoader objects;

	Definitions() throws Throwable {
		throw new Error();
	}
}
