/**
 * How a login attempt ended.
 */
public class LoginResult {
	/**
	 * It has no fields, so results are told apart only by identity.
	 */
	static LoginResult RETRIES_EXHAUSTED = new LoginResult();

	LoginResult() {
	}
}
