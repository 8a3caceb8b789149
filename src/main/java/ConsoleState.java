/**
 * The developer console: its lines, the input line with its caret, the scroll, the history
 * selection and the script of pasted lines that runs one line per update.
 */
public class ConsoleState {
	/** The console lines, newest first (see ChatConsole.printLine). */
	static String[] history = newHistory();
	/** Lines in history, scaled by 2092989741. */
	static int scrollMax;
	/** How far the view is scrolled back, scaled by -2109264703. */
	static int scrollPos;
	/** The input line and the caret in it, scaled by 1057998935. */
	static String inputText = "";
	static int caretPos;
	/** Which earlier command the input shows, counting from 1, scaled by -178864783. */
	static int historyIndex;
	/** Updates since the console opened, up to 102, scaled by 732746175. */
	static int pauseCounter;
	/** Pasted lines and the next one to run, -1 when none runs, scaled by -333214029. */
	static String[] scriptLines;
	static int scriptLine = 1985752965;
	/** When a paused script goes on, scaled by 2641558205975191831L. */
	static long pauseUntil;
	/** Whether the console is open (its panel drawn over the frame, BitMasks.updateClientFrame). */
	static boolean open;

	ConsoleState() throws Throwable {
		throw new Error();
	}

	/**
	 * A step's key events (client.keyEvents, in the login screen, the lobby and the game): the key
	 * left of 1 (the client's key 28) opens the console, starting its fade, and closes it again;
	 * while it is open the console's key handler takes them all. OUR CHOICE: no line shows which
	 * key opens it.
	 */
	static void handleKeys(int unused) {
		// Each press of key 28 toggles, so two presses in one step cancel out.
		for (int i = 0; i < 639098537 * client.keyEventCount; i++) {
			if (client.keyEvents[i].getKeyCode((byte) 0) == 28) {
				open = !open;
				// Every toggle restarts the fade count.
				pauseCounter = 0;
			}
		}
		// Checked after the toggles, so in the step that opens the console its handler already
		// gets that step's events.
		if (open)
			ChatInputUtil.handleChatInput((byte) 0);
	}

	static String[] newHistory() {
		String[] lines = new String[100];
		// Filled with empty strings so readers never meet null.
		java.util.Arrays.fill(lines, "");
		return lines;
	}

	/**
	 * Takes pasted text: a single line goes into the input at the caret, several lines run one by
	 * one as a console script (see ChatInputUtil.handleChatInput).
	 */
	static void pasteLines(String[] lines, int unused) {
		// An empty paste takes the script branch with no lines.
		if (lines.length == 1) {
			int caret = caretPos * 1057998935;
			inputText = inputText.substring(0, caret) + lines[0] + inputText.substring(caret);
			// The caret moves past the pasted text: caret 3 plus "abc" gives 6.
			caretPos += lines[0].length() * 977380199;
		} else {
			scriptLines = lines;
			// 0 is the same scaled or not.
			scriptLine = 0;
			// With no pause set, the first line runs at once.
			pauseUntil = 0L;
		}
	}
}
