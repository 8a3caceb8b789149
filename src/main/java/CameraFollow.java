/**
 * What the camera follows while its mode is 3 (Scroller.moveCameraTo ends the follow).
 */
public class CameraFollow {
	static Object target;

	CameraFollow() throws Throwable {
		throw new Error();
	}

	static void reset(int unused) {
		// With the reference dropped, nothing is followed.
		target = null;
	}
}
