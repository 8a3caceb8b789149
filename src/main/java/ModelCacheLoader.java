/**
 * The scene's model cache over the config archive: the last made loader is the shared one, and
 * flushing it empties its cache. Also holds the cache directory names searched for random.dat.
 */
public class ModelCacheLoader {
	static String[] dirNames = { "cache", ".cache" };
	static ModelCacheLoader cacheStore;
	static int cachedMapCount;

	CacheStore store;
	ObjectCache cache = new ObjectCache(64);

	public ModelCacheLoader(OpCode opCode, Language language, CacheStore store) {
		this.store = store;
		// The last loader made becomes the shared one; opCode and language are not kept.
		cacheStore = this;
	}

	void flush(byte unused) {
		// Cleared while holding the cache's lock, matching any other code that locks it.
		synchronized (cache) {
			cache.clear(0);
		}
	}

	/**
	 * The model detail flags (AudioResampler.sendInputFlags) for the flat shapes ModelFactory builds:
	 * ModelFactory.setUpdateCounter keeps them and empties its cache.
	 */
	static void setPlaneIndex(int flags, int unused) {
		// Only the flags go on; unused is ignored.
		ModelFactory.setUpdateCounter(flags);
	}
}
