/**
 * Shared state: store.
 */
public class FontResources {
	public static CacheStore store;

	FontResources() throws Throwable {
		// Always throws: the class only holds the static store.
		throw new Error();
	}
}
