public class DefinitionLoaders {
	/** The spot animation definitions Npc looks up: Client.defCache, registered by LoadingStateManager. */
	static DefinitionCache locDefinitions;

	/**
	 * This class holds only static state, so constructing one always throws.
	 */
	DefinitionLoaders() throws Throwable {
		throw new Error();
	}
}
