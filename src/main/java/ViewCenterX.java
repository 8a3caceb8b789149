/**
 * Holds the static int sharedCount; constructing an instance always throws an Error.
 */
public class ViewCenterX {
	static int sharedCount;

	ViewCenterX() throws Throwable {
		throw new Error();
	}
}
