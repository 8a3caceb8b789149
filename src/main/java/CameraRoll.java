/**
 * Shared camera roll state, as SceneRenderer read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class CameraRoll {
	/**
	 * Static, so every reader shares the same scaled value.
	 */
	static int roll;

	CameraRoll() throws Throwable {
		throw new Error();
	}
}
