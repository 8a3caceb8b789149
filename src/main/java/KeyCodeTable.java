import java.awt.event.KeyEvent;

/**
 * Maps AWT key codes to the client's own key codes; -1 where a key has none. The arrow keys are
 * 96 (left), 97 (right), 98 (up) and 99 (down), shift is 81, control 82 and alt 86;
 * QueueIterator.initKeyMap adds the punctuation keys.
 */
public class KeyCodeTable {
	static int[] keyCodeMap = new int[521];

	static {
		for (int i = 0; i < keyCodeMap.length; i++)
			keyCodeMap[i] = -1;
		keyCodeMap[KeyEvent.VK_LEFT] = 96;
		keyCodeMap[KeyEvent.VK_RIGHT] = 97;
		keyCodeMap[KeyEvent.VK_UP] = 98;
		keyCodeMap[KeyEvent.VK_DOWN] = 99;
		keyCodeMap[KeyEvent.VK_SHIFT] = 81;
		keyCodeMap[KeyEvent.VK_CONTROL] = 82;
		keyCodeMap[KeyEvent.VK_ALT] = 86;
	}

	KeyCodeTable() throws Throwable {
		throw new Error();
	}

	/** The client's code for an AWT key code, or -1. */
	static int map(int awtCode) {
		return awtCode >= 0 && awtCode < keyCodeMap.length ? keyCodeMap[awtCode] : -1;
	}
}
