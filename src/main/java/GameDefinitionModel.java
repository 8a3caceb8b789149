/**
 * The loader of the definitions script objects are built from.
 */
public class GameDefinitionModel {
	static DefinitionLoader definitions;

	GameDefinitionModel() throws Throwable {
		throw new Error();
	}
}
