/**
 * A value of the game login reply.
 */
public class SessionCounter {

	/**
	 * Static, so the whole client shares the value from the game login reply.
	 */
	static int sharedCounter;

	SessionCounter() throws Throwable {
		throw new Error();
	}
}
