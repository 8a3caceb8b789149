public class ByteMaskSprite extends MaskSprite {
	int height;
	int originX;
	int originY;
	byte[] sourceBytes;
	int width;
}
