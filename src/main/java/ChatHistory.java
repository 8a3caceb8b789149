/**
 * Where the packet handlers add chat messages: the message history the chat ops read
 * (ComponentVisibility.groups by type, subsById by message id), which RandomUtil.addVarbitEntry
 * fills.
 */
public class ChatHistory {

	ChatHistory() throws Throwable {
		throw new Error();
	}

	static void addMessage(int type, int flags, String displayName, String plainName, String name, String text, int unused) {
		// A message that came on no channel and has no quick chat id (-1).
		addVarbitEntry(type, flags, displayName, plainName, name, text, null, -1, unused);
	}

	/**
	 * Adds a message of the type given: the sender's name as shown, the sender's plain and full
	 * names, the text, the channel it came on (or null) and its quick chat id (or -1).
	 */
	static void addVarbitEntry(int type, int flags, String displayName, String plainName, String name, String text,
			String channelName, int quickChatId, int unused) {
		// Forwarded unchanged; RandomUtil.addVarbitEntry does the storing.
		RandomUtil.addVarbitEntry(type, flags, displayName, plainName, name, text, channelName, quickChatId, unused);
	}
}
