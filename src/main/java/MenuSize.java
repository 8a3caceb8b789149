/**
 * Shared state: menuHeight.
 */
public class MenuSize {
	public static int menuHeight;

	MenuSize() throws Throwable {
		throw new Error();
	}
}
