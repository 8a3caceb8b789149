/**
 * The mode the client runs in.
 */
public class ClientRuntime {

	static ClientModeValue currentMode;

	ClientRuntime() throws Throwable {
		throw new Error();
	}
}
