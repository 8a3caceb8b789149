/**
 * Describes a named map area decoded from a cache file as a header plus a list of MapRegion
 * entries. Each decode method passes the header to the constructor, appends the regions in file
 * order and then derives the area's extents with computeBounds. Each coordinate query walks the
 * region list and hands off to the first region that accepts the point. That region writes
 * converted coordinates into the caller's out array and the query returns true; it returns false
 * when none matches. Several queries repeat the same walk under different names.
 */
public class WorldMapArea extends DualNode
{
	public String title;

	int flags = -996482203;

	public int maxX = 0;

	/**
	 * Starts at the same value computeBounds resets it to before scanning regions.
	 */
	public int minX = -1246345728;

	public int maxY;

	public int minY;

	public String name;

	NodeList regions;

	public int size;

	boolean visible;

	public int alpha = 198929569;

	public int type;

	/**
	 * Tests with containsAltRegion and converts with computeWorld, unlike the local conversions,
	 * which use containsRegion or containsPlaneRegion with computeOffsetsA.
	 */
	public boolean toWorldCoords(int x, int y, int[] out) {
		// The first region the walk reaches that accepts the point wins, so overlapping regions
		// resolve by list order.
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(-1636637388); null != node; node = (MapRegion) regions
						.cursorAdvanceIndexed(-379608334)) {
			MapRegion region = node;
			if (region.containsAltRegion(x, y, -2085088774)) {
				region.computeWorld(x, y, out, -762112271);
				return true;
			}
		}

		return false;
	}

	WorldMapArea(int type, String name, String title, int size,
			int flags, boolean visible, int alpha, int definitionId) {
		minY = 452740608;
		maxY = 0;
		this.visible = true;
		this.type = type * -1827701995;
		this.name = name;
		this.title = title;
		this.size = size * 499584141;
		this.flags = flags * 996482203;
		this.visible = visible;
		// Alpha is stored scaled. If the stored value times 1606584479 equals 255, alpha is reset
		// to 0.
		this.alpha = alpha * -198929569;
		if (1606584479 * this.alpha == 255)
			this.alpha = 0;
		DefinitionLoader.findDefinitionById(definitionId, (byte) 21);
		// The list starts empty; queries see no regions until a decode method appends them.
		regions = new NodeList();
	}

	/**
	 * True when any region's containsRegion accepts the point; an area with no regions contains
	 * nothing.
	 */
	boolean containsPoint(int x, int y, byte dummy) {
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(-920181899); node != null; node = (MapRegion) regions
						.cursorAdvanceIndexed(-1176088135)) {
			MapRegion parsedNode = node;
			if (parsedNode.containsRegion(x, y, (byte) -14))
				return true;
		}

		return false;
	}

	/**
	 * The header is read in a fixed order: name, title, size, flags, a visible byte (only 1 means
	 * true), alpha and a definition id. The cache id becomes the area's type.
	 */
	static WorldMapArea decode(CacheStore caches, int i, int id) {
		Buffer input = new Buffer(caches.getFile(i, id,
				482549486));
		WorldMapArea area = new WorldMapArea(
				id, input.readString(1703023179),
				input.readString(1703023179), input.readInt(2092609079),
				input.readInt(1899669268), (input.readUnsignedByte((byte) -38)
						== 1), input.readUnsignedByte((byte) -83),
				input.readUnsignedByte((byte) -15));
		int index = 0;
		// Region count is one unsigned byte, 0 to 255. Each region is an unsigned byte type
		// followed by eight unsigned shorts, read in constructor argument order.
		int count = input.readUnsignedByte((byte) -4);
		while (index < count) {
			int type = input.readUnsignedByte((byte) -64);
			int altCenterX = input.readUnsignedShort((byte) -21);
			int altCenterY = input.readUnsignedShort((byte) -97);
			int altCenterZ = input.readUnsignedShort((byte) -90);
			int basePlane = input.readUnsignedShort((byte) -28);
			int sizeX = input.readUnsignedShort((byte) -67);
			int sizeY = input.readUnsignedShort((byte) -41);
			int center = input.readUnsignedShort((byte) -128);
			int challenger = input.readUnsignedShort((byte) -70);
			// linkLast keeps file order, which sets which region wins in the queries.
			area.regions.linkLast((new MapRegion(type, altCenterX, altCenterY, altCenterZ, basePlane, sizeX, sizeY, center, challenger)),
					-1690006131);
			index++;
		}
		// Runs only after every region is appended, since bounds come from the region list.
		area.computeBounds((byte) 26);
		return area;
	}

	/**
	 * Same walk and result as planeToLocal and toLocalCoordsOnPlane, matching on plane as well as
	 * x and y.
	 */
	public boolean convertPlaneToLocal(int plane, int x, int y, int[] out) {
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(141835640); null != node; node = (MapRegion) regions
						.cursorAdvanceIndexed(-1933014091)) {
			MapRegion region = node;
			if (region.containsPlaneRegion(plane, x, y, 346394362)) {
				region.computeOffsetsA(x, y, out, -1860721545);
				return true;
			}
		}

		return false;
	}

	public boolean planeToLocal(int plane, int x, int y, int[] out) {
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(-853710982); null != node; node = (MapRegion) regions
						.cursorAdvanceIndexed(-341797737)) {
			MapRegion region = node;
			if (region.containsPlaneRegion(plane, x, y, 89269108)) {
				region.computeOffsetsA(x, y, out, -1860721545);
				return true;
			}
		}

		return false;
	}

	/**
	 * Same test and conversion as mapToLocal; out is written only when a region matches.
	 */
	public boolean toLocalCoords(int x, int y, int[] out, int dummy) {
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(122950084); null != node; node = (MapRegion) regions
						.cursorAdvanceIndexed(-1452164200)) {
			MapRegion region = node;
			if (region.containsRegion(x, y, (byte) -84)) {
				region.computeOffsetsA(x, y, out, -1860721545);
				return true;
			}
		}

		return false;
	}

	/**
	 * Same check as containsPoint.
	 */
	boolean contains(int x, int y) {
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(-1701047943); node != null; node = (MapRegion) regions
						.cursorAdvanceIndexed(212777088)) {
			MapRegion parsedNode = node;
			if (parsedNode.containsRegion(x, y, (byte) -97))
				return true;
		}

		return false;
	}

	public boolean toLocalCoordsOnPlane(int plane, int x, int y, int[] out,
			short dummy) {
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(-1137896624); null != node; node = (MapRegion) regions
						.cursorAdvanceIndexed(865218555)) {
			MapRegion region = node;
			if (region.containsPlaneRegion(plane, x, y, 217978341)) {
				region.computeOffsetsA(x, y, out, -1860721545);
				return true;
			}
		}

		return false;
	}

	/**
	 * Reads exactly the same layout as decode; only the constants passed to the reads differ.
	 */
	static WorldMapArea decodeLegacy(CacheStore caches, int i, int id) {
		Buffer in = new Buffer(caches.getFile(i, id,
				-859348307));
		WorldMapArea result = new WorldMapArea(id,
				in.readString(1703023179), in.readString(1703023179),
				in.readInt(2112799261), in.readInt(1723128459),
				(in.readUnsignedByte((byte) 40) == 1), in.readUnsignedByte((byte) 33),
				in.readUnsignedByte((byte) 62));
		int j = 0;
		int regionCount = in.readUnsignedByte((byte) 30);
		while (j < regionCount) {
			int type = in.readUnsignedByte((byte) 53);
			int altCenterX = in.readUnsignedShort((byte) -109);
			int altCenterY = in.readUnsignedShort((byte) -29);
			int altCenterZ = in.readUnsignedShort((byte) -90);
			int basePlane = in.readUnsignedShort((byte) -112);
			int sizeX = in.readUnsignedShort((byte) -83);
			int sizeY = in.readUnsignedShort((byte) -47);
			int center = in.readUnsignedShort((byte) -72);
			int challenger = in.readUnsignedShort((byte) -77);
			result.regions.linkLast((new MapRegion(type, altCenterX,
					altCenterY, altCenterZ, basePlane, sizeX, sizeY, center,
					challenger)), -1627784659);
			j++;
		}
		result.computeBounds((byte) 62);
		return result;
	}

	public boolean mapToLocal(int x, int y, int[] out) {
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(-1362521907); null != node; node = (MapRegion) regions
						.cursorAdvanceIndexed(-1188029427)) {
			MapRegion region = node;
			if (region.containsRegion(x, y, (byte) -104)) {
				region.computeOffsetsA(x, y, out, -1860721545);
				return true;
			}
		}

		return false;
	}

	/**
	 * Same as toWorldCoords and mapToWorld.
	 */
	public boolean convertToWorld(int x, int y, int[] out, byte dummy) {
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(-240111512); null != node; node = (MapRegion) regions
						.cursorAdvanceIndexed(-1190784890)) {
			MapRegion region = node;
			if (region.containsAltRegion(x, y, -2085088774)) {
				region.computeWorld(x, y, out, -762112271);
				return true;
			}
		}

		return false;
	}

	/**
	 * Resets all four bounds, then widens them with each region's alt extents. Both sides of each
	 * comparison are multiplied by constants before comparing, and the winner is stored times
	 * another constant. With no regions the bounds keep their reset values.
	 */
	void computeBounds(byte dummy) {
		minX = -1246345728;
		maxX = 0;
		minY = 452740608;
		maxY = 0;
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(91081162); null != node; node = (MapRegion) regions
						.cursorAdvanceIndexed(339963132)) {
			MapRegion region = node;
			if (((region.altMinX) * 1155434839) < (1259821459 * minX))
				minX = (-23487571) * (region.altMinX);
			if (((region.altMaxX) * 600886413) > (356762921 * maxX))
				maxX = (698873029) * (region.altMaxX);
			if (((region.altMinY) * -1860908907) < (299976339 * minY))
				minY = 1616069943 * (region.altMinY);
			if (((region.altMaxY) * 549298387) > (1662882085 * maxY))
				maxY = (-392973161) * (region.altMaxY);
		}
	}

	public boolean mapToWorld(int x, int y, int[] out) {
		for (MapRegion node = (MapRegion) regions
				.retreatDefault(148829093); null != node; node = (MapRegion) regions
						.cursorAdvanceIndexed(-1195820632)) {
			MapRegion region = node;
			if (region.containsAltRegion(x, y, -2085088774)) {
				region.computeWorld(x, y, out, -762112271);
				return true;
			}
		}

		return false;
	}
}
