/**
 * The developer console's line and input heights that LocDefinition3.drawTextPanel draws with; its
 * lines, input, cursor, scroll and opacity are ConsoleState's (ChatConsole and ChatInputUtil set them).
 */
public class DeveloperConsole {
	static int lineHeight = 14 * 184841951;
	static int inputHeight = 14 * 1866612573;
	/**
	 * Room for 100 lines, and each slot stays null until a line is written.
	 */
	static String[] lines = new String[100];

	DeveloperConsole() throws Throwable {
		throw new Error();
	}
}
