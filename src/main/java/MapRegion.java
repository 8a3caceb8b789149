/**
 * One rectangle of a world map area: world tiles [minX..maxX] x [minY..maxY] on a plane, shown on
 * the map at [altMinX..altMaxX] x [altMinY..altMaxY]. Both ranges are inclusive and of equal size,
 * so a tile maps to the map by its offset from the corner.
 */
public class MapRegion extends LinkedNode {
	static int regionBaseX;
	static int regionBaseY;
	int altMaxX;
	int altMaxY;
	int altMinX;
	int altMinY;
	int plane;
	int minX;
	int minY;
	int maxX;
	int maxY;

	MapRegion(int plane, int minX, int minY, int maxX, int maxY, int altMinX, int altMinY, int altMaxX, int altMaxY) {
		this.plane = plane;
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		// The alt bounds are stored multiplied; every read applies its own multiplier, so new
		// reads must reuse those exact constants.
		this.altMinX = altMinX * -1839041945;
		this.altMinY = altMinY * -531905859;
		this.altMaxX = altMaxX * -983050683;
		this.altMaxY = altMaxY * -1975797925;
	}

	/**
	 * Writes the plane and the map position of world tile (x, y) into out[0..2].
	 */
	void computeOffsetsA(int x, int y, int[] out, int unused) {
		out[0] = plane;
		// Example: minX 3200, altMinX 1600 and x 3210 give map x 1610.
		out[1] = x - minX + altMinX * 1155434839;
		out[2] = y - minY + altMinY * -1860908907;
	}

	/**
	 * Writes the plane and the world tile of map position (x, y) into out[0..2].
	 */
	void computeWorld(int x, int y, int[] out, int unused) {
		out[0] = plane;
		// The inverse of computeOffsetsA: the same offset, taken from the map corner.
		out[1] = x - altMinX * 1155434839 + minX;
		out[2] = y - altMinY * -1860908907 + minY;
	}

	boolean containsAltRegion(int x, int y, int unused) {
		// Inclusive at both ends; plane is not checked here.
		return x >= altMinX * 1155434839 && x <= altMaxX * 600886413 && y >= altMinY * -1860908907 && y <= altMaxY * 549298387;
	}

	boolean containsPlaneRegion(int plane, int x, int y, int unused) {
		return plane == this.plane && containsRegion(x, y, (byte) 0);
	}

	boolean containsRegion(int x, int y, byte unused) {
		return x >= minX && x <= maxX && y >= minY && y <= maxY;
	}
}
