/**
 * Applies a new value of the mode setting the world map turns off while it is open, as
 * StateController.applyStateChange does for the same setting elsewhere.
 */
public class SettingWriter {
	SettingWriter() throws Throwable {
		throw new Error();
	}

	static void write(int value, boolean enabled, int unused) {
		StateController.applyStateChange(value, enabled, unused);
	}
}
