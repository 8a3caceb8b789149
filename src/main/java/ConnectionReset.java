/**
 * Ends a login attempt that failed or timed out: the connection is dropped and the handshake is
 * tried again from the start, up to two retries; after that the attempt ends as FAILED.
 */
public class ConnectionReset {
	static final int MAX_RETRIES = 2;

	ConnectionReset() throws Throwable {
		throw new Error();
	}

	static void resetState(int unused) {
		client.connection.disconnect(0);
		GameState3.waitTicks = 0;
		int retries = GameState3.retryCount * 1698664749 + 1;
		GameState3.retryCount = retries * -1650596187;
		if (retries <= MAX_RETRIES) {
			GameState3.loginPhase = LoginPhase.IDLE;
		} else {
			GameState3.loginPhase = null;
			GameState3.retryCount = 0;
			CacheUpdateTask.clientMode = ClientMode.FAILED;
		}
	}
}
