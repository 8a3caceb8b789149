public class PlayerList {
	static Object[] appearanceBuffers;
	static Object pendingTarget;

	/** The defaults archive it was built from (LoadingStateManager's defaults stage); nothing reads more yet. */
	CacheStore store;

	PlayerList(CacheStore store) {
		this.store = store;
	}
}
