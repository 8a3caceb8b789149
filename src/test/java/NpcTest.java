import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * World job: npcs. The npc info packet (GameState2.resetGameState) adds an npc coming into view
 * (ConfigStore2.reset) by the local player, steps a listed one by the first commit's direction
 * codes (GraphicsSettings.readEntityUpdates, Npc.walkStepByDirection) and drops a removed one.
 */
public class NpcTest {

	/**
	 * The index must fit the 15-bit field it is sent in.
	 */
	static final int INDEX = 77;

	PacketBuffer oldBuffer;

	@Before
	public void map() throws Exception {
		// Tests replace the shared input buffer, so it is put back after each one.
		oldBuffer = client.connection.inBuffer;
		WorldActors.settings();
		client.world.build(SceneTest.zone(406, 406), 0);
		// npc 0: the guard of the npc definition test
		CacheStore npcs = CacheFiles.open(18, new byte[][][] { { DefinitionNpcTest.guard() } }, null);
		TimingSub.loader2 = new DefinitionLoader2(OpCode.ALPHA, Language.english, false, npcs, null);
		PlayerRef.localPlayer = new LocalPlayerNode(client.world.getScene(0));
		// Local player at 10, 20. Npc positions below are offsets from here.
		PlayerRef.localPlayer.moveTo(0, 10, 20, true, 0);
	}

	@After
	public void clear() {
		client.connection.inBuffer = oldBuffer;
		client.npcTable.clear((byte) 0);
		client.npcCount = client.entityCount = 0;
		PlayerRef.localPlayer = null;
	}

	/** One npc info packet of the bits given, read as the packet handler reads it. */
	static void info(WorldBits bits) {
		PacketBuffer packet = bits.packet();
		client.connection.inBuffer = packet;
		// Marks the packet's end. A read that stops short of it is rejected, as the last test
		// shows.
		client.connection.tempCounter = packet.data.length * -250007093;
		GameState2.resetGameState(false, 0);
	}

	/** Adds npc 0 of the npc archive (the guard) 3 tiles west and 2 north of the local player. */
	static Npc add() {
		// The 5-bit offsets are two's complement: 32 - 3 = 29 reads back as -3, giving x 10 - 3 =
		// 7 and y 20 + 2 = 22.
		info(new WorldBits().put(8, 0).put(15, INDEX).put(16, 0).put(2, 0).put(5, 32 - 3).put(5, 2).put(1, 0));
		return (Npc) ((ObjectNode) client.npcTable.get(INDEX)).value;
	}

	@Test
	public void anNpcComesIntoViewByTheLocalPlayer() {
		Npc npc = add();
		assertEquals("Guard", npc.definition.name);
		assertEquals(7, npc.pathX[0]);
		assertEquals(22, npc.pathY[0]);
		assertEquals(1, client.npcCount * 1233303361);
		assertEquals(INDEX, client.npcIndices[0]);
	}

	@Test
	public void aListedNpcStepsByItsDirectionCode() {
		Npc npc = add();
		// listed 1, updated: walk (type 1), code 2 (one west, one north), no update block
		info(new WorldBits().put(8, 1).put(1, 1).put(2, 1).put(3, 2).put(1, 0));
		// The step goes into slot 0: 7 - 1 = 6 and 22 + 1 = 23. The old position moves to slot 1.
		assertEquals(6, npc.pathX[0]);
		assertEquals(23, npc.pathY[0]);
		assertEquals(Direction.WALK.code, npc.pathMoveTypes[0]);
		assertEquals(7, npc.pathX[1]);
	}

	@Test
	public void anNpcFacingItsTargetPlaysTheSequenceOfTheSideItStepsTo() {
		Npc npc = add();
		ObjectDefinition3 oldAnims = DefinitionLoader.defaultDefinition;
		ModelLoader oldSequences = ClientUtils.modelLoader;
		try {
			// sequences 11 to 14: forward, one side, the rear, the other side
			ClientUtils.modelLoader = new ModelLoader(null, null, null, null, null, null);
			for (int id = 11; id <= 14; id++) {
				ObjectDefinition sequence = new ObjectDefinition();
				sequence.id = id * 529800361;
				sequence.frameIds = new int[] { 0 };
				sequence.frameDurations = new int[] { 5 };
				ClientUtils.modelLoader.definitionCache.put(sequence, id);
			}
			ObjectDefinition3 anims = DefinitionLoader.defaultDefinition = new ObjectDefinition3();
			// These four fields carry sequences 11 to 14 in that order.
			anims.altModelId = 11 * 1348126839;
			anims.resizeY = 12 * 754110027;
			anims.interactSoundId = 13 * 908406225;
			anims.ambientSoundId = 14 * 300179781;
			// walking, facing yaw 0, its target's way
			npc.targetIndex = 0;
			// Both the current and the target yaw are 0, so the npc faces the way it is heading.
			npc.targetYaw = npc.turnScroller.position = 0;
			// direction bits: 2 (-z: yaw 0), 9 (-x +z: 6144), 1 (+z: 8192), 6 (+x -z: 14336)
			int[] expected = { 2, 11, 9, 12, 1, 13, 6, 11 };
			for (int i = 0; i < expected.length; i += 2) {
				WindowMode.updateSpriteAnimation(npc, Direction.WALK.code, expected[i], 0, 0);
				assertEquals(expected[i + 1], npc.animatorSub1.getSequenceId((byte) 0));
			}
		} finally {
			DefinitionLoader.defaultDefinition = oldAnims;
			ClientUtils.modelLoader = oldSequences;
		}
	}

	@Test
	public void aSpotAnimationStillPlayingHoldsItsNpcsWalk() throws Exception {
		Npc npc = add();
		info(new WorldBits().put(8, 1).put(1, 1).put(2, 1).put(3, 2).put(1, 0));
		ModelLoader oldSequences = ClientUtils.modelLoader;
		DefinitionCache oldSpots = Client.defCache;
		try {
			// spot animation 3 plays sequence 11, which holds a walk (reset mode 0)
			ClientUtils.modelLoader = new ModelLoader(null, null, null, null, null, null);
			ObjectDefinition sequence = new ObjectDefinition();
			sequence.id = 11 * 529800361;
			sequence.frameIds = new int[] { 0 };
			sequence.frameDurations = new int[] { 5 };
			sequence.resetMode = 0;
			ClientUtils.modelLoader.definitionCache.put(sequence, 11);
			Client.defCache = new DefinitionCache(OpCode.ALPHA, Language.english, CacheFiles.open(21, new byte[][][] { { { 0 } } }, null), null);
			LocDefinition spot = new LocDefinition();
			spot.flagTen = true;
			spot.recolorSeed = 11 * -1068154943;
			Client.defCache.definitionCache.put(spot, 3);
			// The npc's first spot slot plays spot 3, whose sequence is 11.
			npc.seqFrames[0].sequenceId = 3 * 600326903;
			npc.seqFrames[0].animator.setSequence(11, 0);
			float x = npc.getWorldMatrix().translation.x;
			AbstractPacketQueue.moveNpc(npc, false, (byte) 0);
			// An unchanged x shows the walk was held.
			assertEquals(x, npc.getWorldMatrix().translation.x, 0.001);
		} finally {
			ClientUtils.modelLoader = oldSequences;
			Client.defCache = oldSpots;
		}
	}

	@Test
	public void anNpcsOverheadTextIsQueuedAsALabelOverTheScene() throws Exception {
		Renderer oldToolkit = GraphicsHost.toolkit, oldRenderer = RenderContext.renderer;
		GlyphPainter oldPainter = CacheHolder.painterAlt;
		FontData oldFont = ObjectDefinitionLoader.fontData;
		try {
			// the scene rebuilt with the toolkit's height maps, which the projection reads; the label font
			Renderer renderer = GraphicsHost.toolkit = RenderContext.renderer = RenderShapeTest.panel(64, 64);
			client.world.build(SceneTest.zone(406, 406), 0);
			GlyphPainter painter = CacheHolder.painterAlt = GlyphPainterTest.font(renderer, false);
			ObjectDefinitionLoader.fontData = painter.fontData;
			Npc npc = add();
			npc.definition.slotBusy = true;
			npc.setOverheadText("AA", 0, 0, 10, 0);
			OverheadRenderer.drawOverheads(0, 0, 64, 64, 256, 256, 0);
			assertEquals(1, client.labelCount * -1690600033);
			// The label queued is the npc's overlay 0.
			assertSame(npc.getOverlay(0), client.labelFrames[0]);
		} finally {
			GraphicsHost.toolkit = oldToolkit;
			RenderContext.renderer = oldRenderer;
			CacheHolder.painterAlt = oldPainter;
			ObjectDefinitionLoader.fontData = oldFont;
		}
	}

	@Test
	public void aRemovedNpcIsDropped() {
		add();
		// Listed 1, updated, type 3: removal.
		info(new WorldBits().put(8, 1).put(1, 1).put(2, 3));
		assertNull(client.npcTable.get(INDEX));
		assertEquals(0, client.npcCount * 1233303361);
		// The entity count drops along with the npc count.
		assertEquals(0, client.entityCount * 390505183);
	}

	@Test
	public void theLargeViewPlacesByEightBitDeltas() {
		// Eight-bit deltas: 256 - 9 reads as -9, giving x 10 - 9 = 1, and y is 20 + 40 = 60.
		PacketBuffer packet = new WorldBits().put(8, 0).put(15, INDEX).put(16, 0).put(2, 0).put(8, 256 - 9).put(8, 40).put(1, 0).packet();
		client.connection.inBuffer = packet;
		client.connection.tempCounter = packet.data.length * -250007093;
		GameState2.resetGameState(true, 0);
		Npc npc = (Npc) ((ObjectNode) client.npcTable.get(INDEX)).value;
		assertEquals(1, npc.pathX[0]);
		assertEquals(60, npc.pathY[0]);
	}

	@Test
	public void aPacketNotReadToItsEndIsRejected() {
		try {
			// Three bytes are sent. With no npcs listed, only the count byte is read, and the 16
			// bits after it are left.
			info(new WorldBits().put(8, 0).put(16, 0));
			fail();
		} catch (RuntimeException e) {
			// the bytes read, then the packet's size
			assertEquals("1 3", e.getMessage());
		}
	}
}
