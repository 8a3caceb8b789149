public class Definitions {
	static LocDefinitionLoader frameDefinitions;
	static ObjectDefinitionLoader objects;

	Definitions() throws Throwable {
		throw new Error();
	}
}
