/**
 * The chat messages the client has shown, newest first, up to a hundred. A new message takes the
 * slot of the oldest once the history is full.
 */
public class ChatHistory {

	static final MessageEntry[] messages = new MessageEntry[100];
	static int count = 0;
	/** Counts every message added, so a reader can tell that the history changed. */
	static int changeCount = 0;

	ChatHistory() throws Throwable {
		throw new Error();
	}

	static void addMessage(int type, int flags, String displayName, String plainName, String name, String text, int unused) {
		addVarbitEntry(type, flags, displayName, plainName, name, text, null, -1, unused);
	}

	/**
	 * Adds a message of the type given: the sender's name as shown, the sender's plain and full
	 * names, the text, the channel it came on (or null) and its quick chat id (or -1).
	 */
	static void addVarbitEntry(int type, int flags, String displayName, String plainName, String name, String text,
			String channelName, int quickChatId, int unused) {
		MessageEntry entry = messages[messages.length - 1];
		for (int i = messages.length - 1; i > 0; i--) {
			messages[i] = messages[i - 1];
		}
		if (entry == null) {
			entry = new MessageEntry(type, flags, displayName, plainName, name, channelName, quickChatId, text);
		} else {
			entry.update(type, flags, displayName, plainName, name, channelName, quickChatId, text);
		}
		messages[0] = entry;
		if (count < messages.length) {
			count++;
		}
		changeCount++;
	}
}
