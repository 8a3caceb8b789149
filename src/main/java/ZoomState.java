/**
 * Holds one static float, zoomLevel; the constructor always throws, so no instance can be made.
 */
public class ZoomState {
	static float zoomLevel;

	ZoomState() throws Throwable {
		throw new Error();
	}
}
