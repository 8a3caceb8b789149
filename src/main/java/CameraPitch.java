/**
 * Shared camera pitch state, as SceneRenderer read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class CameraPitch {
	static int pitch;

	CameraPitch() throws Throwable {
		throw new Error();
	}
}
