/**
 * A position relative to an origin (TextDelta), scaled by their readers.
 */
public class PositionTracker {
	static int originX;
	static int originY;
	static int relativeX;
	static int relativeY;

	/**
	 * Only static fields; the constructor always throws, so no instance exists.
	 */
	PositionTracker() throws Throwable {
		throw new Error();
	}
}
