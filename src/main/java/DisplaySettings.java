/**
 * The display mode the player chose (0 fixed, 1 resizable, 2 full screen), which the login
 * sends.
 */
public class DisplaySettings {
	DisplaySettings() throws Throwable {
		throw new Error();
	}

	static int getMode(int unused) {
		// Reads the live setting on every call, so a change takes effect at once.
		return ClientPreferences.settings.component29.getValue((byte) 1);
	}
}
