/**
 * Shared camera y state, as SceneRenderer read and write it. Values are stored scaled, as their
 * readers expect.
 */
public class CameraY {
	static int y;

	CameraY() throws Throwable {
		throw new Error();
	}
}
