/**
 * The camera system (Client) whose yaw the sound panning and the minimap follow.
 */
public class CameraHolder {
	/**
	 * Static and null until it is assigned.
	 */
	static Client camera;

	CameraHolder() throws Throwable {
		throw new Error();
	}
}
