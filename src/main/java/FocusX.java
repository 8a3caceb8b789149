/**
 * Shared focus x state, as SceneRenderer read and write it. Values are stored scaled, as their
 * readers expect.
 */
public class FocusX {
	static int x;

	FocusX() throws Throwable {
		throw new Error();
	}
}
