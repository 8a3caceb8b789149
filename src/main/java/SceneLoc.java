/**
 * A loc placed in the scene: a scenery object or a model loc. It is placed at a fine world
 * position with three more placement values (the shape, rotation and rotation table of a
 * scenery object; the sizes and priority of a model loc). The parts that only one kind has
 * answer as a loc without that part: nothing to attach, draw or release, no size, false.
 * The scene's names of SceneObject (draw, pick, shapes, links, sizes) hand on to the loc's own
 * names that SceneryObject fills (ModelSceneLoc keeps its copies under the scene's names).
 */
public abstract class SceneLoc extends SceneObject implements Interactable {
	/**
	 * Returned unchanged by getShapeId, and through it by getType; no range is checked here.
	 */
	int placeA;
	/**
	 * Only its low two bits are read here (getRotation), so any value maps to 0 to 3; for example
	 * 6 (binary 110) gives 2.
	 */
	int placeB;
	/**
	 * Kept for subclasses; no method of this class reads it.
	 */
	int placeC;

	/**
	 * The scene goes to SceneObject first, as Java requires; the fine x, y and z become one
	 * Position before the three placement values are stored.
	 */
	SceneLoc(Scene scene, int x, int y, int z, int placeA, int placeB, int placeC) {
		super(scene);
		this.setPosition(Position.create(x, y, z));
		this.placeA = placeA;
		this.placeB = placeB;
		this.placeC = placeC;
	}

	/** The id of the loc's definition. */
	int getId(byte unused) {
		// The byte is ignored; the id comes only from the subclass's getLocId.
		return getLocId();
	}

	/**
	 * An overload that ignores its byte and gives the same id as getId and getDefinitionId.
	 */
	int getLocId(byte unused) {
		return getLocId();
	}

	/** The loc's definition id, as Category4.isTargetVisible reads it. */
	@Override
	public int getDefinitionId(int unused) {
		return getLocId();
	}

	/**
	 * The int is ignored; masking with 3 keeps the result in 0 to 3, so a placeB of 7 reads as 3
	 * and 4 reads as 0.
	 */
	int getRotation(int unused) {
		return placeB & 3;
	}

	/**
	 * Unlike getRotation there is no mask: placeA comes back whole.
	 */
	int getShapeId(byte unused) {
		return placeA;
	}

	/**
	 * Empty here; applyLink hands all seven arguments to it, so a loc kind that attaches
	 * neighbours overrides this one rather than applyLink.
	 */
	void attachTo(Renderer renderer, SceneObject attachedObj, int dx, int dy, int dz, boolean reversed, int pad) {
	}

	/**
	 * Empty here; the six-argument attachTo, which differs from the seven-argument one only by the
	 * trailing int, reaches this.
	 */
	void attachToLoc(Renderer renderer, SceneObject attachedObj, int dx, int dy, int dz, boolean reversed) {
	}

	void attachToOther(Renderer renderer, SceneObject other, int x, int y, int z, boolean flag, int extra) {
	}

	/**
	 * Empty here; renderAt reaches it with its arguments unchanged.
	 */
	void attachToScene(Renderer renderer, SceneObject attachedObj, int dx, int dy, int dz, boolean reversed) {
	}

	/**
	 * Empty here; bindAt reaches it.
	 */
	void attachToSub(Renderer renderer, SceneObject attachedObj, int dx, int dy, int dz, boolean reversed) {
	}

	/**
	 * Empty here; updateAt reaches it.
	 */
	void attachToTarget(Renderer renderer, SceneObject attachedObj, int dx, int dy, int dz, boolean reversed) {
	}

	/**
	 * Null here, and getRenderable returns it unchanged, so its callers must allow a loc with
	 * nothing to draw.
	 */
	Renderable buildRenderInfo(Renderer renderer, int pad) {
		return null;
	}

	/**
	 * Null here; getAnimation returns it, with the same null case.
	 */
	Renderable buildRenderInfoAlt(Renderer renderer) {
		return null;
	}

	/**
	 * From here the base answers as a loc without the part: false for each test, 0 for the sizes,
	 * keys and priorities, null for each shape.
	 */
	public boolean canInteract() {
		return false;
	}

	public boolean canNavigate() {
		return false;
	}

	public boolean canRender(int i) {
		return false;
	}

	/**
	 * isPathBlocked returns this with the same screen point.
	 */
	boolean containsPoint(Renderer renderer, int screenX, int screenY) {
		return false;
	}

	/**
	 * isReachableFrom returns this with the same screen point.
	 */
	boolean containsPointA(Renderer renderer, int screenX, int screenY) {
		return false;
	}

	/**
	 * isBlockedBy returns this with the same screen point.
	 */
	boolean containsPointB(Renderer renderer, int screenX, int screenY) {
		return false;
	}

	/**
	 * isInsideBounds returns this, passing its third int through as pad.
	 */
	boolean containsPointC(Renderer renderer, int screenX, int screenY, int pad) {
		return false;
	}

	public int getClassId() {
		return 0;
	}

	public int getLocCode(byte pad) {
		return 0;
	}

	/**
	 * The one member this class declares abstract; getId, getLocId(byte) and getDefinitionId all
	 * return it, so each concrete loc gives its definition id here.
	 */
	public abstract int getLocId();

	public int getLocIdB() {
		return 0;
	}

	public int getLocIdC() {
		return 0;
	}

	public int getLocIdD(byte b) {
		return 0;
	}

	public int getLocIdE() {
		return 0;
	}

	public int getLocIdF() {
		return 0;
	}

	public int getLocIndex() {
		return 0;
	}

	public int getLocKey() {
		return 0;
	}

	public int getModelDepth() {
		return 0;
	}

	public int getModelExtent(int pad) {
		return 0;
	}

	public int getModelRadius() {
		return 0;
	}

	public int getModelSize() {
		return 0;
	}

	public int getModelSpan() {
		return 0;
	}

	public int getModelWidth() {
		return 0;
	}

	public int getPriority(int i) {
		return 0;
	}

	public int getPriorityB() {
		return 0;
	}

	public int getPriorityC() {
		return 0;
	}

	/**
	 * getLocInfoAt returns this, passing its int as pad.
	 */
	public CollisionShape getShape(Renderer renderer, int pad) {
		return null;
	}

	/**
	 * getLocInfo returns this.
	 */
	public CollisionShape getShapeA(Renderer renderer) {
		return null;
	}

	/**
	 * getModelInfo returns this.
	 */
	public CollisionShape getShapeB(Renderer renderer) {
		return null;
	}

	/**
	 * getAltModelInfo returns this.
	 */
	public CollisionShape getShapeC(Renderer renderer) {
		return null;
	}

	/**
	 * getSizeX() calls this with a zero byte, so overriding this one changes both.
	 */
	public int getSizeX(byte pad) {
		return 0;
	}

	public int getSizeXAlt() {
		return 0;
	}

	public int getSizeXBase() {
		return 0;
	}

	public int getSizeXRaw() {
		return 0;
	}

	/**
	 * getSizeY() calls this with 0, so overriding this one changes both.
	 */
	public int getSizeY(int pad) {
		return 0;
	}

	public int getSizeYAlt() {
		return 0;
	}

	public int getSizeYRaw() {
		return 0;
	}

	public int getTypeId() {
		return 0;
	}

	public int getTypeId(byte b) {
		return 0;
	}

	public int getTypeIdB() {
		return 0;
	}

	public int getTypeIdC() {
		return 0;
	}

	public int getTypeIdD() {
		return 0;
	}

	public boolean hasEffect(int pad) {
		return false;
	}

	public boolean hasSpriteInfo(int i) {
		return false;
	}

	boolean isAnimating(byte pad) {
		return false;
	}

	boolean isAnimatingAlt() {
		return false;
	}

	boolean isAnimatingBase() {
		return false;
	}

	public boolean isClickable() {
		return false;
	}

	public boolean isEffectPending() {
		return false;
	}

	boolean isIdle(byte pad) {
		return false;
	}

	boolean isIdleCheck() {
		return false;
	}

	boolean isIdleCheckAlt() {
		return false;
	}

	boolean isIdleCheckB() {
		return false;
	}

	boolean isIdleCheckC() {
		return false;
	}

	public boolean isInteractable() {
		return false;
	}

	boolean isModelLoaded(int pad) {
		return false;
	}

	boolean isModelLoadedAlt() {
		return false;
	}

	boolean isModelLoadedB() {
		return false;
	}

	boolean isModelLoadedC() {
		return false;
	}

	public boolean isPlaceable() {
		return false;
	}

	public boolean isRenderable() {
		return false;
	}

	public boolean isSolidB() {
		return false;
	}

	public boolean isVisibleB(int pad) {
		return false;
	}

	public boolean isVisibleC() {
		return false;
	}

	public boolean isVisibleD() {
		return false;
	}

	public boolean isVisibleSolid() {
		return false;
	}

	void onRemove(Renderer renderer) {
	}

	void onStart(Renderer renderer) {
	}

	void refresh(Renderer renderer, int pad) {
	}

	public void releaseModel() {
	}

	public void releaseModelAlt() {
	}

	public void releaseModelB(int pad) {
	}

	public void renderEffect(Renderer renderer, byte pad) {
	}

	public void renderEffectBase(Renderer renderer) {
	}

	public void renderEffectBlend(Renderer renderer) {
	}

	public void renderEffectFade(Renderer renderer) {
	}

	public void renderEffectGlow(Renderer renderer) {
	}

	public void renderEffectLight(Renderer renderer) {
	}

	public void renderEffectOverlay(Renderer renderer, byte pad) {
	}

	public void renderEffectOverlayBase(Renderer renderer) {
	}

	public void renderEffectShadow(Renderer renderer) {
	}

	public void resetAnimation() {
	}

	public void resetModel(int i) {
	}

	public void resetModelB() {
	}

	/**
	 * setLevel hands its int straight to this, so setLevel does whatever an override here does;
	 * the base does nothing.
	 */
	void stopAnimation(int pad) {
	}

	/**
	 * resetState calls only this.
	 */
	void stopAnimationAlt() {
	}

	public void updateSpriteA(Renderer renderer) {
	}

	public void updateSpriteB(Renderer renderer) {
	}

	public void updateSpriteC(Renderer renderer) {
	}

	public void updateSpriteD(Renderer renderer) {
	}

	public void updateSpriteE(Renderer renderer) {
	}

	public void updateSpriteF(Renderer renderer) {
	}

	public void updateSpriteG(Renderer renderer) {
	}

	public void updateSpriteH(Renderer renderer, byte b) {
	}

	public void updateSpriteI(Renderer renderer, byte b) {
	}

	/**
	 * Adds nothing of its own; the seven-argument attachTo decides the effect.
	 */
	void applyLink(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag, int extra) {
		attachTo(renderer, neighbor, x, y, z, flag, extra);
	}

	/**
	 * Chosen over the seven-argument form by the missing trailing int; forwards to attachToLoc.
	 */
	void attachTo(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag) {
		attachToLoc(renderer, neighbor, x, y, z, flag);
	}

	void bindAt(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag) {
		attachToSub(renderer, neighbor, x, y, z, flag);
	}

	boolean canAccess(Renderer renderer, byte flags) {
		return false;
	}

	void clearCache(Renderer renderer) {
	}

	int countOccupiedSubs(TileAttachment[] subs) {
		return 0;
	}

	int countSubs(TileAttachment[] subs) {
		return 0;
	}

	int fillSubs(TileAttachment[] subs, int count) {
		return 0;
	}

	public CollisionShape getAltModelInfo(Renderer renderer) {
		return getShapeC(renderer);
	}

	Renderable getAnimation(Renderer renderer) {
		return buildRenderInfoAlt(renderer);
	}

	public int getHeightAt(int p0) {
		return 0;
	}

	public CollisionShape getLocInfo(Renderer renderer) {
		return getShapeA(renderer);
	}

	public CollisionShape getLocInfoAt(Renderer renderer, int p1) {
		return getShape(renderer, p1);
	}

	public CollisionShape getModelInfo(Renderer renderer) {
		return getShapeB(renderer);
	}

	Renderable getRenderable(Renderer renderer, int p1) {
		return buildRenderInfo(renderer, p1);
	}

	/**
	 * Calls getRotation(0), whose int is ignored, so the result is placeB & 3.
	 */
	public int getRotation() {
		return getRotation(0);
	}

	public int getSizeX() {
		return getSizeX((byte) 0);
	}

	public int getSizeY() {
		return getSizeY(0);
	}

	/**
	 * There is no inner method behind this one, so a subclass must override it directly to report
	 * anything but 0.
	 */
	public int getSizeZ() {
		return 0;
	}

	/** The loc's shape, as Tracker's location query reads it beside the id and rotation. */
	public int getType() {
		// getShapeId ignores the zero byte, so this is placeA unless getShapeId is overridden.
		return getShapeId((byte) 0);
	}

	boolean isAnimated() {
		return false;
	}

	boolean isBlockedAt(byte flags) {
		return false;
	}

	boolean isBlockedBy(Renderer renderer, int p1, int p2) {
		return containsPointB(renderer, p1, p2);
	}

	boolean isBlockingMovement(Renderer renderer) {
		return false;
	}

	boolean isDoorway() {
		return false;
	}

	boolean isDynamic() {
		return false;
	}

	boolean isEnabled(Renderer renderer) {
		return false;
	}

	boolean isFlagged() {
		return false;
	}

	boolean isHidden() {
		return false;
	}

	/**
	 * p3 becomes containsPointC's pad.
	 */
	boolean isInsideBounds(Renderer renderer, int p1, int p2, int p3) {
		return containsPointC(renderer, p1, p2, p3);
	}

	boolean isInteractiveA() {
		return false;
	}

	boolean isMultiTile() {
		return false;
	}

	boolean isPassableAt(byte flags) {
		return false;
	}

	boolean isPathBlocked(Renderer renderer, int p1, int p2) {
		return containsPoint(renderer, p1, p2);
	}

	boolean isReachable(int p0) {
		return false;
	}

	boolean isReachableFrom(Renderer renderer, int p1, int p2) {
		return containsPointA(renderer, p1, p2);
	}

	boolean isSelectable() {
		return false;
	}

	boolean isSolid(int p0) {
		return false;
	}

	boolean isSolidA() {
		return false;
	}

	boolean isTransparent() {
		return false;
	}

	boolean isUsable(Renderer renderer) {
		return false;
	}

	boolean isWall() {
		return false;
	}

	void releaseState(Renderer renderer) {
	}

	void renderAt(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag) {
		attachToScene(renderer, neighbor, x, y, z, flag);
	}

	/**
	 * Keeps no state of its own to reset; all the work is stopAnimationAlt's.
	 */
	void resetState() {
		stopAnimationAlt();
	}

	/**
	 * The int goes to stopAnimation unchanged; this class stores no level.
	 */
	void setLevel(int p0) {
		stopAnimation(p0);
	}

	void setupState(Renderer renderer, int p1) {
	}

	void updateAt(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag) {
		attachToTarget(renderer, neighbor, x, y, z, flag);
	}
}
