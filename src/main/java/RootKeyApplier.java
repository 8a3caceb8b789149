/**
 * Lays the new root interface out in the whole canvas once it is loaded with its keys, and runs
 * its load hooks; a group that has not loaded yet is tried again with the same keys first.
 */
public class RootKeyApplier {

	RootKeyApplier() throws Throwable {
		throw new Error();
	}

	static void applyKeys(int interfaceId, int[] keys, int unused) {
		// An id of -1, or a group not loaded yet, returns before any hook runs.
		if (interfaceId == -1 || !ScriptHelper.loadCachedArchive(interfaceId, keys, (short) 0)) {
			return;
		}
		// The interface is announced before its load hooks fire.
		Base64Table.notifyInterface(interfaceId, 0, (byte) 0);
		// Handler 0 of DataChunk.fireWidgetScripts (the load hook) is the one that skips no stale
		// script-made child: those exist only once an interface is open, so it is the open's.
		Base64Table.fireScripts(interfaceId, 0, (byte) 0);
	}
}
