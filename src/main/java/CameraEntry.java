public class CameraEntry {

	CameraEntry() throws Throwable {
		throw new Error();
	}
}
