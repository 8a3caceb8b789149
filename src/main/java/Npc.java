/**
 * A non-player character in the scene. Its look, size and height come from a NpcDefinition, or
 * from the transform that definition resolves to. Its position is kept as a queue of tiles in
 * pathX, pathY and pathMoveTypes, with the newest tile at index 0.
 */
public class Npc extends MobileEntity {
	// The actor's sequence and movement animators, as MobileEntity creates them.
	Animator sequenceAnimator = animator;
	MovementAnimator movementAnimator = (MovementAnimator) animatorSub1;
	// The body yaw, as MobileEntity turns it.
	Scroller yaw = turnScroller;
	// The spot animation slots, as MobileEntity creates them.
	SequenceSlot[] spotAnims = seqFrames;
	/**
	 * Read by getWidthTiles, getIndex and getBodySizeAlt, and with 1 added by getSizeX2,
	 * getProjectileHeight, getSpotAnimHeight and getBodySize. setDefinitionFull also uses it as
	 * the key it checks in Watchlist when the definition changes.
	 */
	int animationSeed;
	/**
	 * When true, setupState and the clearCache methods never call buildModels, because the &&
	 * short-circuits. They pass whatever models already holds to buildModelWithFlag, with this
	 * flag set.
	 */
	boolean forceRender;
	/**
	 * Reset at the start of getRenderable and getAnimation. It becomes true when the shadow-path
	 * drawable is made or when any built model reports isTranslucent.
	 */
	boolean hasTransparency;
	// The body model and one per sequence slot, as MobileEntity creates them (buildModelSlots fills 1..).
	Model[] models = modelParts;


	public int baseFlags;
	public NpcDefinition definition;
	/**
	 * Handed to definition.buildModel on every model build.
	 */
	public ScriptFrame scriptFrame;
	public static int defaultBodyFlags;
	/**
	 * Six slots, paired by index with hitSplatYs and written together by setHitSplat. Reading any
	 * slot outside 0..5 throws ArrayIndexOutOfBoundsException.
	 */
	int[] hitSplatXs;
	public static int defaultSeed;
	/**
	 * Copied from the definition by setDefinitionFull only when its combatLevel flag is true.
	 * displayName is copied the same way when its flag is true.
	 */
	public int combatLevel;
	public String displayName;
	int heightOffset;
	int[] hitSplatYs;
	/**
	 * When its value is not -1, getSizeA, getDefinitionId and getSizeB return it before they look
	 * at the definition.
	 */
	public int overrideType;
	public int defaultAnimSet;
	/**
	 * shakeAmplitudeX, shakeAmplitudeY, heightOffset and randomAnimVariant are rolled by the
	 * randomizeSeeds methods. They are used only as the four applyTint arguments on tinted
	 * definitions.
	 */
	int shakeAmplitudeX;
	int shakeAmplitudeY;
	int randomAnimVariant;
	/** The effect drawn with this npc, if any (see AttachedEffect); none is attached in the tree yet. */
	AttachedEffect attachedEffect;

	/**
	 * Places the npc on a tile, either as a queued short step or as an immediate snap. Both planes
	 * are set first, and sequences that must reset are cancelled before the path changes.
	 */
	public void teleportTo(int plane, int x, int y, boolean smooth, int subOffset) {
		renderPlane = collisionPlane = (byte) plane;
		// collisionPlane ends one above renderPlane when the map region flags the target tile as
		// raised. renderPlane keeps the given plane.
		if (client.mapRegion.getTileFlags(-1322796171).isRaisedAt(x, y, 171663504)) {
			collisionPlane++;
		}
		// A running sequence is stopped, and animCache dropped, only when its definition's
		// resetMode is 1. Other sequences keep playing through the move.
		if (sequenceAnimator.isActive((byte) 49) && sequenceAnimator.getSequence(1972847112).resetMode * -1614739267 == 1) {
			animCache = null;
			sequenceAnimator.setSequence(-1, -751022330);
		}
		// Each spot-anim slot with a sequence id is looked up as a LocDefinition. The slot is
		// stopped only when flagTen is set, recolorSeed is present and the modelLoader definition
		// it names has resetMode 1. Slots without an id are skipped.
		for (int index = 0; index < spotAnims.length; index++) {
			if (178069191 * spotAnims[index].sequenceId != -1) {
				LocDefinition locDefinition = DefinitionLoaders.locDefinitions.lookup(178069191 * spotAnims[index].sequenceId, (byte) -104);
				if (locDefinition.flagTen && -368127935 * locDefinition.recolorSeed != -1 && ClientUtils.modelLoader.getDefinition(-368127935 * locDefinition.recolorSeed, 2047298863).resetMode * -1614739267 == 1) {
					spotAnims[index].animator.setSequence(-1, 519279648);
					spotAnims[index].sequenceId = -600326903;
				}
			}
		}
		if (!smooth) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			// A short hop is queued on the path instead of snapping the position.
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				// animTimerA is advanced only while its value is below pathX.length - 1. The loop
				// then copies each entry one slot up, from the highest counted slot down to slot
				// 1. Going downward copies every entry before it is overwritten and leaves slot 0
				// free.
				if (1159935983 * animTimerA < pathX.length - 1) animTimerA += 711644943;
				for (int step = 1159935983 * animTimerA; step > 0; step--) {
					pathX[step] = pathX[step - 1];
					pathY[step] = pathY[step - 1];
					pathMoveTypes[step] = pathMoveTypes[step - 1];
				}
				pathX[0] = x;
				pathY[0] = y;
				// A teleport hop is queued with Direction.DEFAULT.code as its move type, not a
				// walking type.
				pathMoveTypes[0] = Direction.DEFAULT.code;
				return;
			}
		}
		// Zeroing animTimerA restarts the path count. The head is overwritten in place without a
		// shift.
		animTimerB = animTimerC = animTimerA = 0;
		pathX[0] = x;
		pathY[0] = y;
		// obtainCopy starts from the current translation, so y (height) is kept. Tiles are 512
		// units (<< 9) and subOffset adds 256 each (<< 8). Example: x=3 with subOffset=1 gives
		// 1536 + 256 = 1792. getRenderable's >> 9 turns that back into tile 3.
		Position nextPosition = Position.obtainCopy(this.getWorldMatrix().translation);
		nextPosition.x = (pathX[0] << 9) + (subOffset << 8);
		nextPosition.z = (subOffset << 8) + (pathY[0] << 9);
		this.setOffset(nextPosition);
		// The pooled Position is released right after setOffset and is not touched again here.
		nextPosition.release();
		if (null != this.attachedEffect) {
			this.attachedEffect.invalidate();
		}
	}
	/**
	 * Both constructors set the same defaults and six hit-splat slots. They call randomizeSeeds
	 * with a negative byte, so its early return is never taken and randomAnimVariant is always
	 * rolled.
	 */
	public Npc(Scene scene,int index) {
		super(scene,index,Tracker.entityKind);
		overrideType = 1162817211;
		defaultAnimSet = -1231098693;
		baseFlags = 1539572321;
		hitSplatXs = new int[6];
		hitSplatYs = new int[6];
		randomizeSeeds((byte) -17);
	}
	@Override
	void setupState(Renderer renderer,int dummy) {
		if (definition == null) return;
		if (!forceRender && !buildModels(renderer,0,(byte) -4)) return;
		Matrix4 matrix = renderer.getScratchMatrix();
		matrix.copyFrom(getInverseMatrixSafe());
		matrix.translate(0.0f,-5.0f,0.0f);
		buildModelWithFlag(renderer,models,matrix,forceRender,16777215);
		// Every slot is nulled after use, so models holds built models only within a single call.
		// Each caller must run buildModels again before reading it.
		for (int index = 0; index < models.length; index++) {
			models[index] = null;
		}
	}
	void randomizeSeeds(byte dummy) {
		shakeAmplitudeX = (32 + (int) (Math.random() * 4.0)) * 1813632373;
		shakeAmplitudeY = (3 + (int) (Math.random() * 2.0)) * 645441353;
		heightOffset = (16 + (int) (Math.random() * 3.0)) * -1147600805;
		if (GameState.preferences.component26.getChoiceLevel(1206153823) == 1) {
			if ((double) dummy >= 1.0) return;
			randomAnimVariant = ((int) (Math.random() * 6.0)) * 1224548409;
		} else randomAnimVariant = ((int) (Math.random() * 12.0)) * 1224548409;
	}
	@Override
	public int getWidthTiles() {
		// Returns animationSeed, not a width taken from the definition.
		return animationSeed * -1644954021;
	}
	@Override
	public boolean isVisible() {
		// Returns false only when the definition has transforms and none resolves for the current
		// Opcode.varProvider state. A definition without transforms is always visible.
		if (definition.transforms != null && definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1352780151) == null) return false;
		return true;
	}
	@Override
	boolean isInsideBounds(Renderer renderer,int x,int y,int dummy) {
		if (definition == null) return false;
		if (definition.shape != null) {
			return renderer.hitTest(x,y,getInverseMatrixSafe(),definition.shape,(byte) -35);
		}
		if (!buildModels(renderer,131072,(byte) -4)) return false;
		Matrix4 matrix = getInverseMatrixSafe();
		boolean hit = false;
		for (int index = 0; index < models.length; index++) {
			if (null != models[index]) {
				// Back faces count when clickRadius is positive. Otherwise, if pickMode is -1 the
				// choice falls to groundMode == 1, else to pickMode == 1. Example: clickRadius 0,
				// pickMode -1, groundMode 1 gives true; pickMode 0 gives false whatever groundMode
				// is.
				boolean useBackFaces = ((4426587 * definition.clickRadius > 0) || (-1495586897 * definition.pickMode == -1 ? -898234711 * definition.groundMode == 1 : 1 == -1495586897 * definition.pickMode));
				if (models[index].intersects(x,y,matrix,useBackFaces,4426587 * definition.clickRadius)) {
					hit = true;
					break;
				}
			}
		}
		// Slots are cleared even after an early hit, because the break only leaves the test loop.
		for (int index = 0; index < models.length; index++) {
			models[index] = null;
		}
		return hit;
	}
	@Override
	Renderable getRenderable(Renderer renderer, int dummy) {
		if (definition == null || !buildModels(renderer, 526336, (byte) -65)) return null;
		Matrix4 matrix = getInverseMatrixSafe();
		Transform transform = this.getWorldMatrix();
		Matrix4 renderMatrix = renderer.getScratchMatrix();
		// yaw's current value is passed as frameId to both drawable builders below.
		int frameId = yaw.getCurrent((byte) -106);
		// Translation is turned back into tile indices with >> 9. Example: x=1792 gives tile 3.
		SceneTile mapTile = scene.tiles[renderPlane][(int) transform.translation.x >> 9][(int) transform.translation.z >> 9];
		// tickCounter eases toward the tile's ground-object height by a tenth of the gap on each
		// call, and toward 0 when there is none. Example: value 100 and height 50 gives 100 -
		// 50/10 = 95. The render matrix is then shifted by -20 - 95 = -115 on y.
		if (mapTile != null && mapTile.groundObject != null) {
			int heightDelta = tickCounter * -741276389 - mapTile.groundObject.height;
			tickCounter = (int) (tickCounter * -741276389 - (float) heightDelta / 10.0F) * -946680557;
		} else tickCounter = (int) (tickCounter * -741276389 - tickCounter * -741276389 / 10.0F) * -946680557;
		renderMatrix.copyFrom(matrix);
		renderMatrix.translate(0.0f,(float) (-20 - tickCounter * -741276389),0.0f);
		ObjectDefinition3 objectDefinition = getDefinition(-2137865174);
		// The local may be the resolved transform. The shadow model, scale, colours and alphas
		// below are read from this.definition, while shape and castsShadow come from this local.
		NpcDefinition definition = this.definition;
		if (definition.transforms != null) definition = this.definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1457616055);
		boolean hasShape = definition.shape != null;
		hasTransparency = false;
		Renderable drawnModel = null;
		// The second drawable is made only when preference component2 has value 1, the resolved
		// definition has castsShadow set and getDefinition's result is interactable.
		if (GameState.preferences.component2.getValue(-1793942622) == 1 && definition.castsShadow && objectDefinition.interactable) {
			// Here the sequence animator counts only when it is an overlay. buildModels takes it
			// only when it is not.
			Animator overlayAnimator = sequenceAnimator.isActive((byte) 61) && sequenceAnimator.isOverlay((byte) -24) ? sequenceAnimator : null;
			// The movement animator is used when active and either its sequence is inactive or no
			// overlay animator was chosen. When chosen, it is passed in place of the overlay
			// animator.
			MovementAnimator movementOverride = movementAnimator.isActive((byte) 7) && (!movementAnimator.sequenceActive || null == overlayAnimator) ? movementAnimator : null;
			// The codec's linked id and type are the defaults. The definition's shadowModel and
			// shadowScale replace them when shadowModel is above -1.
			short objectModel = PriorityLevel.codec.linkedId;
			byte looks = PriorityLevel.codec.linkedType;
			if (this.definition.shadowModel > -1) {
				objectModel = this.definition.shadowModel;
				looks = this.definition.shadowScale;
			}
			Model drawableModel;
			// The box path needs a model id above -1 and component26 at choice level 1. Otherwise
			// createShape is used, with colours masked to 16 bits and alphas to 8 bits so they
			// pass as unsigned values.
			if (objectModel > -1 && GameState.preferences.component26.getChoiceLevel(902800927) == 1) {
				drawableModel = ModelCache2.buildBoxModel(renderer, frameId, -2074643705 * turnAngleX, -1114509051 * turnAngleY, -426076555 * centerHeight, models[0], objectModel, looks, null != movementOverride ? movementOverride : overlayAnimator, 1763647885);
			} else {
				drawableModel = PendingTask.createShape(renderer, frameId, -2074643705 * turnAngleX, turnAngleY * -1114509051, centerHeight * -426076555, this.definition.groundMode * -898234711, models[0], this.definition.shadowColourA & 0xffff, this.definition.shadowColourB & 0xffff, this.definition.shadowAlphaA & 0xff, this.definition.shadowAlphaB & 0xff, movementOverride != null ? movementOverride : overlayAnimator, -1242462249);
			}
			if (drawableModel != null) {
				drawnModel = Renderable.obtain(isSlotBusy(1734655839));
				hasTransparency = true;
				// Depth writes are switched off only around this one draw and switched back on
				// straight after.
				renderer.setDepthWrite(false);
				if (hasShape) {
					drawableModel.render(renderMatrix, null, 0);
				} else {
					// With no shape, the capsule array must hold one more than models.length. The
					// extra drawable takes the last slot, index models.length.
					if (proximityCapsules == null || proximityCapsules.length < 1 + models.length) initSlots(1 + models.length,(short) -12591);
					drawableModel.render(renderMatrix, proximityCapsules[models.length], 0);
				}
				renderer.setDepthWrite(true);
			}
		}
		if (hasShape) {
			// With a shape exactly one capsule is used, so a missing or longer array is rebuilt
			// with length 1.
			if (null == proximityCapsules || proximityCapsules.length > 1) initSlots(1,(short) -20036);
			renderer.renderShape(renderMatrix,proximityCapsules[0],definition.shape);
		} else if (proximityCapsules == null || proximityCapsules.length < models.length) {
			initSlots(models.length,(short) -31435);
		}
		// When no second drawable was made, the Renderable is obtained here instead, so one is
		// returned in either case.
		if (drawnModel == null) drawnModel = Renderable.obtain(this.isSlotBusy(1579771955));
		buildModelWithFlag(renderer, models, renderMatrix, false, 16777215);
		for (int index = 0; index < models.length; index++) {
			if (null != models[index]) {
				// Tinted definitions get the four per-npc random values on each built model.
				if (this.definition.tinted) models[index].applyTint(shakeAmplitudeX * 761172701, shakeAmplitudeY * 1325988601, heightOffset * -977522733, randomAnimVariant * 546098697);
				if (!hasShape) models[index].render(renderMatrix, proximityCapsules[index], 0);
				else models[index].render(renderMatrix, null, 0);
			} else if (!hasShape) proximityCapsules[index].active = false;
		}
		if (null != attachedEffect) renderer.submitEffect(this.attachedEffect.getHandle());
		// Translucency is gathered before the slots are cleared. hasTransparency stays true if the
		// second drawable set it.
		for (int index = 0; index < models.length; index++) {
			if (null != models[index]) hasTransparency |= models[index].isTranslucent();
			models[index] = null;
		}
		// spotAnimId is stamped with the render cycle of this draw.
		spotAnimId = client.renderCycle * -1927282747;
		return drawnModel;
	}
	@Override
	int getSizeA() {
		if (overrideType * 1170807181 != -1) return overrideType * 1170807181;
		if (definition.transforms != null) {
			NpcDefinition resolved = definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1718918561);
			if (resolved != null && -1 != resolved.renderId * -1210917251) return -1210917251 * resolved.renderId;
		}
		return definition.renderId * -1210917251;
	}
	@Override
	public int getSizeX2() {
		// animationSeed plus one, like getProjectileHeight, getSpotAnimHeight and getBodySize.
		return 1 + animationSeed * -1644954021;
	}
	public Npc(Scene scene) {
		super(scene,Tracker.entityKind);
		overrideType = 1162817211;
		defaultAnimSet = -1231098693;
		baseFlags = 1539572321;
		hitSplatXs = new int[6];
		hitSplatYs = new int[6];
		randomizeSeeds((byte) -49);
	}
	@Override
	public Position getEmptyOffset() {
		// Each call returns a newly obtained pooled Position. The four getEmptyOffset methods take
		// no offset from this npc.
		return Position.obtain();
	}
	@Override
	public Position getEmptyOffsetB(int dummy) {
		return Position.obtain();
	}
	@Override
	public Position getEmptyOffsetC() {
		return Position.obtain();
	}
	@Override
	public Position getEmptyOffsetD() {
		return Position.obtain();
	}
	boolean isSlotBusy(int dummy) {
		// Comes from the definition, which must be set.
		return definition.slotBusy;
	}
	boolean isSlotBusyB() {
		return definition.slotBusy;
	}
	/**
	 * Writes idleTicks and stamps turnSpeed with the current cycle. buildModels then treats a
	 * non-zero idleTicks as a fade that runs from turnSpeed for fadeDuration cycles.
	 */
	public void resetAnimTimerA() {
		idleTicks = -997809673;
		turnSpeed = 471350879 * client.cycle;
	}
	@Override
	public PendingTask getMovementType() {
		return PendingTask.NPC;
	}
	@Override
	final boolean isPassableAt(byte dummy) {
		return false;
	}
	@Override
	final void applyLink(Renderer renderer,SceneObject entity,int x,int y,int z,boolean flag,int dummy) {
		throw new IllegalStateException();
	}
	@Override
	final void setLevel(int dummy) {
		throw new IllegalStateException();
	}
	@Override
	final void setLevelAlt() {
		throw new IllegalStateException();
	}
	public final boolean hasDefinition() {
		if (null == definition) return false;
		return true;
	}
	@Override
	public int getDefinitionId(int dummy) {
		if (overrideType * 1170807181 != -1) return overrideType * 1170807181;
		if (definition.transforms != null) {
			NpcDefinition resolved = definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1873029045);
			if (resolved != null && -1 != resolved.renderId * -1210917251) return -1210917251 * resolved.renderId;
		}
		return definition.renderId * -1210917251;
	}
	@Override
	int getSizeB() {
		if (overrideType * 1170807181 != -1) return overrideType * 1170807181;
		if (definition.transforms != null) {
			NpcDefinition resolved = definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1763627381);
			if (resolved != null && -1 != resolved.renderId * -1210917251) return -1210917251 * resolved.renderId;
		}
		return definition.renderId * -1210917251;
	}
	@Override
	public int getSizeX(int dummy) {
		if (definition.transforms != null) {
			NpcDefinition resolved = definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1103066178);
			if (null != resolved && -467534885 * resolved.overheadId != -1) return -467534885 * resolved.overheadId;
		}
		return definition.overheadId * -467534885;
	}
	@Override
	final boolean isHidden() {
		return false;
	}
	@Override
	final boolean isDoorway() {
		return false;
	}
	@Override
	public PendingTask getMovementTypeAlt(byte dummy) {
		return PendingTask.NPC;
	}
	@Override
	public int getBodySizeAlt() {
		return animationSeed * -1644954021;
	}
	@Override
	public int getIndex(int dummy) {
		return animationSeed * -1644954021;
	}
	@Override
	public int getNegatedHeightAt(int dummy) {
		if (definition.transforms != null) {
			NpcDefinition resolved = definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1361846045);
			if (resolved != null && -1 != 1098990383 * resolved.heightOverride) return 1098990383 * resolved.heightOverride;
		}
		return -1 != definition.heightOverride * 1098990383 ? 1098990383 * definition.heightOverride : super.getNegatedHeightAt(185412234);
	}
	@Override
	public int getNegatedHeight() {
		if (definition.transforms != null) {
			NpcDefinition resolved = definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1999788409);
			if (resolved != null && -1 != 1098990383 * resolved.heightOverride) return 1098990383 * resolved.heightOverride;
		}
		return -1 != definition.heightOverride * 1098990383 ? 1098990383 * definition.heightOverride : super.getNegatedHeightAt(185412234);
	}
	@Override
	public int getNegatedHeightB() {
		if (definition.transforms != null) {
			NpcDefinition resolved = definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1687582229);
			if (resolved != null && -1 != 1098990383 * resolved.heightOverride) return 1098990383 * resolved.heightOverride;
		}
		return -1 != definition.heightOverride * 1098990383 ? 1098990383 * definition.heightOverride : super.getNegatedHeightAt(185412234);
	}
	@Override
	public int getProjectileHeight() {
		return 1 + animationSeed * -1644954021;
	}
	/**
	 * Steps one tile from the path head and queues the new tile. Codes 0-7 map to offsets.
	 * Example: from (10,10), code 0 gives (11,9), code 4 gives (10,11) and code 7 gives (9,10). A
	 * code outside 0-7 queues the unchanged head.
	 */
	public final void walkStepByDirection(GraphicsHost moveDir, int moveType, int dummy) {
		int nextX = pathX[0];
		int nextY = pathY[0];
		switch (moveDir.code * 2022448533) {
		case 0:
			nextX++;
			nextY--;
			break;
		case 1:
			nextY--;
			break;
		case 2:
			nextX--;
			nextY++;
			break;
		case 3:
			nextX--;
			nextY--;
			break;
		case 4:
			nextY++;
			break;
		case 5:
			nextX++;
			nextY++;
			break;
		case 6:
			nextX++;
			break;
		case 7:
			nextX--;
			break;
		}
		// The same sequence and spot-anim cancellation as teleportTo runs before every step.
		if (sequenceAnimator.isActive((byte) 105) && sequenceAnimator.getSequence(1972906638).resetMode * -1614739267 == 1) {
			animCache = null;
			sequenceAnimator.setSequence(-1, -56699350);
		}
		for (int index = 0; index < spotAnims.length; index++) {
			if (178069191 * spotAnims[index].sequenceId != -1) {
				LocDefinition locDefinition = DefinitionLoaders.locDefinitions.lookup(178069191 * spotAnims[index].sequenceId, (byte) -18);
				if (locDefinition.flagTen && -1 != -368127935 * locDefinition.recolorSeed && ClientUtils.modelLoader.getDefinition(-368127935 * locDefinition.recolorSeed, 313724545).resetMode * -1614739267 == 1 ) {
					spotAnims[index].animator.setSequence(-1, 335941185);
					spotAnims[index].sequenceId = -600326903;
				}
			}
		}
		// Unlike teleportTo, a step is always queued, with moveType cast to a byte as its move
		// type.
		if (1159935983 * animTimerA < pathX.length - 1) animTimerA += 711644943;
		for (int step = 1159935983 * animTimerA; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathMoveTypes[step] = pathMoveTypes[step - 1];
		}
		pathX[0] = nextX;
		pathY[0] = nextY;
		pathMoveTypes[0] = (byte) moveType;
	}
	/**
	 * The same steps as walkStepByDirection, without the trailing argument. walkStepB and
	 * walkStepC repeat them too.
	 */
	public final void walkStep(GraphicsHost moveDir, int moveType) {
		int nextX = pathX[0];
		int nextY = pathY[0];
		switch (moveDir.code * 2022448533) {
		case 0:
			nextX++;
			nextY--;
			break;
		case 1:
			nextY--;
			break;
		case 2:
			nextX--;
			nextY++;
			break;
		case 3:
			nextX--;
			nextY--;
			break;
		case 4:
			nextY++;
			break;
		case 5:
			nextX++;
			nextY++;
			break;
		case 6:
			nextX++;
			break;
		case 7:
			nextX--;
			break;
		}
		if (sequenceAnimator.isActive((byte) 121) && sequenceAnimator.getSequence(1833932260).resetMode * -1614739267 == 1) {
			animCache = null;
			sequenceAnimator.setSequence(-1, -1802035550);
		}
		for (int index = 0; index < spotAnims.length; index++) {
			if (178069191 * spotAnims[index].sequenceId != -1) {
				LocDefinition locDefinition = DefinitionLoaders.locDefinitions.lookup(178069191 * spotAnims[index].sequenceId, (byte) -39);
				if (locDefinition.flagTen && -1 != -368127935 * locDefinition.recolorSeed && ClientUtils.modelLoader.getDefinition(-368127935 * locDefinition.recolorSeed, 1121016466).resetMode * -1614739267 == 1 ) {
					spotAnims[index].animator.setSequence(-1, -846761467);
					spotAnims[index].sequenceId = -600326903;
				}
			}
		}
		if (1159935983 * animTimerA < pathX.length - 1) animTimerA += 711644943;
		for (int step = 1159935983 * animTimerA; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathMoveTypes[step] = pathMoveTypes[step - 1];
		}
		pathX[0] = nextX;
		pathY[0] = nextY;
		pathMoveTypes[0] = (byte) moveType;
	}
	public final void walkStepB(GraphicsHost moveDir, int moveType) {
		int nextX = pathX[0];
		int nextY = pathY[0];
		switch (moveDir.code * 2022448533) {
		case 0:
			nextX++;
			nextY--;
			break;
		case 1:
			nextY--;
			break;
		case 2:
			nextX--;
			nextY++;
			break;
		case 3:
			nextX--;
			nextY--;
			break;
		case 4:
			nextY++;
			break;
		case 5:
			nextX++;
			nextY++;
			break;
		case 6:
			nextX++;
			break;
		case 7:
			nextX--;
			break;
		}
		if (sequenceAnimator.isActive((byte) 72) && sequenceAnimator.getSequence(2088827904).resetMode * -1614739267 == 1) {
			animCache = null;
			sequenceAnimator.setSequence(-1, -1268722807);
		}
		for (int index = 0; index < spotAnims.length; index++) {
			if (178069191 * spotAnims[index].sequenceId != -1) {
				LocDefinition locDefinition = DefinitionLoaders.locDefinitions.lookup(178069191 * spotAnims[index].sequenceId, (byte) -100);
				if (locDefinition.flagTen && -1 != -368127935 * locDefinition.recolorSeed && ClientUtils.modelLoader.getDefinition(-368127935 * locDefinition.recolorSeed, 779672441).resetMode * -1614739267 == 1 ) {
					spotAnims[index].animator.setSequence(-1, 1317271988);
					spotAnims[index].sequenceId = -600326903;
				}
			}
		}
		if (1159935983 * animTimerA < pathX.length - 1) animTimerA += 711644943;
		for (int step = 1159935983 * animTimerA; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathMoveTypes[step] = pathMoveTypes[step - 1];
		}
		pathX[0] = nextX;
		pathY[0] = nextY;
		pathMoveTypes[0] = (byte) moveType;
	}
	public final void walkStepC(GraphicsHost moveDir, int moveType) {
		int nextX = pathX[0];
		int nextY = pathY[0];
		switch (moveDir.code * 2022448533) {
		case 0:
			nextX++;
			nextY--;
			break;
		case 1:
			nextY--;
			break;
		case 2:
			nextX--;
			nextY++;
			break;
		case 3:
			nextX--;
			nextY--;
			break;
		case 4:
			nextY++;
			break;
		case 5:
			nextX++;
			nextY++;
			break;
		case 6:
			nextX++;
			break;
		case 7:
			nextX--;
			break;
		}
		if (sequenceAnimator.isActive((byte) 119) && sequenceAnimator.getSequence(2100062698).resetMode * -1614739267 == 1) {
			animCache = null;
			sequenceAnimator.setSequence(-1, -1828436494);
		}
		for (int index = 0; index < spotAnims.length; index++) {
			if (178069191 * spotAnims[index].sequenceId != -1) {
				LocDefinition locDefinition = DefinitionLoaders.locDefinitions.lookup(178069191 * spotAnims[index].sequenceId, (byte) -62);
				if (locDefinition.flagTen && -1 != -368127935 * locDefinition.recolorSeed && ClientUtils.modelLoader.getDefinition(-368127935 * locDefinition.recolorSeed, -1478670241).resetMode * -1614739267 == 1 ) {
					spotAnims[index].animator.setSequence(-1, -819278920);
					spotAnims[index].sequenceId = -600326903;
				}
			}
		}
		if (1159935983 * animTimerA < pathX.length - 1) animTimerA += 711644943;
		for (int step = 1159935983 * animTimerA; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathMoveTypes[step] = pathMoveTypes[step - 1];
		}
		pathX[0] = nextX;
		pathY[0] = nextY;
		pathMoveTypes[0] = (byte) moveType;
	}
	public void resetAnimTimerB(int dummy) {
		idleTicks = -997809673;
		turnSpeed = 471350879 * client.cycle;
	}
	/**
	 * The same steps as teleportTo. teleportToB and teleportToC repeat them as well.
	 */
	public void teleportChecked(int plane, int x, int y, boolean smooth, int subOffset, byte dummy) {
		renderPlane = collisionPlane = (byte) plane;
		if (client.mapRegion.getTileFlags(893822494).isRaisedAt(x, y, 1946142905)) {
			collisionPlane++;
		}
		if (sequenceAnimator.isActive((byte) 24) && sequenceAnimator.getSequence(1990076330).resetMode * -1614739267 == 1) {
			animCache = null;
			sequenceAnimator.setSequence(-1, 1472783309);
		}
		for (int index = 0; index < spotAnims.length; index++) {
			if (178069191 * spotAnims[index].sequenceId != -1) {
				LocDefinition locDefinition = DefinitionLoaders.locDefinitions.lookup(178069191 * spotAnims[index].sequenceId, (byte) -33);
				if (locDefinition.flagTen && -1 != -368127935 * locDefinition.recolorSeed && ClientUtils.modelLoader.getDefinition(-368127935 * locDefinition.recolorSeed, 2015512949).resetMode * -1614739267 == 1) {
					spotAnims[index].animator.setSequence(-1, 1089795352);
					spotAnims[index].sequenceId = -600326903;
				}
			}
		}
		if (!smooth) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				if (1159935983 * animTimerA < pathX.length - 1) animTimerA += 711644943;
				for (int step = 1159935983 * animTimerA; step > 0; step--) {
					pathX[step] = pathX[step - 1];
					pathY[step] = pathY[step - 1];
					pathMoveTypes[step] = pathMoveTypes[step - 1];
				}
				pathX[0] = x;
				pathY[0] = y;
				pathMoveTypes[0] = Direction.DEFAULT.code;
				return;
			}
		}
		animTimerB = animTimerC = animTimerA = 0;
		pathX[0] = x;
		pathY[0] = y;
		Position nextPosition = Position.obtainCopy(this.getWorldMatrix().translation);
		nextPosition.x = (pathX[0] << 9) + (subOffset << 8);
		nextPosition.z = (subOffset << 8) + (pathY[0] << 9);
		this.setOffset(nextPosition);
		nextPosition.release();
		if (null != this.attachedEffect) {
			this.attachedEffect.invalidate();
		}
	}
	public void teleportToB(int plane, int x, int y, boolean smooth, int subOffset) {
		renderPlane = collisionPlane = (byte) plane;
		if (client.mapRegion.getTileFlags(1619084629).isRaisedAt(x, y, 1439055904)) {
			collisionPlane++;
		}
		if (sequenceAnimator.isActive((byte) 48) && sequenceAnimator.getSequence(1887829862).resetMode * -1614739267 == 1) {
			animCache = null;
			sequenceAnimator.setSequence(-1, -247000450);
		}
		for (int index = 0; index < spotAnims.length; index++) {
			if (178069191 * spotAnims[index].sequenceId != -1) {
				LocDefinition locDefinition = DefinitionLoaders.locDefinitions.lookup(178069191 * spotAnims[index].sequenceId, (byte) -29);
				if (locDefinition.flagTen && -368127935 * locDefinition.recolorSeed != -1 && ClientUtils.modelLoader.getDefinition(-368127935 * locDefinition.recolorSeed, 1249817413).resetMode * -1614739267 == 1) {
					spotAnims[index].animator.setSequence(-1, 140420940);
					spotAnims[index].sequenceId = -600326903;
				}
			}
		}
		if (!smooth) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				if (1159935983 * animTimerA < pathX.length - 1) animTimerA += 711644943;
				for (int step = 1159935983 * animTimerA; step > 0; step--) {
					pathX[step] = pathX[step - 1];
					pathY[step] = pathY[step - 1];
					pathMoveTypes[step] = pathMoveTypes[step - 1];
				}
				pathX[0] = x;
				pathY[0] = y;
				pathMoveTypes[0] = Direction.DEFAULT.code;
				return;
			}
		}
		animTimerB = animTimerC = animTimerA = 0;
		pathX[0] = x;
		pathY[0] = y;
		Position nextPosition = Position.obtainCopy(this.getWorldMatrix().translation);
		nextPosition.x = (pathX[0] << 9) + (subOffset << 8);
		nextPosition.z = (subOffset << 8) + (pathY[0] << 9);
		this.setOffset(nextPosition);
		nextPosition.release();
		if (null != this.attachedEffect) {
			this.attachedEffect.invalidate();
		}
	}
	public void teleportToC(int plane, int x, int y, boolean smooth, int subOffset) {
		renderPlane = collisionPlane = (byte) plane;
		if (client.mapRegion.getTileFlags(-1348730744).isRaisedAt(x, y, 589828835)) {
			collisionPlane++;
		}
		if (sequenceAnimator.isActive((byte) 117) && sequenceAnimator.getSequence(2137543311).resetMode * -1614739267 == 1) {
			animCache = null;
			sequenceAnimator.setSequence(-1, -1337030003);
		}
		for (int index = 0; index < spotAnims.length; index++) {
			if (178069191 * spotAnims[index].sequenceId != -1) {
				LocDefinition locDefinition = DefinitionLoaders.locDefinitions.lookup(178069191 * spotAnims[index].sequenceId, (byte) -63);
				if (locDefinition.flagTen && -368127935 * locDefinition.recolorSeed != -1 && ClientUtils.modelLoader.getDefinition(-368127935 * locDefinition.recolorSeed, -143925924).resetMode * -1614739267 == 1) {
					spotAnims[index].animator.setSequence(-1, 1995079047);
					spotAnims[index].sequenceId = -600326903;
				}
			}
		}
		if (!smooth) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				if (1159935983 * animTimerA < pathX.length - 1) animTimerA += 711644943;
				for (int step = 1159935983 * animTimerA; step > 0; step--) {
					pathX[step] = pathX[step - 1];
					pathY[step] = pathY[step - 1];
					pathMoveTypes[step] = pathMoveTypes[step - 1];
				}
				pathX[0] = x;
				pathY[0] = y;
				pathMoveTypes[0] = Direction.DEFAULT.code;
				return;
			}
		}
		animTimerB = animTimerC = animTimerA = 0;
		pathX[0] = x;
		pathY[0] = y;
		Position nextPosition = Position.obtainCopy(this.getWorldMatrix().translation);
		nextPosition.x = (pathX[0] << 9) + (subOffset << 8);
		nextPosition.z = (subOffset << 8) + (pathY[0] << 9);
		this.setOffset(nextPosition);
		nextPosition.release();
		if (null != this.attachedEffect) {
			this.attachedEffect.invalidate();
		}
	}
	public final boolean hasDefinitionChecked(int dummy) {
		if (null == definition) return false;
		return true;
	}
	@Override
	final void attachTo(Renderer renderer,SceneObject entity,int x,int y,int z,boolean flag) {
		throw new IllegalStateException();
	}
	@Override
	final void attachToB(Renderer renderer,SceneObject entity,int x,int y,int z,boolean flag) {
		throw new IllegalStateException();
	}
	@Override
	final void attachToC(Renderer renderer,SceneObject entity,int x,int y,int z,boolean flag) {
		throw new IllegalStateException();
	}
	@Override
	final void attachToD(Renderer renderer,SceneObject entity,int x,int y,int z,boolean flag) {
		throw new IllegalStateException();
	}
	public int getHitSplatY(int slot,int dummy) {
		// slot must be 0..5.
		return hitSplatYs[slot];
	}
	public int getHitSplatYB(int slot) {
		return hitSplatYs[slot];
	}
	@Override
	void clearCache(Renderer renderer) {
		if (definition == null) return;
		if (!forceRender && !buildModels(renderer,0,(byte) -44)) return;
		Matrix4 matrix = renderer.getScratchMatrix();
		matrix.copyFrom(getInverseMatrixSafe());
		matrix.translate(0.0f,-5.0f,0.0f);
		buildModelWithFlag(renderer,models,matrix,forceRender,16777215);
		for (int index = 0; index < models.length; index++) {
			models[index] = null;
		}
	}
	@Override
	void clearCacheB(Renderer renderer) {
		if (definition == null) return;
		if (!forceRender && !buildModels(renderer,0,(byte) -68)) return;
		Matrix4 matrix = renderer.getScratchMatrix();
		matrix.copyFrom(getInverseMatrixSafe());
		matrix.translate(0.0f,-5.0f,0.0f);
		buildModelWithFlag(renderer,models,matrix,forceRender,16777215);
		for (int index = 0; index < models.length; index++) {
			models[index] = null;
		}
	}
	@Override
	public int getSpotAnimHeight(int dummy) {
		return 1 + animationSeed * -1644954021;
	}
	/**
	 * Fills models[0] with the body model and the remaining slots through buildModelSlots, and
	 * returns false only when the body build yields null. Extra flag bits are added for tilt (7),
	 * an active tint window (524288) and an active fade (256).
	 */
	boolean buildModels(Renderer renderer,int flags,byte dummy) {
		// The caller's flags are kept so buildModelSlots receives them without the bits added
		// below.
		int requestedFlags = flags;
		ObjectDefinition3 objectDefinition = getDefinition(-2099283199);
		Animator overlayAnimator = sequenceAnimator.isActive((byte) 12) && !sequenceAnimator.isOverlay((byte) 75) ? sequenceAnimator : null;
		MovementAnimator movementOverride = movementAnimator.isActive((byte) 94) && (!movementAnimator.sequenceActive || null == overlayAnimator) ? movementAnimator : null;
		// A non-zero clipX or clipY, or a non-zero roll or pitch target, marks the body as tilted.
		int tiltWidth = objectDefinition.clipX * 1334774481;
		int tiltLength = objectDefinition.clipY * -1545313629;
		if (tiltWidth != 0 || tiltLength != 0 || 0 != objectDefinition.rollTarget * -1751719367 || -2056792607 * objectDefinition.pitchTarget != 0) flags |= 7;
		// Tint is applied only while the current cycle lies inside its window.
		boolean moving = false;
		if (0 != tintAmount) {
			// The window includes the start cycle and excludes the end. Example: start 100 and end
			// 110 tints cycles 100 to 109, but not 110.
			if ((-1041861617 * client.cycle >= 1024296409 * tintStartCycle) && (-1041861617 * client.cycle < tintEndCycle * 1045255117)) moving = true;
		}
		if (moving) flags |= 524288;
		boolean fading = false;
		// A fade runs while idleTicks is non-zero. Once the cycle passes turnSpeed plus
		// fadeDuration, or the transform resolves to null, idleTicks is zeroed and the fade ends
		// until idleTicks is set again.
		if (-65185991 * idleTicks != 0) {
			NpcDefinition base = definition.transforms != null ? definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1975505876) : definition;
			if (null != base && client.cycle * -1041861617 < -1815599875 * base.fadeDuration + turnSpeed * -783267759) {
				// idleTicks is rewritten from fadeDuration and the cycles since turnSpeed.
				// setAlpha below reads it as a byte.
				idleTicks = 467691273 * (255 - (613260017 * client.cycle - 2130184367 * turnSpeed) / (base.fadeDuration * -1815599875));
				fading = true;
			} else idleTicks = 0;
		}
		if (fading) flags |= 256;
		int frameId = yaw.getCurrent((byte) -115);
		// The body goes into slot 0, and the returned model is the same object. On null the caller
		// must skip drawing, since slots 1.. are not built.
		Model model = models[0] = definition.buildModel(renderer,flags,ViewFactory.defLoader,Opcode.varProvider,Opcode.varProvider,overlayAnimator,movementOverride,animatorSlots,slotTargets,frameId,scriptFrame,this.getDefinitionId(1242576957),false,(byte) -84);
		if (model == null) return false;
		// The model's top and radius are stored on the entity before any rotation is applied here.
		healthValue = model.getTop() * 1474214707;
		idleDelay = model.getRadius() * 162110891;
		model.prepare();
		this.applyRotation(model,(short) 255);
		// An untilted body is bounded by its turn targets shifted into world units (<< 9). A
		// tilted one uses the clip sizes and tile offsets, then rotates and lifts the body only by
		// the non-zero angles and height.
		if (tiltWidth == 0 && tiltLength == 0) this.computeBounds(frameId,this.getTurnTarget((byte) 47) << 9,this.getTurnTarget((byte) 17) << 9,0,0,-1634191273);
		else {
			this.computeBounds(frameId,tiltWidth,tiltLength,objectDefinition.tileX * -1387410573,objectDefinition.tileY * -1192595479,1845504610);
			if (-2074643705 * turnAngleX != 0) models[0].rotateX(super.turnAngleX * -2074643705);
			if (turnAngleY * -1114509051 != 0) models[0].rotateZ(turnAngleY * -1114509051);
			if (0 != -426076555 * centerHeight) models[0].translate(0, -426076555 * centerHeight, 0);
		}
		// Only the low 8 bits of tintAmount are passed as the tint amount.
		if (moving) model.applyTint(tintHue, tintSaturation, tintLightness, tintAmount & 0xff);
		if (fading) model.setAlpha((byte) (-65185991 * idleTicks), null);
		this.buildModelSlots(renderer, objectDefinition, requestedFlags, tiltWidth, tiltLength, frameId, -1724125611);
		return true;
	}
	/**
	 * The same steps as buildModels, without the byte argument.
	 */
	boolean buildModelsAlt(Renderer renderer,int flags) {
		int requestedFlags = flags;
		ObjectDefinition3 objectDefinition = getDefinition(-1847540926);
		Animator overlayAnimator = sequenceAnimator.isActive((byte) 2) && !sequenceAnimator.isOverlay((byte) 72) ? sequenceAnimator : null;
		MovementAnimator movementOverride = movementAnimator.isActive((byte) 84) && (!movementAnimator.sequenceActive || null == overlayAnimator) ? movementAnimator : null;
		int tiltWidth = objectDefinition.clipX * 1334774481;
		int tiltLength = objectDefinition.clipY * -1545313629;
		if (tiltWidth != 0 || tiltLength != 0 || 0 != objectDefinition.rollTarget * -1751719367 || -2056792607 * objectDefinition.pitchTarget != 0) flags |= 7;
		boolean moving = false;
		if (0 != tintAmount) {
			if ((-1041861617 * client.cycle >= 1024296409 * tintStartCycle) && (-1041861617 * client.cycle < tintEndCycle * 1045255117)) moving = true;
		}
		if (moving) flags |= 524288;
		boolean fading = false;
		if (-65185991 * idleTicks != 0) {
			NpcDefinition base = definition.transforms != null ? definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1550032952) : definition;
			if (null != base && client.cycle * -1041861617 < -1815599875 * base.fadeDuration + turnSpeed * -783267759) {
				idleTicks = 467691273 * (255 - (613260017 * client.cycle - 2130184367 * turnSpeed) / (base.fadeDuration * -1815599875));
				fading = true;
			} else idleTicks = 0;
		}
		if (fading) flags |= 256;
		int frameId = yaw.getCurrent((byte) -122);
		Model model = models[0] = definition.buildModel(renderer,flags,ViewFactory.defLoader,Opcode.varProvider,Opcode.varProvider,overlayAnimator,movementOverride,animatorSlots,slotTargets,frameId,scriptFrame,this.getDefinitionId(2070865703),false,(byte) -52);
		if (model == null) return false;
		healthValue = model.getTop() * 1474214707;
		idleDelay = model.getRadius() * 162110891;
		model.prepare();
		this.applyRotation(model,(short) 255);
		if (tiltWidth == 0 && tiltLength == 0) this.computeBounds(frameId,this.getTurnTarget((byte) 60) << 9,this.getTurnTarget((byte) -14) << 9,0,0,1974925214);
		else {
			this.computeBounds(frameId,tiltWidth,tiltLength,objectDefinition.tileX * -1387410573,objectDefinition.tileY * -1192595479,-1043033751);
			if (-2074643705 * turnAngleX != 0) models[0].rotateX(turnAngleX * -2074643705);
			if (turnAngleY * -1114509051 != 0) models[0].rotateZ(turnAngleY * -1114509051);
			if (0 != -426076555 * centerHeight) models[0].translate(0, -426076555 * centerHeight, 0);
		}
		if (moving) model.applyTint(tintHue, tintSaturation, tintLightness, tintAmount & 0xff);
		if (fading) model.setAlpha((byte) (-65185991 * idleTicks), null);
		this.buildModelSlots(renderer, objectDefinition, requestedFlags, tiltWidth, tiltLength, frameId, 354853598);
		return true;
	}
	@Override
	public Frame2 getOverlayAt(int dummy) {
		if (null != this.overheadText && this.overheadText.text == null) return null;
		return this.overheadText;
	}
	@Override
	public Frame2 getOverlay() {
		if (null != this.overheadText && this.overheadText.text == null) return null;
		return this.overheadText;
	}
	public void showText(String text, int colour, int effect, byte dummy) {
		// The fourth argument is FrameTimer.getMultiplier times the codec's contrastLevel.
		// showTextB and showTextC compute it the same way.
		setOverheadText(text, colour, effect, FrameTimer.getMultiplier((byte) 13) * (PriorityLevel.codec.contrastLevel * 1018619949), 1747319811);
	}
	public void showTextB(String text, int colour, int effect) {
		setOverheadText(text, colour, effect, FrameTimer.getMultiplier((byte) -15) * (PriorityLevel.codec.contrastLevel * 1018619949), 823207672);
	}
	public void showTextC(String text, int colour, int effect) {
		setOverheadText(text, colour, effect, FrameTimer.getMultiplier((byte) 46) * (PriorityLevel.codec.contrastLevel * 1018619949), -37284990);
	}
	@Override
	public WorldPoint getWorldPosition(int dummy) {
		PlayerLocation base = client.mapRegion.getBase(-931120337);
		return WorldPoints.create(renderPlane, (int) getWorldMatrix().translation.x + -1599180288 * base.x, -(int) getWorldMatrix().translation.y, (int) getWorldMatrix().translation.z + base.y * 971653632, 1680269127);
	}
	@Override
	public WorldPoint getWorldPositionB() {
		PlayerLocation base = client.mapRegion.getBase(-189092304);
		return WorldPoints.create(renderPlane, (int) getWorldMatrix().translation.x + -1599180288 * base.x, -(int) getWorldMatrix().translation.y, (int) getWorldMatrix().translation.z + base.y * 971653632, 320488275);
	}
	@Override
	public WorldPoint getWorldPositionC() {
		PlayerLocation base = client.mapRegion.getBase(737345767);
		return WorldPoints.create(renderPlane, (int) getWorldMatrix().translation.x + -1599180288 * base.x, -(int) getWorldMatrix().translation.y, (int) getWorldMatrix().translation.z + base.y * 971653632, 395637896);
	}
	@Override
	public boolean isReady(int dummy) {
		// Depends only on the drawNames option, not on this npc. isReadyB and isReadyC read the
		// same option.
		return ClientOptions.current.drawNames;
	}
	@Override
	public Frame2 getOverlay(int index) {
		return getOverlayAt(index);
	}
	@Override
	public boolean isReadyAt(int index) {
		return isReady(index);
	}
	@Override
	public Frame2 getOverlayB() {
		return getOverlay();
	}
	@Override
	public boolean isReady() {
		return isReadyB();
	}
	@Override
	public boolean isReadyB() {
		return ClientOptions.current.drawNames;
	}
	@Override
	public boolean isReadyC() {
		return ClientOptions.current.drawNames;
	}
	@Override
	public boolean isIdle() {
		return isReadyC();
	}
	@Override
	public int getAnimationOffset() {
		return getWidthTiles();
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
	Renderable getAnimation(Renderer renderer) {
		if (this.definition == null || !this.buildModels(renderer, 526336, (byte) -40)) return null;
		Matrix4 matrix = this.getInverseMatrixSafe();
		Transform position = this.getWorldMatrix();
		Matrix4 renderMatrix = renderer.getScratchMatrix();
		int frameId = this.yaw.getCurrent((byte) -19);
		SceneTile tile = this.scene.tiles[this.renderPlane][(int)position.translation.x >> 9][(int)position.translation.z >> 9];
		int tickCounter;
		if (tile != null && tile.groundObject != null) {
			tickCounter = this.tickCounter * -741276389 - tile.groundObject.height;
			this.tickCounter = (int)(this.tickCounter * -741276389 - (float)tickCounter / 10.0F) * -946680557;
		} else this.tickCounter = (int)(this.tickCounter * -741276389 - this.tickCounter * -741276389 / 10.0F) * -946680557;
		renderMatrix.copyFrom(matrix);
		renderMatrix.translate(0.0F, (float)(-20 - this.tickCounter * -741276389), 0.0F);
		ObjectDefinition3 currentDefinition = this.getDefinition(-2103650851);
		NpcDefinition activeScript = this.definition;
		if (activeScript.transforms != null) activeScript = this.definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1971903694);
		boolean overridden = activeScript.shape != null;
		this.hasTransparency = false;
		Renderable shadow = null;
		if (GameState.preferences.component2.getValue(-1645228192) == 1 && activeScript.castsShadow && currentDefinition.interactable) {
			Animator animator = this.sequenceAnimator.isActive((byte) 121) && this.sequenceAnimator.isOverlay((byte) -38) ? this.sequenceAnimator : null;
			MovementAnimator seqOverride = this.movementAnimator.isActive((byte) 8) && (!this.movementAnimator.sequenceActive || null == animator) ? this.movementAnimator : null;
			short model = PriorityLevel.codec.linkedId;
			byte spotAnimMaterialId = PriorityLevel.codec.linkedType;
			if (this.definition.shadowModel > -1) {
				model = this.definition.shadowModel;
				spotAnimMaterialId = this.definition.shadowScale;
			}
			Model ent;
			if (model > -1 && GameState.preferences.component26.getChoiceLevel(344805858) == 1) ent = ModelCache2.buildBoxModel(renderer, frameId, -2074643705 * this.turnAngleX, -1114509051 * this.turnAngleY, -426076555 * this.centerHeight, this.models[0], model, spotAnimMaterialId, null != seqOverride ? seqOverride : animator, -734286567);
			else ent = PendingTask.createShape(renderer, frameId, -2074643705 * this.turnAngleX, this.turnAngleY * -1114509051, this.centerHeight * -426076555, this.definition.groundMode * -898234711, this.models[0], this.definition.shadowColourA & 0xFFFF, this.definition.shadowColourB & 0xFFFF, this.definition.shadowAlphaA & 0xFF, this.definition.shadowAlphaB & 0xFF, seqOverride != null ? seqOverride : animator, -1242462249);
			if (ent != null) {
				shadow = Renderable.obtain(this.isSlotBusy(1989571166));
				this.hasTransparency = true;
				renderer.setDepthWrite(false);
				if (overridden) ent.render(renderMatrix, null, 0);
				else {
					if (this.proximityCapsules == null || this.proximityCapsules.length < 1 + this.models.length) this.initSlots(1 + this.models.length, (short) -8186);
					ent.render(renderMatrix, this.proximityCapsules[this.models.length], 0);
				}
				renderer.setDepthWrite(true);
			}
		}
		if (overridden) {
			if (null == this.proximityCapsules || this.proximityCapsules.length > 1) this.initSlots(1, (short)-777);
			renderer.renderShape(renderMatrix, this.proximityCapsules[0], activeScript.shape);
		} else if (this.proximityCapsules == null || this.proximityCapsules.length < this.models.length) this.initSlots(this.models.length, (short)-13365);
		if (shadow == null) shadow = Renderable.obtain(this.isSlotBusy(1871599006));
		this.buildModelWithFlag(renderer, this.models, renderMatrix, false, 16777215);
		for (int i = 0; i < this.models.length; i++) {
			if (null != this.models[i]) {
				if (this.definition.tinted) this.models[i].applyTint(this.shakeAmplitudeX * 761172701, this.shakeAmplitudeY * 1325988601, this.heightOffset * -977522733, this.randomAnimVariant * 546098697);
				if (!overridden) this.models[i].render(renderMatrix, this.proximityCapsules[i], 0);
				else this.models[i].render(renderMatrix, null, 0);
			} else if (!overridden) this.proximityCapsules[i].active = false;
		}
		if(this.attachedEffect != null) renderer.submitEffect(this.attachedEffect.getHandle());
		for (int i = 0; i < this.models.length; i++) {
			if(this.models[i] != null) {
				this.hasTransparency |= this.models[i].isTranslucent();
			}
			this.models[i] = null;
		}
		spotAnimId = client.renderCycle * -1927282747;
		return shadow;
	}
	@Override
	boolean isReachableFrom(Renderer renderer,int x,int y) {
		if (definition == null) return false;
		if (definition.shape != null) return renderer.hitTest(x,y,getInverseMatrixSafe(),definition.shape,(byte) -7);
		if (!buildModels(renderer,131072,(byte) -41)) return false;
		Matrix4 matrix = getInverseMatrixSafe();
		boolean hit = false;
		for (int index = 0; index < models.length; index++) {
			if (null != models[index]) {
				boolean useBackFaces = ((definition.clickRadius * 4426587 > 0) || (-1495586897 * definition.pickMode == -1 ? -898234711 * definition.groundMode == 1 : 1 == -1495586897 * definition.pickMode));
				if (models[index].intersects(x,y, matrix, useBackFaces, definition.clickRadius * 4426587)) {
					hit = true;
					break;
				}
			}
		}
		for (int index = 0; index < models.length; index++) {
			models[index] = null;
		}
		return hit;
	}
	static {
		// defaultBodyFlags and defaultSeed are set once, here in the static initialiser.
		defaultBodyFlags = -1114225449;
		defaultSeed = -1536531385;
	}
	@Override
	boolean isBlockedBy(Renderer renderer, int sceneX, int sceneY) {
		if (definition == null) {
			return false;
		}
		if (definition.shape != null) {
			return renderer.hitTest(sceneX, sceneY, getInverseMatrixSafe(), definition.shape, (byte) -27);
		}
		if (!buildModels(renderer, 131072, (byte) -40)) {
			return false;
		}
		Matrix4 matrix = getInverseMatrixSafe();
		boolean hasIntersection = false;
		for (int index = 0; index < models.length; index++) {
			if (null != models[index]) {
				boolean useBackFaces = (definition.clickRadius * 4426587 > 0)
						|| (-1495586897 * definition.pickMode == -1
								? -898234711 * definition.groundMode == 1 : 1 == -1495586897 * definition.pickMode);
				if (models[index].intersects(sceneX, sceneY, matrix, useBackFaces,
						definition.clickRadius * 4426587)) {
					hasIntersection = true;
					break;
				}
			}
		}
		for (int index = 0; index < models.length; index++) {
			models[index] = null;
		}
		return hasIntersection;
	}
	@Override
	public RenderEffect getEffectA(Renderer renderer) {
		return null;
	}
	@Override
	public RenderEffect getEffectB(Renderer renderer) {
		return null;
	}
	@Override
	public RenderEffect getEffectC(Renderer renderer) {
		return null;
	}
	public int getHitSplatX(int slot, int dummy) {
		return hitSplatXs[slot];
	}
	public int getHitSplatXB(int slot) {
		return hitSplatXs[slot];
	}
	public int getHitSplatXC(int slot) {
		return hitSplatXs[slot];
	}
	public void resetAnimTimerC() {
		idleTicks = -997809673;
		turnSpeed = 471350879 * client.cycle;
	}

	public void resetAnimTimerD() {
		idleTicks = -997809673;
		turnSpeed = 471350879 * client.cycle;
	}

	public void resetAnimTimerE() {
		idleTicks = -997809673;
		turnSpeed = 471350879 * client.cycle;
	}
	/**
	 * Rolls the same ranges as randomizeSeeds, without the byte check. shakeAmplitudeX is 32-35,
	 * shakeAmplitudeY is 3-4 and heightOffset is 16-18 before the multiplication.
	 * randomAnimVariant is 0-5 at choice level 1 and 0-11 otherwise.
	 */
	void randomizeSeedsB() {
		shakeAmplitudeX = (32 + (int) (Math.random() * 4.0)) * 1813632373;
		shakeAmplitudeY = (3 + (int) (Math.random() * 2.0)) * 645441353;
		heightOffset = (16 + (int) (Math.random() * 3.0)) * -1147600805;
		if (GameState.preferences.component26.getChoiceLevel(1300297692) == 1) randomAnimVariant = (int) (Math.random() * 6.0) * 1224548409;
		else randomAnimVariant = (int) (Math.random() * 12.0) * 1224548409;
	}
	void randomizeSeedsC() {
		shakeAmplitudeX = (32 + (int)(Math.random() * 4.0D)) * 1813632373;
		shakeAmplitudeY = (3 + (int)(Math.random() * 2.0D)) * 645441353;
		heightOffset = (16 + (int)(Math.random() * 3.0D)) * -1147600805;
		if (GameState.preferences.component26.getChoiceLevel(437297532) == 1) randomAnimVariant = (int)(Math.random() * 6.0D) * 1224548409;
		else randomAnimVariant = (int)(Math.random() * 12.0D) * 1224548409;
	}
	void randomizeSeedsD() {
		shakeAmplitudeX = (32 + (int) (Math.random() * 4.0)) * 1813632373;
		shakeAmplitudeY = (3 + (int) (Math.random() * 2.0)) * 645441353;
		heightOffset = (16 + (int) (Math.random() * 3.0)) * -1147600805;
		if (GameState.preferences.component26.getChoiceLevel(1402827789) == 1) randomAnimVariant = (int) (Math.random() * 6.0) * 1224548409;
		else randomAnimVariant = (int) (Math.random() * 12.0) * 1224548409;
	}
	@Override
	public Quaternion getOrientation(int dummy) {
		// A pooled identity quaternion is filled from yaw.position, with only the first Euler
		// angle set and the other two at 0. Each call obtains a new one.
		Quaternion quaternion = Quaternion.obtainIdentity();
		quaternion.setEulerAngles(Trig.unitsToRadians(yaw.position * -1365125907), 0.0f, 0.0f);
		return quaternion;
	}
	@Override
	public Quaternion getOrientationB() {
		Quaternion quaternion = Quaternion.obtainIdentity();
		quaternion.setEulerAngles(Trig.unitsToRadians(yaw.position * -1365125907), 0.0f, 0.0f);
		return quaternion;
	}
	@Override
	public Quaternion getOrientationC() {
		Quaternion quaternion = Quaternion.obtainIdentity();
		quaternion.setEulerAngles(Trig.unitsToRadians(yaw.position * -1365125907), 0.0f, 0.0f);
		return quaternion;
	}
	public void setDefinitionWith(NpcDefinition definition,int dummy) {
		// Always copies both the name and the level.
		setDefinitionFull(definition,true,true,251534677);
	}
	@Override
	public int getSizeY2() {
		if (definition.transforms != null) {
			NpcDefinition resolved = definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1804501512);
			if (null != resolved && -467534885 * resolved.overheadId != -1) return -467534885 * resolved.overheadId;
		}
		return definition.overheadId * -467534885;
	}
	@Override
	public boolean isVisibleAt(int dummy) {
		if (definition.transforms != null && definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1212674836) == null) return false;
		return true;
	}
	@Override
	public int getSizeZ2() {
		if (definition.transforms != null) {
			NpcDefinition resolved = definition.resolveTransform(Opcode.varProvider,Opcode.varProvider,1584752326);
			if (null != resolved && -467534885 * resolved.overheadId != -1) return -467534885 * resolved.overheadId;
		}
		return definition.overheadId * -467534885;
	}
	public void setDefinitionSimple(NpcDefinition definition) {
		setDefinitionFull(definition,true,true,251534677);
	}
	public void setDefinitionInternal(NpcDefinition definition, boolean displayName, boolean combatLevel) {
		// Dispatcher2.refresh runs only for a changed definition, while Config.menuOpen is set and
		// this npc's animationSeed is in the Watchlist. It runs before the field is replaced.
		if (definition != this.definition && Config.menuOpen && Watchlist.contains(-1644954021 * animationSeed, -1581346823)) {
			Dispatcher2.refresh((byte) -15);
		}
		this.definition = definition;
		// A null definition is stored, but the old name and level are kept.
		if (this.definition != null) {
			if (displayName) {
				this.displayName = this.definition.name;
			}
			if (combatLevel) {
				this.combatLevel = this.definition.level * -333751533;
			}
		}
		// The attached effect is invalidated on every call, even when the definition is unchanged.
		if (null != attachedEffect) {
			attachedEffect.invalidate();
		}
	}
	public void setDefinitionFull(NpcDefinition definition, boolean displayName, boolean combatLevel, int dummy) {
		if (definition != this.definition && Config.menuOpen && Watchlist.contains(-1644954021 * animationSeed, -812506699)) {
			Dispatcher2.refresh((byte) -41);
		}
		this.definition = definition;
		if (this.definition != null) {
			if (displayName) {
				this.displayName = this.definition.name;
			}
			if (combatLevel) {
				this.combatLevel = this.definition.level * -333751533;
			}
		}
		if (null != attachedEffect) {
			attachedEffect.invalidate();
		}
	}
	@Override
	int getLinkedId(int dummy) {
		// clickRadius of the definition, or 0 without one. getOffset and getOffsetB return the
		// same value.
		if (null == definition) return 0;
		return 4426587 * definition.clickRadius;
	}
	@Override
	int getOffset() {
		if (null == definition) return 0;
		return 4426587 * definition.clickRadius;
	}
	@Override
	int getOffsetB() {
		if (null == definition) return 0;
		return 4426587 * definition.clickRadius;
	}
	@Override
	public int getBodySize() {
		return 1 + animationSeed * -1644954021;
	}
	public void setHitSplat(int slot,int x,int y,int dummy) {
		// Both coordinates are written to the same slot, which must be 0..5.
		hitSplatXs[slot] = x;
		hitSplatYs[slot] = y;
	}
	@Override
	public RenderEffect getLocInfoAt(Renderer renderer, int dummy) {
		return null;
	}
	@Override
	boolean isPathBlocked(Renderer renderer, int sceneX, int sceneY) {
		if (definition == null) {
			return false;
		}
		if (definition.shape != null) {
			return renderer.hitTest(sceneX, sceneY, getInverseMatrixSafe(), definition.shape, (byte) -122);
		}
		if (!buildModels(renderer, 131072, (byte) -13)) {
			return false;
		}
		Matrix4 matrix = getInverseMatrixSafe();
		boolean hasIntersection = false;
		for (int index = 0; index < models.length; index++) {
			if (null != models[index]) {
				boolean useBackFaces = (definition.clickRadius * 4426587 > 0)
						|| (-1495586897 * definition.pickMode == -1
								? -898234711 * definition.groundMode == 1 : 1 == -1495586897 * definition.pickMode);
				if (models[index].intersects(sceneX, sceneY, matrix, useBackFaces,
						definition.clickRadius * 4426587)) {
					hasIntersection = true;
					break;
				}
			}
		}
		for (int index = 0; index < models.length; index++) {
			models[index] = null;
		}
		return hasIntersection;
	}
}
