/**
 * The directions of the last step moveNpc took, one bit each (1, 2, 4, 8).
 */
public class MovementDirection {

	static int pendingCount;

	/**
	 * Holds static state only. The constructor throws, so no instance is ever made.
	 */
	MovementDirection() throws Throwable {
		throw new Error();
	}
}
