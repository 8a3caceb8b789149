/**
 * An entry of the ignore list (client.ignores): the name, the name it had before a rename, the
 * note the server sent and whether it is flagged. The class also prints to the developer
 * console, whose lines and input are kept by ConsoleState.
 */
public class ChatConsole {
	/** The width of the game view, scaled by -1641316675. */
	static int viewWidth;
	/** The height of the open menu, scaled by 869271349. */
	static int subMenuHeight;

	public String name;
	public String previousName;
	public String extra;
	public boolean flagged;

	ChatConsole() {
	}

	/**
	 * Adds a line to the console. The newest line is history[0]; the oldest falls off the end.
	 * When the view is scrolled back it keeps showing the same lines.
	 */
	static void printLine(String line, int unused) {
		String[] history = ConsoleState.history;
		// Every line moves one place down and the last one is dropped. The history must hold at
		// least one slot.
		System.arraycopy(history, 0, history, 1, history.length - 1);
		history[0] = line;
		// The count of lines held grows by one until it reaches the history's length.
		if (ConsoleState.scrollMax * 2092989741 < history.length) {
			ConsoleState.scrollMax += -820782427;
		}
		// A view scrolled back (position above 0) moves with the new line so it keeps showing the
		// same lines. It never moves past the oldest line.
		if (ConsoleState.scrollPos * -2109264703 > 0
				&& ConsoleState.scrollPos * -2109264703 < ConsoleState.scrollMax * 2092989741 - 1) {
			ConsoleState.scrollPos += 1247765313;
		}
	}

	/** Empties the console: no lines, no scroll, no input. */
	static void clear(byte unused) {
		// The array keeps its length; only its lines are emptied.
		java.util.Arrays.fill(ConsoleState.history, "");
		ConsoleState.scrollMax = 0;
		ConsoleState.scrollPos = 0;
		ConsoleState.historyIndex = 0;
		ConsoleState.inputText = "";
		ConsoleState.caretPos = 0;
	}
}
