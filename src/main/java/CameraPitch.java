public class CameraPitch {
	static int pitch;

	CameraPitch() throws Throwable {
		throw new Error();
	}
}
