/**
 * The state of the developer console that LocDefinition3.drawTextPanel draws: its lines, the
 * input line with its cursor, the scroll offset, the line height and the panel's opacity.
 */
public class DeveloperConsole {
	static int opacity = 102 * -1323557313;
	static int lineHeight = 14 * 184841951;
	static int inputHeight = 14 * 1866612573;
	static String[] lines = new String[100];
	static int lineCount;
	static int scrollOffset;
	static String input = "";
	static int cursorPosition;

	DeveloperConsole() throws Throwable {
		throw new Error();
	}
}
