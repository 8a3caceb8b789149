import java.awt.event.KeyEvent;

/**
 * Maps AWT key codes to the client's own key codes; -1 where a key has none. The arrow keys are
 * 96 (left), 97 (right), 98 (up) and 99 (down), shift is 81, control 82 and alt 86;
 * QueueIterator.initKeyMap adds the punctuation keys (` is 28). The keys the developer console reads
 * (ChatInputUtil.handleChatInput): tab 80, enter 84, backspace 85, delete 101, home 102, end 103,
 * page up 104 and page down 105, and C 66 and V 67 for its copy and paste (from the punctuation
 * keys' places, the letter rows start at 32, 48 and 64).
 */
public class KeyCodeTable {
	/**
	 * Indexed by AWT code; map answers -1 for codes outside 0 to 520.
	 */
	static int[] keyCodeMap = new int[521];

	static {
		// Every key starts unmapped, so only the keys listed here and the punctuation added below
		// have codes.
		for (int i = 0; i < keyCodeMap.length; i++)
			keyCodeMap[i] = -1;
		keyCodeMap[KeyEvent.VK_LEFT] = 96;
		keyCodeMap[KeyEvent.VK_RIGHT] = 97;
		keyCodeMap[KeyEvent.VK_UP] = 98;
		keyCodeMap[KeyEvent.VK_DOWN] = 99;
		keyCodeMap[KeyEvent.VK_SHIFT] = 81;
		keyCodeMap[KeyEvent.VK_CONTROL] = 82;
		keyCodeMap[KeyEvent.VK_ALT] = 86;
		keyCodeMap[KeyEvent.VK_TAB] = 80;
		keyCodeMap[KeyEvent.VK_ENTER] = 84;
		keyCodeMap[KeyEvent.VK_BACK_SPACE] = 85;
		keyCodeMap[KeyEvent.VK_DELETE] = 101;
		keyCodeMap[KeyEvent.VK_HOME] = 102;
		keyCodeMap[KeyEvent.VK_END] = 103;
		keyCodeMap[KeyEvent.VK_PAGE_UP] = 104;
		keyCodeMap[KeyEvent.VK_PAGE_DOWN] = 105;
		keyCodeMap[KeyEvent.VK_C] = 66;
		keyCodeMap[KeyEvent.VK_V] = 67;
		// This must come after the -1 fill, which would otherwise wipe the entries it adds.
		QueueIterator.initKeyMap(0);
	}

	KeyCodeTable() throws Throwable {
		// Static use only; an instance is never made.
		throw new Error();
	}

	/** The client's code for an AWT key code, or -1. */
	static int map(int awtCode) {
		return awtCode >= 0 && awtCode < keyCodeMap.length ? keyCodeMap[awtCode] : -1;
	}
}
