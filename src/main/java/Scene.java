/**
 * The tiles of the loaded map area: per level a width by length grid of SceneTile, the collision
 * and height maps, and a table of model attachments that tiles refer to by 1-based index, up to
 * four a tile packed into 16-bit fields of packedTileAttachments.
 */
public class Scene {
	static int plane;
	CollisionMap[] altMaps;
	AttachmentData[] attachmentSlots = new AttachmentData[256];
	int baseX;
	int baseY;
	CollisionMap[] collisionMaps;
	CollisionMap[] heightMaps;
	/** The ground height of each tile corner by level, x and y (the camera and cloth steps take it whole). */
	int[][][] heights;
	int length;
	int levels;
	int offset;
	long[][][] packedTileAttachments;
	PathChecker pathChecker;
	CollisionMap[] primaryMaps;
	int tileShift;
	SceneTile[][][] tiles;
	/** The tiles of the alternate layer (the one altMaps hold heights for), null when the area has none. */
	SceneTile[][][] secondaryTiles;
	boolean[][] walkable;
	int width;

	/**
	 * A scene of levels levels of width by length tiles, as the map builder (WorldView.build)
	 * makes it. It covers the map from its south-west corner, so baseX, baseY and offset stay 0
	 * (the entities ask PathChecker by map tile, their position >> 9). No tile holds anything yet
	 * (the entities and locs put themselves on them), heights holds one ground height a tile
	 * corner (a row and a column more than tiles), walkable is set where the tile flags of level 0
	 * have no FLAG_NO_ENTRY, and, with a toolkit, each level has the toolkit's ground mesh over its
	 * heights at 512 units a tile (the tile size every reader shifts by 9), which the height
	 * samples read as heightMaps and the loc placement as collisionMaps and primaryMaps.
	 */
	Scene(int levels, int width, int length, CollisionMap2 tileFlags) {
		this.levels = levels * -1362779887;
		this.width = width * -1134751163;
		this.length = length * -847592657;
		this.tileShift = 9 * 1445168735;
		// tiles, heights and packedTileAttachments are indexed [level][x][y]; walkable has no
		// level index.
		tiles = new SceneTile[levels][width][length];
		// A map of 104 by 104 tiles has 105 by 105 corners, so tile (x, y) reads corners x..x+1
		// and y..y+1.
		heights = new int[levels][width + 1][length + 1];
		packedTileAttachments = new long[levels][width][length];
		walkable = new boolean[width][length];
		// Only level 0 of tileFlags is read, and its first two dimensions must be at least width
		// by length.
		for (int x = 0; x < width; x++)
			for (int y = 0; y < length; y++)
				walkable[x][y] = (tileFlags.flags[0][x][y] & CollisionMap2.FLAG_NO_ENTRY) == 0;
		pathChecker = new PathChecker(this);
		// All three names share one array, so a mesh stored for a level under collisionMaps is
		// also that level's heightMaps and primaryMaps entry.
		collisionMaps = heightMaps = primaryMaps = new CollisionMap[levels];
		Renderer toolkit = GraphicsHost.toolkit;
		if (toolkit != null) {
			for (int level = 0; level < levels; level++)
				collisionMaps[level] = toolkit.createCollisionMap(width, length, heights[level], heights[level], 512, 0, 0);
		}
	}

	/**
	 * Adds a chat message as the other message paths do.
	 */
	static void addMessage(int type, int flags, String displayName, String plainName, String name, String text, int unused) {
		ChatHistory.addMessage(type, flags, displayName, plainName, name, text, 1568760322);
	}

	int getWidth(int unused) {
		return width * 353382541;
	}

	int getHeight(int unused) {
		return length * -141597745;
	}

	/**
	 * Draws the scene with the toolkit in use, whose camera and projection the scene renderer has
	 * set: on every level below maxLevel, the level's ground (its ground mesh, whole), then each tile's walls, wall decoration, ground decoration,
	 * scenery, the stack of objects lying on it and the dynamic entities on it, each through its
	 * own getAnimation (which renders its models and returns its picking record). The records are
	 * kept, pointing at their objects, until finishDraw. This client's plain draw: the toolkit's
	 * depth buffer and clip do the ordering and culling, so the camera position and tile, the level
	 * data, the view parameters and the flags the renderer passes (nothing shows what the last
	 * three mean) are not read.
	 */
	void draw(int cycle, int cameraX, int cameraY, int cameraZ, byte[][][] levelData, Object viewX, Object viewY, Object viewZ, Object viewW, Object viewH, int maxLevel, byte frame, int tileX, int tileY, boolean probe, boolean flagA, int value, boolean flagB) {
		// A scene without tiles draws nothing and leaves drawn as it was.
		if (tiles == null)
			return;
		Renderer renderer = GraphicsHost.toolkit;
		// The ground of each level under its objects: the level's ground mesh draws the tiles within
		// a radius of a centre tile that a visibility grid (indexed from centre - radius) marks;
		// here every tile, around the map's centre.
		int radius = Math.max(width * 353382541, length * -141597745) / 2 + 1;
		// The grid is kept between draws and only rebuilt when the map size changes the radius.
		if (groundVisibility == null || groundVisibility.length != radius * 2 + 1) {
			groundVisibility = new boolean[radius * 2 + 1][radius * 2 + 1];
			for (boolean[] column : groundVisibility)
				java.util.Arrays.fill(column, true);
		}
		// maxLevel is exclusive. Levels without a mesh, or beyond the mesh array, get no ground.
		for (int level = 0; level < maxLevel && collisionMaps != null && level < collisionMaps.length; level++) {
			if (collisionMaps[level] != null)
				collisionMaps[level].applyMask(width * 353382541 / 2, length * -141597745 / 2, radius, groundVisibility, false, 0);
		}
		for (int level = 0; level < maxLevel && level < tiles.length; level++) {
			for (int x = 0; x < tiles[level].length; x++) {
				for (int y = 0; y < tiles[level][x].length; y++) {
					SceneTile tile = tiles[level][x][y];
					if (tile == null)
						continue;
					// The layers are drawn in this order, but ordering on screen comes from the
					// depth buffer.
					drawObject(tile.wallA, renderer);
					drawObject(tile.wallB, renderer);
					drawObject(tile.wallDecor, renderer);
					drawObject(tile.groundDecor, renderer);
					drawObject(tile.gameObject, renderer);
					drawObject(tile.tileObject, renderer);
					// Items on the list that are not SceneObjects, such as route steps, are not
					// drawn here.
					for (CollisionNode node = tile.collision; node != null; node = node.next) {
						if (node.item instanceof SceneObject)
							drawObject((SceneObject) node.item, renderer);
					}
				}
			}
		}
	}

	/** The ground's visibility grid for draw: every tile marked. */
	boolean[][] groundVisibility;

	/** The picking records of the objects drawn by the last draw. */
	java.util.ArrayList<Renderable> drawn = new java.util.ArrayList<>();

	private void drawObject(SceneObject object, Renderer renderer) {
		if (object == null)
			return;
		Renderable record = object.getAnimation(renderer);
		if (record != null) {
			// The record points back at its object so finishDraw can report the object rather than
			// the record.
			record.transform = object;
			drawn.add(record);
		}
	}

	/**
	 * The objects the pointer was on in the last draw (their picking records' testCollisionAt, in
	 * draw order, each once); ChatEntry.updateMinimap queues their menu rows in the next tick.
	 */
	java.util.ArrayList<SceneObject> picked = new java.util.ArrayList<>();

	/**
	 * Ends the frame's draw: the objects under the pointer are picked while the draw's camera and
	 * their capsules stand, then the picking records go back to their pool.
	 */
	void finishDraw(int unused) {
		// picked is cleared first, so it only ever holds the last draw's objects.
		picked.clear();
		int mouseX = InputDevices.mouse.getKeyAt(unused);
		int mouseY = InputDevices.mouse.getKeyTime(unused);
		for (Renderable record : drawn) {
			// Each record is tested before it is released, since after Renderable.release it
			// belongs to the pool again. contains keeps an object with several records in the list
			// only once.
			if (!picked.contains(record.transform) && record.testCollisionAt(GraphicsHost.toolkit, mouseX, mouseY, unused))
				picked.add(record.transform);
			Renderable.release(record);
		}
		drawn.clear();
		// The tile under the pointer: the ray from the eye through the pointer, by the camera and
		// projection the scene renderer saved for this draw (VarpTable.updateViewState), traced over
		// the ground (TerrainSample). The code names no length or depth for it: the ray runs as far
		// as the map's diagonal, and the trace refines its hit three times. A pointer off the view
		// is on no tile of it.
		pickedTileX = -1;
		// This maps the pointer into -1..1 across the view. With viewportX 0 and viewWidth 512,
		// mouseX 256 gives 0 and mouseX 0 gives -1.
		float pointerX = 2.0F * (mouseX - client.viewportX * -596929051) / (Config.viewWidth * 920091821) - 1.0F;
		float pointerY = 2.0F * (mouseY - client.viewportY * -1347013781) / (Config.viewHeight * 1181536941) - 1.0F;
		// Written as a negated and, so a NaN from a zero view size also returns here. pickedTileY
		// then keeps its previous value.
		if (!(Math.abs(pointerX) < 1.0F && Math.abs(pointerY) < 1.0F))
			return;
		float[] projection = Config.savedViewMatrix.values;
		// This undoes the projection's x and y scale (entries 0 and 5) and offset (entries 8 and
		// 9), giving the view-space ray at a depth of 1.
		float rayX = (pointerX - projection[8]) / projection[0];
		float rayY = (pointerY - projection[9]) / projection[5];
		// A 104 by 104 map gives about 147.1 * 512, so the ray runs about 75300 units.
		float depth = (float) Math.hypot(width * 353382541, length * -141597745) * 512.0F;
		float[] eye = new float[3];
		float[] end = new float[3];
		// The view-space origin, mapped back to world space, is the eye.
		Config.savedMatrix.untransformPoint(0.0F, 0.0F, 0.0F, eye);
		Config.savedMatrix.untransformPoint(rayX * depth, rayY * depth, depth, end);
		// t is the fraction of the way from eye to end; a negative value means the ray met no
		// ground.
		float t = TerrainSample.traceTerrainIntersection(eye[0], eye[1], eye[2], end[0], end[1], end[2], 4, 0);
		if (t >= 0.0F) {
			// The cast truncates before the shift, so a hit at x 1000.7 lands on tile 1. Index 2,
			// not 1, holds the map's y.
			pickedTileX = (int) (eye[0] + (end[0] - eye[0]) * t) >> 9;
			pickedTileY = (int) (eye[2] + (end[2] - eye[2]) * t) >> 9;
		}
	}

	/** The local tile under the pointer in the last draw (pickedTileX -1 when it is on no ground); ChatEntry.updateMinimap queues its walk row. */
	int pickedTileX = -1;
	/**
	 * Read only while pickedTileX is not -1. A missed or off-view pointer leaves it as it was.
	 */
	int pickedTileY;

	SceneTile getTile(int level, int x, int y) {
		// This is the bounds check every tile accessor relies on; anything off the map gives null.
		if (tiles == null || level < 0 || level >= tiles.length || x < 0 || x >= width * 353382541 || y < 0 || y >= length * -141597745)
			return null;
		return tiles[level][x][y];
	}

	/**
	 * Puts loc id, of shape and rotation, on the layer of tile (x, y) (0 wall, 1 wall decoration,
	 * 2 scenery, 3 ground decoration: client.levelRotations by shape), in place of the loc there;
	 * id -1 only takes that loc off. The loc is a SceneryObject of the definition region loads,
	 * standing at the centre of its footprint (odd rotations swap its sizes) on the ground height
	 * of the tile's corner; walls, wall decorations and ground decorations go in the tile's slots,
	 * scenery on the tile's list of entities, where the scenery filter finds it. This client's
	 * plain placement: the loc is not animated, and it is placed on one tile only.
	 */
	void setLoc(int level, int x, int y, int layer, int id, int shape, int rotation, Region region) {
		SceneTile tile = getTile(level, x, y);
		// A missing tile is only created when a loc is being placed on the map. Removing from an
		// empty tile does nothing.
		if (tile == null) {
			if (id == -1 || tiles == null || level < 0 || level >= tiles.length || x < 0 || x >= width * 353382541 || y < 0 || y >= length * -141597745)
				return;
			tile = tiles[level][x][y] = new SceneTile(level);
		}
		// The old loc goes first. Layer 2 drops every entity the scenery filter accepts from the
		// tile, not just one loc. Any other layer clears nothing.
		if (layer == 0)
			tile.wallA = null;
		else if (layer == 1)
			tile.wallDecor = null;
		else if (layer == 2)
			addFilteredEntity(level, x, y, client.sceneryFilter, 0);
		else if (layer == 3)
			tile.groundDecor = null;
		// After a removal (id -1) the definition is never loaded.
		if (id == -1)
			return;
		LocDefinition2 definition = region.loadDefinition(id, -1069770506);
		// The sizes are the footprint in tiles. With the centre at (x << 9) + (sizeX << 8), x 10
		// and sizeX 2 give 5632, midway across tiles 10 and 11.
		int sizeX = definition.sizeX * -842586607;
		int sizeY = definition.sizeY * -1417908763;
		// An odd rotation turns a 2 by 1 loc into 1 by 2; rotations 0 and 2 keep it.
		if ((rotation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		// the last two ints, named sizeX and sizeY there, are the shape and rotation its model is
		// asked for (LocDefinition2.getModelEntry), as CameraPosData hands its own to buildModelPair
		SceneryObject loc = new SceneryObject(this, GraphicsHost.toolkit, region, definition, shape, rotation, (x << 9) + (sizeX << 8), heights[level][x][y], (y << 9) + (sizeY << 8), false, shape, rotation, false);
		// the loc's plane (its ground maps and effects) and its base's level, as EffectFactory sets its renderables'
		loc.plane = level;
		// The cast to byte assumes level fits in a byte.
		loc.level = loc.renderPlane = (byte) level;
		if (layer == 0) {
			tile.wallA = loc;
		} else if (layer == 1) {
			tile.wallDecor = loc;
		} else if (layer == 2) {
			// Scenery goes in front of the tile's list, so it is found before entities already
			// there.
			CollisionNode node = CollisionNode.obtain(loc);
			node.next = tile.collision;
			tile.collision = node;
		} else if (layer == 3) {
			tile.groundDecor = loc;
		}
	}

	/**
	 * Puts data in a free slot and records that slot on the tile holding fine position (x, y) and,
	 * when flags is given, on the three tiles east, north and north-east of it too; flags[i] says
	 * whether tile i took it (a tile holds at most four).
	 */
	void attachTileEffect(AttachmentData data, byte level, int x, int y, boolean[] flags, int unused) {
		// Without data or a scene grid nothing is attached and flags is left untouched.
		if (data == null || packedTileAttachments == null)
			return;
		// The first free slot is taken, so slots freed by releaseTileAttachment are reused lowest
		// first.
		int slot = 0;
		while (slot < attachmentSlots.length && attachmentSlots[slot] != null)
			slot++;
		// A full table doubles, 256 to 512 and so on. The stored index slot + 1 must stay below
		// 65536 to fit its 16-bit field.
		if (slot == attachmentSlots.length) {
			AttachmentData[] grown = new AttachmentData[slot * 2];
			System.arraycopy(attachmentSlots, 0, grown, 0, slot);
			attachmentSlots = grown;
		}
		attachmentSlots[slot] = data;
		data.plane = level;
		// data keeps the tile, not the fine position, and releaseTileAttachment later reads only
		// what is stored here.
		data.tileX = x >> 9;
		data.tileY = y >> 9;
		// Tile i lies (i & 1) east and (i >> 1) north: 0 is the tile itself, 1 east, 2 north, 3
		// north-east. flags should therefore hold at most four entries.
		int tiles = flags == null ? 1 : flags.length;
		for (int i = 0; i < tiles; i++) {
			// The stored index is slot + 1, so that 0 can mean an empty field. Even when no tile
			// takes it, data keeps its slot until it is released.
			boolean packed = pack(level, data.tileX + (i & 1), data.tileY + (i >> 1), slot + 1);
			if (flags != null)
				flags[i] = packed;
		}
	}

	/** attachTileEffect for a loc's attachment on plane (SceneryObject). */
	void addEffect(AttachmentData effect, int plane, int x, int y, boolean[] flags, int unused) {
		attachTileEffect(effect, (byte) plane, x, y, flags, unused);
	}

	/** releaseTileAttachment for a loc's attachment on plane (SceneryObject). */
	void removeEffect(AttachmentData effect, int plane, int x, int y, boolean[] flags, int unused) {
		releaseTileAttachment(effect, (byte) plane, x, y, flags, unused);
	}

	/**
	 * releaseTileAttachment for a model loc's attachment (ModelSceneLoc): its copies of the effect
	 * methods call this as often as SceneryObject's call removeEffect.
	 */
	void placeSprite(SpriteInfo sub, byte level, int x, int y, boolean[] flags, int unused) {
		releaseTileAttachment((AttachmentData) sub, level, x, y, flags, unused);
	}

	/** attachTileEffect for a model loc's attachment (ModelSceneLoc), as addEffect. */
	void placeSpriteNoFlip(SpriteInfo sub, byte level, int x, int y, boolean[] flags, int unused) {
		attachTileEffect((AttachmentData) sub, level, x, y, flags, unused);
	}

	/**
	 * Undoes attachTileEffect for data: its index leaves the tiles flags marks (or the one tile
	 * when flags is null) and its slot is freed.
	 */
	void releaseTileAttachment(AttachmentData data, byte level, int x, int y, boolean[] flags, int unused) {
		// The level, x and y arguments are not read; the position stored by attachTileEffect is
		// used instead.
		if (data == null || packedTileAttachments == null)
			return;
		// data is found by identity, and data that was never attached returns without touching
		// flags.
		int slot = -1;
		for (int i = 0; i < attachmentSlots.length; i++) {
			if (attachmentSlots[i] == data) {
				slot = i;
				break;
			}
		}
		if (slot < 0)
			return;
		int tiles = flags == null ? 1 : flags.length;
		for (int i = 0; i < tiles; i++) {
			// Only tiles that took the index are cleared, and each flag is reset so it cannot be
			// released twice.
			if (flags == null || flags[i])
				unpack(data.plane, data.tileX + (i & 1), data.tileY + (i >> 1), slot + 1);
			if (flags != null)
				flags[i] = false;
		}
		attachmentSlots[slot] = null;
	}

	/**
	 * level is not checked, so it must already be a valid level. A tile outside the grid or with
	 * four fields taken returns false.
	 */
	boolean pack(int level, int x, int y, int index) {
		if (x < 0 || y < 0 || x >= packedTileAttachments[level].length || y >= packedTileAttachments[level][x].length)
			return false;
		long packed = packedTileAttachments[level][x][y];
		// Fields are filled from the low end and unpack keeps them without gaps, so the first zero
		// field is free. Adding 7 to fields 3, 5 gives 3, 5, 7.
		for (int shift = 0; shift <= 48; shift += 16) {
			if ((packed >> shift & 0xffffL) == 0L) {
				packedTileAttachments[level][x][y] = packed | (long) index << shift;
				return true;
			}
		}
		return false;
	}

	void unpack(int level, int x, int y, int index) {
		if (x < 0 || y < 0 || x >= packedTileAttachments[level].length || y >= packedTileAttachments[level][x].length)
			return;
		long packed = packedTileAttachments[level][x][y];
		long kept = 0L;
		int shift = 0;
		// The others move down so that the fields stay filled from the low end without a gap.
		for (int from = 0; from <= 48; from += 16) {
			long field = packed >> from & 0xffffL;
			// The first empty field ends the list, since no field above it is filled.
			if (field == 0L)
				break;
			// Every field equal to index is dropped. Removing 5 from 3, 5, 7 leaves 3, 7.
			if (field != index) {
				kept |= field << shift;
				shift += 16;
			}
		}
		packedTileAttachments[level][x][y] = kept;
	}

	/**
	 * Puts entity on its tile's list of dynamic entities, in front of those already there.
	 */
	void drawEntity(RouteStep step, boolean unused, int unused2) {
		// The step's level, not its plane, picks the grid, and a step off the map is not placed.
		if (tiles == null || step.level < 0 || step.level >= tiles.length || step.x < 0 || step.x >= width * 353382541 || step.y < 0 || step.y >= length * -141597745)
			return;
		SceneTile tile = tiles[step.level][step.x][step.y];
		if (tile == null)
			tile = tiles[step.level][step.x][step.y] = new SceneTile(step.level);
		// Nothing stops the same step from being added twice; it would then sit on the list twice.
		CollisionNode node = CollisionNode.obtain(step);
		node.next = tile.collision;
		tile.collision = node;
	}

	/**
	 * Puts a spot animation (a projectile in flight) on the dynamic entity list of the tile it is
	 * over now, taking it off the tile it was last put on first, so it stands on one tile only;
	 * off the map it is only taken off. ComponentHelper.updateSpotAnimations calls it every frame.
	 */
	void addEntity(SpotAnimation entity, boolean unused, int unused2) {
		// The animation comes off its old tile by identity before it is placed again, so it never
		// stands on two tiles.
		if (entity.placedLevel >= 0)
			addFilteredEntity(entity.placedLevel, entity.placedX, entity.placedY, new SingleEntityFilter(entity), 0);
		// This is reset before the bounds check, so an animation that leaves the map is marked as
		// placed nowhere.
		entity.placedLevel = -1;
		// The cast happens before the shift, so a fine position of 1023.9 is tile 1.
		int x = (int) entity.x >> 9;
		int y = (int) entity.y >> 9;
		if (tiles == null || entity.level < 0 || entity.level >= tiles.length || x < 0 || x >= width * 353382541 || y < 0 || y >= length * -141597745)
			return;
		SceneTile tile = tiles[entity.level][x][y];
		if (tile == null)
			tile = tiles[entity.level][x][y] = new SceneTile(entity.level);
		CollisionNode node = CollisionNode.obtain(entity);
		node.next = tile.collision;
		tile.collision = node;
		entity.placedLevel = entity.level;
		entity.placedX = x;
		entity.placedY = y;
	}

	/**
	 * Takes every dynamic entity that filter accepts off the tile's list.
	 */
	void addFilteredEntity(int level, int x, int y, EntityFilter filter, int unused) {
		SceneTile tile = getTile(level, x, y);
		if (tile == null)
			return;
		// previous is the last node kept, the one whose next must skip over a removed node.
		CollisionNode previous = null;
		for (CollisionNode node = tile.collision; node != null; ) {
			// next is read before release, because a released node may be handed out again.
			CollisionNode next = node.next;
			if (filter.accepts(node.item)) {
				if (previous == null)
					tile.collision = next;
				else
					previous.next = next;
				node.release(0);
			} else {
				previous = node;
			}
			node = next;
		}
	}

	/**
	 * The first dynamic entity on the tile that filter accepts, or null.
	 */
	Entity getInteractiveObject(int level, int x, int y, EntityFilter filter, int unused) {
		SceneTile tile = getTile(level, x, y);
		if (tile == null)
			return null;
		for (CollisionNode node = tile.collision; node != null; node = node.next) {
			// A null filter accepts the first entity on the list.
			if (filter == null || filter.accepts(node.item))
				return node.item;
		}
		return null;
	}

	/**
	 * Lays the stack of objects lying on tile (x, y) on it, in place of any stack there. The stack
	 * already stands at height, the ground height under it.
	 */
	void addTileObject(int level, int x, int y, int height, SpanSceneObject stack, short unused) {
		if (tiles == null || level < 0 || level >= tiles.length || x < 0 || x >= width * 353382541 || y < 0 || y >= length * -141597745)
			return;
		SceneTile tile = tiles[level][x][y];
		if (tile == null)
			tile = tiles[level][x][y] = new SceneTile(level);
		// The old stack is overwritten without release, and height is not read here.
		tile.tileObject = stack;
	}

	/** Takes the stack of objects off tile (x, y) and returns it, or null when there is none. */
	SpanSceneObject removeTileObject(int level, int x, int y, int unused) {
		SceneTile tile = getTile(level, x, y);
		if (tile == null)
			return null;
		SpanSceneObject stack = tile.tileObject;
		tile.tileObject = null;
		return stack;
	}

	/** The stack of objects lying on tile (x, y), left in place, or null when there is none. */
	SpanSceneObject getModel(int level, int x, int y, int unused) {
		SceneTile tile = getTile(level, x, y);
		return tile == null ? null : tile.tileObject;
	}

	CollisionNode getCollisionNode(int level, int x, int y, byte unused) {
		SceneTile tile = getTile(level, x, y);
		return tile == null ? null : tile.collision;
	}

	/**
	 * The object standing on a tile's loc layer (0 wall, 1 wall decoration, 2 scenery, 3 ground
	 * decoration: LocCache's layer order), or null.
	 */
	SceneObject getObject(int level, int layer, int x, int y, int unused) {
		SceneTile tile = getTile(level, x, y);
		if (tile == null)
			return null;
		// Layers other than 0 to 3 give null.
		switch (layer) {
		case 0:
			return tile.wallA;
		case 1:
			return tile.wallDecor;
		case 2:
			return tile.gameObject;
		case 3:
			return tile.groundDecor;
		default:
			return null;
		}
	}

	GroundObject getGroundObject(int level, int x, int y, byte unused) {
		SceneTile tile = getTile(level, x, y);
		return tile == null ? null : tile.groundObject;
	}

	Object getWall(int level, int x, int y, int unused) {
		SceneTile tile = getTile(level, x, y);
		return tile == null ? null : tile.wallA;
	}

	Object getSecondaryWall(int level, int x, int y, byte unused) {
		SceneTile tile = getTile(level, x, y);
		return tile == null ? null : tile.wallB;
	}

	Object getWallDecoration(int level, int x, int y, byte unused) {
		return getWallObject(level, x, y, unused);
	}

	/** The scenery at the tile that filter accepts, as getInteractiveObject finds it. */
	Object getScenery(int level, int x, int y, EntityFilter filter, int unused) {
		return getInteractiveObject(level, x, y, filter, unused);
	}

	Object getBoundaryObject(int level, int x, int y, byte unused) {
		return getWall(level, x, y, 0);
	}

	Object getWallObject(int level, int x, int y, byte unused) {
		SceneTile tile = getTile(level, x, y);
		return tile == null ? null : tile.wallDecor;
	}

	Object getDecorObject(int level, int x, int y, byte unused) {
		return getWallObject(level, x, y, unused);
	}

	Object getGroundDecoration(int level, int x, int y, byte unused) {
		SceneTile tile = getTile(level, x, y);
		return tile == null ? null : tile.groundDecor;
	}

	Object getFloorDecoration(int level, int x, int y, int unused) {
		return getGroundDecoration(level, x, y, (byte) 0);
	}

	Object getFloorObject(int level, int x, int y, int unused) {
		return getGroundDecoration(level, x, y, (byte) 0);
	}
}
