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
}
