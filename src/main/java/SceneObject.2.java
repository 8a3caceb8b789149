/**
 * Base for objects placed on one level of a scene, found through the scene's packed per-tile
 * attachment table.
 */
public abstract class SceneObject extends TransformNode {
	public ProximityCapsule[] proximityCapsules;
	SceneObject linked;
	public Scene scene;
	public byte flags;
	int sizeValue;
	public byte level;

	abstract int countOccupiedSubs(TileAttachment[] subs);

	public int getBaseHeight() {
		// Heights are reported negated from getHeightAt.
		return -getHeightAt(1901827735);
	}

	void initSlots(int count, short ignored) {
		// Replaces any existing array with fresh capsules. A count of 0 gives an empty array, and
		// a negative count throws NegativeArraySizeException.
		proximityCapsules = new ProximityCapsule[count];
		for (int index = 0; index < proximityCapsules.length; index++)
			proximityCapsules[index] = new ProximityCapsule();
	}

	abstract boolean isPassableAt(byte flags);

	abstract boolean isBlockedAt(byte flags);

	static CollisionShape createLocInfo(int x, int y, int z, Model model) {
		// A null model yields null instead of a shape. Bounds and radius are read from the model
		// at call time.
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

	abstract int fillSubs(TileAttachment[] subs, int count);

	abstract boolean canAccess(Renderer renderer, byte flags);

	abstract boolean isSolid(int p0);

	public boolean isVisibleAt(int ignored) {
		return true;
	}

	public abstract int getHeightAt(int p0);

	// A tile packs up to four 1-based attachment indexes into 16-bit fields; unused slots are cleared.
	int collectSubsFromTile(int x, int y, TileAttachment[] subs,
			int ignored) {
		// subs must hold at least four entries, because unused slots up to index 3 are always
		// cleared.
		long packed = scene.packedTileAttachments[level][x][y];
		int count = 0;
		// Fields are read from the low 16 bits upward, and reading stops at the first zero. A
		// nonzero field after a zero one is never read. For example, packed 0x0000000000050003
		// gives attachmentSlots[2] and [4] with count 2.
		for (long shift = 0L; shift <= 48L; shift += 16L) {
			int slot = (int) (packed >> (int) shift & 0xffffL);
			// The 0xffff mask keeps slot in 0 to 65535, so only zero ends the scan. Stored indexes
			// are 1-based.
			if (slot <= 0)
				break;
			subs[count++] = scene.attachmentSlots[slot - 1].attachment;
		}
		// Clearing the tail keeps entries from a previous call from looking occupied.
		for (int slot = count; slot < 4; slot++)
			subs[slot] = null;
		return count;
	}

	abstract boolean isBlockedBy(Renderer renderer, int p1, int p2);

	/**
	 * Same packing and tail clearing as collectSubsFromTile.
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

	SceneObject(Scene scene) {
		this.scene = scene;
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
}
