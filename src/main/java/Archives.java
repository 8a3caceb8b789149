/**
 * Archives under the names the interface and loading-screen loaders read them by: frameStore is
 * the interface archive (index 3), whose groups are interfaces and whose files their components;
 * configArchive holds the loading-screen configurations.
 */
public class Archives {
	static CacheStore frameStore;
	static CacheStore configArchive;

	/**
	 * Static holders only; the constructor always throws, so no instance is made.
	 */
	Archives() throws Throwable {
		throw new Error();
	}
}
