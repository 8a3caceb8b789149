/**
 * Tells the game states apart: the login states are those from the login screen (3) up to the
 * lobby (7), before any logged-in state (8 and up).
 */
public class GameStates {
	GameStates() throws Throwable {
		throw new Error();
	}

	/**
	 * Both ends count: 3 and 7 give true, while 2 and 8 give false.
	 */
	static boolean isLoginState(int state, int unused) {
		return state >= 3 && state <= 7;
	}
}
