/**
 * Holds one shared ObjectCache in cache; constructing the class throws an Error.
 */
public class FrameCaches {
	static ObjectCache cache;

	FrameCaches() throws Throwable {
		throw new Error();
	}
}
