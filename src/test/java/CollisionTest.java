import static org.junit.Assert.*;

import org.junit.Test;

/**
 * World job: collision. The map's tile flags (CollisionMap2) make the scene's walkable grid the
 * entities ask through PathChecker.checkTile, and decide which tiles count as reachable on a
 * plane (canReachTileChecked: bridges, no-entry tiles, tiles forced to the ground plane).
 */
public class CollisionTest {

	@Test
	public void noEntryTilesOfTheGroundPlaneAreNotWalkable() {
		CollisionMap2 flags = new CollisionMap2(4, 8, 8);
		flags.flags[0][3][4] = CollisionMap2.FLAG_NO_ENTRY;
		flags.flags[1][5][5] = CollisionMap2.FLAG_NO_ENTRY;
		// Only the ground plane's no-entry flag blocks. Plane 1's flag at 5,5 leaves that tile
		// walkable.
		PathChecker checker = new Scene(4, 8, 8, flags).pathChecker;
		assertFalse(checker.checkTile(null, null, 3, 4));
		assertTrue(checker.checkTile(null, null, 3, 5));
		assertTrue(checker.checkTile(null, null, 5, 5));
		// off the map counts as blocked
		assertFalse(checker.checkTile(null, null, -1, 0));
		assertFalse(checker.checkTile(null, null, 8, 0));
	}

	@Test
	public void reachableTilesFollowBridgesNoEntryAndGroundTiles() {
		CollisionMap2 map = new CollisionMap2(4, 8, 8);
		assertTrue(map.canReachTileChecked(1, 1, 0, 0, 0));
		assertFalse(map.canReachTileChecked(0, 1, 0, 0, 0));
		map.flags[1][0][0] = CollisionMap2.FLAG_NO_ENTRY;
		// A no-entry flag on plane 1 turns the earlier true into false.
		assertFalse(map.canReachTileChecked(1, 1, 0, 0, 0));
		// a bridge on the ground plane's flags opens the tile on every plane
		map.flags[0][0][0] = CollisionMap2.FLAG_BRIDGE;
		// Plane 3 is reached at 0,0 only through the ground plane's bridge flag.
		assertTrue(map.canReachTileChecked(3, 1, 0, 0, 0));
		// under a bridge (plane 1's flag) a plane counts as the one below
		map.flags[1][2][2] = CollisionMap2.FLAG_BRIDGE;
		assertTrue(map.canReachTileChecked(1, 2, 2, 2, 0));
		assertFalse(map.canReachTileChecked(2, 2, 2, 2, 0));
		// a tile forced to the ground plane
		map.flags[3][4][4] = CollisionMap2.FLAG_BLOCKED_PLANE;
		assertTrue(map.canReachTileChecked(0, 3, 4, 4, 0));
	}
}
