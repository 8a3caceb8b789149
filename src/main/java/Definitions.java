/**
 * Holds one static LocDefinitionLoader; its constructor throws, so none is made.
 */
public class Definitions {
	static LocDefinitionLoader frameDefinitions;

	Definitions() throws Throwable {
		throw new Error();
	}
}
