/**
 * Holds one shared CacheStore in fontIndex; constructing the class throws an Error.
 */
public class FontRegistry {
	static CacheStore fontIndex;

	FontRegistry() throws Throwable {
		throw new Error();
	}
}
