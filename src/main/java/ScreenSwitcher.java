/**
 * The screen the client shows; switching marks every area for redraw.
 */
public class ScreenSwitcher {
	static int screen;

	ScreenSwitcher() throws Throwable {
		throw new Error();
	}

	static void switchTo(int screen, byte unused) {
		ScreenSwitcher.screen = screen;
		// Every area is redrawn, even when screen is unchanged.
		CameraTools.redrawAll();
	}
}
