/**
 * A fine world position on a level.
 */
public class WorldPoint {
	int level;
	int x;
	int y;
	int z;

	WorldPoint(int level, int x, int y, int z) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
