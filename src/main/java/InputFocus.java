/**
 * Shared state: focused.
 */
public class InputFocus {
	public static boolean focused;

	InputFocus() throws Throwable {
		throw new Error();
	}
}
