/**
 * A static holder for one ObjectCache; its constructor throws, so it is never instantiated.
 */
public class CornerSprites {
	static ObjectCache cache;

	CornerSprites() throws Throwable {
		throw new Error();
	}
}
