/**
 * Shared focus z state, as SceneRenderer read and write it. Values are stored scaled, as their
 * readers expect.
 */
public class FocusZ {
	static int z;

	FocusZ() throws Throwable {
		throw new Error();
	}
}
