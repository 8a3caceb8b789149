/**
 * A player as the scene holds and draws it (PlayerRef.localPlayer is one). Its model is built from
 * its appearance (ModelCache2.buildAnimatedModel) the way Npc builds one from its definition, and it
 * answers the scene's calls as an Npc does: the hooks only locs take throw, picking tests the built
 * models.
 */
public class LocalPlayerNode extends Player {

	LocalPlayerNode(Scene scene) {
		super(scene, Tracker.entityKind);
	}

	/** A player of a scripted scene (EffectFactory), with pathMaxSize path steps. */
	LocalPlayerNode(Scene scene, int pathMaxSize) {
		super(scene, pathMaxSize, Tracker.entityKind);
	}

	/** Takes the look from an appearance block (as decodeAppearance reads it). */
	void setSource(Buffer source, int unused) {
		// Rewinds first so decodeAppearance reads the block from its start, even if it was read
		// before.
		source.position = 0;
		decodeAppearance(source, unused);
	}

	/**
	 * Places the player on tile (x, y) of its level at once, as an npc's teleport does without
	 * smoothing: the path is cleared and the position set to the tile's centre.
	 */
	void setTile(int x, int y, int unused) {
		animTimerB = animTimerC = animTimerA = 0;
		pathX[0] = x;
		pathY[0] = y;
		// Tiles are 512 units wide, and each offset unit adds half a tile. For example, x 10 with
		// an offset of 1 gives 5120 + 256 = 5376.
		int subOffset = getTurnTarget((byte) 0);
		// This copy is released after setOffset; keep obtain and release paired.
		Position next = Position.obtainCopy(getWorldMatrix().translation);
		next.x = (pathX[0] << 9) + (subOffset << 8);
		next.z = (pathY[0] << 9) + (subOffset << 8);
		setOffset(next);
		next.release();
	}

	/**
	 * Builds modelParts[0] from the appearance, posed by the sequence, movement and slot animators,
	 * and fills the slot models. Returns false while the appearance is missing or still loading.
	 */
	boolean buildModels(Renderer renderer, int flags) {
		if (appearance == null) {
			return false;
		}
		ObjectDefinition3 renderDefinition = getDefinition(0);
		// The sequence animator is used only while it is active and is not an overlay.
		Animator overlayAnimator = animator.isActive((byte) 0) && !animator.isOverlay((byte) 0) ? animator : null;
		MovementAnimator movementAnimator = (MovementAnimator) animatorSub1;
		// Movement overrides only while its own sequence is idle, or when no sequence animator was
		// taken above.
		MovementAnimator movementOverride = movementAnimator.isActive((byte) 0) && (!movementAnimator.sequenceActive || overlayAnimator == null) ? movementAnimator : null;
		// As for an npc, the tint applies only while the current cycle lies inside its window, and
		// bit 524288 asks for a model that can take it.
		boolean tinted = tintAmount != 0 && client.cycle * -1041861617 >= tintStartCycle * 1024296409 && client.cycle * -1041861617 < tintEndCycle * 1045255117;
		if (tinted) {
			flags |= 524288;
		}
		int frameId = turnScroller.getCurrent((byte) 0);
		// The texture and resource arguments are only handed on to an npc the player is turned
		// into, which reads its own var providers instead.
		Model model = modelParts[0] = appearance.buildAnimatedModel(renderer, flags, ViewFactory.defLoader, NoiseTerrainSubA.cameraTools, TimingSub.loader2, Client.locLoader, null, null, overlayAnimator, movementOverride, animatorSlots, slotTargets, frameId, false, client.colourSlots, (byte) 0);
		if (model == null) {
			return false;
		}
		// Top and radius are stored scaled, in the form their readers expect.
		healthValue = model.getTop() * 1474214707;
		idleDelay = model.getRadius() * 162110891;
		model.prepare();
		applyRotation(model, (short) 255);
		computeBounds(frameId, getTurnTarget((byte) 0) << 9, getTurnTarget((byte) 0) << 9, 0, 0, 0);
		if (tinted) {
			// Only the low byte of tintAmount is used as the amount.
			model.applyTint(tintHue, tintSaturation, tintLightness, tintAmount & 0xff);
		}
		// The tint above touches only modelParts[0]; the slot models built here are not tinted.
		buildModelSlots(renderer, renderDefinition, flags, 0, 0, frameId, 0);
		return true;
	}

	/** Whether the point hits one of the built models; the models are dropped afterwards. */
	boolean hitsModels(Renderer renderer, int x, int y) {
		// Returns false, not a hit, while the appearance is missing or its model fails to build.
		if (!buildModels(renderer, 131072)) {
			return false;
		}
		Matrix4 matrix = getInverseMatrixSafe();
		boolean hit = false;
		// Stops at the first model hit; the rest are not tested.
		for (int index = 0; index < modelParts.length; index++) {
			if (modelParts[index] != null && modelParts[index].intersects(x, y, matrix, false, 0)) {
				hit = true;
				break;
			}
		}
		// Parts are dropped after testing, so each call rebuilds them and none are kept between
		// calls.
		for (int index = 0; index < modelParts.length; index++) {
			modelParts[index] = null;
		}
		return hit;
	}

	@Override
	Renderable getRenderable(Renderer renderer, int unused) {
		if (!buildModels(renderer, 526336)) {
			return null;
		}
		Transform transform = getWorldMatrix();
		Matrix4 renderMatrix = renderer.getScratchMatrix();
		// As for an npc, the models are lifted 20 units plus an offset that moves a tenth of the
		// way toward the height of the floor object under the player on each call.
		SceneTile tile = scene.tiles[renderPlane][(int) transform.translation.x >> 9][(int) transform.translation.z >> 9];
		if (tile != null && tile.groundObject != null) {
			// Example: offset 0 over a floor height of 100 gives a delta of -100 and a new offset
			// of 10, so the lift is -30.
			int heightDelta = tickCounter * -741276389 - tile.groundObject.height;
			tickCounter = (int) (tickCounter * -741276389 - (float) heightDelta / 10.0F) * -946680557;
		} else {
			// With no floor object, the offset decays a tenth toward 0; for example, 50 becomes
			// 45.
			tickCounter = (int) (tickCounter * -741276389 - tickCounter * -741276389 / 10.0F) * -946680557;
		}
		renderMatrix.copyFrom(getInverseMatrixSafe());
		renderMatrix.translate(0.0F, (float) (-20 - tickCounter * -741276389), 0.0F);
		// The loop below reads a capsule for every part, so there must be at least
		// modelParts.length of them.
		if (proximityCapsules == null || proximityCapsules.length < modelParts.length) {
			initSlots(modelParts.length, (short) 0);
		}
		Renderable drawn = Renderable.obtain(isSlotBusy(0));
		buildModelWithFlag(renderer, modelParts, renderMatrix, false, 0);
		for (int index = 0; index < modelParts.length; index++) {
			if (modelParts[index] != null) {
				modelParts[index].render(renderMatrix, proximityCapsules[index], 0);
			} else {
				proximityCapsules[index].active = false;
			}
			// Parts are cleared after drawing, so the next call builds them again.
			modelParts[index] = null;
		}
		// The render cycle of this drawing, stored scaled.
		spotAnimId = client.renderCycle * -1927282747;
		return drawn;
	}

	@Override
	Renderable getAnimation(Renderer renderer) {
		return getRenderable(renderer, 0);
	}

	@Override
	void setupState(Renderer renderer, int unused) {
		if (!buildModels(renderer, 0)) {
			return;
		}
		Matrix4 matrix = renderer.getScratchMatrix();
		matrix.copyFrom(getInverseMatrixSafe());
		// Lifted 5 units here, not the 20 plus offset of getRenderable.
		matrix.translate(0.0F, -5.0F, 0.0F);
		buildModelWithFlag(renderer, modelParts, matrix, false, 0);
		for (int index = 0; index < modelParts.length; index++) {
			modelParts[index] = null;
		}
	}

	@Override
	void clearCache(Renderer renderer) {
		setupState(renderer, 0);
	}

	@Override
	boolean isBlockedBy(Renderer renderer, int x, int y) {
		return hitsModels(renderer, x, y);
	}

	@Override
	boolean isInsideBounds(Renderer renderer, int x, int y, int unused) {
		return hitsModels(renderer, x, y);
	}

	@Override
	boolean isPathBlocked(Renderer renderer, int x, int y) {
		return hitsModels(renderer, x, y);
	}

	@Override
	boolean isReachableFrom(Renderer renderer, int x, int y) {
		return hitsModels(renderer, x, y);
	}

	/** The render animation: the appearance's own, -1 (the shared default) without one. */
	@Override
	public int getDefinitionId(int unused) {
		if (appearance == null) {
			return -1;
		}
		return appearance.hashSeed * 1745269831;
	}

	@Override
	int getSizeA() {
		return getDefinitionId(0);
	}

	@Override
	int getSizeB() {
		return getDefinitionId(0);
	}

	/** The player's index in the player table. */
	@Override
	public int getWidthTiles() {
		return animationSeed * -1644954021;
	}

	@Override
	public int getAnimationOffset() {
		return getWidthTiles();
	}

	/** The id the scene's effects compare targets by: the index plus 1, as for an npc. */
	@Override
	public int getSpotAnimHeight(int unused) {
		return 1 + animationSeed * -1644954021;
	}

	@Override
	public int getBodySize() {
		return 1 + animationSeed * -1644954021;
	}

	/** A player shows no head icon of a definition. */
	@Override
	public int getSizeX(int unused) {
		return -1;
	}

	@Override
	public int getSizeW() {
		return getOffset();
	}

	@Override
	public int getSizeV() {
		return getOffsetB();
	}

	@Override
	public int getSizeU() {
		return getLinkedId(0);
	}

	@Override
	public PendingTask getMovementType() {
		return PendingTask.PLAYER;
	}

	@Override
	public Quaternion getOrientation(int unused) {
		// Only yaw is applied; pitch and roll stay 0.
		Quaternion quaternion = Quaternion.obtainIdentity();
		quaternion.setEulerAngles(Trig.unitsToRadians(turnScroller.position * -1365125907), 0.0F, 0.0F);
		return quaternion;
	}

	@Override
	public WorldPoint getWorldPosition(int unused) {
		// Adds the map base to x and z and negates y to give world coordinates.
		PlayerLocation base = client.mapRegion.getBase(0);
		return WorldPoints.create(renderPlane, (int) getWorldMatrix().translation.x + -1599180288 * base.x, -(int) getWorldMatrix().translation.y, (int) getWorldMatrix().translation.z + base.y * 971653632, 0);
	}

	@Override
	public Position getEmptyOffset() {
		return Position.obtain();
	}

	@Override
	public RenderEffect getEffectA(Renderer renderer) {
		return null;
	}

	@Override
	public RenderEffect getLocInfoAt(Renderer renderer, int unused) {
		return null;
	}

	/** The overhead text, or null when there is none or it has run out. */
	@Override
	public Frame2 getOverlay(int unused) {
		if (overheadText != null && overheadText.text == null) {
			return null;
		}
		return overheadText;
	}

	@Override
	public Frame2 getOverlayB() {
		return getOverlay(0);
	}

	/** Whether the player is drawn with its overhead parts: once its appearance has arrived. */
	@Override
	public boolean isReady() {
		return appearance != null;
	}

	@Override
	public boolean isReadyAt(int unused) {
		return isReady();
	}

	@Override
	public boolean isIdle() {
		return isReady();
	}

	@Override
	final boolean isDoorway() {
		return false;
	}

	@Override
	final boolean isHidden() {
		return false;
	}

	@Override
	final boolean isPassableAt(byte unused) {
		return false;
	}

	// Linking and level changes are for locs only, as for an npc.
	@Override
	final void applyLink(Renderer renderer, SceneObject entity, int x, int y, int z, boolean flag, int unused) {
		throw new IllegalStateException();
	}

	@Override
	final void attachTo(Renderer renderer, SceneObject entity, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void setLevel(int unused) {
		throw new IllegalStateException();
	}

	/** A player has no definition of its own to carry the flag; the public chat NodeLinkedList sets over
	 * a player is drawn only through this gate (OverheadRenderer.drawOverheads), so a player passes it. */
	@Override
	boolean isSlotBusy(int unused) {
		return true;
	}
}
