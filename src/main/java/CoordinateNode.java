/**
 * A position on a level, x, y and z, that can be kept in a list.
 */
public class CoordinateNode extends LinkedNode {
	int level;
	int x;
	int y;
	int z;

	/**
	 * Values are stored as given, with no range check.
	 */
	CoordinateNode(int level, int x, int y, int z) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
