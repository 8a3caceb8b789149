import static org.junit.Assert.*;

import org.junit.Test;

/**
 * World job: the scene and map regions. A rebuild the server asks for (WorldView.enqueueTask) is
 * built on the map loader thread (UrlOpener -> StreamConnection -> WorldView.build) into a Scene
 * at the base its payload gives; a queued loc change (Scroller.updateTileEntry) is put on its tile.
 */
public class SceneTest {

	/** client.localIndex is stored times this (read times 342021711). */
	static final int INDEX_SCALE = -63405905;

	static PacketBuffer zone(int zoneX, int zoneY) {
		PacketBuffer payload = new PacketBuffer(4);
		payload.writeShort(zoneX, 0);
		payload.writeShort(zoneY, 0);
		return payload;
	}

	@Test
	public void theViewportsScaleComesFromTheZoomsAndGrowsWithItsHeight() {
		// the zooms at the zoom instructions' defaults: 256 at height 334, 320 at 434, no bars
		AreaDefinition.setViewportSize(0, 0, 512, 334, false, 0);
		assertEquals(256, client.viewportScale * -597813023);
		AreaDefinition.setViewportSize(0, 0, 512, 434, false, 0);
		assertEquals(434 * 320 / 334, client.viewportScale * -597813023);
	}

	@Test
	public void aRebuildLaysOutTheSceneAroundItsZone() throws Exception {
		WorldView world = client.world;
		world.tileState = TileState.INACTIVE;
		world.enqueueTask(new ColourTags(TileState.PRIMARY_BUILD, zone(400, 410)), (byte) 0);
		for (int tries = 0; world.tileState != TileState.PRIMARY_BUILD && tries < 300; tries++) {
			Thread.sleep(10);
		}
		assertSame(TileState.PRIMARY_BUILD, world.tileState);
		assertEquals(104, world.scene.getWidth(0));
		assertEquals(104, world.scene.getHeight(0));
		assertEquals((400 - 6) << 3, world.getBase(0).x * -1311746247);
		assertEquals((410 - 6) << 3, world.getBase(0).y * -1935870687);
		assertTrue(client.sceneReady);
	}

	/** Loc 0, a bench: its model (model 1) for shape 10, 2 by 1 tiles. */
	static Region locs() throws Exception {
		Buffer bench = new Buffer(16);
		bench.writeByte(1, 0);
		bench.writeByte(1, 0);
		bench.writeByte(10, 0);
		bench.writeInt(1, 0);
		bench.writeByte(3, 0);
		bench.writeByte(2, 0);
		bench.writeByte(4, 0);
		bench.writeByte(1, 0);
		bench.writeByte(0, 0);
		return new Region(OpCode.ALPHA, Language.english, true, CacheFiles.open(16, new byte[][][] { { bench.data } }, null), ModelLoadTest.models());
	}

	@Test
	public void aQueuedLocChangeIsPlacedOnItsTile() throws Exception {
		WorldView world = client.world;
		world.build(zone(400, 400), 0);
		Region old = IcmpServiceRunner.regionA;
		Renderer oldToolkit = GraphicsHost.toolkit;
		IcmpServiceRunner.regionA = locs();
		GraphicsHost.toolkit = new CanvasRenderer(null, null, (ResourceLoader) null, 8, 8);
		try {
			// a scenery loc (shape 10, layer 2), turned once: its 2 by 1 footprint becomes 1 by 2
			Scroller.updateTileEntry(0, 20, 30, 2, 0, 10, 1, (byte) 0);
			world.applyObjectChanges(0);
			CollisionNode node = world.scene.getTile(0, 20, 30).collision;
			SceneryObject loc = (SceneryObject) node.item;
			assertEquals(0, loc.locId * 1318147783);
			assertNotNull(loc.model);
			assertEquals((20 << 9) + 256, (int) loc.getWorldMatrix().translation.x);
			assertEquals((30 << 9) + 512, (int) loc.getWorldMatrix().translation.z);
			// a script's location query (kind 2, scenery) reads its shape and rotation
			LocationQuery query = new LocationQuery();
			query.kind = 2 * -1374049915;
			query.x = 20 * -1112602099;
			query.y = 30 * -449111863;
			Tracker.updateLocationBounds(query, 0);
			assertEquals(10, query.resultType * -200309529);
			assertEquals(1, query.resultRotation * 230643133);
			// id -1 takes it off again
			Scroller.updateTileEntry(0, 20, 30, 2, -1, 10, 1, (byte) 0);
			world.applyObjectChanges(0);
			assertNull(world.scene.getTile(0, 20, 30).collision);
		} finally {
			ObjectChange.changes.clear(0);
			IcmpServiceRunner.regionA = old;
			GraphicsHost.toolkit = oldToolkit;
		}
	}

	@Test
	public void aClearedZonePutsBackTheLocsItsChangesReplaced() throws Exception {
		WorldView world = client.world;
		world.build(zone(400, 400), 0);
		Region old = IcmpServiceRunner.regionA;
		Renderer oldToolkit = GraphicsHost.toolkit;
		IcmpServiceRunner.regionA = locs();
		GraphicsHost.toolkit = new CanvasRenderer(null, null, (ResourceLoader) null, 8, 8);
		try {
			// the map's scenery loc, turned once, taken off by a change
			world.scene.setLoc(0, 20, 30, 2, 0, 10, 1, IcmpServiceRunner.regionA);
			Scroller.updateTileEntry(0, 20, 30, 2, -1, 10, 0, (byte) 0);
			world.applyObjectChanges(0);
			assertNull(world.scene.getTile(0, 20, 30).collision);
			// the server clears zone (2, 3) of plane 0: tiles 16..23, 24..31
			ScriptPackets server = new ScriptPackets();
			Buffer clear = new Buffer(3);
			clear.writeByte(128 + 2, 0);
			clear.writeByte(3, 0);
			clear.writeByte(128, 0);
			server.handle(OpcodeType.CLEAR_ZONE, clear);
			world.applyObjectChanges(0);
			SceneryObject loc = (SceneryObject) world.scene.getTile(0, 20, 30).collision.item;
			assertEquals(0, loc.locId * 1318147783);
			assertEquals(1, loc.getRotation());
			assertNull(ObjectChange.changes.first(0));
		} finally {
			ObjectChange.changes.clear(0);
			IcmpServiceRunner.regionA = old;
			GraphicsHost.toolkit = oldToolkit;
		}
	}

	@Test
	public void theLoginsRebuildCentresOnTheLocalPlayer() {
		int oldIndex = client.localIndex;
		client.localIndex = 3 * INDEX_SCALE;
		InactiveEntityUpdate.positions[3] = 1 << 28 | 3222 << 14 | 3333;
		try {
			client.world.build(new PacketBuffer(0), 0);
			assertEquals((3222 / 8 - 6) * 8, client.world.getBase(0).x * -1311746247);
			assertEquals((3333 / 8 - 6) * 8, client.world.getBase(0).y * -1935870687);
			assertEquals(1, client.world.plane);
		} finally {
			client.localIndex = oldIndex;
			InactiveEntityUpdate.positions[3] = 0;
		}
	}

	@Test
	public void aRebuildKeepsThePlayersOnTheirWorldTiles() throws Exception {
		WorldActors.settings();
		client.world.build(zone(406, 406), 0);
		Player player = new LocalPlayerNode(client.world.scene);
		player.moveTo(0, 10, 20, true, 0);
		client.players[9] = player;
		try {
			// the base moves from 3200 to 3168 on x and to 3232 on y
			client.world.build(zone(402, 410), 0);
			assertEquals(42, player.pathX[0]);
			assertEquals(-12, player.pathY[0]);
			assertEquals((42 << 9) + (player.getTurnTarget((byte) 0) << 8), (int) player.getWorldMatrix().translation.x);
			assertSame(client.world.scene, player.scene);
		} finally {
			client.players[9] = null;
		}
	}

	@Test
	public void theDrawPicksTheTileUnderThePointerForItsWalkRow() throws Exception {
		WorldActors.settings();
		Renderer oldToolkit = GraphicsHost.toolkit;
		GraphicsHost.toolkit = new CanvasRenderer(null, null, (ResourceLoader) null, 8, 8);
		client.world.build(zone(400, 400), 0);
		Scene scene = client.world.getScene(0);
		Player oldLocal = PlayerRef.localPlayer;
		MouseState oldMouse = InputDevices.mouse;
		PlayerRef.localPlayer = new LocalPlayerNode(scene);
		InputDevices.mouse = new MouseState(new java.awt.Canvas(), true);
		try {
			// the camera 8 tiles over the ground at the centre of tile (50, 60), looking straight
			// down, as the scene renderer builds it; a 100 by 100 view at scale 256
			Matrix4 camera = new Matrix4();
			camera.setTranslation(-(50 * 512 + 256), 4096, -(60 * 512 + 256));
			camera.rotate(-1.0F, 0.0F, 0.0F, Trig.unitsToRadians(-4096 & 0x3fff));
			Matrix42 projection = new Matrix42();
			ListView.buildProjection(projection, true, 50, 50, 256, 256, 100, 100, 0);
			VarpTable.updateViewState(camera, projection, 100, 100, 0);
			// the pointer 32 pixels right of the centre: a tile over on x
			InputDevices.mouse.polledX = 82 * -1252918451;
			InputDevices.mouse.polledY = 50 * 715116751;
			scene.finishDraw(0);
			assertEquals(51, scene.pickedTileX);
			assertEquals(60, scene.pickedTileY);
		} finally {
			scene.pickedTileX = -1;
			GraphicsHost.toolkit = oldToolkit;
			PlayerRef.localPlayer = oldLocal;
			InputDevices.mouse = oldMouse;
		}
	}

	/** A root turned a quarter about y at (100, 0, 0), with a child at (10, 0, 0) in its space. */
	static TransformNode[] turnedRootAndChild() {
		TransformNode root = new TransformNode();
		TransformNode child = new TransformNode();
		float s = (float) Math.sqrt(0.5);
		root.localMatrix.rotation.y = root.localMatrix.rotation.w = s;
		root.setPositionXYZ(100, 0, 0);
		child.setPositionXYZ(10, 0, 0);
		child.parent = root;
		root.firstChild = child;
		return new TransformNode[] { root, child };
	}

	@Test
	public void aChildIsPlacedByItsParentAndAWorldPlacementIsMadeRelativeToIt() {
		TransformNode[] nodes = turnedRootAndChild();
		TransformNode child = nodes[1];
		assertEquals(-10, child.getCombinedMatrix().translation.z, 1e-3);
		Transform place = new Transform();
		place.translation.setComponents(0, 0, 50);
		child.setParentedMatrix(place);
		assertEquals(50, child.getWorldMatrix().translation.z, 1e-3);
		assertEquals(0, child.getWorldMatrix().translation.x, 1e-3);
		place.translation.x = 7;
		child.setParentedMatrixCopy(place);
		assertEquals(7, child.getWorldMatrix().translation.x, 1e-3);
		assertEquals(-7, child.getRelativeMatrix().translation.x, 1e-3);
	}

	@Test
	public void aDetachedRootsChildrenKeepTheirWorldPlacement() {
		TransformNode[] nodes = turnedRootAndChild();
		nodes[0].detach();
		assertNull(nodes[1].parent);
		assertEquals(100, nodes[1].getWorldMatrix().translation.x, 1e-3);
		assertEquals(-10, nodes[1].getWorldMatrix().translation.z, 1e-3);
	}
}
