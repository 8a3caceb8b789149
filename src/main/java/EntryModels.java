/**
 * The model ids a menu row shows as icons, null for none: CacheIndex.getModelIds (same junk
 * 1069697637 at every call).
 */
public class EntryModels {
	EntryModels() throws Throwable {
		throw new Error();
	}

	static int[] getModelIds(MenuEntry entry, int unused) {
		return CacheIndex.getModelIds(entry, unused);
	}
}
