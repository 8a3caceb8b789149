/**
 * Static only: the constructor always throws, so no instance exists.
 */
public class MenuMetrics {

	MenuMetrics() throws Throwable {
		throw new Error();
	}

	/** The width of a menu entry's text in the font. */
	static int measureEntry(MenuEntry entry, FontData font, int unused) {
		// EntryTable.measureTextWidth is the same measure (text, the model ids after it, and the
		// space of a spaced row), under another name.
		return EntryTable.measureTextWidth(entry, font, unused);
	}
}
