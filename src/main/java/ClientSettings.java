/**
 * The language of the text archives, as loaders read it. (The script hook's first argument is
 * ByteUtil.selectedIndex, the login reply byte, at the same scale.)
 * One instance is read under the names preferences, instance and settings. (The preferences that
 * were read here stand on the client's one preferences object, GameState.preferences.)
 */
public class ClientSettings {
	static ClientSettings settings = new ClientSettings();
	static ClientSettings preferences = settings;
	static ClientSettings instance = settings;
	static int hookArgument;

	// stored scaled by -1675699673; reads multiply by 646641047
	int languageId;
}
