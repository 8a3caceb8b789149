/**
 * Holds a named rectangle's size, origin and offset, and its four bounds. Nothing here checks their values.
 */
public class Bounds extends ActiveSession {
	int maxY;
	int minY;
	int maxX;
	int minX;

	int width;

	int height;

	int originX;

	int originY;

	int offsetX;

	int offsetY;

	String name;

	Bounds() {
	}

	/**
	 * Copies all four bounds, so later changes to other do not affect this one.
	 */
	Bounds(Bounds other) {
		minX = other.minX;
		minY = other.minY;
		maxX = other.maxX;
		maxY = other.maxY;
	}
}
