public class CameraPos {
	static int size;

	CameraPos() throws Throwable {
		throw new Error();
	}
}
