/**
 * Holds one shared static int, frameCount; the constructor throws, so no instance can be made.
 */
public class SubMenuOrigin {
	static int frameCount;

	SubMenuOrigin() throws Throwable {
		throw new Error();
	}
}
