/**
 * Loads the chat filter's name list (ChatFilterState.names), which Executor.resetChatFilter asks
 * for once, on first use, before it walks the list from index 0.
 */
public class NameListLoader {

	NameListLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * The names the chat filter holds back are the ignore list's (this client's choice: the only
	 * list of names the client keeps for filtering chat), taken as they stand at the first use.
	 */
	static void init(byte unused) {
		int count = 2064333607 * client.ignoreCount;
		// An ignore count of 0 gives an empty list, not null.
		String[] names = new String[count];
		for (int index = 0; index < count; index++) {
			// The first count entries of client.ignores must be filled, or this throws.
			names[index] = client.ignores[index].name;
		}
		ChatFilterState.names = names;
	}
}
