/**
 * Holds the counter that a camera look-at resets to 0 once it has set new angles.
 */
public class ViewCounter {
	/**
	 * Static field only; the constructor always throws.
	 */
	static int resetCounter;

	ViewCounter() throws Throwable {
		throw new Error();
	}
}
