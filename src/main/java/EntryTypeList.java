/**
 * The kinds of entry a location argument may name, by id; EntryType's kinds register here.
 */
public class EntryTypeList {
	/**
	 * Starts empty. getTypes hands back this array itself, not a copy.
	 */
	static EntryType[] types = new EntryType[0];

	EntryTypeList() throws Throwable {
		throw new Error();
	}

	static EntryType[] getTypes(int unused) {
		return types;
	}
}
