/**
 * A value of the lobby login reply.
 */
public class SessionStats {

	static int sharedCounter;

	SessionStats() throws Throwable {
		throw new Error();
	}
}
