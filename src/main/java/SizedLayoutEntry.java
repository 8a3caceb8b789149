/**
 * A layout entry with a place and a size: how it is aligned across and down, its offset and size,
 * its minimum size, its depth, and the path it moves along (start, end, speed and delay). Every
 * int is stored scaled as ParticleSettings reads it.
 */
public class SizedLayoutEntry implements LayoutEntry {
	ResizeMode horizontalMode;
	ChatFilterMode verticalMode;
	int x;
	int y;
	int width;
	int height;
	int minWidth;
	int minHeight;
	int depth;
	int startX;
	int startY;
	int endX;
	int endY;
	int speed;
	int delay;

	SizedLayoutEntry(ResizeMode horizontalMode, ChatFilterMode verticalMode, int x, int y, int width, int height,
			int minWidth, int minHeight, int depth, int startX, int startY, int endX, int endY, int speed, int delay) {
		this.horizontalMode = horizontalMode;
		this.verticalMode = verticalMode;
		this.x = x * -1272630563;
		this.y = y * 175687539;
		this.width = width * 497554665;
		this.height = height * -440637759;
		this.minWidth = minWidth * 590972463;
		this.minHeight = minHeight * 1190203483;
		this.depth = depth * -1407462171;
		this.startX = startX * 782069953;
		this.startY = startY * -1443857667;
		this.endX = endX * -87990175;
		this.endY = endY * -1918398153;
		this.speed = speed * -386752739;
		this.delay = delay * -1442536917;
	}
}
