public class DefinitionLoaders {
	static DefinitionLoader definitionLoader;
	static ItemDefinitionLoader itemDefs;
	static LocDefinitionLoader locDefinitions;
	static ObjectDefinitionLoader objects;
	static VarDefinitionLoader varDefinitions;
	static AnimationDefinitionLoader varpDefs;

	DefinitionLoaders() throws Throwable {
		throw new Error();
	}
}
