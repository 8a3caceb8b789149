/**
 * Shared state: menuWidthHint.
 */
public class MenuLayout {
	public static int menuWidthHint;

	MenuLayout() throws Throwable {
		throw new Error();
	}
}
