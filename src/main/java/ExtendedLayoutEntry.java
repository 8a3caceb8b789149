/**
 * A sized layout entry with one more signed value read after it.
 */
public class ExtendedLayoutEntry extends SizedLayoutEntry {
	int extra;

	ExtendedLayoutEntry(ResizeMode horizontalMode, ChatFilterMode verticalMode, int x, int y, int width, int height,
			int minWidth, int minHeight, int depth, int startX, int startY, int endX, int endY, int speed, int delay,
			int extra) {
		super(horizontalMode, verticalMode, x, y, width, height, minWidth, minHeight, depth, startX, startY, endX, endY,
				speed, delay);
		this.extra = extra;
	}
}
