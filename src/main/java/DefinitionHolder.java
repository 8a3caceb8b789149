public class DefinitionHolder {
	/** The enum loader (ConfigStore2.floorLoader), as the enum script ops read it. */
	static FloorDefinitionLoader enumStore;

	/**
	 * This class holds only static state, so constructing one always throws.
	 */
	DefinitionHolder() throws Throwable {
		throw new Error();
	}
}
