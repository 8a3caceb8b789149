/**
 * Shared plane state state, as SceneRenderer read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class PlaneState {
	/**
	 * This is 0 until set; constructing the holder always throws.
	 */
	static int currentPlane;

	PlaneState() throws Throwable {
		throw new Error();
	}
}
