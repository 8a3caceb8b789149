/**
 * Keeps the state of one placed location: its definition key, plane and transform, the animation
 * playing on it and the static model last built for it. The update methods resolve the definition
 * and any variant, advance the main and overlay animators, and then either reuse the cached static
 * model or build a new one from the collision maps around its plane, attaching it to the scene
 * tile when asked. The applySequence methods choose the animation, taken from the caller or from
 * the definition, and clear the cache and the attached flag so the next update rebuilds. The
 * updateEffects methods drive a ClientContext from the model's trackers and scene objects. Several
 * int fields are written through one fixed multiplier and read through another, so new code must
 * use the same pairs. Two static helpers serve a script instruction and build tile masks.
 */
class CameraPosData {
	static int cameraZ;
	/** The second loc definition loader's holder (LoadingStateManager adds it, the login sets its flag). */
	static final RegionSet regionSet = new RegionSet();

	/**
	 * Anchor handed to every model build; assignAnchor and setAnchor drop cachedModel when they
	 * replace it, so the next static build picks up the new one.
	 */
	AssignedAnchor anchor;
	/**
	 * Used as the index into the scene's primary collision maps, and passed to every tile attach,
	 * tile release and effect apply.
	 */
	byte plane;
	/**
	 * Extent of the last built model, written as getExtentCount times one constant and read back
	 * through another by the getters; zero before any build and after a failed one.
	 */
	int extent;
	/**
	 * Definition key, written through one multiplier in the constructor and read through another
	 * at every region.loadDefinition call.
	 */
	int locId;
	/**
	 * sizeX and sizeY are passed to the model builders after decoding; a decoded sizeX of 11 is
	 * remapped first (see updateModelAlt).
	 */
	int sizeX;
	int sizeY;
	/**
	 * Turns locId into a LocDefinition2 each time one is needed; no resolved definition is kept
	 * between calls.
	 */
	Region region;
	/**
	 * Its world translation gives the x and y used for collision sampling, tile attachment and
	 * tile release.
	 */
	TransformNodeSub transform;
	Animator animator;
	/**
	 * Animator started by the overlay methods; it only ticks, and does not drive the model, until
	 * it stops waiting and replaces animator.
	 */
	Animator overlayAnimator;
	/**
	 * Cycle of the last animator step or sequence start; the time passed to advanceTimeWithRate is
	 * measured from it.
	 */
	int lastUpdateCycle;
	/**
	 * Id of the definition the last update built from, compared with the current id to detect a
	 * variant change; set to a fixed reset value when no definition resolves.
	 */
	int lastDefinitionId;
	/**
	 * Static model reused between updates; the animated path sets it to null, so it never holds an
	 * animated model.
	 */
	Model cachedModel;
	/**
	 * While true, a definition change does not reapply the definition's default sequence; set by
	 * explicit or overlay sequences and cleared when the main sequence finishes.
	 */
	boolean animationLocked;
	/**
	 * Fixed at construction; a false value stops every update from attaching the model to the
	 * scene tile.
	 */
	boolean animatable;
	/**
	 * Handle from the last attach, handed back to releaseTileAttachment and to model.attach.
	 */
	AttachmentData attachment;
	/**
	 * Set after a successful attach; clearing it lets the next update with attach requested attach
	 * again.
	 */
	boolean attached;
	/**
	 * Four flags shared with the scene for animated attachments only; static attachments pass null
	 * and clear this array.
	 */
	boolean[] attachmentFlags;
	/**
	 * Created lazily by the updateEffects methods, and created again whenever the current one
	 * reports ready.
	 */
	ClientContext effectContext;
	/**
	 * Selects the scene's altMaps[0] as the secondary collision map and, set in the constructor,
	 * stops the location from being animatable.
	 */
	boolean useAltLayer = false;

	int getExtent() {
		// A fresh instance reads 0 here, because extent starts at 0 and stays 0 until a build
		// succeeds.
		return 227328721 * this.extent;
	}

	void assignAnchor(AssignedAnchor newAnchor) {
		// Dropping the cache makes the next static update rebuild with the new anchor; animated
		// models are rebuilt on every update anyway.
		this.anchor = newAnchor;
		this.cachedModel = null;
	}

	/**
	 * Advances animation once per update. The overlay animator, when it has a sequence, is stepped
	 * by the cycles since lastUpdateCycle; once it stops waiting it becomes the main animator and
	 * the tick ends. Otherwise the main animator is stepped; when the step reports true, a
	 * component31 value of 2 clears attached, and a finished sequence is stopped, unlocked and
	 * replaced by the definition's default. With no sequence at all the default is tried again.
	 * The stamp at the end keeps each step's elapsed time relative to the previous call.
	 */
	void advanceAnimators(TransformNodeSub tns, byte unused) {
		if (this.overlayAnimator != null && this.overlayAnimator.hasSequence((byte) 15)) {
			// Elapsed time is the current cycle minus lastUpdateCycle, each read through its own
			// multiplier.
			this.overlayAnimator.advanceTimeWithRate(client.cycle * -1041861617 - 208502535 * this.lastUpdateCycle, -1537035627);
			if (!this.overlayAnimator.isWaiting((byte) 11)) {
				// The overlay takes over and locks the animation, so a later definition change
				// keeps it; returning early skips the main animator for this tick.
				this.animator = this.overlayAnimator;
				this.animationLocked = true;
				this.lastUpdateCycle = client.cycle * -1845815111;
				return;
			}
		}
		if (this.animator.hasSequence((byte) 117)) {
			if (this.animator.advanceTimeWithRate(client.cycle * -1041861617 - 208502535 * this.lastUpdateCycle, -595177056)) {
				// With this preference at 2 the attached flag is cleared after each step, so the
				// next update re-attaches the new frame.
				if (ClientPreferences.current.component31.getValue(-1207899620) == 2)
					this.attached = false;
				if (this.animator.isFinished(-424622554)) {
					// Stopping before applySequence means an empty default leaves the animator
					// with no sequence rather than the finished one.
					this.animator.startSequence(-1, 731549034);
					this.animationLocked = false;
					this.applySequence(false, -1, 0, 0, (byte) -56);
				}
			}
		} else
			this.applySequence(false, -1, 0, 0, (byte) -30);
		// Stamped even when nothing advanced, so the next tick measures from now.
		this.lastUpdateCycle = client.cycle * -1845815111;
	}

	/**
	 * Only a sequenceId other than -1 locks the animation and uses startFrame; with -1 the
	 * definition's default starts at frame 0. The instance adds itself to client.settingsListener
	 * as its last step.
	 */
	CameraPosData(Renderer renderer, Region region, LocDefinition2 locDefinition, int sx, int sy, int z, TransformNodeSub tns, boolean altLayer, int sequenceId, int startFrame) {
		// The same value the update methods write when no definition resolves, so the first update
		// compares the current id against that reset value.
		this.lastDefinitionId = -1407561267;
		this.extent = 0;
		this.animationLocked = false;
		this.attached = false;
		this.region = region;
		this.locId = locDefinition.definitionId * -849032833;
		this.sizeX = sx * 2013814879;
		this.sizeY = sy * -1700639567;
		this.transform = tns;
		this.animationLocked = (sequenceId != -1);
		this.plane = (byte)z;
		this.useAltLayer = altLayer;
		// Attachment needs hardware rendering, the definition's animatable flag and the primary
		// layer; this is decided once and never recomputed.
		this.animatable = renderer.isHardwareRendering() && locDefinition.animatableFlag && !this.useAltLayer;
		this.animator = new AnimatorSub(tns, false);
		// Mode 1 holds only for an explicit sequence; with -1 applySequence replaces it from the
		// definition's looped flag.
		this.applySequence(false, sequenceId, 1, (this.animationLocked) ? startFrame : 0, (byte) -35);
		client.settingsListener.add(this);
	}

	int getCachedExtent(byte unused) {
		// Same decoding as getExtent; the byte argument plays no part.
		return 227328721 * this.extent;
	}

	boolean isAnimatable(byte unused) {
		return this.animatable;
	}

	LocDefinition2 getLocDefinition() {
		// Returns the base definition with no variant resolution, unlike the update and sequence
		// paths.
		return this.region.loadDefinition(this.locId * 2103552059, -1069770506);
	}

	void releaseAttachmentQuiet(Renderer renderer) {
		// Does nothing when no attachment is held, so repeated calls are harmless.
		if (this.attachment != null) {
			Position position = this.transform.getWorldMatrix().translation;
			// Released at the current transform position truncated to int, the same way the update
			// paths compute the tile when attaching.
			client.sceneHost.getScene(-768857439).releaseTileAttachment(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -1537000598);
			// attached is left unchanged here; only the two attachment fields are cleared.
			this.attachmentFlags = null;
			this.attachment = null;
		}
	}

	/**
	 * Same release as releaseAttachmentQuiet; the update methods call this one when the definition
	 * resolves to null.
	 */
	void releaseAttachmentWithIndex(Renderer renderer, int unused) {
		if (this.attachment != null) {
			Position position = this.transform.getWorldMatrix().translation;
			client.sceneHost.getScene(-296350925).releaseTileAttachment(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -22075722);
			this.attachmentFlags = null;
			this.attachment = null;
		}
	}

	/**
	 * Builds or reuses the model for this frame and returns it, or null when no definition
	 * resolves or attachOnly is set without a pending attach. An animator with a sequence gets a
	 * fresh animated model each call; otherwise the cached static model is reused when it still
	 * fits and is rebuilt when it does not. Each successful build also updates extent and, when
	 * attach survives the checks, moves the tile attachment.
	 */
	final Model updateModelAlt(Renderer renderer, int flags, boolean attachOnly, boolean attach) {
		LocDefinition2 locDefinition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
		// Variants resolve against the alternate config key only in scene stage 2. A null
		// result means no variant applies, and it is handled below.
		if (locDefinition.variantIds != null) locDefinition = locDefinition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
		// No definition applies to the current variant state: any attachment is released and the
		// reset id recorded, so the next resolving definition counts as a change.
		if (locDefinition == null) {
			this.releaseAttachmentWithIndex(renderer, -1597520622);
			this.lastDefinitionId = -1407561267;
			return null;
		}
		// A variant change on an unlocked location reapplies the default sequence. The explicit
		// clears are needed because applySequence can return early and keep the current sequence,
		// which leaves both untouched.
		if (!this.animationLocked && locDefinition.definitionId * -694892475 != this.lastDefinitionId * -1000538885) {
			this.applySequence(true, -1, 0, 0, (byte) -38);
			this.attached = false;
			this.cachedModel = null;
		}
		// Animators are advanced before building, so the model reflects this tick's frame.
		this.advanceAnimators(this.transform, (byte) -33);
		// An attach request survives only for an animatable location that is not yet attached
		// while preference component31 is non-zero.
		if (attach) attach = (this.animatable & !this.attached & ClientPreferences.current.component31.getValue(-1883660835) != 0);
		// With attachOnly set and no surviving attach there is nothing to do, so the build is
		// skipped and only the id is recorded below.
		if (!attachOnly || attach) {
			Position position = this.transform.getWorldMatrix().translation;
			Scene scene = client.sceneHost.getScene(-1655141501);
			if (attach) {
				// The old attachment is released before the new one is made, so the tile never
				// holds both.
				scene.releaseTileAttachment(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -1423176020);
				this.attached = false;
			}
			// The secondary map is the plane above, or null on plane 3 and higher; the alternate
			// layer uses altMaps[0] instead.
			CollisionMap primaryMap = scene.primaryMaps[this.plane];
			CollisionMap secondaryMap;
			if (this.useAltLayer) secondaryMap = scene.altMaps[0];
			else secondaryMap = this.plane < 3 ? scene.primaryMaps[1 + this.plane] : null;
			Model model = null;
			if (this.animator.hasSequence((byte) 46)) {
				if (attach) flags |= 0x40000;
				// A decoded sizeX of 11 is passed as 10 with sizeY raised by 4, so 11 and 2 become
				// 10 and 6; any other pair passes unchanged. The middle coordinate is interpolated
				// from the primary map at the transform's x and y.
				model = locDefinition.buildAnimatedModel(renderer, flags, this.sizeX * -367920225 != 11 ? this.sizeX * -367920225 : 10, this.sizeX * -367920225 != 11 ? this.sizeY * 763395153 : this.sizeY * 763395153 + 4, primaryMap, secondaryMap, (int)position.x, primaryMap.interpolateBounded((int)position.x, (int)position.y, 65536), (int)position.y, this.animator, this.anchor, -286234550);
				if (model != null) {
					if (attach) {
						// The flag array is allocated once and reused by later animated attaches.
						if (this.attachmentFlags == null) this.attachmentFlags = new boolean[4];
						// The previous attachment is handed to model.attach, which returns the one
						// now held.
						this.attachment = model.attach(this.attachment);
						scene.attachTileEffect(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -1640307155);
						this.attached = true;
					}
					// Extent is taken before release; the released model is still returned to the
					// caller.
					this.extent = model.getExtentCount() * -1359686095;
					model.release();
				} else {
					// A failed animated build drops the attachment state and zeroes extent, but
					// leaves attached as it was.
					this.attachmentFlags = null;
					this.attachment = null;
					this.extent = 0;
				}
				// Animated models are per-frame, so any cached static model is dropped.
				this.cachedModel = null;
			} else if (this.cachedModel != null && (this.cachedModel.getFlags() & flags) == flags && -1000538885 * this.lastDefinitionId == -694892475 * locDefinition.definitionId) {
				// Reuse needs every requested flag bit already in the cache and an unchanged
				// definition id; cached flags 0x5 satisfy a request of 0x1 but not one of 0x2.
				model = this.cachedModel;
			} else {
				// The new model is built with the old cache's bits as well as the requested ones,
				// so it still serves earlier callers.
				if (this.cachedModel != null) flags |= this.cachedModel.getFlags();
				// The pair carries the attachment in first and the model in second.
				ObjectPair objectPair = locDefinition.buildModelPair(renderer, flags, this.sizeX * -367920225 != 11 ? this.sizeX * -367920225 : 10, this.sizeX * -367920225 != 11 ? this.sizeY * 763395153 : this.sizeY * 763395153 + 4, primaryMap, secondaryMap, (int)position.x, primaryMap.interpolateBounded((int)position.x, (int)position.y, 65536), (int)position.y, attach, this.anchor, 1960743726);
				if (objectPair != null) {
					this.cachedModel = model = (Model) objectPair.second;
					if (attach) {
						this.attachment = (AttachmentData) objectPair.first;
						// Static attachments pass null flags and clear any array left from an
						// animated attach.
						this.attachmentFlags = null;
						scene.attachTileEffect(this.attachment, this.plane, (int)position.x, (int)position.y, null, 1163861697);
						this.attached = true;
					}
					this.extent = model.getExtentCount() * -1359686095;
					model.release();
				} else {
					// A failed static build clears the cache too, so the next call tries to build
					// again.
					this.attachmentFlags = null;
					this.attachment = null;
					this.cachedModel = null;
					this.extent = 0;
				}
			}
			// Recorded after either path, so the next call can compare ids.
			this.lastDefinitionId = locDefinition.definitionId * 1685834687;
			return model;
		}
		// The id is recorded even when no model was built, so a skipped frame does not look like a
		// variant change next time.
		this.lastDefinitionId = locDefinition.definitionId * 1685834687;
		return null;
	}

	/**
	 * Follows the same steps as updateModelAlt; callers choose between them and the results do not
	 * differ.
	 */
	final Model updateModelNoFlag(Renderer renderer, int flags, boolean attachOnly, boolean attach) {
		LocDefinition2 definition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
		if (definition.variantIds != null) definition = definition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
		// As in updateModelAlt, a definition that resolves to null releases the attachment and
		// records the reset id.
		if (definition == null) {
			this.releaseAttachmentWithIndex(renderer, -1119404089);
			this.lastDefinitionId = -1407561267;
			return null;
		}
		// Only an unlocked location reverts to its definition's sequence on a variant change; a
		// locked one keeps playing what it was given.
		if (!this.animationLocked && definition.definitionId * -694892475 != this.lastDefinitionId * -1000538885) {
			this.applySequence(true, -1, 0, 0, (byte) -75);
			this.attached = false;
			this.cachedModel = null;
		}
		this.advanceAnimators(this.transform, (byte) 2);
		// The non-bitwise & operators evaluate all three terms, so component31 is read even when
		// the location is not animatable.
		if (attach) attach = this.animatable & !this.attached & ClientPreferences.current.component31.getValue(37204594) != 0;
		if (!attachOnly || attach) {
			Position position = this.transform.getWorldMatrix().translation;
			Scene scene = client.sceneHost.getScene(-711016075);
			if (attach) {
				scene.releaseTileAttachment(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -618814489);
				this.attached = false;
			}
			CollisionMap primaryMap = scene.primaryMaps[this.plane];
			CollisionMap secondaryMap;
			// altMaps[0] is used even on plane 3, where a primary-layer location gets no secondary
			// map.
			if (this.useAltLayer) secondaryMap = scene.altMaps[0];
			else secondaryMap = this.plane < 3 ? scene.primaryMaps[1 + this.plane] : null;
			Model model = null;
			if (this.animator.hasSequence((byte) 87)) {
				// Bit 0x40000 is set only when attaching an animated model, the same bit
				// attachToScene passes as 262144.
				if (attach) flags |= 0x40000;
				model = definition.buildAnimatedModel(renderer, flags, this.sizeX * -367920225 != 11 ? this.sizeX * -367920225 : 10, this.sizeX * -367920225 != 11 ? this.sizeY * 763395153 : this.sizeY * 763395153 + 4, primaryMap, secondaryMap, (int)position.x, primaryMap.interpolateBounded((int)position.x, (int)position.y, 65536), (int)position.y, this.animator, this.anchor, 391736380);
				if (model != null) {
					if (attach) {
						if (this.attachmentFlags == null) this.attachmentFlags = new boolean[4];
						this.attachment = model.attach(this.attachment);
						scene.attachTileEffect(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -1515996102);
						this.attached = true;
					}
					this.extent = model.getExtentCount() * -1359686095;
					model.release();
				} else {
					this.attachmentFlags = null;
					this.attachment = null;
					this.extent = 0;
				}
				this.cachedModel = null;
			} else if (this.cachedModel != null && (this.cachedModel.getFlags() & flags) == flags && -1000538885 * this.lastDefinitionId == -694892475 * definition.definitionId) {
				// Cache hit: the returned model comes straight from cachedModel, and extent and
				// the attachment are left as they were.
				model = this.cachedModel;
			} else {
				if (this.cachedModel != null) flags |= this.cachedModel.getFlags();
				ObjectPair objectPair = definition.buildModelPair(renderer, flags, this.sizeX * -367920225 != 11 ? this.sizeX * -367920225 : 10, this.sizeX * -367920225 != 11 ? this.sizeY * 763395153 : this.sizeY * 763395153 + 4, primaryMap, secondaryMap, (int)position.x, primaryMap.interpolateBounded((int)position.x, (int)position.y, 65536), (int)position.y, attach, this.anchor, 1355324324);
				if (objectPair != null) {
					// The model is cached before release is called on it, as in updateModelAlt.
					this.cachedModel = model = (Model) objectPair.second;
					if (attach) {
						this.attachment = (AttachmentData) objectPair.first;
						this.attachmentFlags = null;
						scene.attachTileEffect(this.attachment, this.plane, (int)position.x, (int)position.y, null, 116256320);
						this.attached = true;
					}
					this.extent = model.getExtentCount() * -1359686095;
					model.release();
				} else {
					this.attachmentFlags = null;
					this.attachment = null;
					this.cachedModel = null;
					this.extent = 0;
				}
			}
			this.lastDefinitionId = definition.definitionId * 1685834687;
			return model;
		}
		this.lastDefinitionId = definition.definitionId * 1685834687;
		return null;
	}

	// A sequence id of -1 takes the animation from the location definition
	void applySequence(boolean checkCurrent, int sequenceId, int playMode, int startFrame, byte unused) {
		// restart becomes true only when the definition changed and that definition asks for a
		// reset. When the chosen id stays -1 the animator is stopped instead; otherwise the
		// sequence plays and the cache and attached flag are cleared, so the next update rebuilds
		// and re-attaches.
		boolean restart = false;
		if (sequenceId == -1) {
			LocDefinition2 definition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
			LocDefinition2 baseDefinition = definition;
			// An unresolved variant leaves the animator untouched.
			if (definition.variantIds != null) definition = definition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
			if (definition == null) return;
			// baseDefinition is kept only when the variant differs from it, so the fallback branch
			// never repeats the first check on the same object.
			if (baseDefinition == definition) baseDefinition = null;
			if (definition.hasModels(1878845496)) {
				// A definition with requiresCheck gives its animation only while settings
				// component21 is 1; otherwise sequenceId stays -1 and the animator is stopped
				// below.
				if (!definition.requiresCheck || GameState.settings.component21.getValue(-1349452066) == 1) {
					// With checkCurrent, a sequence the definition already supports keeps playing
					// without restarting.
					if (checkCurrent && this.animator.hasSequence((byte) 56) && definition.supportsSequence(this.animator.getSequenceId((byte) 83), 1371418912)) return;
					if (-694892475 * definition.definitionId != -1000538885 * this.lastDefinitionId) restart = definition.resetOnChange;
					sequenceId = definition.getAnimationId(-1658988178);
					// Looped definitions play in mode 0, others in mode 1, whatever playMode the
					// caller passed.
					if (definition.isLooped(-2007678457)) playMode = 0;
					else playMode = 1;
				}
			} else if (baseDefinition != null && baseDefinition.hasModels(1138992527) && (!baseDefinition.requiresCheck || GameState.settings.component21.getValue(-1349452066) == 1)) {
				if (checkCurrent && this.animator.hasSequence((byte) 48) && baseDefinition.supportsSequence(this.animator.getSequenceId((byte) 108), 837496565)) return;
				// The change test uses the resolved variant's id, while the reset flag comes from
				// the base definition.
				if (this.lastDefinitionId * -1000538885 != -694892475 * definition.definitionId) restart = baseDefinition.resetOnChange;
				sequenceId = baseDefinition.getAnimationId(-1873769927);
				if (baseDefinition.isLooped(-1730668604)) playMode = 0;
				else playMode = 1;
			}
		}
		if (sequenceId == -1) {
			// Stopping returns before the cycle stamp and cache clear, so a static location keeps
			// its cached model.
			this.animator.startSequenceLooped(-1, false, (byte) 1);
			return;
		}
		// For an explicit id the caller's playMode and startFrame pass through unchanged and
		// restart stays false.
		this.animator.playSequence(sequenceId, startFrame, playMode, restart, (byte) 10);
		this.lastUpdateCycle = client.cycle * -1845815111;
		// The animation state changed, so the next update must rebuild the model and attach it
		// again.
		this.attached = false;
		this.cachedModel = null;
	}

	/**
	 * Same selection as applySequence, without the unused byte argument.
	 */
	void applySequenceFrame(boolean checkCurrent, int sequenceId, int playMode, int startFrame) {
		boolean restart = false;
		if (sequenceId == -1) {
			LocDefinition2 definition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
			LocDefinition2 baseDefinition = definition;
			if (definition.variantIds != null) definition = definition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
			// As in applySequence, an unresolved variant returns before the animator is touched.
			if (definition == null) return;
			if (baseDefinition == definition) baseDefinition = null;
			if (definition.hasModels(-873584084)) {
				// Passing this test with no models on the variant is not possible; the fallback to
				// the base definition below applies only then.
				if (!definition.requiresCheck || GameState.settings.component21.getValue(-1349452066) == 1) {
					if (checkCurrent && this.animator.hasSequence((byte) 89) && definition.supportsSequence(this.animator.getSequenceId((byte) 14), -513126049)) return;
					if (-694892475 * definition.definitionId != -1000538885 * this.lastDefinitionId) restart = definition.resetOnChange;
					sequenceId = definition.getAnimationId(-1968294832);
					if (definition.isLooped(-359780989)) playMode = 0;
					else playMode = 1;
				}
			} else if (baseDefinition != null && baseDefinition.hasModels(-1020292061) && (!baseDefinition.requiresCheck || GameState.settings.component21.getValue(-1349452066) == 1)) {
				if (checkCurrent && this.animator.hasSequence((byte) 21) && baseDefinition.supportsSequence(this.animator.getSequenceId((byte) 21), 1402456391)) return;
				if (this.lastDefinitionId * -1000538885 != -694892475 * definition.definitionId) restart = baseDefinition.resetOnChange;
				sequenceId = baseDefinition.getAnimationId(-1777732780);
				if (baseDefinition.isLooped(2040578116)) playMode = 0;
				else playMode = 1;
			}
		}
		if (sequenceId == -1) {
			this.animator.startSequenceLooped(-1, false, (byte) 1);
			return;
		}
		// Reached with the caller's id, or with the id the definition chose.
		this.animator.playSequence(sequenceId, startFrame, playMode, restart, (byte) 10);
		this.lastUpdateCycle = client.cycle * -1845815111;
		this.attached = false;
		this.cachedModel = null;
	}

	/**
	 * A positive duration starts a new overlay animator, which takes over from the main one only
	 * once it stops waiting. Otherwise the sequence plays on the main animator at once and is
	 * locked. In both cases any earlier overlay is discarded.
	 */
	public void startOverlayAnimation(int sequenceId, int duration, int seed) {
		this.overlayAnimator = null;
		if (duration > 0) {
			this.overlayAnimator = new AnimatorSub(this.transform, false);
			// duration goes into the slot applySequence uses for its start frame; the overlay
			// always plays in mode 1 without restart.
			this.overlayAnimator.playSequence(sequenceId, duration, 1, false, (byte) 10);
		} else {
			// Locking before applySequence means a later variant change does not replace this
			// sequence; with sequenceId -1 the definition's own animation plays but the lock
			// stays.
			this.animationLocked = true;
			this.applySequence(false, sequenceId, 1, 0, (byte) -89);
		}
	}

	/**
	 * Same behaviour as startOverlayAnimation, without the seed parameter.
	 */
	public void restartOverlayAnimation(int sequenceId, int duration) {
		this.overlayAnimator = null;
		if (duration > 0) {
			this.overlayAnimator = new AnimatorSub(this.transform, false);
			this.overlayAnimator.playSequence(sequenceId, duration, 1, false, (byte) 10);
		} else {
			this.animationLocked = true;
			this.applySequence(false, sequenceId, 1, 0, (byte) -62);
		}
	}

	/**
	 * Same behaviour as restartOverlayAnimation.
	 */
	public void replaceOverlayAnimation(int sequenceId, int duration) {
		this.overlayAnimator = null;
		if (duration > 0) {
			this.overlayAnimator = new AnimatorSub(this.transform, false);
			this.overlayAnimator.playSequence(sequenceId, duration, 1, false, (byte) 10);
		} else {
			this.animationLocked = true;
			this.applySequence(false, sequenceId, 1, 0, (byte) 0);
		}
	}

	/**
	 * Same steps as updateModelAlt; attachToScene drives this one with attachOnly set.
	 */
	final Model updateModel(Renderer renderer, int flags, boolean attachOnly, boolean attach, int unused) {
		LocDefinition2 def = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
		if (def.variantIds != null) def = def.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
		if (def == null) {
			// The trailing int only selects nothing here; the release clears attachment and
			// attachmentFlags when one is held.
			this.releaseAttachmentWithIndex(renderer, -1202342175);
			this.lastDefinitionId = -1407561267;
			return null;
		}
		if (!this.animationLocked && def.definitionId * -694892475 != this.lastDefinitionId * -1000538885) {
			// checkCurrent is true, so a running sequence the new variant supports is kept.
			this.applySequence(true, -1, 0, 0, (byte) -125);
			this.attached = false;
			this.cachedModel = null;
		}
		this.advanceAnimators(this.transform, (byte) 29);
		if (attach) attach = this.animatable & !this.attached & ClientPreferences.current.component31.getValue(-554078094) != 0;
		if (!attachOnly || attach) {
			Position position = this.transform.getWorldMatrix().translation;
			// The scene is fetched only when a model is built or attached, not on the attachOnly
			// early exit.
			Scene scene = client.sceneHost.getScene(-952745360);
			if (attach) {
				scene.releaseTileAttachment(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -2079346107);
				this.attached = false;
			}
			CollisionMap primaryMap = scene.primaryMaps[this.plane];
			CollisionMap secondaryMap;
			if (this.useAltLayer) secondaryMap = scene.altMaps[0];
			else secondaryMap = this.plane < 3 ? scene.primaryMaps[1 + this.plane] : null;
			Model model = null;
			if (this.animator.hasSequence((byte) 48)) {
				if (attach) flags |= 0x40000;
				// Built against this tick's animator state, which advanceAnimators has just
				// stepped.
				model = def.buildAnimatedModel(renderer, flags, this.sizeX * -367920225 != 11 ? this.sizeX * -367920225 : 10, this.sizeX * -367920225 != 11 ? this.sizeY * 763395153 : this.sizeY * 763395153 + 4, primaryMap, secondaryMap, (int)position.x, primaryMap.interpolateBounded((int)position.x, (int)position.y, 65536), (int)position.y, this.animator, this.anchor, 187726764);
				if (model != null) {
					if (attach) {
						if (this.attachmentFlags == null) this.attachmentFlags = new boolean[4];
						this.attachment = model.attach(this.attachment);
						scene.attachTileEffect(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -2023992445);
						this.attached = true;
					}
					this.extent = model.getExtentCount() * -1359686095;
					model.release();
				} else {
					this.attachmentFlags = null;
					this.attachment = null;
					this.extent = 0;
				}
				this.cachedModel = null;
			} else if (this.cachedModel != null && (this.cachedModel.getFlags() & flags) == flags && -1000538885 * this.lastDefinitionId == -694892475 * def.definitionId) {
				// The cached model is returned as is; flags beyond those requested remain on it.
				model = this.cachedModel;
			} else {
				if (this.cachedModel != null) flags |= this.cachedModel.getFlags();
				// attach is passed on, so the builder returns an attachment in the pair only when
				// one is wanted.
				ObjectPair objectPair = def.buildModelPair(renderer, flags, this.sizeX * -367920225 != 11 ? this.sizeX * -367920225 : 10, this.sizeX * -367920225 != 11 ? this.sizeY * 763395153 : this.sizeY * 763395153 + 4, primaryMap, secondaryMap, (int)position.x, primaryMap.interpolateBounded((int)position.x, (int)position.y, 65536), (int)position.y, attach, this.anchor, 1238375775);
				if (objectPair != null) {
					this.cachedModel = model = (Model) objectPair.second;
					if (attach) {
						this.attachment = (AttachmentData) objectPair.first;
						this.attachmentFlags = null;
						scene.attachTileEffect(this.attachment, this.plane, (int)position.x, (int)position.y, null, 655013486);
						this.attached = true;
					}
					this.extent = model.getExtentCount() * -1359686095;
					model.release();
				} else {
					this.attachmentFlags = null;
					this.attachment = null;
					this.cachedModel = null;
					this.extent = 0;
				}
			}
			this.lastDefinitionId = def.definitionId * 1685834687;
			return model;
		}
		this.lastDefinitionId = def.definitionId * 1685834687;
		return null;
	}

	/**
	 * Attaches without keeping a model: attachOnly makes the update return null at once unless an
	 * attach is still pending, and then the built model is discarded by this method.
	 */
	void attachToScene(Renderer renderer, byte unused) {
		// 262144 is the 0x40000 bit the animated path also sets when attaching.
		this.updateModel(renderer, 262144, true, true, -151088740);
	}

	/**
	 * Same selection as applySequence, without the unused byte argument.
	 */
	void applySequenceTimed(boolean checkCurrent, int sequenceId, int playMode, int startFrame) {
		boolean restart = false;
		if (sequenceId == -1) {
			LocDefinition2 definition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
			LocDefinition2 baseDefinition = definition;
			if (definition.variantIds != null) definition = definition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
			if (definition == null) return;
			if (baseDefinition == definition) baseDefinition = null;
			if (definition.hasModels(-252392410)) {
				if (!definition.requiresCheck || GameState.settings.component21.getValue(-1349452066) == 1) {
					// The current sequence id is read only when the animator has a sequence,
					// because of the && short-circuit.
					if (checkCurrent && this.animator.hasSequence((byte) 93) && definition.supportsSequence(this.animator.getSequenceId((byte) 74), 630533690)) return;
					if (-694892475 * definition.definitionId != -1000538885 * this.lastDefinitionId) restart = definition.resetOnChange;
					sequenceId = definition.getAnimationId(-1782422818);
					if (definition.isLooped(1056616394)) playMode = 0;
					else playMode = 1;
				}
			} else if (baseDefinition != null && baseDefinition.hasModels(-1623788200) && (!baseDefinition.requiresCheck || GameState.settings.component21.getValue(-1349452066) == 1)) {
				if (checkCurrent && this.animator.hasSequence((byte) 86) && baseDefinition.supportsSequence(this.animator.getSequenceId((byte) 9), 1203946629)) return;
				if (this.lastDefinitionId * -1000538885 != -694892475 * definition.definitionId) restart = baseDefinition.resetOnChange;
				sequenceId = baseDefinition.getAnimationId(-2108126672);
				if (baseDefinition.isLooped(-78899858)) playMode = 0;
				else playMode = 1;
			}
		}
		if (sequenceId == -1) {
			this.animator.startSequenceLooped(-1, false, (byte) 1);
			return;
		}
		// startFrame applies only when the caller gave an explicit id or the definition's default
		// starts from it.
		this.animator.playSequence(sequenceId, startFrame, playMode, restart, (byte) 10);
		this.lastUpdateCycle = client.cycle * -1845815111;
		this.attached = false;
		this.cachedModel = null;
	}

	int getNegatedExtent(int unused) {
		// Negation of the decoded extent; the int argument is not read.
		return -this.getCachedExtent((byte) -15);
	}

	/**
	 * Same stepping as advanceAnimators; the tns argument is not read.
	 */
	void progressAnimators(TransformNodeSub tns) {
		if (this.overlayAnimator != null && this.overlayAnimator.hasSequence((byte) 56)) {
			this.overlayAnimator.advanceTimeWithRate(client.cycle * -1041861617 - 208502535 * this.lastUpdateCycle, -1252768694);
			if (!this.overlayAnimator.isWaiting((byte) 36)) {
				this.animator = this.overlayAnimator;
				this.animationLocked = true;
				this.lastUpdateCycle = client.cycle * -1845815111;
				return;
			}
		}
		if (this.animator.hasSequence((byte) 50)) {
			if (this.animator.advanceTimeWithRate(client.cycle * -1041861617 - 208502535 * this.lastUpdateCycle, 801458435)) {
				if (ClientPreferences.current.component31.getValue(-808113353) == 2) this.attached = false;
				if (this.animator.isFinished(-701166331)) {
					this.animator.startSequence(-1, 2144915165);
					this.animationLocked = false;
					this.applySequence(false, -1, 0, 0, (byte) -127);
				}
			}
		} else this.applySequence(false, -1, 0, 0, (byte) -127);
		this.lastUpdateCycle = client.cycle * -1845815111;
	}

	int getInvertedExtent() {
		// Negation of the decoded extent.
		return -this.getCachedExtent((byte) -32);
	}

	int getNegatedExtentCycle() {
		return -this.getCachedExtent((byte) -103);
	}

	/**
	 * Same stepping as advanceAnimators.
	 */
	void stepAnimators(TransformNodeSub tns) {
		if (this.overlayAnimator != null && this.overlayAnimator.hasSequence((byte) 87)) {
			this.overlayAnimator.advanceTimeWithRate(client.cycle * -1041861617 - 208502535 * this.lastUpdateCycle, -1320527115);
			if (!this.overlayAnimator.isWaiting((byte) -62)) {
				this.animator = this.overlayAnimator;
				this.animationLocked = true;
				this.lastUpdateCycle = client.cycle * -1845815111;
				return;
			}
		}
		if (this.animator.hasSequence((byte) 97)) {
			if (this.animator.advanceTimeWithRate(client.cycle * -1041861617 - 208502535 * this.lastUpdateCycle, -1090114261)) {
				if (ClientPreferences.current.component31.getValue(-1438054500) == 2) this.attached = false;
				if (this.animator.isFinished(-583211173)) {
					this.animator.startSequence(-1, 1315471516);
					this.animationLocked = false;
					this.applySequence(false, -1, 0, 0, (byte) -4);
				}
			}
		} else this.applySequence(false, -1, 0, 0, (byte) -112);
		this.lastUpdateCycle = client.cycle * -1845815111;
	}

	LocDefinition2 getLocDefinitionByte(byte unused) {
		// Base definition only, with no variant resolution.
		return this.region.loadDefinition(this.locId * 2103552059, -1069770506);
	}

	/**
	 * Same release as releaseAttachmentQuiet.
	 */
	void releaseAttachmentNow(Renderer renderer) {
		if (this.attachment != null) {
			Position position = this.transform.getWorldMatrix().translation;
			client.sceneHost.getScene(-243059617).releaseTileAttachment(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -677046459);
			this.attachmentFlags = null;
			this.attachment = null;
		}
	}

	int getNegatedExtentLast() {
		return -this.getCachedExtent((byte) -33);
	}

	/**
	 * Same release as releaseAttachmentQuiet; attached still keeps its value afterwards.
	 */
	void releaseAttachmentSafe(Renderer renderer) {
		if (this.attachment != null) {
			Position position = this.transform.getWorldMatrix().translation;
			client.sceneHost.getScene(-390658343).releaseTileAttachment(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -107662720);
			this.attachmentFlags = null;
			this.attachment = null;
		}
	}

	boolean isAnimatableFlag() {
		return this.animatable;
	}

	LocDefinition2 getLocDefinitionCurrent() {
		// Base definition only, with no variant resolution.
		return this.region.loadDefinition(this.locId * 2103552059, -1069770506);
	}

	/**
	 * Same release as releaseAttachmentQuiet.
	 */
	void releaseAttachment(Renderer renderer) {
		if (this.attachment != null) {
			Position position = this.transform.getWorldMatrix().translation;
			client.sceneHost.getScene(-75945512).releaseTileAttachment(this.attachment, this.plane, (int)position.x, (int)position.y, this.attachmentFlags, -1972126897);
			this.attachmentFlags = null;
			this.attachment = null;
		}
	}

	/**
	 * Same stepping as advanceAnimators.
	 */
	void tickAnimators(TransformNodeSub tns) {
		if (this.overlayAnimator != null && this.overlayAnimator.hasSequence((byte) 11)) {
			this.overlayAnimator.advanceTimeWithRate(client.cycle * -1041861617 - 208502535 * this.lastUpdateCycle, 1185603297);
			if (!this.overlayAnimator.isWaiting((byte) -9)) {
				this.animator = this.overlayAnimator;
				this.animationLocked = true;
				this.lastUpdateCycle = client.cycle * -1845815111;
				return;
			}
		}
		if (this.animator.hasSequence((byte) 77)) {
			if (this.animator.advanceTimeWithRate(client.cycle * -1041861617 - 208502535 * this.lastUpdateCycle, -931671090)) {
				if (ClientPreferences.current.component31.getValue(767337405) == 2) this.attached = false;
				if (this.animator.isFinished(96784766)) {
					this.animator.startSequence(-1, 517088805);
					this.animationLocked = false;
					this.applySequence(false, -1, 0, 0, (byte) -63);
				}
			}
		} else this.applySequence(false, -1, 0, 0, (byte) -14);
		this.lastUpdateCycle = client.cycle * -1845815111;
	}

	/**
	 * Runs the effect context for a drawn model. A new context starts at the current cycle when
	 * there is none or the old one is ready, provided the model has trackers or scene objects and
	 * the definition resolves. Any context present then gets the model's transform, is stepped,
	 * and is applied at the given plane coordinates.
	 */
	void updateEffectsLate(Renderer renderer, Model model, CollisionMapHolder collisionMapHolder, int x, int y, int z, int offset, boolean track) {
		Tracker[] trackers = model.getTrackers();
		SceneObject[] sceneObjects = model.getSceneObjects();
		// A context still running is kept even when the model now has no trackers or scene
		// objects.
		if ((this.effectContext == null || this.effectContext.ready) && (trackers != null || sceneObjects != null)) {
			LocDefinition2 definition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
			// The resolved definition is only checked for null; none of its data is used.
			if (definition.variantIds != null) definition = definition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
			if (definition != null) this.effectContext = ClientContext.create(client.cycle * -1041861617, true);
		}
		if (this.effectContext != null) {
			model.applyTransform(collisionMapHolder);
			// With track set, the model's trackers and scene objects are fed in; otherwise the
			// context only refreshes to the current cycle.
			if (track) this.effectContext.updateTracked(renderer, client.cycle * -1041861617, trackers, sceneObjects, false);
			else this.effectContext.refresh(client.cycle * -1041861617);
			// Applied on every call that has a context, including one created this call.
			this.effectContext.apply(this.plane, x, y, z, offset);
		}
	}

	/**
	 * Same effect handling as updateEffectsLate.
	 */
	void updateEffectsPass(Renderer renderer, Model model, CollisionMapHolder collisionMapHolder, int x, int y, int z, int offset, boolean track) {
		Tracker[] trackers = model.getTrackers();
		SceneObject[] sceneObjects = model.getSceneObjects();
		if ((this.effectContext == null || this.effectContext.ready) && (trackers != null || sceneObjects != null)) {
			LocDefinition2 definition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
			if (definition.variantIds != null) definition = definition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
			if (definition != null) this.effectContext = ClientContext.create(client.cycle * -1041861617, true);
		}
		if (this.effectContext != null) {
			model.applyTransform(collisionMapHolder);
			if (track) this.effectContext.updateTracked(renderer, client.cycle * -1041861617, trackers, sceneObjects, false);
			else this.effectContext.refresh(client.cycle * -1041861617);
			this.effectContext.apply(this.plane, x, y, z, offset);
		}
	}

	static final void applyLocFunction(ScriptState scriptState, int unused) {
		// The two adjustments to intStackSize cancel, so the stack keeps its size: one slot is
		// read as the argument and the result of component28.getStatus is written to the slot
		// below the restored size.
		int value = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component28.getStatus(value, -600120486);
	}

	/**
	 * Same effect handling as updateEffectsLate.
	 */
	void updateEffectsCopy(Renderer renderer, Model model, CollisionMapHolder collisionMapHolder, int x, int y, int z, int offset, boolean track) {
		Tracker[] trackers = model.getTrackers();
		SceneObject[] sceneObjects = model.getSceneObjects();
		if ((this.effectContext == null || this.effectContext.ready) && (trackers != null || sceneObjects != null)) {
			LocDefinition2 definition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
			if (definition.variantIds != null) definition = definition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
			if (definition != null) this.effectContext = ClientContext.create(client.cycle * -1041861617, true);
		}
		if (this.effectContext != null) {
			model.applyTransform(collisionMapHolder);
			if (track) this.effectContext.updateTracked(renderer, client.cycle * -1041861617, trackers, sceneObjects, false);
			else this.effectContext.refresh(client.cycle * -1041861617);
			this.effectContext.apply(this.plane, x, y, z, offset);
		}
	}

	/**
	 * Same effect handling as updateEffectsLate.
	 */
	void updateEffects(Renderer renderer, Model model, CollisionMapHolder collisionMapHolder, int x, int y, int z, int offset, boolean track) {
		Tracker[] trackers = model.getTrackers();
		SceneObject[] sceneObjects = model.getSceneObjects();
		if ((this.effectContext == null || this.effectContext.ready) && (trackers != null || sceneObjects != null)) {
			LocDefinition2 definition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
			if (definition.variantIds != null) definition = definition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
			if (definition != null) this.effectContext = ClientContext.create(client.cycle * -1041861617, true);
		}
		if (this.effectContext != null) {
			model.applyTransform(collisionMapHolder);
			if (track) this.effectContext.updateTracked(renderer, client.cycle * -1041861617, trackers, sceneObjects, false);
			else this.effectContext.refresh(client.cycle * -1041861617);
			this.effectContext.apply(this.plane, x, y, z, offset);
		}
	}

	void setAnchor(AssignedAnchor assignedAnchor, int unused) {
		// Same as assignAnchor: the cache is dropped so the next static build uses this anchor.
		this.anchor = assignedAnchor;
		this.cachedModel = null;
	}

	/**
	 * Same effect handling as updateEffectsLate; the trailing int is not read.
	 */
	void updateEffectsOffset(Renderer renderer, Model model, CollisionMapHolder collisionMapHolder, int x, int y, int z, int offset, boolean track, int unused) {
		Tracker[] trackers = model.getTrackers();
		SceneObject[] sceneObjects = model.getSceneObjects();
		if ((this.effectContext == null || this.effectContext.ready) && (trackers != null || sceneObjects != null)) {
			LocDefinition2 definition = this.region.loadDefinition(this.locId * 2103552059, -1069770506);
			if (definition.variantIds != null) definition = definition.resolveVariant(Opcode.varProvider, client.sceneStage * 990760269 == 2 ? AltConfigHolder.altConfigKey : Opcode.varProvider, 1661784899);
			if (definition != null) this.effectContext = ClientContext.create(client.cycle * -1041861617, true);
		}
		if (this.effectContext != null) {
			model.applyTransform(collisionMapHolder);
			if (track) this.effectContext.updateTracked(renderer, client.cycle * -1041861617, trackers, sceneObjects, false);
			else this.effectContext.refresh(client.cycle * -1041861617);
			this.effectContext.apply(this.plane, x, y, z, offset);
		}
	}

	public static UrlOpener urlOpener;

	// Eight mask shapes, each in four rotations; -1 marks a covered cell
	public static byte[][][] buildTileMasks(int size, byte unused) {
		// Cells are stored row by row in the order the loops visit them, so a loop that runs
		// backwards mirrors the stored pattern. Cells not marked keep Java's default 0. A size of
		// 0 gives 32 empty arrays.
		byte[][][] masks = new byte[8][4][];
		int sizeX = size;
		int sizeY = size;
		byte[] maskA0 = new byte[sizeX * sizeY];
		int idx = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				// Marks the lower-left triangle with its diagonal; for size 4 row 0 has one cell
				// and row 3 all four, 10 of 16.
				if (col <= row) maskA0[idx] = -1;
				idx++;
			}
		}
		masks[0][0] = maskA0;
		byte[] maskA1 = new byte[sizeY * sizeX];
		int idx2 = 0;
		// The row loop runs backwards, so this stores masks[0][0] flipped top to bottom.
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = 0; col < sizeY; col++) {
				if (col <= row) maskA1[idx2] = -1;
				idx2++;
			}
		}
		masks[0][1] = maskA1;
		byte[] maskA2 = new byte[sizeY * sizeX];
		int idx3 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				// col >= row keeps the upper-right triangle with its diagonal, again 10 of 16 for
				// size 4.
				if (col >= row) maskA2[idx3] = -1;
				idx3++;
			}
		}
		masks[0][2] = maskA2;
		byte[] maskA3 = new byte[sizeX * sizeY];
		int idx4 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = 0; col < sizeX; col++) {
				if (col >= row) maskA3[idx4] = -1;
				idx4++;
			}
		}
		masks[0][3] = maskA3;
		byte[] maskB0 = new byte[sizeX * sizeY];
		int idx5 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = 0; col < sizeX; col++) {
				// Halving the row makes the edge twice as steep; for size 4 the stored rows, from
				// row 3 down, mark 2, 2, 1 and 1 cells, 6 in all.
				if (col <= row >> 1) maskB0[idx5] = -1;
				idx5++;
			}
		}
		masks[1][0] = maskB0;
		byte[] maskB1 = new byte[sizeY * sizeX];
		int idx6 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				if (idx6 >= 0 && idx6 < maskB1.length) {
					// Doubling the row; for size 4 rows 0 and 1 mark 4 and 2 cells and rows 2 and
					// 3 none, 6 in all.
					if (col >= row << 1) maskB1[idx6] = -1;
					idx6++;
				} else idx6++;
			}
		}
		masks[1][1] = maskB1;
		byte[] maskB2 = new byte[sizeY * sizeX];
		int idx7 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col <= row >> 1) maskB2[idx7] = -1;
				idx7++;
			}
		}
		masks[1][2] = maskB2;
		byte[] maskB3 = new byte[sizeY * sizeX];
		int idx8 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col >= row << 1) maskB3[idx8] = -1;
				idx8++;
			}
		}
		masks[1][3] = maskB3;
		byte[] maskC0 = new byte[sizeY * sizeX];
		int idx9 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col <= row >> 1) maskC0[idx9] = -1;
				idx9++;
			}
		}
		masks[2][0] = maskC0;
		byte[] maskC1 = new byte[sizeY * sizeX];
		int idx10 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = 0; col < sizeX; col++) {
				if (col >= row << 1) maskC1[idx10] = -1;
				idx10++;
			}
		}
		masks[2][1] = maskC1;
		byte[] maskC2 = new byte[sizeX * sizeY];
		int idx11 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				if (col <= row >> 1) maskC2[idx11] = -1;
				idx11++;
			}
		}
		masks[2][2] = maskC2;
		byte[] maskC3 = new byte[sizeX * sizeY];
		int idx12 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col >= row << 1) maskC3[idx12] = -1;
				idx12++;
			}
		}
		masks[2][3] = maskC3;
		byte[] maskD0 = new byte[sizeY * sizeX];
		int idx13 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = 0; col < sizeX; col++) {
				// The >= form covers most of the square; for size 4 the stored rows mark 3, 3, 4
				// and 4 cells, 14 in all.
				if (col >= row >> 1) maskD0[idx13] = -1;
				idx13++;
			}
		}
		masks[3][0] = maskD0;
		byte[] maskD1 = new byte[sizeX * sizeY];
		int idx14 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				// For size 4 rows 0 to 3 mark 1, 3, 4 and 4 cells, 12 in all.
				if (col <= row << 1) maskD1[idx14] = -1;
				idx14++;
			}
		}
		masks[3][1] = maskD1;
		byte[] maskD2 = new byte[sizeX * sizeY];
		int idx15 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col >= row >> 1) maskD2[idx15] = -1;
				idx15++;
			}
		}
		masks[3][2] = maskD2;
		byte[] maskD3 = new byte[sizeX * sizeY];
		int idx16 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col <= row << 1) maskD3[idx16] = -1;
				idx16++;
			}
		}
		masks[3][3] = maskD3;
		byte[] maskE0 = new byte[sizeY * sizeX];
		int idx17 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col >= row >> 1) maskE0[idx17] = -1;
				idx17++;
			}
		}
		masks[4][0] = maskE0;
		byte[] maskE1 = new byte[sizeX * sizeY];
		int idx18 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = 0; col < sizeX; col++) {
				if (col <= row << 1) maskE1[idx18] = -1;
				idx18++;
			}
		}
		masks[4][1] = maskE1;
		byte[] maskE2 = new byte[sizeY * sizeX];
		int idx19 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				if (col >= row >> 1) maskE2[idx19] = -1;
				idx19++;
			}
		}
		masks[4][2] = maskE2;
		byte[] maskE3 = new byte[sizeY * sizeX];
		int idx20 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col <= row << 1) maskE3[idx20] = -1;
				idx20++;
			}
		}
		masks[4][3] = maskE3;
		byte[] maskF0 = new byte[sizeY * sizeX];
		int idx21 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				// Column split at sizeX / 2 inclusive; for size 4 columns 0 to 2 are marked, 12
				// cells, while masks[5][2] below marks columns 2 and 3, 8 cells.
				if (col <= sizeX / 2) maskF0[idx21] = -1;
				idx21++;
			}
		}
		masks[5][0] = maskF0;
		byte[] maskF1 = new byte[sizeY * sizeX];
		int idx22 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				// Row split at sizeY / 2 inclusive, the row form of masks[5][0].
				if (row <= sizeY / 2) maskF1[idx22] = -1;
				idx22++;
			}
		}
		masks[5][1] = maskF1;
		byte[] maskF2 = new byte[sizeY * sizeX];
		int idx23 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				if (col >= sizeX / 2) maskF2[idx23] = -1;
				idx23++;
			}
		}
		masks[5][2] = maskF2;
		byte[] maskF3 = new byte[sizeY * sizeX];
		int idx24 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				if (row >= sizeY / 2) maskF3[idx24] = -1;
				idx24++;
			}
		}
		masks[5][3] = maskF3;
		byte[] maskG0 = new byte[sizeY * sizeX];
		int idx25 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				// Only rows past the half have marked cells; for size 4 row 2 marks column 0 and
				// row 3 columns 0 and 1, 3 cells.
				if (col <= row - sizeY / 2) maskG0[idx25] = -1;
				idx25++;
			}
		}
		masks[6][0] = maskG0;
		byte[] maskG1 = new byte[sizeY * sizeX];
		int idx26 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = 0; col < sizeX; col++) {
				if (col <= row - sizeY / 2) maskG1[idx26] = -1;
				idx26++;
			}
		}
		masks[6][1] = maskG1;
		byte[] maskG2 = new byte[sizeX * sizeY];
		int idx27 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col <= row - sizeY / 2) maskG2[idx27] = -1;
				idx27++;
			}
		}
		masks[6][2] = maskG2;
		byte[] maskG3 = new byte[sizeY * sizeX];
		int idx28 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col <= row - sizeY / 2) maskG3[idx28] = -1;
				idx28++;
			}
		}
		masks[6][3] = maskG3;
		byte[] maskH0 = new byte[sizeY * sizeX];
		int idx29 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = 0; col < sizeX; col++) {
				// For size 4 rows 0 to 2 mark all four columns and row 3 marks columns 1 to 3, 15
				// cells.
				if (col >= row - sizeY / 2) maskH0[idx29] = -1;
				idx29++;
			}
		}
		masks[7][0] = maskH0;
		byte[] maskH1 = new byte[sizeX * sizeY];
		int idx30 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = 0; col < sizeX; col++) {
				if (col >= row - sizeY / 2) maskH1[idx30] = -1;
				idx30++;
			}
		}
		masks[7][1] = maskH1;
		byte[] maskH2 = new byte[sizeX * sizeY];
		int idx31 = 0;
		for (int row = sizeY - 1; row >= 0; row--) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col >= row - sizeY / 2) maskH2[idx31] = -1;
				idx31++;
			}
		}
		masks[7][2] = maskH2;
		byte[] maskH3 = new byte[sizeY * sizeX];
		int idx32 = 0;
		for (int row = 0; row < sizeY; row++) {
			for (int col = sizeX - 1; col >= 0; col--) {
				if (col >= row - sizeY / 2) maskH3[idx32] = -1;
				idx32++;
			}
		}
		masks[7][3] = maskH3;
		return masks;
	}
}
