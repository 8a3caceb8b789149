/**
 * The texts scripts look up by id.
 */
public class TextLookup {
	static TextLookup stringTable = new TextLookup();

	LongHashTable entries = new LongHashTable(64);

	/** The entry of this id; an empty one when there is none. */
	TextEntry lookupString(int id, short unused) {
		TextEntry entry = (TextEntry) entries.get((long) id);
		if (entry == null) {
			// A fresh entry on every miss, never stored in the table, so changes to it are lost.
			entry = new TextEntry();
			entry.text = "";
		}
		return entry;
	}
}
