/**
 * Holds the static int readDelay; constructing an instance always throws an Error.
 */
public class ViewCenterY {
	static int readDelay;

	ViewCenterY() throws Throwable {
		throw new Error();
	}
}
