public class CameraPathEntry {
	static int pathScalar;

	CameraPathEntry() throws Throwable {
		throw new Error();
	}
}
