/**
 * The speed type of the last step moveNpc took.
 */
public class MovementSpeed {

	static int sharedCounter;

	/**
	 * Holds static state only. The constructor throws, so no instance is ever made.
	 */
	MovementSpeed() throws Throwable {
		throw new Error();
	}
}
