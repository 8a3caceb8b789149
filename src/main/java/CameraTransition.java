/**
 * The state of the camera's transition (scaled).
 */
public class CameraTransition {
	static int state;

	CameraTransition() throws Throwable {
		throw new Error();
	}
}
