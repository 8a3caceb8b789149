public class BufferStore {
	static CacheStore bufferStore;
	static StoreEntry setting;

	/** The defaults archive an instance was built from (LoadingStateManager's defaults stage). */
	CacheStore defaults;

	BufferStore(CacheStore defaults) {
		this.defaults = defaults;
	}

	/**
	 * The last loading stage's sprites: the icon and marker group ids looked up by name in the sprite
	 * archive, then their images made into sprites by the renderer (CacheHolder).
	 */
	static void loadModelArrays(Renderer renderer, CacheStore sprites, int unused) {
		CacheHolder.loadHeadiconIds(sprites);
		CacheHolder.loadModels(renderer, sprites);
	}

	/**
	 * Between the stages of a long load: keeps the connections alive, sending each its idle ping
	 * (always when force is set), as ClientFlushHelper.flushPendingPackets does.
	 */
	static void flushPendingRequests(boolean force, int unused) {
		ClientFlushHelper.flushPendingPackets(force);
	}

	/** When the world is left: empties the scene's objects and animations (SceneCleaner.clear). */
	static void resetCacheState(int unused) {
		SceneCleaner.clear(unused);
	}

	/**
	 * Keeps data for later slicing: the array itself, or a copy when copy is set.
	 * ObjectDefinition.toByteArray and BufferSlicer.slice read it back.
	 */
	static Object wrap(byte[] data, boolean copy, int unused) {
		if (data == null)
			return null;
		// Without copy the caller's array is kept, so later writes to it show in slices. Null
		// stays null.
		return copy ? data.clone() : data;
	}
}
