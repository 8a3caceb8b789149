/**
 * Holds whether a redraw has been requested and not yet handled.
 */
public class RedrawState {
	static boolean pending;

	RedrawState() throws Throwable {
		throw new Error();
	}
}
