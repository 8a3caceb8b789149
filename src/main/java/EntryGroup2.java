/**
 * Holds a group's origin x, width, height, depth, level and floor configs as plain fields, each
 * set once by the constructor.
 */
public class EntryGroup2 {
	int height;
	int width;
	int level;
	int depth;
	int originX;
	FloorConfig[] floorConfigs;

	EntryGroup2(final int originX, final int width, final int height, final int depth, final int level, final FloorConfig[] floorConfigs) {
		this.originX = originX;
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.level = level;
		this.floorConfigs = floorConfigs;
	}
}
