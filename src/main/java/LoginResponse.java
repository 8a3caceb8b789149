/**
 * The reply code of the lobby login, as its last step read it.
 */
public class LoginResponse {

	/**
	 * Static, so it is 0 until first assigned; one value is shared by every reader.
	 */
	static int counter;

	LoginResponse() throws Throwable {
		throw new Error();
	}
}
