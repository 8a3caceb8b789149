/**
 * The model ids a menu row shows after its text, null for none.
 */
public class MenuExtras {
	MenuExtras() throws Throwable {
		throw new Error();
	}

	/**
	 * The unused int is passed on; callers must handle a null result.
	 */
	static int[] getValues(MenuEntry entry, int unused) {
		return EntryModels.getModelIds(entry, unused);
	}
}
