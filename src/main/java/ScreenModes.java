/**
 * The screen's display modes, which the server may pick one of by its place in the list
 * (SET_SCREEN_MODE), and the screen marker it sets.
 */
public class ScreenModes {
	/** The marker type and value of SET_SCREEN_MARKER; -1 for none. */
	static int markerType = -1;
	static int markerValue = -1;

	ScreenModes() throws Throwable {
		throw new Error();
	}

	/**
	 * The screen's display mode switcher, made on first use (a screen with no display modes to
	 * give, as a headless one, throws).
	 */
	static FullScreenManager manager() throws Exception {
		// Kept once made; a constructor that throws leaves it null, so the next call tries again.
		if (CacheHolder.fullScreenManager == null)
			CacheHolder.fullScreenManager = new FullScreenManager();
		return CacheHolder.fullScreenManager;
	}

	static ScreenMode[] getScreenModes(int unused) {
		ScreenMode[] modes;
		try {
			// A failure or a null list both fall back to the single default mode.
			modes = ClientHelpers.getScreenModes(manager(), 0);
		} catch (Exception e) {
			modes = null;
		}
		if (modes == null) {
			return new ScreenMode[]{ScreenMode.DEFAULT};
		}
		// Index is each mode's place in this list, so SET_SCREEN_MODE 2 picks the third.
		for (int i = 0; i < modes.length; i++) {
			modes[i].index = i;
		}
		return modes;
	}

	static void setMarker(int type, int value, int unused) {
		// Both stored as given; type and value -1 mean no marker.
		markerType = type;
		markerValue = value;
	}
}
