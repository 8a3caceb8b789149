/**
 * Where the login handshake stands.
 */
public class LoginProgress {

	/**
	 * Static and shared; it is null until a stage is first assigned.
	 */
	static LoginStage stage;

	LoginProgress() throws Throwable {
		throw new Error();
	}
}
