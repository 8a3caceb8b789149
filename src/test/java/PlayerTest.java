import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * World job: players. The player update's bits (DefinitionLoader.readPackedStates, the first
 * commit's four passes) add a player coming into view at its world tile and step it; the step
 * codes, near and far moves, a player leaving the view and a skip run past the last slot are
 * the branches they rest on.
 */
public class PlayerTest {

	static final int SLOT = 5;

	@Before
	public void map() throws Exception {
		WorldActors.settings();
		// a map based at (3200, 3200), the rebuild's zone (406, 406)
		client.world.build(SceneTest.zone(406, 406), 0);
		java.util.Arrays.fill(client.players, null);
		// Cleared so that no slot carries a skip mark left over from another test.
		java.util.Arrays.fill(EntityUpdateState.skipFlags, (byte) 0);
		// no player in view, slot 5 the one listed out of view (a count of 1, stored scaled)
		EntityUpdateState.activeCount = 0;
		EntityUpdateState.inactiveIndices[0] = SLOT;
		EntityUpdateState.inactiveCount = -738630357;
	}

	@After
	public void clear() {
		java.util.Arrays.fill(client.players, null);
		EntityUpdateState.activeCount = EntityUpdateState.inactiveCount = 0;
	}

	/** Adds the player at world (x, y) of plane 0: no passes but the last, which reads it. */
	static Player add(int x, int y) {
		// The 30 bits pack x and y in 14 bits each, for example 3210 << 14 | 3220.
		DefinitionLoader.readPackedStates(new WorldBits().put(1, 1).put(2, 0).put(30, x << 14 | y).put(1, 0).packet(), (byte) 0);
		return client.players[SLOT];
	}

	/**
	 * The next packet: the player in view (pass 2, its slot marked by the add) read from bits, then
	 * the 2046 slots out of view skipped in one run (pass 4: 0, then the run length 2045).
	 */
	static void update(WorldBits inView) {
		// The run of 2045 plus the slot it starts at covers the 2046 slots out of view; a run of
		// 2046 overshoots by one and is rejected.
		DefinitionLoader.readPackedStates(inView.align().put(1, 0).put(2, 3).put(11, 2045).packet(), (byte) 0);
	}

	@Test
	public void aPlayerComesIntoViewAndWalks() {
		Player player = add(3210, 3220);
		assertNotNull(player);
		// Path tiles are relative to the map base, so 3210 - 3200 = 10.
		assertEquals(10, player.pathX[0]);
		assertEquals(20, player.pathY[0]);
		assertEquals(SLOT, EntityUpdateState.activeIndices[0]);
		// activeCount is stored scaled, and this product reads it back as 1.
		assertEquals(1, EntityUpdateState.activeCount * -1498237017);
		// walk code 6: one tile east
		update(new WorldBits().put(1, 1).put(1, 0).put(2, 1).put(3, 6));
		assertEquals(11, player.pathX[0]);
		assertEquals(20, player.pathY[0]);
		assertEquals(Direction.WALK.code, player.pathMoveTypes[0]);
		// The tile the player came from shifts to index 1.
		assertEquals(10, player.pathX[1]);
	}

	@Test
	public void anOverheadTextGoesAfterItsCountOfTicks() {
		Player player = add(3210, 3220);
		player.setOverheadText("hi", 0, 0, 2, 0);
		// the world actors' tick (game tick, scene stage 3) of cycle 1, past the exact moves' end 0
		client.cycle = -1135740177;
		// With the cycle unchanged, the text is still up after the first tick and gone after the
		// second.
		InterfaceHelper.update(0);
		assertEquals("hi", player.getOverlay(0).getLabel((byte) 0));
		InterfaceHelper.update(0);
		assertNull(player.getOverlay(0));
	}

	@Test
	public void aRunStepGoesTwoTilesOut() {
		Player player = add(3210, 3220);
		// run code 4: two east, two south
		update(new WorldBits().put(1, 1).put(1, 0).put(2, 2).put(4, 4));
		assertEquals(12, player.pathX[0]);
		// 10 + 2 = 12 east and 20 - 2 = 18 south.
		assertEquals(18, player.pathY[0]);
		assertEquals(Direction.RUN.code, player.pathMoveTypes[0]);
	}

	@Test
	public void aFarMoveJumpsToItsWorldTile() {
		Player player = add(3210, 3220);
		// 1 << 28 sets plane 1, and the tile is 3250 - 3200 = 50, 3260 - 3200 = 60.
		update(new WorldBits().put(1, 1).put(1, 0).put(2, 3).put(1, 1).put(30, 1 << 28 | 3250 << 14 | 3260));
		assertEquals(50, player.pathX[0]);
		assertEquals(60, player.pathY[0]);
		assertEquals(1, player.collisionPlane);
		assertEquals(0, player.animTimerA * 1159935983);
		// Tile 50 gives 50 << 9 = 25600 world units, plus the turn target shifted by 8.
		assertEquals((50 << 9) + (player.getTurnTarget((byte) 0) << 8), (int) player.getWorldMatrix().translation.x);
	}

	@Test
	public void aNearMoveIsWalked() {
		Player player = add(3210, 3220);
		// near (0): plane 0, dx -3, dy +4 as signed 5-bit values
		update(new WorldBits().put(1, 1).put(1, 0).put(2, 3).put(1, 0).put(2, 0).put(5, 32 - 3).put(5, 4));
		assertEquals(7, player.pathX[0]);
		assertEquals(24, player.pathY[0]);
		assertEquals(10, player.pathX[1]);
		// A near move is typed DEFAULT, not WALK.
		assertEquals(Direction.DEFAULT.code, player.pathMoveTypes[0]);
	}

	@Test
	public void aPlayerWithNoMoveAndNoMaskLeavesTheView() {
		add(3210, 3220);
		update(new WorldBits().put(1, 1).put(1, 0).put(2, 0));
		assertNull(client.players[SLOT]);
		assertEquals(0, EntityUpdateState.activeCount * -1498237017);
	}

	@Test
	public void aSkipRunPastTheLastSlotIsRejected() {
		add(3210, 3220);
		try {
			// the player in view skipped, then the 2046 slots out of view and one more
			DefinitionLoader.readPackedStates(new WorldBits().put(1, 0).put(2, 0).align().put(1, 0).put(2, 3).put(11, 2046).packet(), (byte) 0);
			fail();
		} catch (RuntimeException e) {
			assertEquals(RuntimeException.class, e.getClass());
		}
	}

	@Test
	public void aPlayerTurnedPastTheSeamIsDrawn() {
		Renderer oldToolkit = GraphicsHost.toolkit;
		Renderer renderer = GraphicsHost.toolkit = RenderShapeTest.panel(16, 16);
		try {
			// the scene's heights from the toolkit, which the draw's tilt samples
			client.world.build(SceneTest.zone(406, 406), 0);
			Player player = add(3210, 3220);
			// an appearance with no body parts: an empty model, named "a"
			Buffer appearance = new Buffer(new byte[] { 0, 'a', 0, 3, 3, -1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
			player.decodeAppearance(appearance, 0);
			// a turn from yaw 100 the short way to 16000 ends at -384 (MobileEntity.turnToward)
			player.turnScroller.setValue(-384, 0);
			assertNotNull(player.getRenderable(renderer, 0));
		} finally {
			GraphicsHost.toolkit = oldToolkit;
		}
	}
}
