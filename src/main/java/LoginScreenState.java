/**
 * Moves the client to another game state: 0 and 11 are the login screen, 12 the game, 16 the game
 * with its connection lost, and the others the steps between.
 */
public class LoginScreenState {

	LoginScreenState() throws Throwable {
		throw new Error();
	}

	/** Sets client.gameState (read as 2033567995 * gameState) to step, and its other names. */
	static void setStep(int step, byte dummy) {
		// Returns early on an unchanged state, leaving clientState as it was.
		if (2033567995 * client.gameState == step) {
			return;
		}
		// Stored scaled, so 2033567995 * gameState gives step back.
		client.gameState = step * 2088043059;
		// The same state under the other name its readers use (read with the same scale).
		client.clientState = client.gameState;
	}
}
