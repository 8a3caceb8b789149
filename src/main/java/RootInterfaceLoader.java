/**
 * Loads the interface the server makes the root (OPEN_ROOT_INTERFACE), with the keys its group is
 * encrypted with.
 */
public class RootInterfaceLoader {

	RootInterfaceLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Leaves the game on the server's word (LOGOUT; DISCONNECT_WITH_FLAG with its reconnect flag)
	 * or after a fault in what it sent (an unknown packet, a packet that failed to decode, an
	 * unknown var type). With reconnect the connection is dropped as on a loss (ConnectionLoss: in
	 * game, state 16 waits to reconnect); otherwise the client is reset in full, which closes the
	 * game connection (RandomKeys.resetClientState), and goes back to the login screen (11, as
	 * ConnectionLoss outside the game).
	 */
	static void disconnect(boolean reconnect, int unused) {
		if (reconnect) {
			ConnectionLoss.handle((byte) 0);
			return;
		}
		// The reset comes first, so step 11 of the login screen starts from a client whose game
		// connection is closed.
		RandomKeys.resetClientState();
		LoginScreenState.setStep(11, (byte) 0);
	}

	/**
	 * True when the group has loaded with these keys; callers open nothing on false.
	 */
	static boolean setRoot(int interfaceId, int[] keys, byte unused) {
		return ScriptHelper.loadCachedArchive(interfaceId, keys, (short) 0);
	}
}
