/**
 * Holds one shared static ObjectCache; its constructor always throws an Error.
 */
public class CachedOutputStream {
	static ObjectCache cache;

	CachedOutputStream() throws Throwable {
		throw new Error();
	}
}
