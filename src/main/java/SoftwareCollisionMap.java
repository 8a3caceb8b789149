/**
 * The ground of the software toolkit. Each tile hands in its corner entries, three to a triangle,
 * as GpuCollisionMap takes them: positions within the tile, an optional offset from the ground
 * height and an HSL colour per entry (-1 leaves the triangle out). applyMask draws the tiles the
 * visibility grid marks around the centre through CanvasRenderer, each corner at the ground
 * height of its point and coloured from the palette, shaded across the triangle. Shadows and
 * the other location stamps of the hardware maps have nothing to draw into here.
 */
public class SoftwareCollisionMap extends CollisionMap<LocationEntity, TerrainSource> {
	/**
	 * The canvas that applyMask projects each corner through and draws each triangle into.
	 */
	CanvasRenderer renderer;
	/**
	 * Per-tile corner arrays as drawTerrain last stored them, indexed [x][z]. A null means the
	 * tile has nothing to draw. A tile's four arrays are set and cleared together, and entry i of
	 * each describes the same corner.
	 */
	int[][][] vertexXs;
	int[][][] vertexZs;
	/**
	 * Per-corner height offsets added to the sampled ground height. A tile may have none, and
	 * applyMask then counts every offset as 0.
	 */
	int[][][] vertexOffsets;
	/**
	 * Per-corner HSL colours. applyMask skips a triangle whose first entry is -1 and uses the low
	 * 16 bits of each entry as the palette index.
	 */
	int[][][] colours;

	/**
	 * The heights and tile size go to the parent. This class only builds empty grids of width by
	 * length tiles.
	 */
	SoftwareCollisionMap(CanvasRenderer renderer, int width, int length, int[][] heights, int tileSize) {
		super(width, length, tileSize, heights);
		this.renderer = renderer;
		// Only the two outer levels are allocated here. The per-tile arrays stay null until
		// drawTerrain stores them.
		vertexXs = new int[width][length][];
		vertexZs = new int[width][length][];
		vertexOffsets = new int[width][length][];
		colours = new int[width][length][];
	}

	/**
	 * Stores the caller's arrays by reference, without copying, so later changes the caller makes
	 * show up in the next applyMask. vertexExtra, litColours, textures, textureScales, key and
	 * hasOverlay are not kept.
	 */
	@Override
	public void drawTerrain(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra,
			int[] colours, int[] litColours, int[] textures, int[] textureScales, LocationKey key, boolean hasOverlay) {
		// A tile outside the grid, including one at a negative coordinate, is dropped without an
		// error.
		if (x < 0 || z < 0 || x >= vertexXs.length || z >= vertexXs[x].length) return;
		vertexXs[x][z] = vertexX;
		vertexZs[x][z] = vertexZ;
		vertexOffsets[x][z] = vertexOffset;
		// this. is needed because the colours parameter shadows the field.
		this.colours[x][z] = colours;
	}

	/**
	 * Shaded tiles are stored exactly as plain ones, so their lit colours are dropped here too.
	 */
	@Override
	public void drawTerrainShaded(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra,
			int[] colours, int[] litColours, int[] textures, int[] textureScales, LocationKey key, boolean hasOverlay) {
		drawTerrain(x, z, vertexX, vertexOffset, vertexZ, vertexExtra, colours, litColours, textures, textureScales, key, hasOverlay);
	}

	/**
	 * Turns the shared corners of each triangle into three entries apiece, as drawTerrain takes
	 * them.
	 */
	@Override
	public void drawTerrainFull(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra,
			int[] triangleA, int[] triangleB, int[] triangleC, int[] colours, int[] litColours, int[] textures,
			int[] textureScales, LocationKey key, boolean hasOverlay) {
		// There is one triangle per colour, so triangleA, triangleB and triangleC need at least
		// colours.length entries. For example, triangles (0,1,2) and (0,2,3) become six entries
		// with corners 0,1,2,0,2,3, and each group of three carries its triangle's colour.
		int count = colours.length;
		int[] flatX = new int[count * 3];
		int[] flatZ = new int[count * 3];
		// Offsets stay null when none are given, and applyMask reads a null as zero.
		int[] flatOffsets = vertexOffset != null ? new int[count * 3] : null;
		int[] flatColours = new int[count * 3];
		for (int triangle = 0; triangle < count; triangle++) {
			int[] corners = {triangleA[triangle], triangleB[triangle], triangleC[triangle]};
			for (int corner = 0; corner < 3; corner++) {
				int index = triangle * 3 + corner;
				flatX[index] = vertexX[corners[corner]];
				flatZ[index] = vertexZ[corners[corner]];
				if (flatOffsets != null) flatOffsets[index] = vertexOffset[corners[corner]];
				// Every corner takes its triangle's colour, so a -1 triangle becomes three -1
				// entries and applyMask skips it by its first entry.
				flatColours[index] = colours[triangle];
			}
		}
		// The flattened arrays are new, so drawTerrain keeps arrays that no caller holds.
		drawTerrain(x, z, flatX, flatOffsets, flatZ, null, flatColours, null, null, null, key, hasOverlay);
	}

	/**
	 * Large tiles are flattened and stored the same way as full ones.
	 */
	@Override
	public void drawLargeTerrain(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra,
			int[] triangleA, int[] triangleB, int[] triangleC, int[] colours, int[] litColours, int[] textures,
			int[] textureScales, LocationKey key, boolean hasOverlay) {
		drawTerrainFull(x, z, vertexX, vertexOffset, vertexZ, vertexExtra, triangleA, triangleB, triangleC, colours,
				litColours, textures, textureScales, key, hasOverlay);
	}

	/**
	 * The alternate large form is handled the same way as drawLargeTerrain.
	 */
	@Override
	public void drawLargeTerrainAlt(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra,
			int[] triangleA, int[] triangleB, int[] triangleC, int[] colours, int[] litColours, int[] textures,
			int[] textureScales, LocationKey key, boolean hasOverlay) {
		drawTerrainFull(x, z, vertexX, vertexOffset, vertexZ, vertexExtra, triangleA, triangleB, triangleC, colours,
				litColours, textures, textureScales, key, hasOverlay);
	}

	/**
	 * Draws the tiles within radius of (centreX, centreZ) that visibility marks, indexed from the
	 * square's corner.
	 */
	@Override
	public void applyMask(int centreX, int centreZ, int radius, boolean[][] visibility, boolean flag, int extra) {
		// Tile coordinates become world coordinates by this shift. For a shift of 7, tile 3 starts
		// at world 384, and a corner at 64 within it lands at 448.
		int shift = tileShift * -794694871;
		// Scratch arrays are reused for every triangle, so the loops allocate nothing per tile.
		float[] out = new float[3];
		float[] screenX = new float[3];
		float[] screenY = new float[3];
		float[] depth = new float[3];
		int[] rgb = new int[3];
		// The square from centre-radius to centre+radius is clipped to the grid. For example,
		// centre 2 with radius 5 on a 10-wide grid walks x from 0 to 7.
		for (int x = Math.max(0, centreX - radius); x <= Math.min(vertexXs.length - 1, centreX + radius); x++) {
			for (int z = Math.max(0, centreZ - radius); z <= Math.min(vertexXs[x].length - 1, centreZ + radius); z++) {
				int[] tileColours = colours[x][z];
				if (tileColours == null) continue;
				// visibility is indexed from the unclipped corner (centre - radius), so a tile
				// keeps its place in the full square even where the square was clipped. It
				// therefore needs 2*radius+1 entries per side.
				if (visibility != null && !visibility[x - (centreX - radius)][z - (centreZ - radius)]) continue;
				int[] vertexX = vertexXs[x][z];
				int[] vertexZ = vertexZs[x][z];
				int[] offsets = vertexOffsets[x][z];
				// Entries are walked in threes. One or two trailing entries short of a full
				// triangle are ignored.
				for (int entry = 0; entry + 2 < tileColours.length; entry += 3) {
					// Only the first corner's colour decides whether the whole triangle is
					// skipped.
					if (tileColours[entry] == -1) continue;
					boolean visible = true;
					for (int corner = 0; corner < 3; corner++) {
						int index = entry + corner;
						int worldX = (x << shift) + vertexX[index];
						int worldZ = (z << shift) + vertexZ[index];
						// The corner height is the ground sampled at the corner's world point plus
						// the corner's own offset.
						int height = sampleBilinear(worldX, worldZ, 0) + (offsets != null ? offsets[index] : 0);
						renderer.project(worldX, height, worldZ, out);
						// A NaN x from project drops the whole triangle, not only that corner.
						if (Float.isNaN(out[0])) {
							visible = false;
							break;
						}
						screenX[corner] = out[0];
						screenY[corner] = out[1];
						depth[corner] = out[2];
						// Each corner gets an opaque RGB from the palette by the low 16 bits of
						// its entry. Corner colours may differ, so the fill shades between them.
						rgb[corner] = 0xff000000 | ColourPalette.hslToRgb[tileColours[index] & 0xffff];
					}
					if (visible) {
						// Screen positions are truncated to whole pixels while depth stays a
						// float. The last argument is 0, the value SoftwareModel passes for fully
						// opaque faces.
						renderer.triangle((int) screenX[0], (int) screenY[0], depth[0], (int) screenX[1], (int) screenY[1],
								depth[1], (int) screenX[2], (int) screenY[2], depth[2], rgb[0], rgb[1], rgb[2], 0);
					}
				}
			}
		}
	}

	/**
	 * Draws exactly as applyMask does.
	 */
	@Override
	public void applyMaskShifted(int centreX, int centreZ, int radius, boolean[][] visibility, boolean flag, int extra) {
		applyMask(centreX, centreZ, radius, visibility, flag, extra);
	}

	/**
	 * Drops the tiles handed in, so the map can be filled again.
	 */
	@Override
	public void clearAll() {
		// Nulls each tile's four arrays. The grid keeps its size, so the same bounds apply when
		// tiles are stored again.
		for (int x = 0; x < colours.length; x++) {
			for (int z = 0; z < colours[x].length; z++) {
				vertexXs[x][z] = null;
				vertexZs[x][z] = null;
				vertexOffsets[x][z] = null;
				colours[x][z] = null;
			}
		}
	}

	@Override
	public void release() {
		// Only the stored tiles are dropped. The renderer reference is kept.
		clearAll();
	}

	/**
	 * The tiles are drawn straight from what was handed in, so there is nothing to build.
	 */
	@Override
	public void reset() {
	}

	/**
	 * Nothing is queued between calls, so there is nothing to flush.
	 */
	@Override
	public void flush() {
	}

	/**
	 * Locations cast no shadow on the software ground, so none is ever placed on it.
	 */
	@Override
	public boolean tryPlace(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
		return false;
	}

	/**
	 * Reports false for every location, size and solidity, as tryPlace does.
	 */
	@Override
	public boolean canPlace(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
		return false;
	}

	@Override
	public boolean canPlaceAlt(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
		return false;
	}

	/**
	 * Nothing is ever placed, so no location is found at any point.
	 */
	@Override
	public LocationEntity getObjectAt(int startX, int startY, LocationEntity excludeLocation) {
		return null;
	}

	@Override
	public LocationEntity getOverlayAt(int x, int y, LocationEntity excludeLocation) {
		return null;
	}

	@Override
	public LocationEntity getOverlayAtAlt(int x, int y, LocationEntity excludeLocation) {
		return null;
	}

	/**
	 * Locations are not recorded, so this and each stamping call below it does nothing.
	 */
	@Override
	public void addLocation(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void placeObject(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void drawDecal(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void drawMarker(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void drawMarkerAlt(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void drawModel(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void drawModelAlt(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void drawSprite(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void drawEffect(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void drawEffectAlt(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	@Override
	public void drawEffectBack(LocationEntity location, int x, int y, int sizeX, int sizeY, boolean solid) {
	}

	/**
	 * This map keeps no per-tile overlays or flags.
	 */
	@Override
	public void applyOverlay(int x, int y, int value) {
	}

	@Override
	public void setFlags(int x, int y, int flags) {
	}

	/**
	 * Region marks are ignored, and skipTable is not read.
	 */
	@Override
	public void markRegion(int x, int y, int sizeX, int sizeY, int value, int flagMask, int expectedMask, boolean[][] skipTable) {
	}

	@Override
	public void markRegionAlt(int x, int y, int sizeX, int sizeY, int value, int flagMask, int expectedMask, boolean[][] skipTable) {
	}

	@Override
	public void markRegionBounds(int x, int y, int sizeX, int sizeY, int value, int flagMask, int expectedMask, boolean[][] skipTable) {
	}

	/**
	 * A TerrainSource is not read. Tiles arrive only through the drawTerrain calls.
	 */
	@Override
	public void fillFromSource(TerrainSource source, int[] fillColours) {
	}

	@Override
	public void bindSource(TerrainSource source, int[] fillColours) {
	}
}
