/**
 * Ends a login attempt that failed or timed out, as GameState3.handleLoginFailure: the connection
 * is dropped, the server's next port is tried from the start of the handshake, up to two retries;
 * after that the attempt ends as FAILED.
 */
public class ConnectionReset {
	ConnectionReset() throws Throwable {
		throw new Error();
	}

	static void resetState(int unused) {
		// All the work is done in handleLoginFailure.
		GameState3.handleLoginFailure();
	}
}
