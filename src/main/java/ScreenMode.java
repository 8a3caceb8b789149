/**
 * A display mode of the screen: size, depth and refresh rate (scaled by their readers), as
 * CameraTools.listDisplayModes lists them. DEFAULT stands for the current mode.
 */
public class ScreenMode implements IndexedEntry {
	/**
	 * One shared instance with every field zero and index 0, given when the modes can't be listed.
	 */
	static ScreenMode DEFAULT = new ScreenMode();
	/** The frame shown full screen, null in a window. */
	static java.awt.Frame fullscreenFrame;

	int width;
	int height;
	int bitDepth;
	int colorDepth;
	int refreshRate;
	/** Its place in the list of modes ScreenModes gives (SET_SCREEN_MODE picks one by it). */
	int index;

	@Override
	public int getIndex(int unused) {
		// Set by ScreenModes.getScreenModes; 0 until a list is made.
		return index;
	}
}
