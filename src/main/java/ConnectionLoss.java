/**
 * What the game loop does when its connection drops, times out or fails to flush: the socket is
 * closed, the reconnect attempts start again from none, and a client in game moves to state 16,
 * the game with its connection lost; any other state goes back to the login screen (11).
 */
public class ConnectionLoss {

	ConnectionLoss() throws Throwable {
		throw new Error();
	}

	static void handle(byte unused) {
		// The socket is closed first, so nothing more is read from it once the step changes.
		client.connection.disconnect(-1576862308);
		ReconnectState.attempts = 0;
		ReconnectState.timer = 0;
		ReconnectState.step = null;
		LoginScreenState.setStep(CanvasHolder.isInGameState(2033567995 * client.gameState, (byte) 0) ? 16 : 11, unused);
	}
}
