public class DefinitionLoaders {
	static ItemLoaders itemDefs;
	/** The spot animation definitions Npc looks up: Client.defCache, registered by LoadingStateManager. */
	static DefinitionCache locDefinitions;
	static Object varpDefs;

	DefinitionLoaders() throws Throwable {
		throw new Error();
	}
}
