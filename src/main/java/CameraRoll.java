public class CameraRoll {
	static int roll;

	CameraRoll() throws Throwable {
		throw new Error();
	}
}
