import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * World job: paths. A route the server sends (SET_ROUTE: TileRoute read from the packet, then
 * attach) is walked tile by tile between its waypoints, diagonally until one axis lines up, then
 * straight, and each tile but the first waypoint's gets a step on the scene; detach takes them off.
 */
public class PathTest {

	Renderer oldToolkit;

	@Before
	public void map() throws Exception {
		oldToolkit = GraphicsHost.toolkit;
		WorldActors.settings();
		Base37Codec.textStore = WorldActors.defaults;
		GraphicsHost.toolkit = new CanvasRenderer(null, null, (ResourceLoader) null, 8, 8);
		client.world.build(SceneTest.zone(406, 406), 0);
		ConfigDefinition.instanceCount = 0;
	}

	@After
	public void clear() {
		GraphicsHost.toolkit = oldToolkit;
	}

	/** A route of waypoints given as world x, y pairs, read as the SET_ROUTE packet reads it. */
	static TileRoute route(int... tiles) {
		// One count byte, two 4-byte base ints, then a 2-byte short per coordinate; three
		// waypoints (six values) take 9 + 12 = 21 bytes.
		Buffer buffer = new Buffer(9 + 2 * tiles.length);
		buffer.writeByte(tiles.length / 2, 0);
		buffer.writeInt(3200, 0);
		buffer.writeInt(3200, 0);
		for (int tile : tiles) {
			// Each coordinate is written relative to the 3200 base, so 3202 becomes scene tile 2.
			buffer.writeShort(tile - 3200, 0);
		}
		// Rewind so the TileRoute constructor reads from the count byte.
		buffer.position = 0;
		return new TileRoute(GraphicsHost.toolkit, buffer, 1);
	}

	static boolean stepOn(int x, int y) {
		SceneTile tile = client.world.scene.getTile(0, x, y);
		return tile != null && tile.collision != null && tile.collision.item instanceof RouteStep;
	}

	@Test
	public void aRouteIsWalkedDiagonallyThenStraight() {
		TileRoute route = route(3202, 3202, 3205, 3204, 3205, 3207);
		route.attach(client.world.scene, 0);
		// From (2, 2) to (5, 4) the walk goes diagonally through (3, 3) and (4, 4) until y lines
		// up, then straight to (5, 4); from there it goes straight up to (5, 7).
		int[][] steps = { { 3, 3 }, { 4, 4 }, { 5, 4 }, { 5, 5 }, { 5, 6 }, { 5, 7 } };
		for (int[] step : steps) {
			assertTrue(step[0] + "," + step[1], stepOn(step[0], step[1]));
		}
		assertFalse(stepOn(2, 2));
		// (4, 3) would lie on a straight-then-diagonal walk, so its absence shows the diagonal
		// comes first.
		assertFalse(stepOn(4, 3));
		route.detach(client.world.scene, 0);
		for (int[] step : steps) {
			assertFalse(stepOn(step[0], step[1]));
		}
	}

	@Test
	public void aStepUnderABridgeIsRaisedAndOneOffTheMapIsLeftOut() {
		// This marks the tile whose step the test expects one plane up, at (1, 1, 0).
		client.world.getCollisionMap(0).flags[1][1][0] = CollisionMap2.FLAG_BRIDGE;
		// from just off the map's west edge along its first row
		TileRoute route = route(3197, 3200, 3202, 3200);
		route.attach(client.world.scene, 0);
		// Waypoint x -3 gets no step, and -2 and -1 are off the map, which leaves tiles 0, 1 and
		// 2.
		assertEquals(3, route.steps.size());
		SceneTile raised = client.world.scene.getTile(1, 1, 0);
		assertTrue(raised.collision.item instanceof RouteStep);
		assertTrue(stepOn(0, 0));
		assertTrue(stepOn(2, 0));
		assertFalse(stepOn(1, 0));
	}
}
