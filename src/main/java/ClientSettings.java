/**
 * The language of the text archives, as loaders read it.
 * One instance is read under the name settings. (The preferences that
 * were read here stand on the client's one preferences object, GameState.preferences.)
 */
public class ClientSettings {
	/**
	 * One shared instance, created when the class loads, so it is not null unless something
	 * reassigns it.
	 */
	static ClientSettings settings = new ClientSettings();

	// stored scaled by -1675699673; reads multiply by 646641047
	int languageId;
}
