/**
 * The ground height under a fine world position (512 units a tile) on a plane, as
 * HeightMap.getCollisionFlags interpolates it.
 */
public class TileHeights {

	TileHeights() throws Throwable {
		throw new Error();
	}

	/**
	 * Both methods pass the same arguments to HeightMap.getCollisionFlags, so they always agree.
	 */
	static int getHeight(int x, int z, int plane, int unused) {
		return HeightMap.getCollisionFlags(x, z, plane, unused);
	}

	static int getCollisionFlags(int x, int z, int plane, int unused) {
		return HeightMap.getCollisionFlags(x, z, plane, unused);
	}
}
