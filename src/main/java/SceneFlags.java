/**
 * Set where the scene must be built again.
 */
public class SceneFlags {

	/**
	 * Static, and false until something sets it.
	 */
	static boolean dirty;

	SceneFlags() throws Throwable {
		throw new Error();
	}
}
