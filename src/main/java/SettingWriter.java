/**
 * Switches the toolkit in use when the world map opens (to 0) and closes (back to the saved one):
 * ScreenModeSetter.applyStateChange, which RenderQueue.startSession and ChatSettings'
 * handlePendingMenuAction (the copies of WorldMap.open / close) call in the same place.
 */
public class SettingWriter {
	SettingWriter() throws Throwable {
		throw new Error();
	}

	static void write(int value, boolean enabled, int unused) {
		// Every argument is passed on unchanged, the unused one included.
		ScreenModeSetter.applyStateChange(value, enabled, unused);
	}
}
