public class CameraOptions {
	static int mode;

	CameraOptions() throws Throwable {
		throw new Error();
	}
}
