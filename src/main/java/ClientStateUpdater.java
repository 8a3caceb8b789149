/**
 * Moves the client to another game state; the same as LoginScreenState.setStep, under the name
 * its callers use.
 */
public class ClientStateUpdater {

	ClientStateUpdater() throws Throwable {
		throw new Error();
	}

	/**
	 * Makes the same call as ClientState.setState, with the arguments unchanged.
	 */
	static void updateState(int state, byte unused) {
		LoginScreenState.setStep(state, unused);
	}
}
