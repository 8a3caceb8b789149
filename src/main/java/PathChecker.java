/**
 * Answers whether an entity may stand on a tile of its Scene, from the scene's walkable grid.
 */
public class PathChecker {
	Scene scene;

	PathChecker(Scene scene) {
		this.scene = scene;
	}

	/**
	 * Tile (x, y) is in scene tiles; outside the grid counts as blocked.
	 */
	boolean checkTile(Object entity, Object clip, int x, int y) {
		boolean[][] walkable = scene.walkable;
		// With no grid yet, every tile is blocked.
		if (walkable == null)
			return false;
		int gridX = scene.offset * 1749689597 + x - scene.baseX * 201389769;
		int gridY = scene.offset * 1749689597 + y - scene.baseY * -611963407;
		// Each row's own length is checked, so rows of unequal length are handled.
		if (gridX < 0 || gridY < 0 || gridX >= walkable.length || gridY >= walkable[gridX].length)
			return false;
		return walkable[gridX][gridY];
	}
}
