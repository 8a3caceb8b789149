/**
 * Opens an interface group as the root once its archive is loaded, the same as RootKeyApplier does
 * for OPEN_ROOT_INTERFACE; the state changes call it with the root id they keep and no keys. It also
 * holds the store the scene's sprites are read from.
 */
public class SceneLoader {
	/**
	 * Static, so it survives reset and is still there for the next login.
	 */
	static CacheStore sceneStore;

	SceneLoader() throws Throwable {
		throw new Error();
	}

	static void load(int interfaceId, int[] keys, int unused) {
		// The keys are handed on unchanged; what a null or empty array does is for RootKeyApplier
		// to decide.
		RootKeyApplier.applyKeys(interfaceId, keys, unused);
	}

	/**
	 * Runs last when the game state is reset. load keeps nothing between calls and sceneStore stays
	 * for the next login, so there is nothing of the loader's own to drop.
	 */
	static void reset(int unused) {
	}
}
