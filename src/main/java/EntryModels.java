/**
 * The model ids a text entry shows as icons, null for none.
 */
public class EntryModels {
	EntryModels() throws Throwable {
		throw new Error();
	}

	static int[] getModelIds(TextEntry entry, int unused) {
		return entry.modelIds;
	}
}
