public class Definitions {
	static DefinitionLoader definitions;
	static LocDefinitionLoader frameDefinitions;
	static ObjectDefinitionLoader objects;
	static Object sequences;

	Definitions() throws Throwable {
		throw new Error();
	}
}
