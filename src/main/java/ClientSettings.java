/**
 * The client's settings as scripts and loaders read them: the language of the text archives,
 * the two options that a script sets together and a stored setting. One instance is
 * read under the names preferences, instance and settings, and GameSettings.preferences.
 */
public class ClientSettings {
	static ClientSettings settings = new ClientSettings();
	static ClientSettings preferences = settings;
	static ClientSettings instance = settings;
	static int hookArgument;

	// stored scaled by -1675699673; reads multiply by 646641047
	int languageId;
	DisplayController primaryOption;
	DisplayController secondaryOption;
	StoredSetting setting;
	StoredSetting option;

	/** Sets an option unless its setting is locked. */
	void setOption(DisplayController option, int value, int unused) {
		if (option != null) {
			option.applyIfAllowed(value);
		}
	}
}
