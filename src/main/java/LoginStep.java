/**
 * Moves the client to another game state; the same as LoginScreenState.setStep, under the name
 * its callers use.
 */
public class LoginStep {

	LoginStep() throws Throwable {
		throw new Error();
	}

	static void setStep(int state, byte unused) {
		// Has the same early return on an unchanged state as LoginScreenState.setStep.
		LoginScreenState.setStep(state, unused);
	}
}
