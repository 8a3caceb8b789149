/**
 * The camera's mode and the indices the camera scripts and the minimap read it by.
 */
public class CameraMode {

	static int mode;
	static int current;
	static int currentMode;
	static int modeIndex;
	static int state;

	CameraMode() throws Throwable {
		throw new Error();
	}
}
