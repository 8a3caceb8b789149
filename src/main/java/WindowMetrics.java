/**
 * Holds one static int; the constructor always throws Error, so no instance can be made.
 */
public class WindowMetrics {
	static int sharedCounter;

	WindowMetrics() throws Throwable {
		throw new Error();
	}
}
