/**
 * Shared state: selectedItemId.
 */
public class ItemSelection {
	public static int selectedItemId;

	ItemSelection() throws Throwable {
		throw new Error();
	}
}
