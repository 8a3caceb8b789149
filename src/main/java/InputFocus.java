/**
 * Whether the canvas has the keyboard focus (client.focusGained, focusLost): the developer console
 * draws its caret only then (LocDefinition3.drawTextPanel).
 */
public class InputFocus {
	/**
	 * Public and unsynchronised, read while drawing.
	 */
	public static boolean focused;

	InputFocus() throws Throwable {
		throw new Error();
	}
}
