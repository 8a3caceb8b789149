/**
 * The caches of what the client draws that a new session starts empty: the models and
 * sprites of components and the scene's model cache.
 */
public class Caches {
	static ObjectCache modelCache = new ObjectCache(64);

	Caches() throws Throwable {
		throw new Error();
	}

	/**
	 * Clears the scene cache and both component caches; the byte is unused.
	 */
	static void resetCaches(byte unused) {
		modelCache.clear(0);
		Component2.modelCache.clear(0);
		Component2.spriteCache.clear(0);
	}
}
