/**
 * The text of a menu row, and the drawing of it, as FriendLookup does for any text row.
 */
public class MenuText {
	/**
	 * Static only: constructing this always throws an Error.
	 */
	MenuText() throws Throwable {
		throw new Error();
	}

	/**
	 * The row text is whatever EntryText.getText gives; unused is passed on.
	 */
	static String describe(MenuEntry entry, int unused) {
		return EntryText.getText(entry, unused);
	}

	/**
	 * Every argument goes to FriendLookup.drawTextWithClip unchanged, in the same order.
	 */
	static void drawTextWithClip(int x, int y, int startX, int startY, int maxWidth, int maxHeight, int offsetY, MenuEntry entry, GlyphPainter painter, FontData font, int textColour, int hoverColour, int unused) {
		FriendLookup.drawTextWithClip(x, y, startX, startY, maxWidth, maxHeight, offsetY, entry, painter, font, textColour, hoverColour, unused);
	}
}
