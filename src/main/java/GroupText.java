/**
 * A row of the grouped menu that stands for several entries: its title, in the hover colour while
 * the pointer is on the row (as FriendLookup.drawTextWithClip draws a single entry).
 */
public class GroupText {
	GroupText() throws Throwable {
		throw new Error();
	}

	static void drawItemSlot(int x, int y, int startX, int startY, int maxWidth, int maxHeight, int offsetY, MenuGroup group, GlyphPainter painter, FontData font, int textColour, int hoverColour, int unused) {
		// The row counts as hovered only strictly inside: from startX to startX + maxWidth, and
		// from the ascent above offsetY to the descent below it. Both font fields are read scaled.
		if (x > startX && x < maxWidth + startX && y > offsetY - 1707090257 * font.ascent - 1 && y < offsetY + font.descent * 499370149) {
			textColour = hoverColour;
		}
		// The title is drawn 3 pixels in from the left edge, on baseline offsetY.
		painter.drawString(group.title, 3 + startX, offsetY, textColour, -1, unused);
	}
}
