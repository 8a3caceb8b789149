/**
 * Moves the lobby login over to the server its reply named.
 */
public class ServerSwitch {

	ServerSwitch() throws Throwable {
		throw new Error();
	}

	/** Makes the pending server the lobby server the next lobby login connects to. */
	static void applyPendingServer(byte unused) {
		ServerSettings.lobbyServer = ServerSettings.pendingServer;
		ServerSettings.primaryServer = ServerSettings.pendingServer;
	}
}
