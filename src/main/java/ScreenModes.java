/**
 * The screen modes a server may ask for by id (SET_SCREEN_MODE), and the map marker it sets.
 */
public class ScreenModes {
	/** The marker type and value of SET_SCREEN_MARKER; -1 for none. */
	static int markerType = -1;
	static int markerValue = -1;

	ScreenModes() throws Throwable {
		throw new Error();
	}

	static ScreenMode[] getScreenModes(int unused) {
		ScreenMode[] modes = ClientHelpers.getScreenModes(CacheHolder.fullScreenManager, 0);
		return modes != null ? modes : new ScreenMode[]{ScreenMode.DEFAULT};
	}

	static void setMarker(int type, int value, int unused) {
		markerType = type;
		markerValue = value;
	}
}
