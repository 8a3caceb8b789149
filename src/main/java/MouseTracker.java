/**
 * Holds one static ObjectCache, null until assigned; construction always throws an Error.
 */
public class MouseTracker {
	static ObjectCache cache;

	MouseTracker() throws Throwable {
		throw new Error();
	}
}
