public class Anchor {
	int defaultUnderlayId;
	int underlayCount;
	int value;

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
