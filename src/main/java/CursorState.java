/**
 * The chat codec the steering code hands over, a count the login resets clear, and the menu's
 * override cursor.
 */
public class CursorState {

	static int count;
	static HuffmanCodec target;

	CursorState() throws Throwable {
		throw new Error();
	}

	/**
	 * The cursor the frame shows ahead of the hover cursor: while the menu is closed, the cursor
	 * the default entry was queued with (ObjectCache.queueSubmission: its own, or the hover
	 * cursor then); -1 for none.
	 */
	static int getOverrideCursor(int unused) {
		// An open menu or an entry that is not a QueuedRequest gives -1.
		if (!Config.menuOpen && DefaultOption.entry instanceof QueuedRequest)
			return ((QueuedRequest) DefaultOption.entry).source;
		return -1;
	}
}
