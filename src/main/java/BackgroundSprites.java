/**
 * Holds one static ObjectCache; constructing an instance always throws an Error.
 */
public class BackgroundSprites {
	static ObjectCache cache;

	BackgroundSprites() throws Throwable {
		throw new Error();
	}
}
