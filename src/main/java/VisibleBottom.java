/**
 * Holds the static int counter; constructing an instance always throws an Error.
 */
public class VisibleBottom {
	static int counter;

	VisibleBottom() throws Throwable {
		throw new Error();
	}
}
