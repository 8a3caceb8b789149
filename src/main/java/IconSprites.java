/**
 * Static holder of one ObjectCache; the constructor throws, so no instance exists.
 */
public class IconSprites {
	static ObjectCache cache;

	IconSprites() throws Throwable {
		throw new Error();
	}
}
