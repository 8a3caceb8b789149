/**
 * The caches of the two game definition loaders, which the cache reset trims.
 */
public class GameLoaders {
	static ObjectCache primaryLoader = new ObjectCache(64);
	static ObjectCache secondaryLoader = new ObjectCache(64);

	/**
	 * Always throws Error, so the class only holds the two static caches.
	 */
	GameLoaders() throws Throwable {
		throw new Error();
	}
}
