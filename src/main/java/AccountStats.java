/**
 * A value of the lobby login reply.
 */
public class AccountStats {

	/**
	 * Starts at 0; this class only holds it.
	 */
	static int sharedCounter;

	AccountStats() throws Throwable {
		throw new Error();
	}
}
