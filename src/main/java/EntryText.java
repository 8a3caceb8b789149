/**
 * The text of a text entry.
 */
public class EntryText {
	EntryText() throws Throwable {
		throw new Error();
	}

	static String getText(TextEntry entry, int unused) {
		return entry.text;
	}
}
