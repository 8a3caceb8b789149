public class CameraHolder {
	static Camera camera;

	CameraHolder() throws Throwable {
		throw new Error();
	}
}
