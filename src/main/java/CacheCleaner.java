/**
 * Empties the drawing caches: on leaving the world, and once loading is done so that what
 * loading drew is not kept.
 */
public class CacheCleaner {

	CacheCleaner() throws Throwable {
		throw new Error();
	}

	static void clear(int unused) {
		Caches.resetCaches((byte) 0);
	}

	static void clearAll(byte unused) {
		Caches.resetCaches(unused);
		// Beyond what clear does, this also touches the model cache's marked entries.
		Caches.modelCache.touchMarked(0);
	}
}
