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
}
