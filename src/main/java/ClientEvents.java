public class ClientEvents {

	ClientEvents() throws Throwable {
		throw new Error();
	}

	/**
	 * Logging out during a staged scene (FullScreenManager.logout) lets go of the scene's config:
	 * its group in store (the config archive RenderUtil.loadConfig reads it from) is dropped, file
	 * -1 standing for the whole group, so a later scene reads it afresh.
	 */
	static void post(CacheStore store, int group, int file, int unused) {
		// Only group is used; file is not read, so the whole group goes for any file value.
		store.remove(group, (byte) 0);
	}
}
