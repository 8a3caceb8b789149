/**
 * An image a toolkit made that can be drawn at a place, rotated, or through a clip mask. Slot,
 * the toolkits' sprite, is the one kind there is.
 */
public abstract class Sprite {

	abstract void drawAt(int x, int y);

	abstract void draw(int x, int y);

	abstract void drawRotatedSpriteAtCenter(float centerX, float centerY, int scale, int angle);

	abstract void drawMasked(int x, int y, ClipMask mask, int maskX, int maskY);

	abstract void drawRotatedSpriteFull(float x, float y, float pivotX, float pivotY, int scale, int angle,
			int opacity, int colour, int clipInfo);

	abstract void drawRotatedTexturedSprite(float x, float y, float pivotX, float pivotY, int scale, int angle,
			TextureSource texture, int maskX, int maskY);

	abstract int getClipX();

	abstract int getClipWidth();

	abstract int getWidth();

	abstract int getHeight();

	abstract void drawScaled(int x, int y, int w, int h, int opacity, int colour, int clipInfo);

	abstract void drawLineAt(int x, int y, int width, int height);

	/** The sprite stretched over w by h at x, y: drawScaled under the name the loading box gives it. */
	final void drawStretched(int x, int y, int w, int h, int opacity, int colour, int clipInfo) {
		// Final, so every toolkit's stretched draw goes through its own drawScaled.
		drawScaled(x, y, w, h, opacity, colour, clipInfo);
	}

	/** The sprite repeated over width by height at x, y: drawLineAt (drawTransformedSprite tiles). */
	final void drawTiled(int x, int y, int width, int height) {
		// A plain pass-through: a toolkit changes tiling only by overriding drawLineAt.
		drawLineAt(x, y, width, height);
	}
}
