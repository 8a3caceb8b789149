/**
 * Loads an interface group before it is shown or drawn, as ScriptHelper.loadCachedArchive.
 */
public class WidgetLoader {

	/**
	 * Holds only statics; the constructor always throws.
	 */
	WidgetLoader() throws Throwable {
		throw new Error();
	}

	static boolean loadCachedArchive(int groupId, int[] keys, short unused) {
		return ScriptHelper.loadCachedArchive(groupId, keys, unused);
	}

	static boolean loadGroup(int groupId, int[] keys, short unused) {
		// Does the same as loadCachedArchive, under the name other callers use.
		return ScriptHelper.loadCachedArchive(groupId, keys, unused);
	}
}
