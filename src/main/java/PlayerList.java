public class PlayerList {
	/** The last appearance block of each player slot (MapPosition), kept for when the player comes into view again. */
	static Object[] appearanceBuffers = new Object[2048];
	static Object pendingTarget;
	/**
	 * The value a script last set (LookupExecutor.runSetFlag) and whether the script was the local
	 * player's; nothing reads them yet.
	 */
	static int flagValue;
	static boolean flagLocal;

	/**
	 * Overwrites both values from the last call; the third argument is ignored.
	 */
	static void setFlag(boolean local, int value, int unused) {
		flagLocal = local;
		flagValue = value;
	}

	/** The defaults archive it was built from (LoadingStateManager's defaults stage); nothing reads more yet. */
	CacheStore store;

	PlayerList(CacheStore store) {
		this.store = store;
	}
}
