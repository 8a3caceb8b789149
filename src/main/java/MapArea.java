/**
 * An area of the world map: its name (the archive group its map data is stored under), where it
 * lies (base and size in world tiles), the position and zoom it opens at, and whether it is
 * shown. Int fields are stored scaled: baseX is read as baseX * 1259821459, baseY as
 * baseY * 299976339, sizeX as sizeX * 356762921, sizeY as sizeY * 1662882085, packedPosition
 * as packedPosition * 565941829 and zoom as zoom * 1606584479; sizeX and sizeY are the far
 * corner of the area.
 */
public class MapArea extends EntityNode {
	String name;
	int baseX;
	int baseY;
	int sizeX;
	int sizeY;
	int packedPosition;
	int zoom;
	int flags;
	/** The area's id (its key in ClockState's table), read as type * 1162607677. */
	int type;
	boolean visible = true;

	/** Whether the world tile (x, y) lies in the area. */
	boolean hasPoint(int x, int y, byte unused) {
		return x >= 1259821459 * baseX && x <= 356762921 * sizeX && y >= 299976339 * baseY && y <= 1662882085 * sizeY;
	}

	/**
	 * Where the world tile (x, y) on plane shows on the map: tile gets the plane, x and y. False
	 * when the tile lies outside the area.
	 */
	boolean applyInRange(int plane, int x, int y, int[] tile, short unused) {
		if (!hasPoint(x, y, (byte) 0))
			return false;
		tile[0] = plane;
		tile[1] = x;
		tile[2] = y;
		return true;
	}

	boolean findTile(int plane, int x, int y, int[] tile, short unused) {
		return applyInRange(plane, x, y, tile, unused);
	}

	/** The map position of the world tile (x, y), on the ground plane. */
	void locateTile(int x, int y, int[] tile, int unused) {
		tile[0] = 0;
		tile[1] = x;
		tile[2] = y;
	}
}
