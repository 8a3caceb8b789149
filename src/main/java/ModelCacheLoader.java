/**
 * The scene's model cache over the config archive: the last made loader is the shared one, and
 * flushing it empties its cache. Also holds the cache directory names searched for random.dat.
 */
public class ModelCacheLoader {
	static String[] dirNames = { "cache", ".cache" };
	static ModelCacheLoader cacheStore;
	static int cachedMapCount;
	static int planeIndex;

	CacheStore store;
	ObjectCache cache = new ObjectCache(64);

	public ModelCacheLoader(OpCode opCode, Language language, CacheStore store) {
		this.store = store;
		cacheStore = this;
	}

	void flush(byte unused) {
		synchronized (cache) {
			cache.clear(0);
		}
	}

	static void setPlaneIndex(int flags, int unused) {
		planeIndex = flags;
	}
}
