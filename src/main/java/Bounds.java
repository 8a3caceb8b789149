public class Bounds {
	int maxY;
	int minY;
	int maxX;
	int minX;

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
