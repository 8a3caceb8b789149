import static org.junit.Assert.*;

import org.junit.Test;

/**
 * World job: the world map. Its loader (ClockState.setupEntities) decodes every file of the
 * "details" group (WorldMapArea.decode) into the areas by type; an area's regions map map
 * positions to world tiles and back, and its bounds cover its regions' map ranges. An open area
 * is drawn over the logged-in frame (FrameDrawer.draw), its loading bar while its archive loads.
 */
public class WorldMapTest {

	/** An area: its strings, size, colour, visible byte, alpha, definition id and regions. */
	static byte[] area(String name, int visible, int alpha, int[]... regions) {
		Buffer buffer = new Buffer(64);
		buffer.writeString(name, (byte) 0);
		buffer.writeString(name + " map", (byte) 0);
		buffer.writeInt(3, 0);
		buffer.writeInt(0xff8000, 0);
		buffer.writeByte(visible, 0);
		buffer.writeByte(alpha, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(regions.length, 0);
		for (int[] region : regions) {
			// Plane byte, then four world shorts and four map shorts; the map four are min x, min
			// y, max x, max y.
			buffer.writeByte(region[0], 0);
			for (int index = 1; index < 9; index++) {
				buffer.writeShort(region[index], 0);
			}
		}
		return buffer.data;
	}

	/** Loads two areas: 0 a town with one region, 1 a sea with none, hidden, alpha 40. */
	static void load() throws Exception {
		// plane 1, world tiles 3200..3263 x 3200..3263 shown at 0..63 x 100..163
		byte[] town = area("Town", 1, 255, new int[] { 1, 3200, 3200, 3263, 3263, 0, 100, 63, 163 });
		// Visible byte 2 reads back as hidden, and 1 as shown.
		byte[] sea = area("Sea", 2, 40);
		// File order gives the entity index: town 0, sea 1.
		CacheStore store = CacheFiles.open(23, new byte[][][] { { town, sea } }, new String[] { "details" });
		ViewFactory.defLoader = new DefinitionLoader(OpCode.DEFAULT, Language.english, store, null);
		ClockState.setupEntities(store, null, null, null, null, null, null, null);
	}

	@Test
	public void theLoaderDecodesTheAreasOfTheDetailsGroup() throws Exception {
		load();
		WorldMapArea area = (WorldMapArea) ClockState.entities.get(0);
		assertEquals("Town", area.name);
		assertEquals("Town map", area.title);
		// These fields are kept scaled; each product gives back the value written.
		assertEquals(3, area.size * 565941829);
		assertEquals(0xff8000, area.flags * -546346605);
		assertTrue(area.visible);
		int[] out = new int[3];
		// Map (10, 110) is 10 past (0, 100) on each axis, so world (3210, 3210).
		assertTrue(area.toWorldCoords(10, 110, out));
		assertArrayEquals(new int[] { 1, 3210, 3210 }, out);
		assertFalse(area.toWorldCoords(64, 110, out));
		assertEquals(0, 1259821459 * area.minX);
		assertEquals(63, 356762921 * area.maxX);
		assertEquals(100, 299976339 * area.minY);
		assertEquals(163, 1662882085 * area.maxY);
	}

	@Test
	public void worldTilesMapBackOnTheirPlaneOnly() throws Exception {
		load();
		WorldMapArea area = (WorldMapArea) ClockState.entities.get(0);
		int[] out = new int[3];
		// 3210 - 3200 + 0 = 10 and 3230 - 3200 + 100 = 130.
		assertTrue(area.toLocalCoords(3210, 3230, out, 0));
		assertArrayEquals(new int[] { 1, 10, 130 }, out);
		assertFalse(area.toLocalCoordsOnPlane(0, 3210, 3230, out, (short) 0));
		assertTrue(area.toLocalCoordsOnPlane(1, 3210, 3230, out, (short) 0));
	}

	@Test
	public void anAreaWithoutRegionsKeepsTheResetBoundsAndMapsNothing() throws Exception {
		load();
		WorldMapArea sea = (WorldMapArea) ClockState.entities.get(1);
		assertFalse(sea.visible);
		assertEquals(40, sea.alpha * 1606584479);
		assertEquals(0, ((WorldMapArea) ClockState.entities.get(0)).alpha * 1606584479);
		// Min x 12800 stays above max x 0, so the bounds hold no position.
		assertEquals(12800, 1259821459 * sea.minX);
		assertEquals(0, 356762921 * sea.maxX);
		assertFalse(sea.toWorldCoords(0, 0, new int[3]));
	}

	@Test
	public void anOpenAreaIsDrawnOverTheFrameFromItsLoadingBar() throws Exception {
		load();
		CacheStore oldArchive = ArchiveHolder.archiveAlt;
		ArchiveHolder.archiveAlt = ClockState.cacheStore;
		CanvasHolder.canvas = new java.awt.Canvas();
		ChatConsole.viewWidth = 400 * -1387402091;
		MapPosition.frameTick = 100 * -1212509317;
		Renderer renderer = RenderShapeTest.panel(400, 100);
		try {
			ClockState.setActiveEntityC(0);
			FrameDrawer.draw(renderer, 0);
			// the bar's frame, 304 wide and centred, its top 38 above the middle; black around it
			assertEquals(0x8c1111, RenderShapeTest.pixels(renderer)[12 * 400 + 48] & 0xffffff);
			assertEquals(0, RenderShapeTest.pixels(renderer)[11 * 400 + 48] & 0xffffff);
		} finally {
			// Runs even when an assert fails, so later tests start with no area open and the old
			// archive.
			WorldMap.close(false);
			ArchiveHolder.archiveAlt = oldArchive;
		}
	}
}
