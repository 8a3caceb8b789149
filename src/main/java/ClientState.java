/**
 * The client's selected mode, when it last changed, and whether the interfaces are loaded.
 * setState moves the client to another game state, as LoginScreenState.setStep.
 */
public class ClientState {
	static int selectedMode;
	static long modeChangeTime;
	static boolean interfacesLoaded;

	ClientState() throws Throwable {
		throw new Error();
	}

	/**
	 * Only hands on to LoginScreenState.setStep; selectedMode and modeChangeTime are not touched
	 * here.
	 */
	static void setState(int state, byte unused) {
		LoginScreenState.setStep(state, unused);
	}
}
