/**
 * The client's settings as scripts and loaders read them: the language of the text archives,
 * the two options that a script sets together, a toggle and a stored setting. One instance is
 * read under the names preferences, instance and settings, and GameSettings.preferences.
 */
public class ClientSettings {
	static ClientSettings settings = new ClientSettings();
	static ClientSettings preferences = settings;
	static ClientSettings instance = settings;
	static int hookArgument;

	// stored scaled by -1675699673; reads multiply by 646641047
	int languageId;
	ToggleOption toggleOption;
	DisplayController primaryOption;
	DisplayController secondaryOption;
	StoredSetting setting;
	StoredSetting option;

	/** Turns a toggle on (1) or off. */
	void setValue(ToggleOption toggle, int value, int unused) {
		if (toggle != null) {
			toggle.enabled = value == 1;
		}
	}

	/** Sets an option unless its setting is locked. */
	void setOption(DisplayController option, int value, int unused) {
		if (option != null) {
			option.applyIfAllowed(value);
		}
	}
}
