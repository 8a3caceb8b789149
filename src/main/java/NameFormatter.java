/**
 * The name an item slot shows.
 */
public class NameFormatter {
	NameFormatter() throws Throwable {
		throw new Error();
	}

	static String formatDisplayName(SlotEntry item, int unused) {
		// Returns the slot's text as it is. A null item throws NullPointerException.
		return item.text;
	}
}
