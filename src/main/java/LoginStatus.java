/**
 * Moves the client to another state once the login handshake has answered (1 after a good
 * handshake, 13 when the connection can't be had), under both names the state is read by.
 */
public class LoginStatus {
	static LoginResult lastResult;

	LoginStatus() throws Throwable {
		throw new Error();
	}

	static void setStatus(int state, byte unused) {
		LoginScreenState.setStep(state, unused);
		// Written even when setStep returned early because the state was unchanged.
		client.clientState = state * 2088043059;
	}
}
