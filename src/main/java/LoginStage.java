/**
 * A stage of the account details exchange; submitting the details moves it to waiting for the
 * server's answer.
 */
public class LoginStage {

	/**
	 * One shared instance with no fields; identity is all that tells stages apart.
	 */
	static final LoginStage AWAITING_RESPONSE = new LoginStage();

	LoginStage() {
	}
}
