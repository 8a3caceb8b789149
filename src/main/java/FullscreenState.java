/**
 * Holds one shared AWT Frame; constructing the class throws an Error.
 */
public class FullscreenState {
	static java.awt.Frame fullscreenFrame;

	FullscreenState() throws Throwable {
		throw new Error();
	}
}
