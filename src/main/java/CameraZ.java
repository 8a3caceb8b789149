/**
 * Shared camera z state, as SceneRenderer read and write it. Values are stored scaled, as their
 * readers expect.
 */
public class CameraZ {
	static int z;

	CameraZ() throws Throwable {
		throw new Error();
	}
}
