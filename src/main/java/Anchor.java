public class Anchor {
	int defaultUnderlayId;
	int underlayCount;
	int value;

	/** The Whirlpool digest of data[offset, offset + length), which reference tables are checked against. */
	static byte[] computeDigest(byte[] data, int offset, int length, int unused) {
		return Whirlpool.digest(data, offset, length);
	}

	/**
	 * Moves the game login over to the world its reply named: the game connection opens to it
	 * from then on.
	 */
	static void switchServer(byte unused) {
		ServerSettings.gameServer = ServerSettings.worldServer;
		ServerSettings.secondaryServer = ServerSettings.worldServer;
		ServerSettings.currentServer = ServerSettings.worldServer;
	}

	/**
	 * The script op that Priority.executeMoveRemote (active component) hands on. No body for it is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void applyScriptOp(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
