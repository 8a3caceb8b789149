public class CameraZ {
	static int z;

	CameraZ() throws Throwable {
		throw new Error();
	}
}
