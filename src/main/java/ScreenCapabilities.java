/**
 * Whether the display modes of the screen can be listed.
 */
public class ScreenCapabilities {
	static boolean displayModesAvailable;

	/**
	 * Static holder only: making one always throws.
	 */
	ScreenCapabilities() throws Throwable {
		throw new Error();
	}
}
