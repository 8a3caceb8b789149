/**
 * The screen device the display modes are listed for, and the flags of the display sent to the
 * server (scaled by 538791705).
 */
public class DisplayConfig {
	static java.awt.GraphicsDevice device;

	DisplayConfig() throws Throwable {
		// This class holds only static state, so constructing one always throws.
		throw new Error();
	}
}
