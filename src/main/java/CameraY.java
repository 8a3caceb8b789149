public class CameraY {
	static int y;

	CameraY() throws Throwable {
		throw new Error();
	}
}
