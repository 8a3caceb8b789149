/**
 * The length of the login reply's payload still to come.
 */
public class LoginPayload {

	/**
	 * Static, so it is 0 until a reply length is stored.
	 */
	static int pendingLength;

	LoginPayload() throws Throwable {
		throw new Error();
	}
}
