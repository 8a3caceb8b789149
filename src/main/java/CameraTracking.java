/**
 * The pointer the minimap follows.
 */
public class CameraTracking {
	/**
	 * Static, so the minimap follows one pointer across the whole client.
	 */
	static MouseState cameraTracker;

	CameraTracking() throws Throwable {
		throw new Error();
	}
}
