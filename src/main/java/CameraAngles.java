public class CameraAngles {
	static int cameraYaw;

	CameraAngles() throws Throwable {
		throw new Error();
	}
}
