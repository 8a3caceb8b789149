/**
 * Holds a sprite's size, origin and source bytes as plain fields.
 */
public class ByteMaskSprite implements SpriteBuffer {
	int height;
	int originX;
	int originY;
	byte[] sourceBytes;
	int width;
}
