/**
 * Holds the static int pendingLoaderId; constructing an instance always throws an Error.
 */
public class VisibleWidth {
	static int pendingLoaderId;

	VisibleWidth() throws Throwable {
		throw new Error();
	}
}
