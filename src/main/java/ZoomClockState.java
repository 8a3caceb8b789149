/**
 * Shared state: zoom, targetY.
 */
public class ZoomClockState {
	public static float zoom;
	public static int targetY;

	/**
	 * Never made: the constructor always throws, so only the two static fields are used.
	 */
	ZoomClockState() throws Throwable {
		throw new Error();
	}
}
