public class DisplayModeQuery {
	static DefinitionCache2 defCache2;
	/** A definition cache the cache reset trims (EntryCache.resetAllCaches). */
	static ObjectCache loader = new ObjectCache(64);
	/** How sky overlays are laid out (ModelOverlay: HORIZONTAL draws one band); nothing sets it yet. */
	static ValueEnum mode;
	/** The window mode in force (1 and 2 in the window, 3 full screen), as SceneSetup sets it. */
	static int currentMode = 1;

	DisplayModeQuery() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the mode as stored, unscaled, and it is 1 until SceneSetup sets another.
	 */
	static int getCurrentMode(int unused) {
		return currentMode;
	}
}
