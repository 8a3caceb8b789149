/**
 * The display mode the hardware renderer draws for; configuring it redraws the whole screen.
 */
public class HardwareRenderTarget {
	static DisplayMode current;

	HardwareRenderTarget() throws Throwable {
		throw new Error();
	}

	static void configure(DisplayMode mode, int unused) {
		current = mode;
		CameraTools.redrawAll();
	}
}
