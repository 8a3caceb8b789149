/**
 * The chat filter modes by their ids, as RecentEntryList.getOptions lists them.
 */
public class ChatFilterModeTable {

	ChatFilterModeTable() throws Throwable {
		throw new Error();
	}

	static ChatFilterMode[] getOptions(int unused) {
		// It delegates, so both names give the same list.
		return RecentEntryList.getOptions(unused);
	}
}
