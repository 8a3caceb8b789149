/**
 * Draws a hint marker on the minimap: its icon (a hint map marker sprite) where the marked tile
 * lies, four pixels a tile from the centre of the widget, when the tile is within the squared
 * range (in world units) of the player.
 */
public class MinimapRenderer {

	MinimapRenderer() throws Throwable {
		throw new Error();
	}

	static void drawHintIcon(Component2 widget, RenderArea area, int drawX, int drawY, int dx, int dy, int iconId, long rangeSquared) {
		// Each tile delta counts 128 world units, squared: dx 3, dy 4 gives 25 * 16384 = 409,600.
		long distance = (long) dx * dx * 16384L + (long) dy * dy * 16384L;
		// An out-of-range distance, a missing table or a bad id draws nothing and gives no error.
		if (distance > rangeSquared || ComponentSlot.slots == null || iconId < 0 || iconId >= ComponentSlot.slots.length) {
			return;
		}
		Slot sprite = ComponentSlot.slots[iconId];
		if (sprite == null) {
			return;
		}
		int x = drawX + widget.width * -719017229 / 2 + dx * 4 - sprite.getWidth() / 2;
		// dy is subtracted, so a larger dy draws higher; half the sprite size centres the icon.
		int y = drawY + widget.height * 908189925 / 2 - dy * 4 - sprite.getHeight() / 2;
		sprite.drawSpriteAtAnchor(x, y);
	}
}
