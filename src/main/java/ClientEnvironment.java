/**
 * The mode the lobby login runs in.
 */
public class ClientEnvironment {

	static ClientModeValue currentMode;

	ClientEnvironment() throws Throwable {
		throw new Error();
	}
}
