/**
 * The pointer the minimap follows, and the camera's tracking state (scaled).
 */
public class CameraTracking {
	static MouseState cameraTracker;
	static int state;

	CameraTracking() throws Throwable {
		throw new Error();
	}
}
