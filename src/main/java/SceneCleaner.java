/**
 * Empties the scene's objects and running animations when the world is left.
 */
public class SceneCleaner {

	SceneCleaner() throws Throwable {
		throw new Error();
	}

	static void clear(int unused) {
		// Either list may be null; only the ones that exist are cleared.
		if (client.sceneObjects != null) {
			client.sceneObjects.clear((byte) 0);
		}
		if (client.animations != null) {
			client.animations.clear((byte) 0);
		}
	}

	static void clearScene(int unused) {
		// Does the same as clear.
		clear(unused);
	}
}
