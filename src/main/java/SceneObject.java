/*
 * Abstract base for objects placed in a Scene on a plane at a world position; subclasses supply
 * their collision, reachability, linking and rendering behavior. Its concrete helpers read this
 * object's plane of scene.packedTileAttachments to list a tile's attachments, build CollisionShape
 * bounds from a Model, allocate ProximityCapsule arrays and derive heights by negating
 * getHeightAt. Static helpers that need no instance also live here: setting the data directory,
 * two ScriptState stack operations, a call through to ScriptUtil.processPending and a randomized
 * Matrix4.
 */
import java.io.File;

public abstract class SceneObject extends TargetEntity {
	int x;
	int y;
	int z;

	/**
	 * What the selected spell or item may be used on (AudioMixer.applySceneState sets it from the
	 * component's flags), scaled; read as targetMask * 1415632063: bit 2 npcs, 8 players, 16 the
	 * local player, 32 components.
	 */
	public static int targetMask;
	public int refCount;
	public SceneObject parent;
	public int depth;
	public int offsetX;
	public int offsetY;
	public int size;
	public Matrix42 matrix;

	/**
	 * Each initSlots variant replaces this array and gives every slot a new ProximityCapsule.
	 */
	public ProximityCapsule[] proximityCapsules;
	SceneObject linked;
	public Scene scene;
	public byte flags;
	int sizeValue;
	/**
	 * Plane read by the tile-scan methods; the placing constructor gives it and collisionPlane the
	 * same value.
	 */
	public byte level;
	byte renderPlane;
	byte collisionPlane;

	abstract int countOccupiedSubs(TileAttachment[] subs);

	/**
	 * Negation of the subclass height, so a getHeightAt of 40 gives -40; getNegatedHeightAt and
	 * getTopHeight work the same way.
	 */
	public int getBaseHeight() {
		return -getHeightAt(1901827735);
	}

	/**
	 * A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
	 */
	void initSlots(int count, short ignored) {
		proximityCapsules = new ProximityCapsule[count];
		for (int index = 0; index < proximityCapsules.length; index++)
			proximityCapsules[index] = new ProximityCapsule();
	}

	abstract boolean isPassableAt(byte flags);

	abstract boolean isBlockedAt(byte flags);

	/**
	 * A null model gives null, so callers must check; the four createLocInfo variants build the
	 * same shape from (x, y, z), the model's per-axis bounds and its radius.
	 */
	static CollisionShape createLocInfo(int x, int y, int z, Model model) {
		if (null == model)
			return null;
		return new CollisionShape(x, y, z, model.getMinX(),
				model.getMaxX(), model.getMinY(), model.getMaxY(),
				model.getMinZ(), model.getMaxZ(), model.getRadius());
	}

	abstract void applyLink(Renderer renderer, SceneObject neighbor, int x,
			int y, int z, boolean flag, int extra);

	public abstract CollisionShape getLocInfo(Renderer renderer);

	abstract boolean isReachable(int p0);

	abstract void setupState(Renderer renderer, int p1);

	public abstract CollisionShape getLocInfoAt(Renderer renderer, int p1);

	/** getLocInfoAt under the name the particles test a tile's objects by. */
	public CollisionShape getCollisionShape(Renderer renderer, int p1) {
		return getLocInfoAt(renderer, p1);
	}

	abstract int fillSubs(TileAttachment[] subs, int count);

	abstract boolean canAccess(Renderer renderer, byte flags);

	abstract boolean isSolid(int p0);

	/** The id of the loc it is (Tracker's location query); an object that is no loc has none, -1. */
	int getId(byte unused) {
		return -1;
	}

	public boolean isVisibleAt(int ignored) {
		return true;
	}

	public abstract int getHeightAt(int p0);

	// A tile packs up to four 1-based attachment indexes into 16-bit fields; unused slots are cleared.
	int collectSubsFromTile(int x, int y, TileAttachment[] subs,
			int ignored) {
		// Level, x and y must be in range of the scene array, and subs needs four entries because
		// the clearing loop always reaches index 3.
		long packed = scene.packedTileAttachments[level][x][y];
		int count = 0;
		// Fields are taken from the low end; the mask keeps each in 0 to 65535, so only a zero
		// stops the scan. Example: word 0x50002 yields attachmentSlots[1], then
		// attachmentSlots[4], count 2.
		for (long shift = 0L; shift <= 48L; shift += 16L) {
			int slot = (int) (packed >> (int) shift & 0xffffL);
			if (slot <= 0)
				break;
			subs[count++] = scene.attachmentSlots[slot - 1].attachment;
		}
		// Without this, entries left by an earlier call would remain past count.
		for (int slot = count; slot < 4; slot++)
			subs[slot] = null;
		return count;
	}

	abstract boolean isBlockedBy(Renderer renderer, int p1, int p2);

	/**
	 * Same scan and clearing as collectSubsFromTile; collectSubsAlt repeats it as well.
	 */
	int collectTileSubs(int x, int y, TileAttachment[] subs) {
		long packed = scene.packedTileAttachments[level][x][y];
		int count = 0;
		for (long shift = 0L; shift <= 48L; shift += 16L) {
			int slot = (int) (packed >> (int) shift & 0xffffL);
			if (slot <= 0)
				break;
			subs[count++] = scene.attachmentSlots[slot - 1].attachment;
		}
		for (int slot = count; slot < 4; slot++)
			subs[slot] = null;
		return count;
	}

	abstract boolean isSolidA();

	abstract boolean isFlagged();

	abstract boolean isAnimated();

	abstract void attachTo(Renderer renderer, SceneObject neighbor, int x,
			int y, int z, boolean flag);

	static CollisionShape createLocInfoWithLevel(int x, int y, int z,
			Model model) {
		if (null == model)
			return null;
		return new CollisionShape(x, y, z, model.getMinX(),
				model.getMaxX(), model.getMinY(), model.getMaxY(),
				model.getMinZ(), model.getMaxZ(), model.getRadius());
	}

	abstract boolean isMultiTile();

	public int getNegatedHeightAt(int ignored) {
		return -getHeightAt(1901576679);
	}

	public abstract int getSizeX();

	public abstract int getSizeY();

	public abstract int getSizeZ();

	public abstract int getRotation();

	public abstract int getType();

	public abstract CollisionShape getModelInfo(Renderer renderer);

	public abstract CollisionShape getAltModelInfo(Renderer renderer);

	abstract boolean isInsideBounds(Renderer renderer, int p1, int p2, int p3);

	public int getTopHeight() {
		return -getHeightAt(2131754727);
	}

	abstract Renderable getRenderable(Renderer renderer, int p1);

	abstract boolean isInteractiveA();

	abstract void releaseState(Renderer renderer);

	abstract boolean isHidden();

	/**
	 * Only the scene is set; level, planes and flags stay 0.
	 */
	SceneObject(Scene scene) {
		this.scene = scene;
	}

	/**
	 * Placed on level, drawn on renderLevel, at fine world position (x, y, z).
	 */
	SceneObject(Scene scene, int level, int renderLevel, int x, int y, int z) {
		this(scene);
		this.level = (byte) level;
		// The collision plane follows the placement plane while the render plane has its own
		// argument, so an object can be drawn on a different plane from the one it occupies.
		this.collisionPlane = (byte) level;
		this.renderPlane = (byte) renderLevel;
		this.setPosition(Position.create(x, y, z));
	}

	/**
	 * As the six-argument form; the extent, solid flag and flags are set later by the subclass.
	 */
	SceneObject(Scene scene, int level, int renderLevel, int x, int y, int z, int minX, int minZ, int maxX, int maxZ, boolean solid, byte flags) {
		this(scene, level, renderLevel, x, y, z);
		this.flags = flags;
	}

	abstract boolean isDoorway();

	abstract boolean isWall();

	abstract void renderAt(Renderer renderer, SceneObject neighbor, int x,
			int y, int z, boolean flag);

	int getLinkedId(int ignored) {
		return 0;
	}

	abstract void updateAt(Renderer renderer, SceneObject neighbor, int x,
			int y, int z, boolean flag);

	abstract void resetState();

	/**
	 * Hooks for an object that keeps the tile bounds of its effects (MobileEntity refreshes them
	 * as it is moved, placed and taken away); an object that keeps none has nothing to refresh.
	 */
	public void onUpdate(byte unused) {
	}

	public void onAdded() {
	}

	public void onRemoved() {
	}

	abstract boolean isPathBlocked(Renderer renderer, int p1, int p2);

	abstract boolean isReachableFrom(Renderer renderer, int p1, int p2);

	abstract Renderable getAnimation(Renderer renderer);

	abstract void bindAt(Renderer renderer, SceneObject neighbor, int x,
			int y, int z, boolean flag);

	int getDefaultLevel() {
		return 0;
	}

	abstract void clearCache(Renderer renderer);

	abstract int countSubs(TileAttachment[] subs);

	/**
	 * Same allocation as initSlots, as are initSlotsB and initSlotsC.
	 */
	void initSlotsAlt(int count) {
		proximityCapsules = new ProximityCapsule[count];
		for (int index = 0; index < proximityCapsules.length; index++)
			proximityCapsules[index] = new ProximityCapsule();
	}

	abstract boolean isEnabled(Renderer renderer);

	abstract boolean isSelectable();

	abstract boolean isUsable(Renderer renderer);

	abstract boolean isTransparent();

	int collectSubsAlt(int x, int y, TileAttachment[] subs) {
		long packed = scene.packedTileAttachments[level][x][y];
		int count = 0;
		for (long shift = 0L; shift <= 48L; shift += 16L) {
			int slot = (int) (packed >> (int) shift & 0xffffL);
			if (slot <= 0)
				break;
			subs[count++] = scene.attachmentSlots[slot - 1].attachment;
		}
		for (int slot = count; slot < 4; slot++)
			subs[slot] = null;
		return count;
	}

	abstract void setLevel(int p0);

	public boolean isVisible() {
		return true;
	}

	static CollisionShape createLocInfoFromDef(int x, int y, int z,
			Model model) {
		if (null == model)
			return null;
		return new CollisionShape(x, y, z, model.getMinX(),
				model.getMaxX(), model.getMinY(), model.getMaxY(),
				model.getMinZ(), model.getMaxZ(), model.getRadius());
	}

	abstract boolean isBlockingMovement(Renderer renderer);

	static CollisionShape createLocInfoCopy(int x, int y, int z,
			Model model) {
		if (null == model)
			return null;
		return new CollisionShape(x, y, z, model.getMinX(),
				model.getMaxX(), model.getMinY(), model.getMaxY(),
				model.getMinZ(), model.getMaxZ(), model.getRadius());
	}

	int getOffset() {
		return 0;
	}

	void initSlotsB(int count) {
		proximityCapsules = new ProximityCapsule[count];
		for (int index = 0; index < proximityCapsules.length; index++)
			proximityCapsules[index] = new ProximityCapsule();
	}

	void initSlotsC(int count) {
		proximityCapsules = new ProximityCapsule[count];
		for (int index = 0; index < proximityCapsules.length; index++)
			proximityCapsules[index] = new ProximityCapsule();
	}

	abstract boolean isDynamic();

	/**
	 * Size and depth are stored scaled; scene stays null, so the tile-scan methods need it
	 * assigned first.
	 */
	SceneObject(int size, int depth) {
		this.size = -526349929 * size;
		this.depth = 1591864185 * depth;
	}
	/**
	 * Undoes the scaling of size for the Config2 lookup; resolveEntryDefault makes the same
	 * lookup.
	 */
	public ForceDefinition resolveEntry(byte unused) {
		return Config2.getDefinition(1365935655 * this.size, (short) -16904);
	}
	
public ForceDefinition resolveEntryDefault() {
		return Config2.getDefinition(1365935655 * this.size, (short) -14056);
	}

	/**
	 * The directory is stored before the existence check, so a missing one is left in
	 * StereoPanCalculator.dataDirectory when the exception is thrown; dataDirSet is set only after
	 * the check passes.
	 */
	static void setDataDirectory(File dataDirectory, int dummy2) {
		StereoPanCalculator.dataDirectory = dataDirectory;
		if (!StereoPanCalculator.dataDirectory.exists()) {
			throw new RuntimeException("");
		}
		ScriptCommands2.dataDirSet = true;
	}
	static final void flushPendingOps(ScriptState state, byte dummy2) {
		// Once the scaled stack size is adjusted, the key, table id and value come from three
		// consecutive entries at the new top.
		state.intStackSize -= 819078199;
		int key = state.intStack[state.intStackSize * -117934955];
		int tableId = state.intStack[state.intStackSize * -117934955 + 1];
		int value = state.intStack[state.intStackSize * -117934955 + 2];
		// A table id of -1 is refused before any lookup, and the table found must carry the key
		// given.
		if (tableId == -1) {
			throw new RuntimeException();
		} else {
			ConfigTable2 config = ConfigStore2.store
					.get(tableId, 1630744336);
			if (config.key != key) {
				throw new RuntimeException();
			} else {
				// Pushes 1 when the table contains the value, else 0: asked with key 7 and value
				// 12 about a table with key 7 holding 12, it pushes 1.
				state.intStack[(state.intStackSize -= 1158629699) * -117934955
						- 1] = config.containsValue(Integer.valueOf(value),
								(byte) -100) ? 1 : 0;
			}
		}
	}
	static final void pushObjectField(ScriptState state, int dummy) {
	// An index outside client.slots throws ArrayIndexOutOfBoundsException.
	int index = state.intStack[(state.intStackSize -= -1158629699) 
	* -117934955];
	// The slot's value, with its scaling undone, overwrites the entry below the top after a second
	// adjustment.
	state.intStack[(state.intStackSize -= 
					1158629699) * -117934955 - 1] =
							client.slots[index].value * -1552248387;
	}
		static final void pushFlagCheck(ScriptState state, byte dummy) {
		// Leaves the stack as it is.
		ScriptUtil.processPending(442074204);
	}
	public static Matrix4 createRandomRotation(byte dummy) {
		Matrix4 matrix = new Matrix4();
		matrix.setRotation(0.0F, 1.0F, 0.0F, 
				(float) (Math.random() * Math.PI * 2.0D));
		// The X offset is (0.5 + 0.5r) * 256 - 128 for r in [0, 1), so it lies in [0, 128); r =
		// 0.5 gives 64.
		matrix.translate((float) (0.5D + 0.5D * Math.random()) * 256.0F - 		
				128.0F, 0.0F, 0.0F);
		matrix.rotate(0.0F, 1.0F, 0.0F, 
				(float) (Math.random() * Math.PI * 2.0D));
		return matrix;
	}
}
