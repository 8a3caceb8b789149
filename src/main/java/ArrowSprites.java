/**
 * Holds one static ObjectCache; constructing an instance always throws an Error.
 */
public class ArrowSprites {
	static ObjectCache cache;

	ArrowSprites() throws Throwable {
		throw new Error();
	}
}
