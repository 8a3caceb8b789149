public class CursorManager {

	CursorManager() throws Throwable {
		throw new Error();
	}
}
