/**
 * Loads the interface the server makes the root (OPEN_ROOT_INTERFACE), with the keys its group is
 * encrypted with.
 */
public class RootInterfaceLoader {

	RootInterfaceLoader() throws Throwable {
		throw new Error();
	}

	static boolean setRoot(int interfaceId, int[] keys, byte unused) {
		return ScriptHelper.loadCachedArchive(interfaceId, keys, (short) 0);
	}
}
