/**
 * Moves the client to another game state; the same as LoginScreenState.setStep, under the name
 * its callers use.
 */
public class StageSetter {

	StageSetter() throws Throwable {
		throw new Error();
	}

	/**
	 * unused is passed on unchanged to LoginScreenState.setStep.
	 */
	static void setStage(int state, byte unused) {
		LoginScreenState.setStep(state, unused);
	}
}
