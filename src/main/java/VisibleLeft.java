/**
 * Holds the static int unusedCounter; constructing an instance always throws an Error.
 */
public class VisibleLeft {
	static int unusedCounter;

	VisibleLeft() throws Throwable {
		throw new Error();
	}
}
