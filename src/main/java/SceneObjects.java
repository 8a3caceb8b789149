/**
 * Records what stood on a tile before a script changed it, so the change can be undone.
 */
public class SceneObjects {
	/**
	 * Static holder only: making one always throws.
	 */
	SceneObjects() throws Throwable {
		throw new Error();
	}

	/**
	 * Hands change and its int on to Tracker.updateLocationBounds unchanged.
	 */
	static void recordOriginal(ObjectChange change, int unused) {
		Tracker.updateLocationBounds(change, unused);
	}
}
