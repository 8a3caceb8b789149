public class MenuMetrics {

	MenuMetrics() throws Throwable {
		throw new Error();
	}

	/** The width of a menu entry's text in the font. */
	static int measureEntry(MenuEntry entry, FontData font, int unused) {
		return font.stringWidth(entry.text, (byte) 0);
	}
}
