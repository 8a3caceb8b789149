public class RegionChecker {

	RegionChecker() throws Throwable {
		throw new Error();
	}

	/**
	 * Whether the scene holds a tile at x, y: on the ground plane alone, or on any plane when
	 * allPlanes is set. passed is the count of regions that have passed so far.
	 */
	static boolean checkRegion(SceneTile[][][] tiles, int passed, int x, int y, boolean allPlanes, byte unused) {
		// With allPlanes off only the ground plane is checked, and no plane at all when tiles is
		// empty.
		int planes = allPlanes ? tiles.length : Math.min(1, tiles.length);
		for (int plane = 0; plane < planes; plane++) {
			SceneTile[][] grid = tiles[plane];
			// Coordinates past the grid count as no tile, but negative ones throw
			// ArrayIndexOutOfBoundsException; passed is never read.
			if (x < grid.length && y < grid[x].length && grid[x][y] != null) {
				return true;
			}
		}
		return false;
	}
}
