/**
 * A fine world position on a level: x and z across the ground, y the height.
 */
public class WorldCoord {
	int level;
	int x;
	int y;
	int z;

	/**
	 * Stores the values as given, with no range checks.
	 */
	WorldCoord(int level, int x, int y, int z) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
