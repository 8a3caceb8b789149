/**
 * A public chat mode the server may set (SET_CHAT_MODE), found by its id.
 */
public class ChatMode implements IndexedEntry {
	/**
	 * Ids 0 to 3, in the order ChatModes.getChatModes lists them.
	 */
	static final ChatMode DEFAULT = new ChatMode(0);
	static final ChatMode FRIENDS = new ChatMode(1);
	static final ChatMode OFF = new ChatMode(2);
	static final ChatMode HIDE = new ChatMode(3);
	final int id;

	ChatMode(int id) {
		this.id = id;
	}

	@Override
	public int getIndex(int unused) {
		// The lookup by id matches on this value.
		return id;
	}
}
