public class CameraX {
	static int x;

	CameraX() throws Throwable {
		throw new Error();
	}
}
