import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * World job: projectiles. The zone packet's projectile (MapOpcodeVarpTable.handleMapOpcode,
 * ANIMATED_EFFECT) is made at its start tile and aimed at its end tile; the game tick's step
 * (ComponentHelper.updateSpotAnimations) moves it there by its end cycle and drops it after; a zone
 * batch (NodeLinkedList.processNetwork) hands it on by its type index. A zone message
 * (QUEUE_MESSAGE) floats at its tile's projected point until its time (TextCollation.drawFloatingLabels).
 */
public class ProjectileTest {

	Renderer oldToolkit;
	PacketBuffer oldBuffer;

	@Before
	public void map() {
		oldToolkit = GraphicsHost.toolkit;
		oldBuffer = client.network.inBuffer;
		// a toolkit, so the scene has the ground its heights are sampled from
		GraphicsHost.toolkit = new CanvasRenderer(null, null, (ResourceLoader) null, 8, 8);
		client.world.build(SceneTest.zone(406, 406), 0);
		client.world.tileState = TileState.PRIMARY_BUILD;
		// Zeroed so the packet's tiles fall on scene tiles (2, 3) and (6, 3).
		RandomUtil.regionBaseX = ModelOverlay.frameIndex = 0;
		Scene.plane = 0;
		client.cycle = 100 * -1135740177;
		client.cycleDelta = -2144960855;
		// Cleared so that flying() sees only the projectile this test makes.
		client.projectiles.clear();
	}

	@After
	public void clear() {
		client.projectiles.clear();
		GraphicsHost.toolkit = oldToolkit;
		client.network.inBuffer = oldBuffer;
	}

	/** A projectile from tile (2, 3) to (6, 3), made at cycle 100, leaving after startDelay, arriving at 130. */
	static void send(int startDelay) {
		send(startDelay, 0);
	}

	/** As above, aimed at target: an npc index + 1 (its position then replaces the end tile). */
	static void send(int startDelay, int target) {
		PacketBuffer packet = body(startDelay, target);
		packet.position = 0;
		client.network.inBuffer = packet;
		MapOpcodeVarpTable.handleMapOpcode(ComponentFactoryB.ANIMATED_EFFECT, (byte) 0);
	}

	/** The projectile's 22 bytes. */
	static PacketBuffer body(int startDelay, int target) {
		PacketBuffer packet = new PacketBuffer(32);
		// The start tile packs x above the low three bits and y in them: 2 << 3 | 3 = 19 gives
		// tile (2, 3).
		packet.writeByte(2 << 3 | 3, 0);
		// With the next byte, this is the end tile's offset from the start: 4 and 0 give (6, 3).
		packet.writeByte(4, 0);
		packet.writeByte(0, 0);
		// The target is written with its bytes reversed, in the order the handler reads it.
		packet.writeInt(Integer.reverseBytes(target), 0);
		packet.writeShort(7, 0);
		packet.writeByte(10, 0);
		packet.writeByte(5, 0);
		packet.writeShort(startDelay, 0);
		// The flight length: arrival at 100 + 30 = 130.
		packet.writeShort(30, 0);
		packet.writeByte(16, 0);
		packet.writeShort(0, 0);
		packet.writeInt(0, 0);
		// 1+1+1+4+2+1+1+2+2+1+2+4 = 22 bytes, the count the zone batch copies.
		return packet;
	}

	static ProjectileEntity flying() {
		ProjectileNode node = (ProjectileNode) client.projectiles.getFirst(0);
		return node == null ? null : (ProjectileEntity) node.spotAnimation;
	}

	@Test
	public void aProjectileFliesToItsTargetByItsEndCycle() {
		send(0);
		ProjectileEntity projectile = flying();
		// 2 * 512 + 256 = 1280, the centre of tile 2.
		assertEquals(2 * 512 + 256, projectile.x, 0.001);
		assertEquals(160, projectile.height, 0.001);
		for (int cycle = 100; cycle <= 130; cycle++) {
			client.cycle = cycle * -1135740177;
			ComponentHelper.updateSpotAnimations(0);
			if (cycle == 115) {
				assertTrue(projectile.x > 2 * 512 + 256 && projectile.x < 6 * 512 + 256);
				// Mid-flight the projectile sits on the scene tile under it.
				assertSame(projectile, client.world.scene.getTile(0, (int) projectile.x >> 9, 3).collision.item);
			}
		}
		assertEquals(6 * 512 + 256, projectile.x, 0.001);
		assertEquals(3 * 512 + 256, projectile.y, 0.001);
		assertEquals(-80, projectile.height, 0.001);
		// One cycle past the end cycle drops it.
		client.cycle = 131 * -1135740177;
		ComponentHelper.updateSpotAnimations(0);
		assertNull(flying());
	}

	@Test
	public void aZoneBatchCarriesAProjectile() throws Exception {
		ScriptPackets server = new ScriptPackets();
		client.network.inBuffer = server.connection.inBuffer;
		Buffer batch = new Buffer(32);
		batch.writeByte(128, 0); // zone y 0, plane 0, zone x 0
		batch.writeByte(0, 0);
		batch.writeByte(0, 0);
		batch.writeByte(5, 0); // the update's type index (RenderBenchmark.getLayerTypes)
		// Only the 22 body bytes are copied, straight after the type index.
		batch.writeBytes(body(0, 0).data, 0, 22, 0);
		server.handle(OpcodeType.ZONE_BATCH, batch);
		assertEquals(2 * 512 + 256, flying().x, 0.001);
	}

	@Test
	public void noProjectileBeforeTheMapIsBuiltOrOffTheMap() {
		client.world.tileState = TileState.INACTIVE;
		send(0);
		assertNull(flying());
		client.world.tileState = TileState.PRIMARY_BUILD;
		// A scaled base of 100 puts the packet's tiles off the map.
		RandomUtil.regionBaseX = 100 * -1309033047;
		send(0);
		assertNull(flying());
	}

	@Test
	public void aZoneMessageFloatsOverItsTileUntilItsTime() {
		Renderer oldRenderer = RenderContext.renderer;
		GlyphPainter oldFont = CacheHolder.b12Glyphs;
		Renderer renderer = RenderContext.renderer = RenderShapeTest.panel(16, 16);
		CacheHolder.b12Glyphs = GlyphPainterTest.font(renderer, false);
		try {
			PacketBuffer packet = new PacketBuffer(16);
			packet.writeByte(0, 0);
			packet.writeByte(2 << 4 | 3, 0); // tile (2, 3)
			packet.writeShort(20, 0); // shown for 20 cycles
			packet.writeByte(0, 0); // height
			packet.writeByte(0x7f, 0); // colour
			packet.writeString("A", (byte) 0);
			packet.position = 0;
			client.network.inBuffer = packet;
			MapOpcodeVarpTable.handleMapOpcode(ComponentFactoryB.QUEUE_MESSAGE, (byte) 0);
			// the camera 1266 to the right of tile (2, 3)'s centre: it projects to x 4 (depth 1792)
			((CanvasRenderer) renderer).viewTransform.setTranslation(-1266, 0, 0);
			client.viewportX = client.viewportY = 0;
			TextCollation.drawFloatingLabels(4, 4, 16, 16, 256, 256, (short) 0);
			// drawn in its colour ('s') at x 4 + 4, baseline 4: the glyph one row under the top
			assertEquals("................/........ss....../.........s......", GlyphPainterTest.rows(renderer, 16, 0x7f).substring(0, 50));
			// 100 + 20 = 120, so the message's time is up.
			client.cycle = 120 * -1135740177;
			TextCollation.drawFloatingLabels(4, 4, 16, 16, 256, 256, (short) 0);
			assertNull(client.messageQueue.first(0));
		} finally {
			RenderContext.renderer = oldRenderer;
			CacheHolder.b12Glyphs = oldFont;
		}
	}

	@Test
	public void aProjectileWaitsForItsStartCycle() {
		send(10);
		ProjectileEntity projectile = flying();
		client.cycle = 105 * -1135740177;
		ComponentHelper.updateSpotAnimations(0);
		assertEquals(2 * 512 + 256, projectile.x, 0.001);
		// -1 means it has not been placed on the scene yet.
		assertEquals(-1, projectile.placedLevel);
	}

	@Test
	public void aProjectileAimedAtAnNpcFollowsItsTile() throws Exception {
		WorldActors.settings();
		Npc npc = new Npc(client.world.scene);
		npc.teleportChecked(0, 9, 5, true, 0, (byte) 0);
		// Stored at key 40, and the packet's target 41 is that index + 1.
		client.npcTable.put(new NpcNode(npc), 40);
		try {
			send(0, 41);
			ProjectileEntity projectile = flying();
			ComponentHelper.updateSpotAnimations(0);
			// The target is in world units at the tile's corner: 9 * 512, with no half-tile added.
			assertEquals(9 * 512, projectile.targetX);
			assertEquals(5 * 512, projectile.targetY);
		} finally {
			client.npcTable.clear((byte) 0);
		}
	}
}
