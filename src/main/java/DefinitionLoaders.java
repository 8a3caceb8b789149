public class DefinitionLoaders {
	static DefinitionLoader definitionLoader;
	static Object itemDefs;
	static LocDefinitionLoader locDefinitions;
	static ObjectDefinitionLoader objects;
	static Object varDefinitions;
	static Object varpDefs;

	DefinitionLoaders() throws Throwable {
		throw new Error();
	}
}
