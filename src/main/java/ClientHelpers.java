/**
 * The display modes a full screen manager's device offers, and the release of a component that
 * was the target of a selection.
 */
public class ClientHelpers {

	ClientHelpers() throws Throwable {
		throw new Error();
	}

	/** One ScreenMode for each mode of the device; null when it lists none. */
	static ScreenMode[] getScreenModes(FullScreenManager manager, int unused) {
		int[] info = manager.getDisplayModeInfo(0);
		if (info == null || info.length == 0) {
			return null;
		}
		// Four ints describe each mode; a trailing group of fewer than four is dropped by the
		// shift, so 10 ints give 2 modes.
		ScreenMode[] modes = new ScreenMode[info.length >> 2];
		for (int i = 0; i < modes.length; ++i) {
			ScreenMode mode = new ScreenMode();
			mode.width = info[i << 2] * -2137231307;
			mode.height = info[(i << 2) + 1] * 205134941;
			mode.bitDepth = info[(i << 2) + 2] * 1005802531;
			// bitDepth and colorDepth both come from the third int, each under its own scale.
			mode.colorDepth = info[(i << 2) + 2] * 2035294455;
			mode.refreshRate = info[(i << 2) + 3] * 1005802531;
			modes[i] = mode;
		}
		return modes;
	}

	static void releaseComponent(Component2 component, int unused) {
		CameraTools.refresh(component, unused);
	}
}
