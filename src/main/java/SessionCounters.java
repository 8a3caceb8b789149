/**
 * A value of the lobby login reply.
 */
public class SessionCounters {

	/**
	 * Static, so the whole client shares the value from the lobby login reply.
	 */
	static int sharedCounter;

	SessionCounters() throws Throwable {
		throw new Error();
	}
}
