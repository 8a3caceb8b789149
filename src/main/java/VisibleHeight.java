/**
 * Holds the static int pendingLoaderIdB; constructing an instance always throws an Error.
 */
public class VisibleHeight {
	static int pendingLoaderIdB;

	VisibleHeight() throws Throwable {
		throw new Error();
	}
}
