public class DisplayModeFlags {
	static boolean enabled;
	static boolean fullscreen;
	static boolean supported;
	static int value;
	static boolean wm3Supported;

	DisplayModeFlags() throws Throwable {
		throw new Error();
	}
}
