/**
 * Whether the pending world hop keeps the session (the server's switching flag).
 */
public class LoginState {
	/**
	 * Static, so it is false until the server's switching flag is stored.
	 */
	static boolean switching;

	LoginState() throws Throwable {
		throw new Error();
	}
}
