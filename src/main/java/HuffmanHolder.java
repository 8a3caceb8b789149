/**
 * Static holder of one CacheStore; the constructor throws, so no instance exists.
 */
public class HuffmanHolder {
	static CacheStore huffmanStore;

	HuffmanHolder() throws Throwable {
		throw new Error();
	}
}
