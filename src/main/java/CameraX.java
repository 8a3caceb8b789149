/**
 * Shared camera x state, as SceneRenderer read and write it. Values are stored scaled, as their
 * readers expect.
 */
public class CameraX {
	static int x;

	CameraX() throws Throwable {
		throw new Error();
	}
}
