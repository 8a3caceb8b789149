/**
 * The camera's mode and the indices the camera scripts and the minimap read it by.
 */
public class CameraMode {

	/**
	 * In mode 3 the camera follows CameraFollow.target.
	 */
	static int mode;

	CameraMode() throws Throwable {
		throw new Error();
	}
}
