/**
 * Saves the client's preferences where the client keeps them.
 */
public class PreferencesStore {

	PreferencesStore() throws Throwable {
		throw new Error();
	}

	/**
	 * The argument is ignored; GraphicsSettings.saveRemoteSettings does the saving.
	 */
	static void save(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}
}
