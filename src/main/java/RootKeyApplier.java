/**
 * Lays the new root interface out in the whole canvas once it is loaded with its keys; a group
 * that has not loaded yet is tried again with the same keys first.
 */
public class RootKeyApplier {

	RootKeyApplier() throws Throwable {
		throw new Error();
	}

	static void applyKeys(int interfaceId, int[] keys, int unused) {
		if (interfaceId == -1 || !ScriptHelper.loadCachedArchive(interfaceId, keys, (short) 0)) {
			return;
		}
		Base64Table.notifyInterface(interfaceId, 0, (byte) 0);
	}
}
