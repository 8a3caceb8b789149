public class StateQuery {

	StateQuery() throws Throwable {
		throw new Error();
	}

	/** The client's game state. */
	static int currentState(int unused) {
		// Undoes the scale of client.gameState; the argument is ignored.
		return 2033567995 * client.gameState;
	}
}
