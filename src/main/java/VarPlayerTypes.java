public class VarPlayerTypes {
	/** The definitions of the vars the player update blocks carry (MapPosition). */
	static DefinitionProvider provider;

	/**
	 * Static field only; the constructor always throws.
	 */
	VarPlayerTypes() throws Throwable {
		throw new Error();
	}
}
