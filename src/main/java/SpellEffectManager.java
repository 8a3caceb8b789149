/*
 * Keeps the client's pool of effect playback contexts (MoveContext) and the spell-selection state
 * that goes with them, and drives both once per tick. Every creation path goes through
 * createSprite or one of its same-step copies. These clamp alpha, range-check positional requests
 * against playerPosition, find or load the EffectResource for a key, and take an IDLE context from
 * entryPool or grow the pool up to maxPoolSize. Started contexts are listed in activeEntries and
 * may also be queued in numbered groups in groupMap. The update methods advance every pooled
 * context, release finished ones and move the spell selection along, sending SELECT_SPELL and
 * DISMISS_SPELL packets on the game connection. One of the initialize-style methods must run
 * first, because creation and update paths return early or yield null until initialized is set;
 * static script handlers and a percent-encoder sit at the end.
 */
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SpellEffectManager {

	/**
	 * Starts each context queued in the group that is not already playing, and leaves the playing
	 * ones untouched, so calling this twice does not call play on them again. An unknown groupId
	 * does nothing.
	 */
	public void hideGroupSprites(int groupId, byte unused) {
		IntParser group = groupMap.get(groupId);
		if (null == group)
			return;
		List<MoveContext> list = group.getEntryList((byte) 6);
		for (MoveContext context : list)
			if (!context.isPlaying((byte) 24))
				context.play((byte) 43);
	}

	/**
	 * Id of the spell currently shown, kept in scaled form: writes multiply the spell id by
	 * 759228897 and reads multiply by -922674655, and every comparison in this class uses the read
	 * form. The constant -759228897 is what initialization and every reset store.
	 */
	int activeId;

	/**
	 * Hands out the live expiredEntries list, not a copy; resources put in it are removed from the
	 * loaded maps by the next update pass, which then clears it.
	 */
	List getExpiredEntries(byte unused) {
		return expiredEntries;
	}

	/**
	 * Returns the cache that findLoadedEffect consults before primaryLoaded for non-secondary
	 * keys.
	 */
	ObjectCache getPrimaryCache(int unused) {
		return primaryCache;
	}

	static final int LARGE_CAPACITY = 8192;

	ObjectCache secondaryCache;

	EffectCurve curveAmbient;
	static final int NO_FLAGS = 0;

	ObjectCache getSecondaryCache(short unused) {
		return secondaryCache;
	}

	static final int MEDIUM_CAPACITY = 4096;
	static final int HALF_CAPACITY = 4096;
	boolean initialized;

	/**
	 * One-time setup; any later call returns at the first check, so the pool size and cache
	 * capacity cannot change afterwards. poolSize is stored scaled by -1571719703 and read back by
	 * allocateSprite through 1726132825. The primary cache gets the given capacity and a BaseLevel
	 * listener, the secondary cache a capacity of 10, then the renderer codec is selected and the
	 * mix tree built. initialized is set last, so the guarded methods stay inert until every step
	 * here has run.
	 */
	public void initialize(int poolSize, int cacheCapacity, byte unused) {
		if (this.initialized) {
			return;
		}
		this.maxPoolSize = poolSize * -1571719703;
		primaryCache = new ObjectCache(cacheCapacity, 100);
		secondaryCache = new ObjectCache(10);
		primaryCache.setListener(new BaseLevel(this), (byte) -86);
		CodecFactory.selectImplementation(new RendererConfig(ScriptOps2.DEFAULT), -1360331066);
		// Builds the tree of mix entries that getEffectProduct walks; the update pass reads the
		// SPELL_MIX chain from it on every tick.
		buildSixthLayers(760190794);
		activeId = -759228897;
		initialized = true;
	}

	EffectCurve curveSteering;

	/**
	 * Contexts this manager has started or is tracking. The update pass removes an entry when it
	 * releases the context, and the selection-reset and fadeMatching methods scan this list rather
	 * than the pool.
	 */
	List<MoveContext> activeEntries;

	/**
	 * Non-secondary resources made by loadEffect, keyed by effect key; each is updated every tick
	 * and removed only through expiredEntries.
	 */
	HashMap<Integer, EffectResource> primaryLoaded;

	/**
	 * Secondary resources made by loadEffect, keyed the same way and pruned the same way as
	 * primaryLoaded.
	 */
	HashMap<Integer, EffectResource> secondaryLoaded;

	/**
	 * Resources waiting to be unregistered; each update pass drains it after the loaded maps have
	 * been updated and then clears it.
	 */
	List<EffectResource> expiredEntries;

	ObjectCache primaryCache;
	/**
	 * Every context ever allocated; it only grows, and allocateSprite reuses an IDLE member before
	 * creating a new one. The update pass walks this pool, not activeEntries, so contexts that
	 * were never listed still get their state, position and volume advanced.
	 */
	List<MoveContext> entryPool = new ArrayList<>();
	/**
	 * Ground-plane position of the local player, with y forced to 0, refreshed each tick;
	 * createSprite measures positional requests from it. It stays null until an update sees a
	 * local player with a world matrix.
	 */
	Position playerPosition;

	/**
	 * Plays entry index of a definition's effect list as a non-positional WORLD_MIX effect with no
	 * delay. A null definition or list, an index past the list's end or a null entry makes it a
	 * no-op.
	 */
	public void playEffect(ObjectDefinition definition, int index) {
		if (null == definition || null == definition.effectSounds || index >= definition.effectSounds.length
				|| null == definition.effectSounds[index]) {
			return;
		}
		int packed = definition.effectSounds[index][0];
		// packed holds the sprite id above bit 8 and a 3-bit layer in bits 5 to 7: packed 5000
		// gives sprite 19 and layer 4.
		int spriteId = packed >> 8;
		// layer is passed to createSprite as frame, where any value above 1 turns looping on with
		// frame - 1 as the count; layer 4 loops with count 3, layer 0 or 1 does not loop.
		int layer = packed >> 5 & 0x7;
		// With more than one entry, a random index from 0 to length - 1 is drawn; index 0 keeps
		// the id decoded from packed, while any other index uses that entry as the sprite id as it
		// stands, without shifting.
		if (definition.effectSounds[index].length > 1) {
			int variant = (int) (Math.random() * definition.effectSounds[index].length);
			if (variant > 0)
				spriteId = definition.effectSounds[index][variant];
		}
		// 256 is the default when the definition has no scale bounds; createSprite clamps it to
		// 255, which becomes a rate of exactly 1.0. With bounds 100 and 200 the scale is a
		// truncated uniform value from 100 to 199.
		int scale = 256;
		if (null != definition.minScales && definition.maxScales != null) {
			scale = (int) (definition.minScales[index] + Math.random()
					* (definition.maxScales[index] - definition.minScales[index]));
		}

		// Per-entry alpha, or 255 when the definition has no alpha list; createSprite later clamps
		// it to 0..255 and divides by 255 for the volume.
		int alpha = (null == definition.alphaValues ? 255 : definition.alphaValues[index]);
		addSpriteEffect(SessionUtil.EFFECT, spriteId, layer, alpha,
				MenuType.WORLD_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, scale, 0,
				711970584);
	}

	/**
	 * Shows spell index at alpha 255 through spawnEffectAt, which reaches showSpell as a
	 * non-moving spell.
	 */
	public void spawnEffect(int index, int unused) {
		spawnEffectAt(index, 255, (byte) -19);
	}

	/**
	 * Preloads each id through requestEffect, which skips negative ids; a null array or an
	 * uninitialized manager does nothing, and an empty array loads nothing.
	 */
	void requestEffects(int[] ids) {
		if (!initialized)
			return;
		if (null == ids)
			return;
		int[] ids1 = ids;
		for (int i = 0; i < ids1.length; i++) {
			int i1 = ids1[i];
			requestEffect(i1, -16711936);
		}
	}

	/**
	 * Pool limit in scaled form; allocateSprite compares the number of pooled contexts with
	 * maxPoolSize * 1726132825.
	 */
	int maxPoolSize;
	ObjectCache rendererCache;
	static final int BUFFER_LIMIT = 8192;

	/**
	 * Delegates entirely to TileRotation.clearCachedStream; none of this manager's lists, maps or
	 * groups are touched.
	 */
	public void resetAllEffects(int unused) {
		TileRotation.clearCachedStream(-1436913714);
	}

	/**
	 * Plays effect key in group groupId at full alpha; stop fades the group out.
	 */
	public void play(int groupId, int key, short unused) {
		// Non-positional WORLD_MIX context at alpha 255 and rate 1.0. createSprite returns null
		// when uninitialized or when the pool is full, and then nothing is played or grouped.
		MoveContext context = createSprite(SessionUtil.EFFECT, this, key, 0, 255,
				MenuType.WORLD_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, 255,
				false, -1451196526);
		if (context != null) {
			context.play((byte) 53);
			// Grouping lets stop, hideGroupSprites and resetGroup reach this context later by
			// groupId; it is not added to activeEntries here.
			addToGroup(context, groupId, 0, 0);
		}
	}

	public void stop(int groupId, int unused) {
		// Fades every context in the group over 50 through fadeGroup. The contexts stay queued in
		// the group until the update pass removes the finished non-spell ones.
		fadeGroup(groupId, unused);
	}

	/**
	 * Creates an effect context as createSprite does.
	 */
	public MoveContext create(SessionUtil sessionType, Object owner, int key, int frame, int alpha,
			int slot, LogLevel level, float startX, float startY, Position position, int unusedA, int maxAlpha,
			boolean secondary, int unusedB) {
		return createSprite(sessionType, owner, key, frame, alpha, slot, level, startX, startY, position,
				unusedA, maxAlpha, secondary, unusedB);
	}

	/**
	 * Creates an effect context as createSprite does; the caller plays it.
	 */
	public MoveContext play(SessionUtil sessionType, Object owner, int key, int frame, int alpha,
			int slot, LogLevel level, float startX, float startY, Position position, int unusedA, int maxAlpha,
			boolean secondary, int unusedB) {
		// The context comes back unstarted and is not added to activeEntries, so the
		// selection-reset and fadeMatching methods, which scan that list, will not see it unless
		// the caller adds it.
		return createSprite(sessionType, owner, key, frame, alpha, slot, level, startX, startY, position,
				unusedA, maxAlpha, secondary, unusedB);
	}

	/**
	 * Creates an effect context as createSprite does, under the name ParticleEffect uses.
	 */
	public MoveContext createEmitter(SessionUtil sessionType, Object owner, int key, int frame, int alpha,
			int slot, LogLevel level, float startX, float startY, Position position, int unusedA, int maxAlpha,
			boolean secondary, int unusedB) {
		return createSprite(sessionType, owner, key, frame, alpha, slot, level, startX, startY, position,
				unusedA, maxAlpha, secondary, unusedB);
	}

	/**
	 * Drops a released context, as remove does.
	 */
	public void removeEmitter(MoveContext context, int unused) {
		// Only unlinks the context from activeEntries through remove; pool membership and group
		// membership are unchanged.
		remove(context, unused);
	}

	/**
	 * Hands a stopped context back, as remove does.
	 */
	public void release(MoveContext context, int unused) {
		remove(context, unused);
	}

	/**
	 * Drops a released context from the active entries.
	 */
	public void remove(MoveContext context, int unused) {
		// The context stays in entryPool and in any group and is not released here; its slot is
		// freed only once its state returns to IDLE.
		if (activeEntries != null)
			activeEntries.remove(context);
	}

	/**
	 * Creates the group for groupId on first use, then schedules the context with delay i1 and
	 * queues it, but only if the group does not already hold it, so adding the same context twice
	 * schedules it once. A null context does nothing.
	 */
	public void addToGroup(MoveContext context, int groupId, int i1, int unused) {
		if (context == null)
			return;
		IntParser group = groupMap.get(groupId);
		if (group == null) {
			group = new IntParser(this);
			groupMap.put(groupId, group);
		}
		if (!group.hasEntry((MoveContext) context, 1423745755)) {
			context.schedule(i1, true, (byte) 36);
			group.queueEntry((MoveContext) context, 2141126663);
		}
	}

	static final int LARGE_BUFFER_LIMIT = 16384;
	static final int HUGE_BUFFER_LIMIT = 16384;
	/**
	 * Groups by id. Each IntParser is created lazily by the add methods and never removed from the
	 * map, though the update pass takes finished non-spell contexts out of the group that holds
	 * them.
	 */
	HashMap<Integer, IntParser> groupMap;

	/**
	 * Same steps as addToGroup: lazy group creation, then schedule with delay i1 and queue,
	 * skipped when the group already holds the context.
	 */
	public void addToGroupAt(MoveContext context, int groupId, int i1) {
		if (context == null)
			return;
		IntParser group = groupMap.get(groupId);
		if (group == null) {
			group = new IntParser(this);
			groupMap.put(groupId, group);
		}
		if (!group.hasEntry((MoveContext) context, 1423745755)) {
			context.schedule(i1, true, (byte) -53);
			group.queueEntry((MoveContext) context, 2141126663);
		}
	}

	/**
	 * Fades every queued context of the group over 50, playing or not; an unknown group does
	 * nothing.
	 */
	public void fadeGroup(int groupId, int unused) {
		IntParser group = groupMap.get(groupId);
		if (null == group)
			return;
		List<MoveContext> list = group.getEntryList((byte) 6);
		for (MoveContext context : list) {
			context.fadeOut(50, 1784876169);
		}
	}

	/**
	 * Spell preloaded by setPrimarySelection ahead of showSpell. While it is set and LOADED, the
	 * update pass sends one SELECT_SPELL for it, and showSpell adopts it instead of creating a new
	 * context when the ids match.
	 */
	MoveContext selectedSpell;

	/**
	 * True once SELECT_SPELL has gone out for selectedSpell; reset whenever the selection is
	 * replaced, adopted or finishes, so each selection is announced exactly once.
	 */
	boolean selectionSent;

	/**
	 * Scaled like activeId: read through 1921073931 and written through -1047990109. showSpell
	 * gives the spell with this id the SPOT_ANIM category instead of SPELL_MIX.
	 */
	int defaultId;

	/**
	 * Scaled id of the playing QUEUED_SPELL context, written through -897026637 and read through
	 * -557891205; the update pass matches finished spell contexts against it.
	 */
	int queuedId;

	/**
	 * Set while a queued spell plays. It blocks further queueing, makes showSpell preload its
	 * context instead of playing it, and changes which finished spell contexts the update pass
	 * releases.
	 */
	boolean selectionQueued;

	/**
	 * Returns playerPosition itself, which is null before the first update that sees a local
	 * player.
	 */
	Position getCameraOffset(int unused) {
		return playerPosition;
	}

	/**
	 * Same steps as addToGroup, with delay i1 passed to schedule.
	 */
	public void insertIntoGroup(MoveContext context, int groupId, int i1) {
		if (context == null)
			return;
		IntParser group = groupMap.get(groupId);
		if (group == null) {
			group = new IntParser(this);
			groupMap.put(groupId, group);
		}
		if (!group.hasEntry((MoveContext) context, 1423745755)) {
			context.schedule(i1, true, (byte) -44);
			group.queueEntry((MoveContext) context, 2141126663);
		}
	}

	/**
	 * Adds a mix entry for key under parent i1 through IdEnumA.playSound, only when key has no
	 * entry yet and the parent is either the root slot or already has an entry; the root slot is
	 * passed on as -1. i2 is scaled by 1.5258789E-5F, so 65536 becomes 1.0 and 49152 becomes 0.75.
	 */
	public void updateEffectSlot(int key, int i1, int i2, int i3) {
		int localSlot = ConstantKind.ROOT.getMaskB((byte) -57);
		if ((NetConnection.lookupCachedEntry(key, 1803920631) != null) || (localSlot != i1 && (NetConnection.lookupCachedEntry(i1, 1803920631) == null)))
			return;
		IdEnumA.playSound(key, localSlot == i1 ? -1 : i1, i2 * 1.5258789E-5F,
				null, 73829920);
	}

	/**
	 * Sets the target of the existing entry for key to i1 * 1.5258789E-5F, so 32768 gives 0.5; a
	 * key without an entry is ignored rather than created.
	 */
	public void setEffectScale(int key, int i1, int i2) {
		FloatTween env = NetConnection.lookupCachedEntry(key, 1803920631);
		if (null != env)
			env.setTarget(i1 * 1.5258789E-5F, 1391902930);
	}

	/**
	 * Multiplies the value of the entry for key with those of all its parents, walking
	 * getParentSecond until null. A key with no entry yields 1.0; a chain holding 0.75 under 0.8
	 * yields 0.6. The update pass compares the SPELL_MIX product with 0 and with 0.0001.
	 */
	float getEffectProduct(int key, byte unused) {
		FloatTween env = NetConnection.lookupCachedEntry(key, 1803920631);
		float product = 1.0F;
		while (env != null) {
			product *= env.getValueSecond((byte) -122);
			env = env.getParentSecond(259819339);
		}
		return product;
	}

	/**
	 * Claims the context for this manager and lists it; the update pass settles only contexts
	 * whose owner is this manager. Adding the same context twice lists it twice, and one remove
	 * takes out only one copy.
	 */
	public void addActiveEffect(MoveContext context) {
		context.setOwner(this, 1196331652);
		activeEntries.add(context);
	}

	/**
	 * Looks in the selected cache first, then in the matching loaded map, and returns null when
	 * both miss or before initialization; nothing is created or stored here.
	 */
	EffectResource findLoadedEffect(int key, boolean secondary, int unused) {
		if (!initialized) {
			return null;
		}
		EffectResource sprite = (EffectResource) (secondary ? secondaryCache.get(key) : primaryCache.get(key));
		if (sprite == null) {
			if (secondary) {
				sprite = secondaryLoaded.get(key);
			} else {
				sprite = primaryLoaded.get(key);
			}
		}
		return sprite;
	}

	/**
	 * Loads the non-secondary resource for key so later createSprite calls find it registered;
	 * negative keys and calls before initialization are ignored.
	 */
	public void requestEffect(int key, int unused) {
		if (!initialized)
			return;
		if (key < 0)
			return;
		loadEffect(key, false, (byte) 1);
	}

	/**
	 * Creates the empty lists and maps and the four distance curves, each bound to this manager.
	 * The caches, pool limit and mix tree exist only after an initialize-style call.
	 */
	public SpellEffectManager() {
		activeEntries = new ArrayList<>();
		primaryLoaded = new HashMap<>();
		secondaryLoaded = new HashMap<>();
		expiredEntries = new ArrayList<>();
		groupMap = new HashMap<>();
		selectedSpell = null;
		selectionSent = false;
		curveStereo = new StereoPanCalculator(this);
		curveSteering = new SteeringBehaviour(this);
		curveAmbient = new AmbientCurve(this);
		curveCollision = new CollisionFalloffCalculator(this);
	}

	/**
	 * Distance curve for COLLISION level contexts, set on them by createSprite.
	 */
	EffectCurve curveCollision;

	/**
	 * Makes spellId the shown spell, fading out whatever spell was shown before. Asking for the
	 * spell that is already active, or calling before initialization, does nothing.
	 */
	public void showSpell(int spellId, int alpha0, boolean moving, int extra,
			int offsetX, int offsetY, int startX, int startY, int unused) {
		if (!initialized) {
			return;
		}
		if (activeId * -922674655 == spellId) {
			return;
		}
		int replaced = 0;
		// A non-negative active id means a spell is shown: every SPELL context in activeEntries
		// fades over 2000, not only the active one, and replaced records that the new spell must
		// fade in.
		if (activeId * -922674655 >= 0) {
			for (MoveContext context : activeEntries) {
				if (context.getType(1726361213) != SessionUtil.SPELL) {
					continue;
				}
				context.fadeOut(2000, 1190336440);
				replaced = 1;
			}
		}
		// The active state is cleared before the new context exists, so if creation fails below,
		// no spell is active and no packet is sent.
		pendingSpell = null;
		activeId = -759228897;
		MoveContext context = null;
		// A preloaded selection with the same resource id that has reached LOADED is reused; the
		// selection slot becomes empty, so selectionSent is reset with it.
		if (null != selectedSpell && selectedSpell.getResource(-1672405609) != null && selectedSpell.getResource(-1274918561).getId(-1990193591) == spellId
				&& selectedSpell.getState((byte) -76) == EffectState.LOADED) {
			context = selectedSpell;
			selectedSpell = null;
			selectionSent = false;
		}
		if (context == null) {
			// A moving spell is positional with the AMBIENT curve: startX and startY become
			// minimum and maximum distance, and createSprite refuses it unless the offset lies
			// closer than startY to playerPosition. While replacing, the new context starts at
			// alpha 0.
			if (moving) {
				float startXf = startX;
				float startYf = startY;
				Position offset = new Position(offsetX, 0.0F, offsetY);
				context = createSprite(SessionUtil.SPELL, this, spellId, 0,
						(replaced != 0 ? 0 : alpha0),
						(defaultId * 1921073931 == spellId ? ConstantKind.SPOT_ANIM.getMaskB((byte) -79)
								: MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
						LogLevel.AMBIENT, startXf, startYf, offset, extra, 255, true,
						-1953853566);
			} else {
				context = createSprite(SessionUtil.SPELL, this, spellId, 0,
						(replaced != 0 ? 0 : alpha0),
						(1921073931 * defaultId == spellId ? ConstantKind.SPOT_ANIM.getMaskB((byte) -22)
								: MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
						LogLevel.NONE, 0.0F, 0.0F, null, 0, 255, true, -1380784140);
			}
		}
		if (context != null) {
			// Without a queued spell the context plays now; when replacing, its volume ramps to
			// alpha0 / 255 over 2000, the same length as the old contexts' fade, so alpha0 204
			// rises from 0 to 0.8. With a queued spell playing it is only preloaded, and the
			// update pass plays it when the queued one finishes.
			if (false == selectionQueued) {
				if (replaced != 0) {
					context.setVolume(alpha0 / 255.0F, 2000, -671431910);
				}
				context.play((byte) 28);
			} else if (context.getState((byte) -58).code * 2050228003 < 2050228003 * EffectState.LOADED.code)
				context.preload(-994407704);
			// It is listed and recorded as pending and active before the packet is built, so the
			// id written is the new spell's.
			addActiveEntry(context, 2127114129);
			pendingSpell = context;
			activeId = 759228897 * spellId;
			// SELECT_SPELL is sent only when a connection exists and the game state passes
			// isActiveState; otherwise the spell is shown locally and no packet is kept for later.
			if (client.gameConnection.connection != null && ObjectDefinition.isActiveState(2033567995 * client.gameState, 188169754)) {
				OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.SELECT_SPELL,
						client.gameConnection.cipher, (short) 255);
				packet.buffer.writeId(activeId * -922674655, 735483131);
				client.gameConnection.enqueueWrite(packet, (byte) 61);
			}
		}
	}

	/**
	 * Asks every context in the group to preload, without playing it; an unknown group does
	 * nothing.
	 */
	public void resetGroup(int groupId, short unused) {
		IntParser group = (groupMap.get(groupId));
		if (group == null) {
			return;
		}
		List<MoveContext> list = group.getEntryList((byte) 6);
		for (MoveContext context : list) {
			context.preload(-994407704);
		}
	}

	/**
	 * Plays spellId as a QUEUED_SPELL over the current spell. Only one can be queued at a time,
	 * and alpha 0 or id -1 are ignored. The pending spell ducks over 150 first. On success
	 * selectionQueued holds until the update pass sees this context finish, clears the flag and
	 * resumes a waiting spell context.
	 */
	public void queueSelection(int spellId, int alpha, byte unused) {
		if (!initialized) {
			return;
		}
		if (selectionQueued) {
			return;
		}
		if (alpha == 0 || spellId == -1)
			return;
		if (!selectionQueued && null != pendingSpell) {
			pendingSpell.duck(150, (byte) 6);
		}
		MoveContext context = createSprite(SessionUtil.QUEUED_SPELL, this, spellId, 0, alpha,
				MenuType.SPELL_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, 255,
				true, -1451196526);
		if (context != null) {
			context.play((byte) 53);
			addActiveEntry(context, 2088948342);
			selectionQueued = true;
			// Stored scaled so the update pass can match the finished context's resource id
			// against it.
			queuedId = -897026637 * spellId;
		}
	}

	/**
	 * Same as hideGroupSprites: plays each queued context that is not already playing.
	 */
	public void hideGroupSprite(int groupId) {
		IntParser group = (groupMap.get(groupId));
		if (null == group)
			return;
		List<MoveContext> list = group.getEntryList((byte) 6);
		for (MoveContext context : list) {
			if (!context.isPlaying((byte) -41)) {
				context.play((byte) 103);
			}
		}
	}

	/**
	 * Same choice of sprite, layer, scale and alpha as playEffect, ending in the same
	 * non-positional WORLD_MIX addSpriteEffect call.
	 */
	public void playEffectWithSlot(ObjectDefinition definition, int index, int unused) {
		if (definition == null || null == definition.effectSounds || index >= definition.effectSounds.length
				|| null == definition.effectSounds[index]) {
			return;
		}
		int packed = definition.effectSounds[index][0];
		int spriteId = packed >> 8;
		int layer = packed >> 5 & 0x7;
		if (definition.effectSounds[index].length > 1) {
			int variant = (int) (Math.random() * definition.effectSounds[index].length);
			if (variant > 0)
				spriteId = definition.effectSounds[index][variant];
		}
		int scale = 256;
		if (null != definition.minScales && definition.maxScales != null) {
			scale = (int) (definition.minScales[index] + Math.random()
					* (definition.maxScales[index] - definition.minScales[index]));
		}

		int alpha = null == definition.alphaValues ? 255 : definition.alphaValues[index];
		addSpriteEffect(SessionUtil.EFFECT, spriteId, layer, alpha,
				MenuType.WORLD_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, scale, 0,
				282034944);
	}

	/**
	 * Returns the live activeEntries list; callers that add or remove through it change the
	 * manager's own state.
	 */
	List getEffectList() {
		return this.activeEntries;
	}

	/**
	 * Delegates entirely to TileRotation.clearCachedStream, like resetAllEffects.
	 */
	public void clearAllEffects() {
		TileRotation.clearCachedStream(-1568726128);

	}

	/**
	 * Shows key as a non-moving spell with alpha i1 through showSpell, with all positional
	 * arguments 0.
	 */
	public void spawnEffectWithLevel(int key, int i1) {
		this.showSpell(key, i1, false, 0, 0, 0, 0, 0, 1291810622);

	}

	List getEffectEntries() {
		return this.activeEntries;
	}

	List getExpiredList() {
		return this.expiredEntries;
	}

	/**
	 * Creates a context owned by this manager and starts it: delay 0 plays it at once, any other
	 * delay goes to schedule with false, while addToGroup passes true. Either way it joins
	 * activeEntries. A null context, from an uninitialized manager, an out-of-range positional
	 * request or a full pool, is dropped without notice.
	 */
	public void addEffectSprite(SessionUtil sessionType, int key, int frame, int alpha,
			int flags, LogLevel level, float startX, float startY, Position position, int extra, int scale,
			int delay) {
		if (!initialized) {
			return;
		}
		MoveContext context = createSprite(sessionType, this, key, frame, alpha, flags, level, startX, startY, position, extra,
				scale, false, -2052872711);
		if (null != context) {
			if (0 == delay)
				context.play((byte) 17);
			else
				context.schedule(delay, false, (byte) -33);
			addActiveEntry(context, 1953790374);
		}
	}

	ObjectCache getSecondaryPool() {
		return secondaryCache;
	}

	ObjectCache getSecondaryStore() {
		return secondaryCache;
	}

	/**
	 * Fades SPELL contexts in activeEntries over 500, stopping at the first whose resource id is
	 * the active id and sending DISMISS_SPELL for it; SPELL contexts after it in the list are not
	 * faded. The active and pending spell are cleared even when no context matches, and then no
	 * dismiss is sent.
	 */
	public void resetSelection() {
		for (MoveContext context : activeEntries) {
			if (context.getType(215304814) != SessionUtil.SPELL)
				continue;
			context.fadeOut(500, -2040451906);
			if (context.getResource(-1423403321).getId(-2002524693) == -922674655 * activeId) {
				sendDismiss((activeId) * -922674655, -279854782);
				break;
			}
		}
		pendingSpell = null;
		activeId = -759228897;
	}

	List getEffectQueue() {
		return activeEntries;
	}

	/**
	 * Enqueues a DISMISS_SPELL packet carrying spellId on the game connection. Without a
	 * connection, or outside an active game state, nothing is sent and nothing is kept for later.
	 */
	void sendDismiss(int spellId, int unused) {
		if (client.gameConnection.connection == null || !ObjectDefinition
				.isActiveState(2033567995 * client.gameState, 188169754))
			return;
		OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.DISMISS_SPELL,
				client.gameConnection.cipher, (short) 255);
		packet.buffer.writeId(spellId, 735483131);
		client.gameConnection.enqueueWrite(packet, (byte) 114);
	}

	/**
	 * Same as resetGroup: preloads each queued context of the group.
	 */
	public void resetGroupSprites(int groupId) {
		IntParser group = (groupMap.get(groupId));
		if (group == null) {
			return;
		}
		List<MoveContext> list = group.getEntryList((byte) 6);
		for (MoveContext context : list) {
			context.preload(-994407704);
		}
	}

	/**
	 * Same one-time setup as initialize; whichever setup method runs first wins and the others
	 * return at once.
	 */
	public void setupCaches(int poolSize, int cacheCapacity) {
		if (this.initialized) {
			return;
		}
		this.maxPoolSize = poolSize * -1571719703;
		primaryCache = new ObjectCache(cacheCapacity, 100);
		secondaryCache = new ObjectCache(10);
		primaryCache.setListener(new BaseLevel(this), (byte) -42);
		CodecFactory.selectImplementation(new RendererConfig(ScriptOps2.DEFAULT), 49489282);
		buildSixthLayers(-132091467);
		activeId = -759228897;
		initialized = true;
	}

	/**
	 * Per-tick pass in a fixed order: refresh playerPosition, update loaded resources, prune
	 * expired ones, announce a loaded selection, then advance every pooled context and settle the
	 * finished ones. Does nothing before initialization.
	 */
	public void updateFrame() {
		if (!initialized) {
			return;
		}
		WidgetType.notifyIfReady((short) 512);
		// Only x and z are copied and y is forced to 0, so the range checks in createSprite
		// measure distance on the ground plane. Without a local player the last position is kept.
		if (PlayerRef.localPlayer != null
				&& PlayerRef.localPlayer.getWorldMatrix() != null) {
			if (null == playerPosition) {
				playerPosition = new Position();
			}
			playerPosition.x = PlayerRef.localPlayer
					.getWorldMatrix().translation.x;
			playerPosition.y = 0.0F;
			playerPosition.z = PlayerRef.localPlayer
					.getWorldMatrix().translation.z;
		}
		// Every loaded resource in both maps is updated, whether or not any context currently uses
		// it.
		Collection<EffectResource> collection = primaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(780893904);
		}
		collection = secondaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(-1585114093);
		}
		// Expired resources are removed in a pass of their own after the value loops, so neither
		// map changes while its values are being iterated; clearing afterwards keeps an entry from
		// being processed twice.
		for (EffectResource resource : expiredEntries) {
			if (resource.isSecondary((byte) 8)) {
				secondaryLoaded.remove(Integer.valueOf(resource.getId(-2088699502)));
			} else {
				primaryLoaded.remove(Integer.valueOf(resource.getId(-2009591810)));
			}
		}
		expiredEntries.clear();
		// A selection is announced only after it has LOADED, and only once; if the connection is
		// missing or the state inactive, the same check simply runs again next tick.
		if (selectedSpell != null && selectedSpell.getState((byte) -6) == EffectState.LOADED
				&& false == selectionSent && client.gameConnection.connection != null
				&& ObjectDefinition.isActiveState(client.gameState * 2033567995, 188169754)) {
			OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.SELECT_SPELL,
					client.gameConnection.cipher, (short) 255);
			packet.buffer.writeId(selectedSpell.getResource(-1680336552)
					.getId(-1849397264), 735483131);
			client.gameConnection.enqueueWrite(packet, (byte) 45);
			selectionSent = true;
		}
		// Iterates entryPool, so state, position and volume advance for every pooled context, idle
		// ones and those owned elsewhere included; only the settling below is limited to this
		// manager's contexts.
		for (MoveContext context : entryPool) {
			context.updateState(-221507349);
			context.updatePosition((byte) -28);
			context.updateVolume(-804680526);
			EffectState effectState = context.getState((byte) -107);
			if (context.getOwner(-1722366137) != this)
				continue;
			// FINISHED and FAILED are treated alike. For spell types the outcome depends on the
			// selection, the queue and whether the SPELL_MIX product is above 0.
			if (EffectState.FINISHED == effectState || effectState == EffectState.FAILED) {
				if (context.getType(-96787488) == SessionUtil.SPELL
						|| context.getType(1911748844) == SessionUtil.QUEUED_SPELL) {
					// A finished preloaded selection is released and the slot cleared, so later
					// ticks do not try to announce it.
					if (context == selectedSpell) {
						selectionSent = false;
						selectedSpell = null;
						context.release(-1022708332);
						activeEntries.remove(context);
					} else {
						int spellId = context.getResource(-1391200063).getId(-2098344265);
						// busy is 1 when the product of the SPELL_MIX chain is above 0.
						int busy = getEffectProduct(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (byte) 7) > 0.0F ? 1 : 0;
						// No queued spell and SPELL_MIX above 0: the context is released, and if
						// it was the active spell the server gets DISMISS_SPELL and the active id
						// is reset.
						if (false == selectionQueued && busy != 0) {
							if ((-922674655 * activeId) == spellId) {
								sendDismiss((spellId),
										580308616);
								activeId = -759228897;
							}
							context.release(-905825642);
							activeEntries.remove(context);
						} else if (queuedId * -557891205 == spellId) {
							queuedId = 897026637;
							selectionQueued = false;
							context.release(-30146000);
							activeEntries.remove(context);
							for (MoveContext other : entryPool) {
								if (other.getType(-711925522) == SessionUtil.SPELL) {
									int id = other.getResource(-1664595266).getId(-1852634868);
									if (((activeId * -922674655) == id
											&& other.getState((byte) -116) == EffectState.FINISHED)
											|| other.getState((byte) -55)
											== EffectState.WAITING
											|| other.getState((byte) -41)
											== EffectState.PAUSED
											|| other.getState((byte) -109)
											== EffectState.LOADED) {
										other.play((byte) 60);
										break;
									}
								}
							}
						} else if (busy != 0) {
							if (!selectionQueued || (activeId * -922674655) != (spellId)) {
								context.release(1208181285);
								activeEntries.remove(context);
							}
							if (false == selectionQueued && spellId == (-922674655 * activeId)) {
								activeId = -759228897;
								pendingSpell = null;
							}
						}
					}
				} else {
					// Non-spell contexts leave the first group that holds them; the search stops
					// there, so a context queued in two groups stays in the second.
					Iterator iterator = groupMap.keySet().iterator();
					while (iterator.hasNext()) {
						int groupKey = ((Integer) iterator.next()).intValue();
						IntParser group = groupMap.get(groupKey);
						if (group.getEntryList((byte) 6).contains(context)) {
							group.removeEntry(context, 668682740);
							break;
						}
					}
					context.release(531508786);
					activeEntries.remove(context);
				}
			} else {
				// Still running: a SPELL_MIX context that is not already fading begins a 150 fade
				// once the mix product is at or below 0.0001, so zeroing that mix fades spell
				// contexts out.
				if (context.getState((byte) -101) != EffectState.FADING
						&& context.getCategory((byte) -24) == MenuType.SPELL_MIX.getFlagMasked((byte) 1)
						&& (getEffectProduct((MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
								(byte) 7) > 0.0001F ? 1 : 0) == 0) {
					context.fadeOut(150, 1404727322);
				}
			}
		}
	}

	/**
	 * Same per-tick pass as updateFrame, step for step. Running two of these update methods in one
	 * tick calls updateState, updatePosition and updateVolume twice on each pooled context.
	 */
	public void updateTick() {
		if (!initialized) {
			return;
		}
		WidgetType.notifyIfReady((short) 512);
		if (PlayerRef.localPlayer != null
				&& PlayerRef.localPlayer.getWorldMatrix() != null) {
			if (null == playerPosition) {
				playerPosition = new Position();
			}
			playerPosition.x = PlayerRef.localPlayer
					.getWorldMatrix().translation.x;
			playerPosition.y = 0.0F;
			playerPosition.z = PlayerRef.localPlayer
					.getWorldMatrix().translation.z;
		}
		Collection<EffectResource> collection = primaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(1566001434);
		}
		collection = secondaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(-1031034792);
		}
		// Deferred removal, as in updateFrame: the maps are only changed after their value loops
		// have finished.
		for (EffectResource resource : expiredEntries) {
			if (resource.isSecondary((byte) 8)) {
				secondaryLoaded.remove(Integer.valueOf(resource.getId(-1859939175)));
			} else {
				primaryLoaded.remove(Integer.valueOf(resource.getId(-1815033670)));
			}
		}
		expiredEntries.clear();
		// The selection is announced once; selectionSent blocks repeats until the selection
		// changes.
		if (selectedSpell != null && selectedSpell.getState((byte) -44) == EffectState.LOADED
				&& false == selectionSent && client.gameConnection.connection != null
				&& ObjectDefinition.isActiveState(client.gameState * 2033567995, 188169754)) {
			OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.SELECT_SPELL,
					client.gameConnection.cipher, (short) 255);
			packet.buffer.writeId(selectedSpell.getResource(-1480188444)
					.getId(-1858310387), 735483131);
			client.gameConnection.enqueueWrite(packet, (byte) 91);
			selectionSent = true;
		}
		for (MoveContext context : entryPool) {
			context.updateState(1152944440);
			context.updatePosition((byte) -12);
			context.updateVolume(1660638534);
			EffectState effectState = context.getState((byte) -42);
			// Contexts owned by another object were advanced above but are not settled; from here
			// on they are skipped.
			if (context.getOwner(-1722366137) != this)
				continue;
			if (EffectState.FINISHED == effectState || effectState == EffectState.FAILED) {
				if (context.getType(-154888899) == SessionUtil.SPELL
						|| context.getType(1179609002) == SessionUtil.QUEUED_SPELL) {
					if (context == selectedSpell) {
						selectionSent = false;
						selectedSpell = null;
						context.release(-1431402144);
						activeEntries.remove(context);
					} else {
						int spellId = context.getResource(-1804164258).getId(-1827717990);
						int busy = getEffectProduct(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (byte) 7) > 0.0F ? 1 : 0;
						// Without a queue, a finished spell context is always released when the
						// SPELL_MIX product is above 0, and DISMISS_SPELL goes out only for the
						// active one.
						if (false == selectionQueued && busy != 0) {
							if ((-922674655 * activeId) == spellId) {
								sendDismiss((spellId),
										-239783746);
								activeId = -759228897;
							}
							context.release(-1898510640);
							activeEntries.remove(context);
						} else if (queuedId * -557891205 == spellId) {
							queuedId = 897026637;
							selectionQueued = false;
							context.release(-1385760132);
							activeEntries.remove(context);
							// Only the first matching SPELL context is played; the break keeps
							// later waiting contexts from starting together.
							for (MoveContext other : entryPool) {
								if (other.getType(141339962) == SessionUtil.SPELL) {
									int id = other.getResource(-2002244079).getId(-1989142888);
									if (((activeId * -922674655) == id
											&& other.getState((byte) -25) == EffectState.FINISHED)
											|| other.getState((byte) -76)
											== EffectState.WAITING
											|| other.getState((byte) -50)
											== EffectState.PAUSED
											|| other.getState((byte) -17)
											== EffectState.LOADED) {
										other.play((byte) 106);
										break;
									}
								}
							}
						} else if (busy != 0) {
							if (!selectionQueued || (activeId * -922674655) != (spellId)) {
								context.release(-2047386717);
								activeEntries.remove(context);
							}
							if (false == selectionQueued && spellId == (-922674655 * activeId)) {
								activeId = -759228897;
								pendingSpell = null;
							}
						}
					}
				} else {
					// The group search walks the keys of groupMap and looks each group up again;
					// only the first group holding the context loses it.
					Iterator iterator = groupMap.keySet().iterator();
					while (iterator.hasNext()) {
						int groupKey = ((Integer) iterator.next()).intValue();
						IntParser group = groupMap.get(groupKey);
						if (group.getEntryList((byte) 6).contains(context)) {
							group.removeEntry(context, 1174412257);
							break;
						}
					}
					context.release(-731133063);
					activeEntries.remove(context);
				}
			} else {
				if (context.getState((byte) -1) != EffectState.FADING
						&& context.getCategory((byte) -20) == MenuType.SPELL_MIX.getFlagMasked((byte) 1)
						&& (getEffectProduct((MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
								(byte) 7) > 0.0001F ? 1 : 0) == 0) {
					context.fadeOut(150, 2114219182);
				}
			}
		}
	}

	/**
	 * Same as requestEffects: each id goes through requestEffect, negative ids are skipped.
	 */
	void requestEffectsIndexed(int[] ids, int unused) {
		if (!initialized)
			return;
		if (null == ids)
			return;
		int[] ids1 = ids;
		for (int i = 0; i < ids1.length; i++) {
			int i1 = ids1[i];
			requestEffect(i1, -16711936);
		}
	}

	ObjectCache getPrimaryStore() {
		return primaryCache;
	}

	/**
	 * Returns defaultId in read form, the value showSpell compares spell ids against.
	 */
	public int getDefaultId(byte unused) {
		return 1921073931 * defaultId;
	}

	/**
	 * Same as setEffectScale: sets the target of an existing entry only.
	 */
	public void setEffectScaleValue(int key, int i1) {
		FloatTween env = NetConnection.lookupCachedEntry(key, 1803920631);
		if (null != env)
			env.setTarget(i1 * 1.5258789E-5F, 1602306097);
	}

	/**
	 * Same as updateEffectSlot: adds the entry only when key is new and the parent exists or is
	 * the root.
	 */
	public void updateEffectSlotNow(int key, int i1, int i2) {
		int localSlot = ConstantKind.ROOT.getMaskB((byte) -117);
		if ((NetConnection.lookupCachedEntry(key, 1803920631) != null) || (localSlot != i1 && (NetConnection.lookupCachedEntry(i1, 1803920631) == null)))
			return;
		IdEnumA.playSound(key, localSlot == i1 ? -1 : i1, i2 * 1.5258789E-5F,
				null, -1582491410);
	}

	/**
	 * Same as fadeGroup: fades each queued context over 50.
	 */
	public void fadeGroupSprites(int groupId) {
		IntParser group = groupMap.get(groupId);
		if (null == group)
			return;
		List<MoveContext> list = group.getEntryList((byte) 6);
		for (MoveContext context : list) {
			context.fadeOut(50, -2120029180);
		}
	}

	/**
	 * Same as resetGroup: preloads each queued context.
	 */
	public void resetGroupEntries(int groupId) {
		IntParser group = groupMap.get(groupId);
		if (group == null) {
			return;
		}
		List<MoveContext> list = group.getEntryList((byte) 6);
		for (MoveContext context : list) {
			context.preload(-994407704);
		}
	}

	/**
	 * Same as requestEffects.
	 */
	void requestEffectsBatch(int[] ids) {
		if (!initialized)
			return;
		if (null == ids)
			return;
		int[] ids1 = ids;
		for (int i = 0; i < ids1.length; i++) {
			int i1 = ids1[i];
			requestEffect(i1, -16711936);
		}
	}

	/**
	 * Same as resetGroup.
	 */
	public void resetGroupContexts(int groupId) {
		IntParser group = groupMap.get(groupId);
		if (group == null) {
			return;
		}
		List<MoveContext> list = group.getEntryList((byte) 6);
		for (MoveContext context : list) {
			context.preload(-994407704);
		}
	}

	/**
	 * Same per-tick pass as updateFrame: player position, resource updates, expired pruning,
	 * selection announce, then settling of pooled contexts.
	 */
	public void updateLoop(byte unused) {
		if (!initialized) {
			return;
		}
		WidgetType.notifyIfReady((short) 512);
		if (PlayerRef.localPlayer != null
				&& PlayerRef.localPlayer.getWorldMatrix() != null) {
			if (null == playerPosition) {
				playerPosition = new Position();
			}
			playerPosition.x = PlayerRef.localPlayer
					.getWorldMatrix().translation.x;
			playerPosition.y = 0.0F;
			playerPosition.z = PlayerRef.localPlayer
					.getWorldMatrix().translation.z;
		}
		Collection<EffectResource> collection = primaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(-1116872456);
		}
		collection = secondaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(-327605647);
		}
		for (EffectResource resource : expiredEntries) {
			if (resource.isSecondary((byte) 8)) {
				secondaryLoaded.remove(Integer.valueOf(resource.getId(-2080654976)));
			} else {
				primaryLoaded.remove(Integer.valueOf(resource.getId(-1869637514)));
			}
		}
		expiredEntries.clear();
		// Announces the loaded selection with its resource id and marks it sent.
		if (selectedSpell != null && selectedSpell.getState((byte) -42) == EffectState.LOADED
				&& false == selectionSent && client.gameConnection.connection != null
				&& ObjectDefinition.isActiveState(client.gameState * 2033567995, 188169754)) {
			OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.SELECT_SPELL,
					client.gameConnection.cipher, (short) 255);
			packet.buffer.writeId(selectedSpell.getResource(-1555124860)
					.getId(-2057854818), 735483131);
			client.gameConnection.enqueueWrite(packet, (byte) 64);
			selectionSent = true;
		}
		for (MoveContext context : entryPool) {
			context.updateState(566839117);
			context.updatePosition((byte) -34);
			context.updateVolume(-574561654);
			EffectState effectState = context.getState((byte) -67);
			if (context.getOwner(-1722366137) != this)
				continue;
			// Finished and failed contexts share one path; running ones only get the SPELL_MIX
			// fade check below.
			if (EffectState.FINISHED == effectState || effectState == EffectState.FAILED) {
				if (context.getType(2103841929) == SessionUtil.SPELL
						|| context.getType(1344881330) == SessionUtil.QUEUED_SPELL) {
					if (context == selectedSpell) {
						selectionSent = false;
						selectedSpell = null;
						context.release(-391761717);
						activeEntries.remove(context);
					} else {
						int spellId = context.getResource(-1654065559).getId(-2027272320);
						int busy = getEffectProduct(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (byte) 7) > 0.0F ? 1 : 0;
						if (false == selectionQueued && busy != 0) {
							if ((-922674655 * activeId) == spellId) {
								sendDismiss((spellId),
										-15145317);
								activeId = -759228897;
							}
							context.release(-1436671225);
							activeEntries.remove(context);
						} else if ((queuedId * -557891205) == spellId) {
							queuedId = 897026637;
							selectionQueued = false;
							context.release(-1430221845);
							activeEntries.remove(context);
							for (MoveContext other : entryPool) {
								if (other.getType(-817618290) == SessionUtil.SPELL) {
									int id = (other.getResource(-1635584074).getId(-1936534816));
									if (((activeId * -922674655) == id
											&& other.getState((byte) -89) == EffectState.FINISHED)
											|| other.getState((byte) -32)
													== EffectState.WAITING
											|| other.getState((byte) -75)
													== EffectState.PAUSED
											|| other.getState((byte) -69)
													== EffectState.LOADED) {
										other.play((byte) 91);
										break;
									}
								}
							}
						} else if (busy != 0) {
							if (!selectionQueued || (activeId * -922674655) != (spellId)) {
								context.release(-90450131);
								activeEntries.remove(context);
							}
							if (false == selectionQueued && spellId == (-922674655 * activeId)) {
								activeId = -759228897;
								pendingSpell = null;
							}
						}
					}
				} else {
					// For non-spell contexts, group removal happens before release, so the group
					// no longer lists a context that may be reused.
					Iterator iterator = groupMap.keySet().iterator();
					while (iterator.hasNext()) {
						int groupKey = ((Integer) iterator.next()).intValue();
						IntParser group = groupMap.get(groupKey);
						if (group.getEntryList((byte) 6).contains(context)) {
							group.removeEntry(context, -1350454578);
							break;
						}
					}
					context.release(1920271310);
					activeEntries.remove(context);
				}
			} else {
				if (context.getState((byte) -48) != EffectState.FADING
						&& context.getCategory((byte) -107) == MenuType.SPELL_MIX.getFlagMasked((byte) 1)
						&& (getEffectProduct((MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
								(byte) 7) > 0.0001F ? 1 : 0) == 0) {
					context.fadeOut(150, 932425345);
				}
			}
		}
	}

	/**
	 * Returns the resource for key, creating it through EffectFactory.createRenderer when neither
	 * cache nor loaded map has it. The store depends on secondary, ServerAddress.addressStore when
	 * set and ModelStore.secondaryStore otherwise, and the new resource goes into the matching
	 * loaded map, so later calls find it until the update pass prunes it via expiredEntries.
	 */
	EffectResource loadEffect(int key, boolean secondary, byte unused) {
		if (!initialized) {
			return null;
		}
		EffectResource sprite = findLoadedEffect(key, secondary, 189870541);
		if (sprite == null) {
			// Each newly created resource gets its own ComponentDispatcher bound to this manager.
			ComponentDispatcher dispatcher = new ComponentDispatcher(this);
			sprite = (EffectFactory.createRenderer((secondary ? ServerAddress.addressStore : ModelStore.secondaryStore),
					key, dispatcher, secondary, rendererCache, 1704383228));
			if (secondary) {
				secondaryLoaded.put((Integer.valueOf(key)), sprite);
			} else {
				primaryLoaded.put((Integer.valueOf(key)), sprite);
			}
		}
		return sprite;
	}

	/**
	 * Context of the spell shown by showSpell; queueSelection ducks it, and every reset clears it
	 * together with the active id.
	 */
	MoveContext pendingSpell;

	/**
	 * Takes the first IDLE context in entryPool and rebinds it to sprite; otherwise grows the pool
	 * by one context from sprite.createContext, unless the pool already holds the limit. count
	 * equals the pool size whenever no idle context was found, so it serves as the size check:
	 * with a limit of 32 and 32 busy contexts the result is null.
	 */
	MoveContext allocateSprite(EffectResource sprite, int unused) {
		if (!initialized) {
			return null;
		}
		int count = 0;
		for (MoveContext context : entryPool) {
			count++;
			if (context.getState((byte) -25) == EffectState.IDLE) {
				context.assignResource(sprite, (byte) 6);
				return context;
			}
		}
		if (count >= maxPoolSize * 1726132825) {
			return null;
		}
		MoveContext context = sprite.createContext((byte) 40);
		entryPool.add(context);
		return context;
	}

	/**
	 * Claims and lists the context, like addActiveEffect; showSpell, queueSelection,
	 * setPrimarySelection and addSpriteEffect all list their contexts through here.
	 */
	public void addActiveEntry(MoveContext context, int unused) {
		context.setOwner(this, 1196331652);
		activeEntries.add(context);
	}

	List getActiveEffects() {
		return activeEntries;
	}

	/**
	 * Builds a context for effect key but does not start it: clamps alpha and maxAlpha, rejects
	 * positional requests out of range, obtains the resource and a pooled context, then sets
	 * owner, category, distance curve, volume, looping, rate and type. Returns null when
	 * uninitialized, when owner is null, when the target is out of range or when the pool is full.
	 */
	public MoveContext createSprite(SessionUtil sessionType, Object owner, int key, int frame, int alpha,

			int slot, LogLevel level, float startX, float startY, Position position, int unusedA, int maxAlpha,
			boolean secondary, int unusedB) {
		if (!initialized) {
			return null;
		}
		if (owner == null) {
			return null;
		}
		// Clamping comes first, so alpha 300 becomes volume 1.0 and -5 becomes 0.
		int clampedAlpha = Math.max(0, Math.min(alpha, 255));
		int clampedMax = Math.max(0, Math.min(maxAlpha, 255));
		// positional sprites are only created within range of the player
		if (LogLevel.NONE != level && (!isWithinRange((playerPosition), (position), startY, (short) -9794))) {
			return (null);
		}
		// A max of 0 after clamping means full rate rather than none: maxAlpha 0 and 255 both give
		// 1.0, while 128 gives about 0.502.
		if (clampedMax <= 0) {
			clampedMax = 255;
		}
		float alphaFactor = clampedAlpha / 255.0F;
		float maxFactor = clampedMax / 255.0F;
		// loadEffect runs before the pool check, so a full pool still leaves the resource loaded
		// and registered.
		MoveContext context = ((allocateSprite(loadEffect(key, secondary, (byte) 1), -1721876731)));
		if (null == context) {
			return null;
		}
		// owner may be any object; the update pass settles only contexts whose owner is this
		// manager, so contexts created for another owner are only advanced there.
		context.setOwner(owner, 1196331652);
		context.setCategory(slot, (byte) -13);
		// Positional setup uses startX as minimum and startY as maximum distance. Levels other
		// than the four curve levels switch the context back to non-positional.
		if (level != LogLevel.NONE) {
			context.setPositional(true, 1490467713);
			context.setPosition(position, (-1377133087));
			context.setMinDistance(startX, 1524210539);
			context.setMaxDistance(startY, -1692405778);
			if (LogLevel.STEERING == level) {
				context.setCurve(curveSteering, (byte) -124);
			} else if (level == LogLevel.COLLISION) {
				context.setCurve(curveCollision, (byte) -17);
			} else if (level == LogLevel.STEREO) {
				context.setCurve(curveStereo, (byte) -2);
			} else if (level == LogLevel.AMBIENT) {
				context.setCurve(curveAmbient, (byte) -111);
			} else {
				context.setPositional(false, 1490467713);
			}
		}
		context.setVolume(alphaFactor, 0, -321694879);
		// frame above 1 or below 0 turns looping on; the second value is frame - 1 for positive
		// frames and frame otherwise: 3 gives (true, 2), 1 gives (false, 0), 0 gives (false, 0),
		// -1 gives (true, -1).
		context.setLooping((frame > 1 || frame < 0), (frame > 0) ? (frame - 1) : frame, 514364872);
		context.setRate(maxFactor, 1673830361);
		context.setType(sessionType, 126215893);
		return context;
	}

	/**
	 * Same steps as addEffectSprite: create, then play at once or schedule by delay, then list in
	 * activeEntries.
	 */
	public void addSpriteEffect(SessionUtil sessionType, int key, int frame, int alpha,
			int flags, LogLevel level, float startX, float startY, Position position, int extra, int scale,
			int delay, int unusedB) {
		if (!initialized)
			return;
		MoveContext context = createSprite(sessionType, this, key, frame, alpha, flags, level, startX,
				startY, position, extra, scale, false, -1374994046);
		if (null != context) {
			if (0 == delay)
				context.play((byte) 110);
			else
				context.schedule(delay, false, (byte) -21);
			addActiveEntry(context, 1896166787);
		}
	}

	/**
	 * Preloads spellId as the next selection without playing it; the already active spell is
	 * ignored. A previous selection fades with time 0 and is handed to activeEntries, so the
	 * update pass releases it when it finishes.
	 */
	public void setPrimarySelection(int spellId, int i1, short unused) {
		if (spellId == (activeId * -922674655)) {
			return;
		}
		if (null != selectedSpell) {
			selectedSpell.fadeOut(0, -116689887);
			addActiveEntry(selectedSpell, 1991874718);
			selectedSpell = null;
		}
		MoveContext context = (createSprite(SessionUtil.SPELL, this, spellId, 0, i1,
				MenuType.SPELL_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, 255,
				true, -1375012524));
		if (context != null) {
			// Only preloaded; selectionSent is reset below so the update pass announces it with
			// SELECT_SPELL once it reaches LOADED, and showSpell for the same id then adopts it.
			context.preload(-994407704);
			selectedSpell = context;
		}
		selectionSent = false;
	}

	/**
	 * Returns activeId in read form, the form every spell-id comparison in this class uses.
	 */
	public int getActiveId(int unused) {
		return activeId * -922674655;
	}

	/**
	 * Stores id in scaled form; getDefaultId and its copies read it back.
	 */
	public void setDefaultId(int id, byte unused) {
		defaultId = -1047990109 * id;
	}

	/**
	 * Same as resetSelection: fades SPELL contexts up to the active one, dismisses it and clears
	 * the active state.
	 */
	public void clearSelection(byte unused) {
		Iterator iterator = activeEntries.iterator();
		while (iterator.hasNext()) {
			MoveContext context = (MoveContext) iterator.next();
			if (context.getType(-1211697469) != SessionUtil.SPELL)
				continue;
			context.fadeOut(500, -1659789635);
			if ((context.getResource(-1798016101).getId(-1843029504)) == ((activeId) * -922674655)) {
				sendDismiss((activeId * -922674655), -5107106);
				break;
			}
		}
		pendingSpell = null;
		activeId = -759228897;
	}

	/**
	 * Does nothing once initialized is set; otherwise the same one-time setup as initialize.
	 */
	public void reinitialize(int poolSize, int cacheCapacity) {
		if (this.initialized)
			return;
		this.maxPoolSize = -1571719703 * poolSize;
		this.primaryCache = new ObjectCache(cacheCapacity, 100);
		this.secondaryCache = new ObjectCache(10);
		this.primaryCache.setListener(new BaseLevel(this), (byte) -83);
		CodecFactory.selectImplementation(new RendererConfig(ScriptOps2.DEFAULT), -1010392664);
		buildSixthLayers(-922526931);
		this.activeId = -759228897;
		this.initialized = true;
	}

	/**
	 * Distance curve for STEREO level contexts; playEffectFor uses that level for effects on scene
	 * objects other than the local player.
	 */
	EffectCurve curveStereo;

	/**
	 * Plays a definition's effect for a scene object on the local player's level that is visible.
	 * The low 5 bits of packed choose the mode: mode 0 makes a non-positional LOCAL_MIX effect
	 * played only when the target is the local player; other modes make a WORLD_MIX area effect,
	 * gated by a setting, whose range grows with the mode.
	 */
	public void playEffectFor(ObjectDefinition definition, int index, SceneObject target,
			int unused) {
		if (null == definition || null == definition.effectSounds
				|| index >= definition.effectSounds.length
				|| definition.effectSounds[index] == null)
			return;
		// Effects on another level or on a hidden object are skipped before any random values are
		// drawn.
		if (PlayerRef.localPlayer.level != target.level)
			return;
		if (!target.isVisibleAt(-1369617536))
			return;
		int packed = definition.effectSounds[index][0];
		int spriteId = packed >> 8;
		int layer = packed >> 5 & 0x7;
		// With packed 5000: sprite 19, layer 4 and mode 8.
		int mode = packed & 0x1f;

		if (definition.effectSounds[index].length > 1) {
			int variant = (int) (Math.random() * definition.effectSounds[index].length);
			if (variant > 0) {
				spriteId = definition.effectSounds[index][variant];
			}
		}
		int scale = 256;
		if (null != definition.minScales && null != definition.maxScales) {
			// Same range as in playEffect; only the order of the addition differs.
			scale = (int) (Math.random()
					* (definition.maxScales[index] - definition.minScales[index]))
					+ definition.minScales[index];
		}
		int alpha = (null == definition.alphaValues ? 255 : definition.alphaValues[index]);
		// Mode 0 on any target other than the local player plays nothing; the local player's extra
		// argument carries its level.
		if (0 == mode) {
			if (PlayerRef.localPlayer == target) {
				addSpriteEffect(SessionUtil.LOCAL_EFFECT, spriteId, layer, alpha, MenuType.LOCAL_MIX.getFlagMasked((byte) 1),
						LogLevel.NONE, 0.0F, 0.0F, null, target.level, scale, 0, 1919501486);
			}
			return;
		}
		// Nonzero modes are gated by one setting for the local player's own effects and another
		// for everyone else's; a value of 0 suppresses the effect.
		if(PlayerRef.localPlayer == target) {
			if (GameState.settings.component35.getValueFor(514489518) == 0)
				return;
		} else {
			if (GameState.settings.component13A.getCurrentLevelFor(-1160762996) == 0)
				return;
		}
		// When otherAlphaPercent (read form) is not -1, effects on an entity that is neither the
		// local player nor the interacted-with index are scaled by it: alpha 200 at 50 percent
		// becomes 100, then clamped to 0..255. An index of 0 is never scaled.
		if (640422903 * definition.otherAlphaPercent != -1) {
			int targetHeight = 0;
			if (target instanceof MobileEntity)
				targetHeight = ((MobileEntity) target).getSpotAnimHeight(130389335);
			else if (target instanceof AttachedEntity)
				targetHeight = ((AttachedEntity) target).getAttachedIndex(-1999252287);
			else if (target instanceof LinkedEntity)
				targetHeight = ((LinkedEntity) target).getLinkedIndex((byte) 13);
			if (targetHeight != 0 && targetHeight != PlayerRef.localPlayer.getSpotAnimHeight(406648644)
					&& targetHeight != -874454329 * client.interactingIndex) {
				alpha = alpha * (640422903 * definition.otherAlphaPercent) / 100;
				if (alpha < 0) alpha = 0;
				else if (alpha > 255) alpha = 255;
			}
		}
		// The position is snapped: 256 is subtracted and the result cut down to a multiple of 512,
		// so x 1300 gives 1024. y is 0 to match playerPosition.
		Position matrixPosition = target.getWorldMatrix().translation;
		int tileX = (int) matrixPosition.x - 256 >> 9;
		int tileY = (int) matrixPosition.z - 256 >> 9;
		Position offset = new Position(tileX << 9, 0.0F, tileY << 9);
		// level << 24 travels in the extra argument.
		int colour = target.level << 24;
		// The local player's own effects are non-positional; others use STEREO with minimum
		// distance 0 and maximum mode << 9, so mode 8 reaches 4096, and createSprite rejects it
		// when the snapped position is that far from the player or farther.
		addSpriteEffect(SessionUtil.AREA_EFFECT, spriteId, layer, alpha, MenuType.WORLD_MIX.getFlagMasked((byte) 1),
				PlayerRef.localPlayer == target ? LogLevel.NONE
						: LogLevel.STEREO,
				0.0F, mode << 9, offset, colour, scale, 0, 1206399209);
	}

	/**
	 * Shows key as a non-moving spell at alpha i1 through showSpell.
	 */
	public void spawnEffectAt(int key, int i1, byte unused) {
		showSpell(key, i1, false, 0, 0, 0, 0, 0, 1291810622);
	}

	/**
	 * Builds the mix tree through IdEnumA.playSound(key, parent, value, listener): five children
	 * of the root with listener objects, RESOURCE at 0.2, SECONDARY at 0.8 and the rest at 1.0,
	 * then the MenuType mixes at 1.0 under PRIMARY, FRIEND, RESOURCE or SECONDARY, and last the
	 * two SECONDARY_MIX children. Each parent appears in an earlier call than its children.
	 */
	void buildSixthLayers(int unused) {
		ResourceLookup resourceLookup = new ResourceLookup(this);
		PrimaryColourChannels primaryColours = new PrimaryColourChannels(this);
		SpotAnimLoader spotAnimLoader = new SpotAnimLoader(this);
		SecondaryColourChannels secondaryColours = new SecondaryColourChannels(this);
		FriendLookup friendLookup = new FriendLookup(this);
		IdEnumA.playSound(ConstantKind.RESOURCE.getMaskB((byte) -80),
				ConstantKind.ROOT.getMaskB((byte) -15), (float) 0.2, resourceLookup, -1282377700);
		IdEnumA.playSound(ConstantKind.PRIMARY.getMaskB((byte) -75),
				ConstantKind.ROOT.getMaskB((byte) -114), 1.0F, primaryColours, -1513874941);
		IdEnumA.playSound(ConstantKind.SPOT_ANIM.getMaskB((byte) -83),
				ConstantKind.ROOT.getMaskB((byte) -75), 1.0F, spotAnimLoader, -749256022);
		IdEnumA.playSound(ConstantKind.SECONDARY.getMaskB((byte) -94),
				ConstantKind.ROOT.getMaskB((byte) -94), (float) 0.8, secondaryColours, -2077073113);
		IdEnumA.playSound(ConstantKind.FRIEND.getMaskB((byte) -96),
				ConstantKind.ROOT.getMaskB((byte) -3), 1.0F, friendLookup, -506121992);
		// SPELL_MIX hangs under PRIMARY, so the product getEffectProduct returns for it includes
		// the PRIMARY chain; that product drives busy and the 0.0001 fade test in the update pass.
		IdEnumA.playSound(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (ConstantKind.PRIMARY.getMaskB((byte) -61)),
				1.0F, null, -2024192556);
		IdEnumA.playSound(MenuType.FRIEND_MIX.getFlagMasked((byte) 1), (ConstantKind.FRIEND.getMaskB((byte) -6)),
				1.0F, null, -623229994);
		IdEnumA.playSound(MenuType.RESOURCE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -125)),
				1.0F, null, -1093119147);
		IdEnumA.playSound(MenuType.LOCAL_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -68)),
				1.0F, null, 1135753030);
		IdEnumA.playSound(MenuType.WORLD_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -100)),
				1.0F, null, -1849760159);
		IdEnumA.playSound(MenuType.INTERFACE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -32)),
				1.0F, null, -1175123089);
		IdEnumA.playSound(MenuType.EXTRA_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -73)),
				1.0F, null, -1956063867);
		IdEnumA.playSound(MenuType.SECONDARY_MIX.getFlagMasked((byte) 1), (ConstantKind.SECONDARY.getMaskB((byte) -21)),
				1.0F, null, 837971330);
		// SECONDARY_VOICE_MIX and SECONDARY_EXTRA_MIX take SECONDARY_MIX as parent, which the
		// previous call has just added.
		IdEnumA.playSound(MenuType.SECONDARY_VOICE_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, -1490874351);
		IdEnumA.playSound(MenuType.SECONDARY_EXTRA_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, 743234383);
		(NetConnection.lookupCachedEntry((MenuType.SPELL_MIX.getFlagMasked((byte) 1)), 1803920631))
				.setTarget(0.75F, 899916376);
	}

	/**
	 * Same as resetSelection.
	 */
	public void releaseSelection() {
		Iterator iterator = activeEntries.iterator();
		while (iterator.hasNext()) {
			MoveContext context = (MoveContext) iterator.next();
			if (context.getType(-1648766523) != SessionUtil.SPELL)
				continue;
			context.fadeOut(500, -543271571);
			if ((context.getResource(-2020986557).getId(-2136929600)) == ((activeId) * -922674655)) {
				sendDismiss((activeId * -922674655), -368118171);
				break;
			}
		}
		pendingSpell = null;
		activeId = -759228897;
	}

	/**
	 * Same as resetSelection.
	 */
	public void dropSelection() {
		Iterator iterator = activeEntries.iterator();
		while (iterator.hasNext()) {
			MoveContext context = (MoveContext) iterator.next();
			if (context.getType(-1828945047) != SessionUtil.SPELL)
				continue;
			context.fadeOut(500, -2044195754);
			if ((context.getResource(-1915075594).getId(-1935385158)) == ((activeId) * -922674655)) {
				sendDismiss((activeId * -922674655), -1550304727);
				break;
			}
		}
		pendingSpell = null;
		activeId = -759228897;
	}

	/**
	 * Same as queueSelection: one queued spell at a time, duck the pending spell, play and flag.
	 */
	public void queueSelectionAt(int spellId, int alpha) {
		if (!initialized)
			return;
		if (selectionQueued)
			return;
		if (alpha == 0 || spellId == -1)
			return;
		if (!selectionQueued && null != pendingSpell) {
			pendingSpell.duck(150, (byte) 6);
		}
		MoveContext context = (createSprite(SessionUtil.QUEUED_SPELL, this, spellId, 0, alpha,
				MenuType.SPELL_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, 255,
				true, -1496132483));
		if (context != null) {
			context.play((byte) 71);
			addActiveEntry(context, 2079704829);
			selectionQueued = true;
			queuedId = -897026637 * spellId;
		}
	}

	/**
	 * Same as playEffect.
	 */
	public void playEffectDirect(ObjectDefinition definition, int index) {
		if (null == definition || null == definition.effectSounds || index >= definition.effectSounds.length
				|| null == definition.effectSounds[index]) {
			return;
		}
		int packed = definition.effectSounds[index][0];
		int spriteId = packed >> 8;
		int layer = packed >> 5 & 0x7;
		if (definition.effectSounds[index].length > 1) {
			int variant = (int) (Math.random() * definition.effectSounds[index].length);
			if (variant > 0)
				spriteId = definition.effectSounds[index][variant];
		}
		int scale = 256;
		if (null != definition.minScales && definition.maxScales != null) {
			scale = (int) (definition.minScales[index] + Math.random()
					* (definition.maxScales[index] - definition.minScales[index]));
		}

		int alpha = (null == definition.alphaValues ? 255 : definition.alphaValues[index]);
		addSpriteEffect(SessionUtil.EFFECT, spriteId, layer, alpha,
				MenuType.WORLD_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, scale, 0,
				-1330788814);
	}

	/**
	 * Same as queueSelection.
	 */
	public void queueSelectionDirect(int spellId, int alpha) {
		if (!initialized)
			return;
		if (selectionQueued)
			return;
		if (alpha == 0 || spellId == -1)
			return;
		if (!selectionQueued && null != pendingSpell) {
			pendingSpell.duck(150, (byte) 6);
		}
		MoveContext context = (createSprite(SessionUtil.QUEUED_SPELL, this, spellId, 0, alpha,
				MenuType.SPELL_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, 255,
				true, -1936306700));
		if (context != null) {
			context.play((byte) 69);
			addActiveEntry(context, 1919873133);
			selectionQueued = true;
			queuedId = -897026637 * spellId;
		}
	}

	/**
	 * Same product walk as getEffectProduct; a key without an entry gives 1.0.
	 */
	float getEffectProductAt(int key) {
		FloatTween env = NetConnection.lookupCachedEntry(key, 1803920631);
		float product = 1.0F;
		while (env != null) {
			product *= env.getValueSecond((byte) 10);
			env = env.getParentSecond(-2057449181);
		}
		return product;
	}

	/**
	 * Builds the same tree, with the same values and parents, as buildSixthLayers, ending with the
	 * SPELL_MIX target of 0.75.
	 */
	void buildFirstLayers() {
		ResourceLookup resourceLookup = new ResourceLookup(this);
		PrimaryColourChannels primaryColours = new PrimaryColourChannels(this);
		SpotAnimLoader spotAnimLoader = new SpotAnimLoader(this);
		SecondaryColourChannels secondaryColours = new SecondaryColourChannels(this);
		FriendLookup friendLookup = new FriendLookup(this);
		IdEnumA.playSound(ConstantKind.RESOURCE.getMaskB((byte) -35),
				ConstantKind.ROOT.getMaskB((byte) -42), (float) 0.2, resourceLookup, -2027462577);
		IdEnumA.playSound(ConstantKind.PRIMARY.getMaskB((byte) -124),
				ConstantKind.ROOT.getMaskB((byte) -108), 1.0F, primaryColours, -1269186438);
		IdEnumA.playSound(ConstantKind.SPOT_ANIM.getMaskB((byte) -100),
				ConstantKind.ROOT.getMaskB((byte) -81), 1.0F, spotAnimLoader, -2043293471);
		IdEnumA.playSound(ConstantKind.SECONDARY.getMaskB((byte) -76),
				ConstantKind.ROOT.getMaskB((byte) -31), (float) 0.8, secondaryColours, 57127580);
		IdEnumA.playSound(ConstantKind.FRIEND.getMaskB((byte) -120),
				ConstantKind.ROOT.getMaskB((byte) -106), 1.0F, friendLookup, -1874984781);
		IdEnumA.playSound(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (ConstantKind.PRIMARY.getMaskB((byte) -41)),
				1.0F, null, -2134198002);
		IdEnumA.playSound(MenuType.FRIEND_MIX.getFlagMasked((byte) 1), (ConstantKind.FRIEND.getMaskB((byte) -16)),
				1.0F, null, 247316466);
		IdEnumA.playSound(MenuType.RESOURCE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -73)),
				1.0F, null, 723635751);
		IdEnumA.playSound(MenuType.LOCAL_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -70)),
				1.0F, null, 618872476);
		IdEnumA.playSound(MenuType.WORLD_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -51)),
				1.0F, null, -1011490759);
		IdEnumA.playSound(MenuType.INTERFACE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -106)),
				1.0F, null, 511045050);
		IdEnumA.playSound(MenuType.EXTRA_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -123)),
				1.0F, null, -1642178032);
		IdEnumA.playSound(MenuType.SECONDARY_MIX.getFlagMasked((byte) 1), (ConstantKind.SECONDARY.getMaskB((byte) -51)),
				1.0F, null, 540950228);
		IdEnumA.playSound(MenuType.SECONDARY_VOICE_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, 253748666);
		IdEnumA.playSound(MenuType.SECONDARY_EXTRA_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, -750499338);
		(NetConnection.lookupCachedEntry((MenuType.SPELL_MIX.getFlagMasked((byte) 1)), 1803920631))
				.setTarget(0.75F, 1842558021);
	}

	/**
	 * Same tree as buildSixthLayers.
	 */
	void buildSecondLayers() {
		ResourceLookup resourceLookup = new ResourceLookup(this);
		PrimaryColourChannels primaryColours = new PrimaryColourChannels(this);
		SpotAnimLoader spotAnimLoader = new SpotAnimLoader(this);
		SecondaryColourChannels secondaryColours = new SecondaryColourChannels(this);
		FriendLookup friendLookup = new FriendLookup(this);
		IdEnumA.playSound(ConstantKind.RESOURCE.getMaskB((byte) -57),
				ConstantKind.ROOT.getMaskB((byte) -59), (float) 0.2, resourceLookup, -1600721761);
		IdEnumA.playSound(ConstantKind.PRIMARY.getMaskB((byte) -40),
				ConstantKind.ROOT.getMaskB((byte) -121), 1.0F, primaryColours, 639410496);
		IdEnumA.playSound(ConstantKind.SPOT_ANIM.getMaskB((byte) -44),
				ConstantKind.ROOT.getMaskB((byte) -96), 1.0F, spotAnimLoader, 161418145);
		IdEnumA.playSound(ConstantKind.SECONDARY.getMaskB((byte) -52),
				ConstantKind.ROOT.getMaskB((byte) -52), (float) 0.8, secondaryColours, -1702477501);
		IdEnumA.playSound(ConstantKind.FRIEND.getMaskB((byte) -102),
				ConstantKind.ROOT.getMaskB((byte) -77), 1.0F, friendLookup, -420411255);
		IdEnumA.playSound(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (ConstantKind.PRIMARY.getMaskB((byte) -65)),
				1.0F, null, -80623124);
		IdEnumA.playSound(MenuType.FRIEND_MIX.getFlagMasked((byte) 1), (ConstantKind.FRIEND.getMaskB((byte) -118)),
				1.0F, null, 887337822);
		IdEnumA.playSound(MenuType.RESOURCE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -31)),
				1.0F, null, 650079525);
		IdEnumA.playSound(MenuType.LOCAL_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -124)),
				1.0F, null, -318131411);
		IdEnumA.playSound(MenuType.WORLD_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -84)),
				1.0F, null, -258927140);
		IdEnumA.playSound(MenuType.INTERFACE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -79)),
				1.0F, null, 289885607);
		IdEnumA.playSound(MenuType.EXTRA_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -96)),
				1.0F, null, 385389993);
		IdEnumA.playSound(MenuType.SECONDARY_MIX.getFlagMasked((byte) 1), (ConstantKind.SECONDARY.getMaskB((byte) -51)),
				1.0F, null, -894699643);
		IdEnumA.playSound(MenuType.SECONDARY_VOICE_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, -2071576964);
		IdEnumA.playSound(MenuType.SECONDARY_EXTRA_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, 906892694);
		(NetConnection.lookupCachedEntry((MenuType.SPELL_MIX.getFlagMasked((byte) 1)), 1803920631))
				.setTarget(0.75F, 1669476195);
	}

	/**
	 * Same tree as buildSixthLayers.
	 */
	void buildThirdLayers() {
		ResourceLookup resourceLookup = new ResourceLookup(this);
		PrimaryColourChannels primaryColours = new PrimaryColourChannels(this);
		SpotAnimLoader spotAnimLoader = new SpotAnimLoader(this);
		SecondaryColourChannels secondaryColours = new SecondaryColourChannels(this);
		FriendLookup friendLookup = new FriendLookup(this);
		IdEnumA.playSound(ConstantKind.RESOURCE.getMaskB((byte) -60),
				ConstantKind.ROOT.getMaskB((byte) -39), (float) 0.2, resourceLookup, -2014171839);
		IdEnumA.playSound(ConstantKind.PRIMARY.getMaskB((byte) -64),
				ConstantKind.ROOT.getMaskB((byte) -46), 1.0F, primaryColours, -74584451);
		IdEnumA.playSound(ConstantKind.SPOT_ANIM.getMaskB((byte) -15),
				ConstantKind.ROOT.getMaskB((byte) -56), 1.0F, spotAnimLoader, -49461881);
		IdEnumA.playSound(ConstantKind.SECONDARY.getMaskB((byte) -1),
				ConstantKind.ROOT.getMaskB((byte) -42), (float) 0.8, secondaryColours, -2003335722);
		IdEnumA.playSound(ConstantKind.FRIEND.getMaskB((byte) -121),
				ConstantKind.ROOT.getMaskB((byte) -7), 1.0F, friendLookup, -1805474623);
		IdEnumA.playSound(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (ConstantKind.PRIMARY.getMaskB((byte) -128)),
				1.0F, null, -403382742);
		IdEnumA.playSound(MenuType.FRIEND_MIX.getFlagMasked((byte) 1), (ConstantKind.FRIEND.getMaskB((byte) -14)),
				1.0F, null, 388615444);
		IdEnumA.playSound(MenuType.RESOURCE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -81)),
				1.0F, null, -1584068707);
		IdEnumA.playSound(MenuType.LOCAL_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -52)),
				1.0F, null, -121441653);
		IdEnumA.playSound(MenuType.WORLD_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -73)),
				1.0F, null, -665140813);
		IdEnumA.playSound(MenuType.INTERFACE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -126)),
				1.0F, null, 134714513);
		IdEnumA.playSound(MenuType.EXTRA_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -119)),
				1.0F, null, -691891524);
		IdEnumA.playSound(MenuType.SECONDARY_MIX.getFlagMasked((byte) 1), (ConstantKind.SECONDARY.getMaskB((byte) -31)),
				1.0F, null, -916921113);
		IdEnumA.playSound(MenuType.SECONDARY_VOICE_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, -1303299365);
		IdEnumA.playSound(MenuType.SECONDARY_EXTRA_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, 586885742);
		(NetConnection.lookupCachedEntry((MenuType.SPELL_MIX.getFlagMasked((byte) 1)), 1803920631))
				.setTarget(0.75F, 2025560532);
	}

	/**
	 * Same tree as buildSixthLayers.
	 */
	void buildFourthLayers() {
		ResourceLookup resourceLookup = new ResourceLookup(this);
		PrimaryColourChannels primaryColours = new PrimaryColourChannels(this);
		SpotAnimLoader spotAnimLoader = new SpotAnimLoader(this);
		SecondaryColourChannels secondaryColours = new SecondaryColourChannels(this);
		FriendLookup friendLookup = new FriendLookup(this);
		IdEnumA.playSound(ConstantKind.RESOURCE.getMaskB((byte) -109),
				ConstantKind.ROOT.getMaskB((byte) -105), (float) 0.2, resourceLookup, 638995781);
		IdEnumA.playSound(ConstantKind.PRIMARY.getMaskB((byte) -60),
				ConstantKind.ROOT.getMaskB((byte) -96), 1.0F, primaryColours, 845375097);
		IdEnumA.playSound(ConstantKind.SPOT_ANIM.getMaskB((byte) -48),
				ConstantKind.ROOT.getMaskB((byte) -22), 1.0F, spotAnimLoader, 1052330118);
		IdEnumA.playSound(ConstantKind.SECONDARY.getMaskB((byte) -63),
				ConstantKind.ROOT.getMaskB((byte) -119), (float) 0.8, secondaryColours, -248857613);
		IdEnumA.playSound(ConstantKind.FRIEND.getMaskB((byte) -93),
				ConstantKind.ROOT.getMaskB((byte) -25), 1.0F, friendLookup, -1110071034);
		IdEnumA.playSound(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (ConstantKind.PRIMARY.getMaskB((byte) -25)),
				1.0F, null, -1280776453);
		IdEnumA.playSound(MenuType.FRIEND_MIX.getFlagMasked((byte) 1), (ConstantKind.FRIEND.getMaskB((byte) -108)),
				1.0F, null, -1069942841);
		IdEnumA.playSound(MenuType.RESOURCE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -20)),
				1.0F, null, 600078485);
		IdEnumA.playSound(MenuType.LOCAL_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -11)),
				1.0F, null, 1014010872);
		IdEnumA.playSound(MenuType.WORLD_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -90)),
				1.0F, null, -2127220422);
		IdEnumA.playSound(MenuType.INTERFACE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -124)),
				1.0F, null, 262485406);
		IdEnumA.playSound(MenuType.EXTRA_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -29)),
				1.0F, null, -1624836568);
		IdEnumA.playSound(MenuType.SECONDARY_MIX.getFlagMasked((byte) 1), (ConstantKind.SECONDARY.getMaskB((byte) -42)),
				1.0F, null, 33178732);
		IdEnumA.playSound(MenuType.SECONDARY_VOICE_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, 277229653);
		IdEnumA.playSound(MenuType.SECONDARY_EXTRA_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, -1784079391);
		(NetConnection.lookupCachedEntry((MenuType.SPELL_MIX.getFlagMasked((byte) 1)), 1803920631))
				.setTarget(0.75F, 1007923057);
	}

	/**
	 * Same tree as buildSixthLayers.
	 */
	void buildFifthLayers() {
		ResourceLookup resourceLookup = new ResourceLookup(this);
		PrimaryColourChannels primaryColours = new PrimaryColourChannels(this);
		SpotAnimLoader spotAnimLoader = new SpotAnimLoader(this);
		SecondaryColourChannels secondaryColours = new SecondaryColourChannels(this);
		FriendLookup friendLookup = new FriendLookup(this);
		IdEnumA.playSound(ConstantKind.RESOURCE.getMaskB((byte) -101),
				ConstantKind.ROOT.getMaskB((byte) -101), (float) 0.2, resourceLookup, -1291732707);
		IdEnumA.playSound(ConstantKind.PRIMARY.getMaskB((byte) -127),
				ConstantKind.ROOT.getMaskB((byte) -50), 1.0F, primaryColours, 774309422);
		IdEnumA.playSound(ConstantKind.SPOT_ANIM.getMaskB((byte) -118),
				ConstantKind.ROOT.getMaskB((byte) -69), 1.0F, spotAnimLoader, -1683255807);
		IdEnumA.playSound(ConstantKind.SECONDARY.getMaskB((byte) -84),
				ConstantKind.ROOT.getMaskB((byte) -97), (float) 0.8, secondaryColours, 476009384);
		IdEnumA.playSound(ConstantKind.FRIEND.getMaskB((byte) -89),
				ConstantKind.ROOT.getMaskB((byte) -68), 1.0F, friendLookup, 117540432);
		IdEnumA.playSound(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (ConstantKind.PRIMARY.getMaskB((byte) -62)),
				1.0F, null, 339596758);
		IdEnumA.playSound(MenuType.FRIEND_MIX.getFlagMasked((byte) 1), (ConstantKind.FRIEND.getMaskB((byte) -50)),
				1.0F, null, -1539585699);
		IdEnumA.playSound(MenuType.RESOURCE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -13)),
				1.0F, null, -789056385);
		IdEnumA.playSound(MenuType.LOCAL_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -120)),
				1.0F, null, 137985838);
		IdEnumA.playSound(MenuType.WORLD_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -17)),
				1.0F, null, 735440349);
		IdEnumA.playSound(MenuType.INTERFACE_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -90)),
				1.0F, null, -1579484385);
		IdEnumA.playSound(MenuType.EXTRA_MIX.getFlagMasked((byte) 1), (ConstantKind.RESOURCE.getMaskB((byte) -117)),
				1.0F, null, -1457130344);
		IdEnumA.playSound(MenuType.SECONDARY_MIX.getFlagMasked((byte) 1), (ConstantKind.SECONDARY.getMaskB((byte) -18)),
				1.0F, null, -38069963);
		IdEnumA.playSound(MenuType.SECONDARY_VOICE_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, -784757873);
		IdEnumA.playSound(MenuType.SECONDARY_EXTRA_MIX.getFlagMasked((byte) 1), (MenuType.SECONDARY_MIX.getFlagMasked((byte) 1)),
				1.0F, null, -1451813074);
		(NetConnection.lookupCachedEntry((MenuType.SPELL_MIX.getFlagMasked((byte) 1)), 1803920631))
				.setTarget(0.75F, 1419548981);
	}

	/**
	 * Same as updateEffectSlot.
	 */
	public void updateEffectSlotFast(int key, int i1, int i2) {
		int localSlot = ConstantKind.ROOT.getMaskB((byte) -102);
		if ((NetConnection.lookupCachedEntry(key, 1803920631) != null) || (localSlot != i1 && (NetConnection.lookupCachedEntry(i1, 1803920631) == null)))
			return;
		IdEnumA.playSound(key, localSlot == i1 ? -1 : i1, i2 * 1.5258789E-5F,
				null, 833648893);
	}

	/**
	 * Same as updateEffectSlot.
	 */
	public void updateEffectSlotSlow(int key, int i1, int i2) {
		int localSlot = ConstantKind.ROOT.getMaskB((byte) -80);
		if ((NetConnection.lookupCachedEntry(key, 1803920631) != null) || (localSlot != i1 && (NetConnection.lookupCachedEntry(i1, 1803920631) == null)))
			return;
		IdEnumA.playSound(key, localSlot == i1 ? -1 : i1, i2 * 1.5258789E-5F,
				null, 605200176);
	}

	/**
	 * Same per-tick pass as updateFrame.
	 */
	public void updateStep() {
		if (!initialized) {
			return;
		}
		WidgetType.notifyIfReady((short) 512);
		if (PlayerRef.localPlayer != null
				&& PlayerRef.localPlayer.getWorldMatrix() != null) {
			if (null == playerPosition) {
				playerPosition = new Position();
			}
			playerPosition.x = PlayerRef.localPlayer
					.getWorldMatrix().translation.x;
			playerPosition.y = 0.0F;
			playerPosition.z = PlayerRef.localPlayer
					.getWorldMatrix().translation.z;
		}
		Collection<EffectResource> collection = primaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(-1767663263);
		}
		collection = secondaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(-603530131);
		}
		// Pruning after the update loops keeps the maps unchanged while their values are being
		// iterated.
		for (EffectResource resource : expiredEntries) {
			if (resource.isSecondary((byte) 8)) {
				secondaryLoaded.remove(Integer.valueOf(resource.getId(-2068856516)));
			} else {
				primaryLoaded.remove(Integer.valueOf(resource.getId(-1905415346)));
			}
		}
		expiredEntries.clear();
		if (selectedSpell != null && selectedSpell.getState((byte) -44) == EffectState.LOADED
				&& false == selectionSent && client.gameConnection.connection != null
				&& ObjectDefinition.isActiveState(client.gameState * 2033567995, 188169754)) {
			OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.SELECT_SPELL,
					client.gameConnection.cipher, (short) 255);
			packet.buffer.writeId(selectedSpell.getResource(-1233208313)
					.getId(-2068135986), 735483131);
			client.gameConnection.enqueueWrite(packet, (byte) 16);
			selectionSent = true;
		}
		for (MoveContext context : entryPool) {
			context.updateState(786111625);
			context.updatePosition((byte) 1);
			context.updateVolume(-1287974559);
			EffectState effectState = context.getState((byte) -70);
			if (context.getOwner(-1722366137) != this)
				continue;
			// Only FINISHED or FAILED contexts are settled; any other state goes to the fade
			// check.
			if (EffectState.FINISHED == effectState || effectState == EffectState.FAILED) {
				if (context.getType(1560228151) == SessionUtil.SPELL
						|| context.getType(-456391510) == SessionUtil.QUEUED_SPELL) {
					if (context == selectedSpell) {
						selectionSent = false;
						selectedSpell = null;
						context.release(1181783505);
						activeEntries.remove(context);
					} else {
						int spellId = context.getResource(-1882822945).getId(-2125048335);
						int busy = getEffectProduct(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (byte) 7) > 0.0F ? 1 : 0;
						if (false == selectionQueued && busy != 0) {
							if ((-922674655 * activeId) == spellId) {
								sendDismiss((spellId),
										-978237191);
								activeId = -759228897;
							}
							context.release(-419628492);
							activeEntries.remove(context);
						} else if (queuedId * -557891205 == spellId) {
							queuedId = 897026637;
							selectionQueued = false;
							context.release(427716147);
							activeEntries.remove(context);
							for (MoveContext other : entryPool) {
								if (other.getType(-1343268400) == SessionUtil.SPELL) {
									int id = other.getResource(-2039625488).getId(-2119768327);
									if (((activeId * -922674655) == id
											&& other.getState((byte) -9) == EffectState.FINISHED)
											|| other.getState((byte) -107)
											== EffectState.WAITING
											|| other.getState((byte) -106)
											== EffectState.PAUSED
											|| other.getState((byte) -76)
											== EffectState.LOADED) {
										other.play((byte) 85);
										break;
									}
								}
							}
						} else if (busy != 0) {
							// Here a spell is queued, so only the active spell's context survives
							// its finish, to be resumed when the queued one ends.
							if (!selectionQueued || (activeId * -922674655) != (spellId)) {
								context.release(681740662);
								activeEntries.remove(context);
							}
							if (false == selectionQueued && spellId == (-922674655 * activeId)) {
								activeId = -759228897;
								pendingSpell = null;
							}
						}
					}
				} else {
					Iterator iterator = groupMap.keySet().iterator();
					while (iterator.hasNext()) {
						int groupKey = ((Integer) iterator.next()).intValue();
						IntParser group = groupMap.get(groupKey);
						if (group.getEntryList((byte) 6).contains(context)) {
							group.removeEntry(context, 1493363226);
							break;
						}
					}
					context.release(-1313164873);
					activeEntries.remove(context);
				}
			} else {
				// A running SPELL_MIX context fades over 150 once the mix product drops to 0.0001
				// or below, unless it is already fading.
				if (context.getState((byte) -83) != EffectState.FADING
						&& context.getCategory((byte) -20) == MenuType.SPELL_MIX.getFlagMasked((byte) 1)
						&& (getEffectProduct((MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
								(byte) 7) > 0.0001F ? 1 : 0) == 0) {
					context.fadeOut(150, -596231997);
				}
			}
		}
	}

	/**
	 * True only when the distance from from to to is strictly below range; an equal distance
	 * counts as out of range, so a range of 0 rejects every position.
	 */
	boolean isWithinRange(Position from, Position to,
			float range, short unused) {
		if (Position.subtract(to, from)
				.length() >= range) {
			return false;
		}
		return true;
	}

	/**
	 * Same as setEffectScale.
	 */
	public void setEffectScaleFactor(int key, int i1) {
		FloatTween env = NetConnection.lookupCachedEntry(key, 1803920631);
		if (null != env)
			env.setTarget(i1 * 1.5258789E-5F, 1529038202);
	}

	/**
	 * Same one-time setup as initialize.
	 */
	public void setupPools(int poolSize, int cacheCapacity) {
		if (this.initialized) {
			return;
		}
		this.maxPoolSize = poolSize * -1571719703;
		primaryCache = new ObjectCache(cacheCapacity, 100);
		secondaryCache = new ObjectCache(10);
		primaryCache.setListener(new BaseLevel(this), (byte) 38);
		CodecFactory.selectImplementation(new RendererConfig(ScriptOps2.DEFAULT), -715200319);
		buildSixthLayers(1044040892);
		activeId = -759228897;
		initialized = true;
	}

	/**
	 * Same steps as addToGroup.
	 */
	public void enlistInGroup(MoveContext context, int groupId, int i1) {
		if (context == null) {
			return;
		}
		IntParser group = (groupMap.get(groupId));
		if (group == null) {
			group = new IntParser(this);
			groupMap.put(groupId, group);
		}
		if (!group.hasEntry(context, 1423745755)) {
			context.schedule(i1, true, (byte) 59);
			group.queueEntry(context, 2141126663);
		}
	}

	/**
	 * Same product walk as getEffectProduct.
	 */
	float getEffectMultiplierAt(int key) {
		FloatTween env = NetConnection.lookupCachedEntry(key, 1803920631);
		float product = 1.0F;
		while (env != null) {
			product *= env.getValueSecond((byte) -45);
			env = env.getParentSecond(234520415);
		}
		return product;
	}

	/**
	 * Fades over 50 every listed context whose category ClientUtils.areConnected links to id;
	 * contexts that are only pooled are not reached.
	 */
	public void fadeMatchingEntries(int id) {
		for (MoveContext context : activeEntries) {
			if (ClientUtils.areConnected((context.getCategory((byte) -110)), id,
					1213307178)) {
				context.fadeOut(50, 694128480);
			}
		}
	}

	/**
	 * Same as fadeMatchingEntries.
	 */
	public void fadeMatchingSprites(int id, int i1) {
		for (MoveContext context : activeEntries) {
			
			if (ClientUtils.areConnected((context.getCategory((byte) -90)), id,
					1711008215)) {
				
				context.fadeOut(50, -1191688074);
			}
		}
	}

	/**
	 * Returns the whole live activeEntries list.
	 */
	List getEffectsByKey(int key) {
		return activeEntries;
	}

	/**
	 * Same as requestEffects.
	 */
	void requestEffectsQueued(int[] ids) {
		if (!initialized)
			return;
		if (null == ids)
			return;
		int[] ids1 = ids;
		for (int i = 0; i < ids1.length; i++) {
			int id = ids1[i];
			requestEffect(id, -16711936);
		}
	}

	/**
	 * Same as requestEffects.
	 */
	void requestEffectsDeferred(int[] ids) {
		if (!initialized)
			return;
		if (null == ids)
			return;
		int[] ids1 = ids;
		for (int i = 0; i < ids1.length; i++) {
			int i1 = ids1[i];
			requestEffect(i1, -16711936);
		}
	}

	/**
	 * Same as setEffectScale.
	 */
	public void setEffectScaleRatio(int key, int i1) {
		FloatTween env = NetConnection.lookupCachedEntry(key, 1803920631);
		if (null != env)
			env.setTarget(i1 * 1.5258789E-5F, 1910196756);
	}

	/**
	 * Same lookup as findLoadedEffect: cache first, then the loaded map, nothing created.
	 */
	EffectResource findCachedEffect(int key, boolean secondary) {
		if (!initialized) {
			return null;
		}
		EffectResource sprite = (EffectResource) (secondary ? secondaryCache : primaryCache)
				.get(key);
		if (sprite == null) {
			if (secondary) {
				sprite = secondaryLoaded.get(Integer.valueOf(key));
			} else {
				sprite = primaryLoaded.get(Integer.valueOf(key));
			}
		}
		return sprite;
	}

	/**
	 * Same as loadEffect.
	 */
	EffectResource loadEffectOrCreate(int key, boolean secondary) {
		if (!initialized) {
			return null;
		}
		EffectResource sprite = findLoadedEffect(key, secondary, 189870541);
		if (sprite == null) {
			ComponentDispatcher dispatcher = new ComponentDispatcher(this);
			sprite = (EffectFactory.createRenderer((secondary ? ServerAddress.addressStore : ModelStore.secondaryStore),
					key, dispatcher, secondary, rendererCache, 1777655136));
			if (secondary) {
				secondaryLoaded.put((Integer.valueOf(key)), sprite);
			} else {
				primaryLoaded.put((Integer.valueOf(key)), sprite);
			}
		}
		return sprite;
	}

	/**
	 * Same as allocateSprite: reuse the first IDLE context, else grow the pool unless it is at its
	 * limit.
	 */
	MoveContext allocateSpriteSlot(EffectResource sprite) {
		if (!initialized) {
			return null;
		}
		int count = 0;
		for (MoveContext context : entryPool) {
			count++;
			if (context.getState((byte) -13) == EffectState.IDLE) {
				context.assignResource(sprite, (byte) 6);
				return context;
			}
		}
		if (count >= maxPoolSize * 1726132825) {
			return null;
		}
		MoveContext context = sprite.createContext((byte) 85);
		entryPool.add(context);
		return context;
	}
	
	/**
	 * Same as allocateSprite.
	 */
	MoveContext allocateSpriteEntry(EffectResource sprite) {
		if (!initialized) {
			return null;
		}
		int count = 0;
		for (MoveContext entry : entryPool) {
			count++;
			if (entry.getState((byte) -126) == EffectState.IDLE) {
				entry.assignResource(sprite, (byte) 6);
				return(entry);
			}
		}
		if (count >= maxPoolSize * 1726132825) {
			return null;
		}
		MoveContext entry = sprite.createContext((byte) -19);
		entryPool.add(entry);
		return(entry);
	}
	
	/**
	 * Same as addActiveEffect.
	 */
	public void addActiveSprite(MoveContext context) {
		context.setOwner(this, 1196331652);
		activeEntries.add(context);
	}

	/**
	 * Same as getDefaultId.
	 */
	public int getDefaultSlot() {
		return (1921073931 * defaultId);
	}

	/**
	 * Same as addActiveEffect.
	 */
	public void addActiveItem(MoveContext context) {
		context.setOwner(this, 1196331652);
		activeEntries.add(context);
	}

	/**
	 * Same test as isWithinRange: strictly closer than distance.
	 */
	boolean isWithinDistance(Position from, Position to,
			float distance) {
		if (Position.subtract(to, from)
				.length() >= distance) {
			return false;
		}
		return true;
	}

	/**
	 * Same construction as createSprite.
	 */
	public MoveContext createSpriteSimple(SessionUtil sessionType, Object owner, int key,
			int frame, int alpha, int slot, LogLevel level, float startX, float startY,
			Position position, int unusedA, int maxAlpha, boolean secondary) {
		if (!initialized) {
			return null;
		}
		if (owner == null) {
			return null;
		}
		int clampedAlpha = Math.max(0, Math.min(alpha, 255));
		int clampedMax = Math.max(0, Math.min(maxAlpha, 255));
		if (LogLevel.NONE != level && (!isWithinRange((playerPosition), (position),
				startY, (short) -27979))) {
			return (null);
		}
		if (clampedMax <= 0) {
			clampedMax = 255;
		}
		float alphaFactor = clampedAlpha / 255.0F;
		float maxFactor = clampedMax / 255.0F;
		MoveContext context = (allocateSprite(loadEffect(key, secondary, (byte) 1), -2040030136));
		if (null == context) {
			return null;
		}
		context.setOwner(owner, 1196331652);
		context.setCategory(slot, (byte) -83);
		if (level != LogLevel.NONE) {
			context.setPositional(true, 1490467713);
			context.setPosition(position, (-928460684));
			context.setMinDistance(startX, 421868231);
			context.setMaxDistance(startY, -1805491668);
			if (LogLevel.STEERING == level) {
				context.setCurve(curveSteering, (byte) -14);
			} else if (level == LogLevel.COLLISION) {
				context.setCurve(curveCollision, (byte) -36);
			} else if (level == LogLevel.STEREO) {
				context.setCurve(curveStereo, (byte) -17);
			} else if (level == LogLevel.AMBIENT) {
				context.setCurve(curveAmbient, (byte) 2);
			} else {
				context.setPositional(false, 1490467713);
			}
		}
		context.setVolume(alphaFactor, 0, -1971397781);
		context.setLooping((frame > 1 || frame < 0), (frame > 0) ? (frame - 1) : frame,
				-349893861);
		context.setRate(maxFactor, 823138365);
		context.setType(sessionType, 126215893);
		return context;
	}

	/**
	 * Same construction as createSprite.
	 */
	public MoveContext createSpriteBasic(SessionUtil sessionType, Object owner, int key, int frame, int alpha, int slot, LogLevel level, float startX, float startY, Position position, int unusedA, int maxAlpha, boolean secondary) {
		if (!initialized) {
			return null;
		}
		if (owner == null) {
			return null;
		}
		int clampedAlpha = Math.max(0, Math.min(alpha, 255));
		int clampedMax = Math.max(0, Math.min(maxAlpha, 255));
		if (LogLevel.NONE != level && (!isWithinRange((playerPosition), (position),
				 startY, (short) -5775))) {
			return (null);
		}
		if (clampedMax <= 0) {
			clampedMax = 255;
		}
		float alphaFactor = clampedAlpha / 255.0F;
		float maxFactor = clampedMax / 255.0F;
		MoveContext context = ((allocateSprite(loadEffect(key, secondary, (byte) 1), -2060682646)));
		if (null == context) {
			return null;
		}
		context.setOwner(owner, 1196331652);
		context.setCategory(slot, (byte) -21);
		if (level != LogLevel.NONE) {
			context.setPositional(true, 1490467713);
			context.setPosition(position, (-1023307115));
			context.setMinDistance(startX, 337479534);
			context.setMaxDistance(startY, -1901473136);
			if (LogLevel.STEERING == level) {
				context.setCurve(curveSteering, (byte) -45);
			} else if (level == LogLevel.COLLISION) {
				context.setCurve(curveCollision, (byte) -104);
			} else if (level == LogLevel.STEREO) {
				context.setCurve(curveStereo, (byte) -15);
			} else if (level == LogLevel.AMBIENT) {
				context.setCurve(curveAmbient, (byte) -75);
			} else {
				context.setPositional(false, 1490467713);
			}
		}
		context.setVolume(alphaFactor, 0, -1224538665);
		context.setLooping(frame > 1 || frame < 0, frame > 0 ? frame - 1 : frame, -44455391);
		context.setRate(maxFactor, 1970023685);
		context.setType(sessionType, 126215893);
		return context;
	}

	/**
	 * Same per-tick pass as updateFrame.
	 */
	public void updateAll() {
		if (!initialized) {
			return;
		}
		WidgetType.notifyIfReady((short) 512);
		if (PlayerRef.localPlayer != null
				&& PlayerRef.localPlayer.getWorldMatrix() != null) {
			if (null == playerPosition) {
				playerPosition = new Position();
			}
			playerPosition.x = PlayerRef.localPlayer
					.getWorldMatrix().translation.x;
			playerPosition.y = 0.0F;
			playerPosition.z = PlayerRef.localPlayer
					.getWorldMatrix().translation.z;
		}
		Collection<EffectResource> collection = primaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(1108802800);
		}
		collection = secondaryLoaded.values();
		for (EffectResource resource : collection) {
			resource.update(113529978);
		}
		// Expired resources leave the map they were loaded into, chosen by isSecondary, and the
		// list is emptied for the next tick.
		for (EffectResource resource : expiredEntries) {
			if (resource.isSecondary((byte) 8)) {
				secondaryLoaded.remove(Integer.valueOf(resource.getId(-1932276482)));
			} else {
				primaryLoaded.remove(Integer.valueOf(resource.getId(-1872744067)));
			}
		}
		expiredEntries.clear();
		if (selectedSpell != null && selectedSpell.getState((byte) -6) == EffectState.LOADED
				&& false == selectionSent && client.gameConnection.connection != null
				&& ObjectDefinition.isActiveState(client.gameState * 2033567995, 188169754)) {
			OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.SELECT_SPELL,
					client.gameConnection.cipher, (short) 255);
			packet.buffer.writeId(selectedSpell.getResource(-1403798232)
					.getId(-2043383296), 735483131);
			client.gameConnection.enqueueWrite(packet, (byte) 65);
			selectionSent = true;
		}
		for (MoveContext context : entryPool) {
			context.updateState(342398258);
			context.updatePosition((byte) -113);
			context.updateVolume(-1097764583);
			EffectState effectState = context.getState((byte) -93);
			if (context.getOwner(-1722366137) != this)
				continue;
			// Finished or failed contexts owned by this manager are settled; everything else only
			// gets the fade check.
			if (EffectState.FINISHED == effectState || effectState == EffectState.FAILED) {
				if (context.getType(-2096618119) == SessionUtil.SPELL
						|| context.getType(792735205) == SessionUtil.QUEUED_SPELL) {
					if (context == selectedSpell) {
						selectionSent = false;
						selectedSpell = null;
						context.release(-347448938);
						activeEntries.remove(context);
					} else {
						int spellId = context.getResource(-1690349371).getId(-2129271897);
						int busy = getEffectProduct(MenuType.SPELL_MIX.getFlagMasked((byte) 1), (byte) 7) > 0.0F ? 1 : 0;
						if (false == selectionQueued && busy != 0) {
							if ((-922674655 * activeId) == spellId) {
								sendDismiss((spellId),
										-418252886);
								activeId = -759228897;
							}
							context.release(-193530718);
							activeEntries.remove(context);
						} else if (queuedId * -557891205 == spellId) {
							queuedId = 897026637;
							selectionQueued = false;
							context.release(904544397);
							activeEntries.remove(context);
							for (MoveContext other : entryPool) {
								if (other.getType(-1855596948) == SessionUtil.SPELL) {
									int id = other.getResource(-1246071081).getId(-1998716487);
									if (((activeId * -922674655) == id
											&& other.getState((byte) -53) == EffectState.FINISHED)
											|| other.getState((byte) -73)
											== EffectState.WAITING
											|| other.getState((byte) -118)
											== EffectState.PAUSED
											|| other.getState((byte) -40)
											== EffectState.LOADED) {
										other.play((byte) 57);
										break;
									}
								}
							}
						} else if (busy != 0) {
							if (!selectionQueued || (activeId * -922674655) != (spellId)) {
								context.release(-173464098);
								activeEntries.remove(context);
							}
							if (false == selectionQueued && spellId == (-922674655 * activeId)) {
								activeId = -759228897;
								pendingSpell = null;
							}
						}
					}
				} else {
					// Non-spell contexts are taken out of the first group holding them, released
					// and unlisted.
					Iterator iterator = groupMap.keySet().iterator();
					while (iterator.hasNext()) {
						int groupKey = ((Integer) iterator.next()).intValue();
						IntParser group = groupMap.get(groupKey);
						if (group.getEntryList((byte) 6).contains(context)) {
							group.removeEntry(context, 321206548);
							break;
						}
					}
					context.release(-1593836201);
					activeEntries.remove(context);
				}
			} else {
				if (context.getState((byte) -83) != EffectState.FADING
						&& context.getCategory((byte) -32) == MenuType.SPELL_MIX.getFlagMasked((byte) 1)
						&& (getEffectProduct((MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
								(byte) 7) > 0.0001F ? 1 : 0) == 0) {
					context.fadeOut(150, -1633097582);
				}
			}
		}
	}

	/**
	 * Same as getActiveId.
	 */
	public int getActiveKey() {
		return -922674655 * this.activeId;
	}

	/**
	 * Same as setDefaultId.
	 */
	public void setDefaultSlot(int id) {
		this.defaultId = -1047990109 * id;
	}

	/**
	 * Same as setDefaultId.
	 */
	public void setDefaultKey(int id) {
		this.defaultId = -1047990109 * id;
	}

	/**
	 * Same as setDefaultId.
	 */
	public void setDefaultIndex(int id) {
		this.defaultId = -1047990109 * id;
	}

	/**
	 * Same as requestEffect.
	 */
	public void requestEffectById(int key) {
		if (!initialized)
			return;
		if (key < 0)
			return;
		loadEffect(key, false, (byte) 1);
	}

	/**
	 * Same as getDefaultId.
	 */
	public int getDefaultKey() {
		return (1921073931 * defaultId);
	}

	/**
	 * Same as getDefaultId.
	 */
	public int getDefaultIndex() {
		return (1921073931 * defaultId);
	}

	/**
	 * Builds and enqueues a DISMISS_SPELL packet for id under the same connection and game-state
	 * checks as sendDismiss.
	 */
	void sendActivate(int id) {
		if (client.gameConnection.connection == null || !ObjectDefinition
				.isActiveState(2033567995 * client.gameState, 188169754))
			return;
		OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.DISMISS_SPELL,
				client.gameConnection.cipher, (short) 255);
		packet.buffer.writeId(id, 735483131);
		client.gameConnection.enqueueWrite(packet, (byte) 29);
	}

	/**
	 * Same as sendDismiss: enqueues DISMISS_SPELL for id.
	 */
	void sendDeactivate(int id) {
		if (client.gameConnection.connection == null || !ObjectDefinition
				.isActiveState(2033567995 * client.gameState, 188169754))
			return;
		OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.DISMISS_SPELL,
				client.gameConnection.cipher, (short) 255);
		packet.buffer.writeId(id, 735483131);
		client.gameConnection.enqueueWrite(packet, (byte) 55);
	}

	/**
	 * Same as sendDismiss: enqueues DISMISS_SPELL for id.
	 */
	void sendSelect(int id) {
		if (client.gameConnection.connection == null || !ObjectDefinition
				.isActiveState(2033567995 * client.gameState, 188169754))
			return;
		OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.DISMISS_SPELL,
				client.gameConnection.cipher, (short) 255);
		packet.buffer.writeId(id, 735483131);
		client.gameConnection.enqueueWrite(packet, (byte) 58);
	}

	/**
	 * Same as sendDismiss: enqueues DISMISS_SPELL for id.
	 */
	void sendTarget(int id) {
		if (client.gameConnection.connection == null || !ObjectDefinition
				.isActiveState(2033567995 * client.gameState, 188169754))
			return;
		OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.DISMISS_SPELL,
				client.gameConnection.cipher, (short) 255);
		packet.buffer.writeId(id, 735483131);
		client.gameConnection.enqueueWrite(packet, (byte) 18);
	}

	/**
	 * Shows key as a non-moving spell at alpha 255.
	 */
	public void spawnEffectSimple(int key) {
		this.spawnEffectAt(key, 255, (byte) -38);
	}

	/**
	 * Shows key as a non-moving spell at alpha 255.
	 */
	public void spawnEffectBasic(int key) {
		this.spawnEffectAt(key, 255, (byte) -108);
	}

	/**
	 * Same as playEffectFor.
	 */
	public void playEffectForEntity(ObjectDefinition definition, int index, SceneObject target) {
		if (null == definition || null == definition.effectSounds
				|| index >= definition.effectSounds.length
				|| definition.effectSounds[index] == null)
			return;
		if (PlayerRef.localPlayer.level != target.level)
			return;
		if (!target.isVisibleAt(-426919923))
			return;
		int packed = definition.effectSounds[index][0];
		int spriteId = packed >> 8;
		int layer = packed >> 5 & 0x7;
		int mode = packed & 0x1f;
		if (definition.effectSounds[index].length > 1) {
			int variant = (int) (Math.random() * definition.effectSounds[index].length);
			if (variant > 0) {
				spriteId = definition.effectSounds[index][variant];
			}
		}
		int scale = 256;
		if (null != definition.minScales && null != definition.maxScales) {
			scale = (int) (Math.random()
					* (definition.maxScales[index] - definition.minScales[index]))
					+ definition.minScales[index];
		}
		int alpha = (null == definition.alphaValues ? 255 : definition.alphaValues[index]);
		if (0 == mode) {
			if (PlayerRef.localPlayer == target) {
				addSpriteEffect(SessionUtil.LOCAL_EFFECT, spriteId, layer, alpha, MenuType.LOCAL_MIX.getFlagMasked((byte) 1),
						LogLevel.NONE, 0.0F, 0.0F, null, target.level, scale, 0, 561165524);
			}
			return;
		}
		if(PlayerRef.localPlayer == target) {
			if (GameState.settings.component35.getValueFor(-555417668) == 0)
				return;
		} else {
			if (GameState.settings.component13A.getCurrentLevelFor(1899926298) == 0)
				return;
		}
		if (640422903 * definition.otherAlphaPercent != -1) {
			int targetHeight = 0;
			if (target instanceof MobileEntity)
				targetHeight = ((MobileEntity) target).getSpotAnimHeight(297150066);
			else if (target instanceof AttachedEntity)
				targetHeight = ((AttachedEntity) target).getAttachedIndex(-1974274455);
			else if (target instanceof LinkedEntity)
				targetHeight = ((LinkedEntity) target).getLinkedIndex((byte) 13);
			if (targetHeight != 0 && targetHeight != PlayerRef.localPlayer.getSpotAnimHeight(426024786)
					&& targetHeight != -874454329 * client.interactingIndex) {
				alpha = alpha * (640422903 * definition.otherAlphaPercent) / 100;
				if (alpha < 0) alpha = 0;
				else if (alpha > 255) alpha = 255;
			}
		}
		Position matrixPosition = target.getWorldMatrix().translation;
		int tileX = (int) matrixPosition.x - 256 >> 9;
		int tileY = (int) matrixPosition.z - 256 >> 9;
		Position offset = new Position(tileX << 9, 0.0F, tileY << 9);
		int colour = target.level << 24;
		addSpriteEffect(SessionUtil.AREA_EFFECT, spriteId, layer, alpha, MenuType.WORLD_MIX.getFlagMasked((byte) 1),
				PlayerRef.localPlayer == target ? LogLevel.NONE
						: LogLevel.STEREO,
				0.0F, mode << 9, offset, colour, scale, 0, -691383558);
	}

	/**
	 * Same as showSpell.
	 */
	public void showSpellDirect(int spellId, int alpha0, boolean moving, int extra,
			int offsetX, int offsetY, int startX, int startY) {
		if (!initialized) {
			return;
		}
		if (activeId * -922674655 == spellId) {
			return;
		}
		int replaced = 0;
		if (activeId * -922674655 >= 0) {
			for (MoveContext context : activeEntries) {
				if (context.getType(1676627565) != SessionUtil.SPELL) {
					continue;
				}
				context.fadeOut(2000, -392347284);
				replaced = 1;
			}
		}
		pendingSpell = null;
		activeId = -759228897;
		MoveContext context = null;
		if (null != selectedSpell && selectedSpell.getResource(-1590330025) != null && selectedSpell.getResource(-1566394875).getId(-1863345675) == spellId
				&& selectedSpell.getState((byte) -70) == EffectState.LOADED) {
			context = selectedSpell;
			selectedSpell = null;
			selectionSent = false;
		}
		if (context == null) {
			if (moving) {
				float startXf = startX;
				float startYf = startY;
				Position offset = new Position(offsetX, 0.0F, offsetY);
				context = createSprite(SessionUtil.SPELL, this, spellId, 0,
						(replaced != 0 ? 0 : alpha0),
						(defaultId * 1921073931 == spellId ? ConstantKind.SPOT_ANIM.getMaskB((byte) -61)
								: MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
						LogLevel.AMBIENT, startXf, startYf, offset, extra, 255, true,
						-1159725948);
			} else {
				context = createSprite(SessionUtil.SPELL, this, spellId, 0,
						(replaced != 0 ? 0 : alpha0),
						(1921073931 * defaultId == spellId ? ConstantKind.SPOT_ANIM.getMaskB((byte) -5)
								: MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
						LogLevel.NONE, 0.0F, 0.0F, null, 0, 255, true, -1266714227);
			}
		}
		if (context != null) {
			if (false == selectionQueued) {
				if (replaced != 0) {
					context.setVolume(alpha0 / 255.0F, 2000, -1714304273);
				}
				context.play((byte) 49);
			} else if (context.getState((byte) -92).code * 2050228003 < 2050228003 * EffectState.LOADED.code)
				context.preload(-994407704);
			addActiveEntry(context, 2026213931);
			pendingSpell = context;
			activeId = 759228897 * spellId;
			if (client.gameConnection.connection != null
					&& ObjectDefinition.isActiveState(2033567995 * client.gameState, 188169754)) {
				OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.SELECT_SPELL,
						client.gameConnection.cipher, (short) 255);
				packet.buffer.writeId(activeId * -922674655, 735483131);
				client.gameConnection.enqueueWrite(packet, (byte) 84);
			}
		}
	}
	
	/**
	 * Same as playEffectFor.
	 */
	public void playEffectAt(ObjectDefinition definition, int index, SceneObject target) {
		if (null == definition || null == definition.effectSounds
				|| index >= definition.effectSounds.length
				|| definition.effectSounds[index] == null)
			return;
		if (PlayerRef.localPlayer.level != target.level)
			return;
		if (!target.isVisibleAt(417829608))
			return;
		int packed = definition.effectSounds[index][0];
		int spriteId = packed >> 8;
		int layer = packed >> 5 & 0x7;
		int mode = packed & 0x1f;
		if (definition.effectSounds[index].length > 1) {
			int variant = (int) (Math.random() * definition.effectSounds[index].length);
			if (variant > 0) {
				spriteId = definition.effectSounds[index][variant];
			}
		}
		int scale = 256;
		if (null != definition.minScales && null != definition.maxScales) {
			scale = (int) (Math.random()
					* (definition.maxScales[index] - definition.minScales[index]))
					+ definition.minScales[index];
		}
		int alpha = (null == definition.alphaValues ? 255 : definition.alphaValues[index]);
		if (0 == mode) {
			if (PlayerRef.localPlayer == target) {
				addSpriteEffect(SessionUtil.LOCAL_EFFECT, spriteId, layer, alpha, MenuType.LOCAL_MIX.getFlagMasked((byte) 1),
						LogLevel.NONE, 0.0F, 0.0F, null, target.level, scale, 0, -523469656);
			}
			return;
		}
		if(PlayerRef.localPlayer == target) {
			if (GameState.settings.component35.getValueFor(-1593646940) == 0)
				return;
		} else {
			if (GameState.settings.component13A.getCurrentLevelFor(-1530637382) == 0)
				return;
		}
		if (640422903 * definition.otherAlphaPercent != -1) {
			int targetHeight = 0;
			if (target instanceof MobileEntity)
				targetHeight = ((MobileEntity) target).getSpotAnimHeight(925412052);
			else if (target instanceof AttachedEntity)
				targetHeight = ((AttachedEntity) target).getAttachedIndex(1161822101);
			else if (target instanceof LinkedEntity)
				targetHeight = ((LinkedEntity) target).getLinkedIndex((byte) 13);
			if (targetHeight != 0 && targetHeight != PlayerRef.localPlayer.getSpotAnimHeight(1385508701)
					&& targetHeight != -874454329 * client.interactingIndex) {
				alpha = alpha * (640422903 * definition.otherAlphaPercent) / 100;
				if (alpha < 0) alpha = 0;
				else if (alpha > 255) alpha = 255;
			}
		}
		Position matrixPosition = target.getWorldMatrix().translation;
		int tileX = (int) matrixPosition.x - 256 >> 9;
		int tileY = (int) matrixPosition.z - 256 >> 9;
		Position offset = new Position(tileX << 9, 0.0F, tileY << 9);
		int colour = target.level << 24;
		addSpriteEffect(SessionUtil.AREA_EFFECT, spriteId, layer, alpha, MenuType.WORLD_MIX.getFlagMasked((byte) 1),
				PlayerRef.localPlayer == target ? LogLevel.NONE
						: LogLevel.STEREO,
				0.0F, mode << 9, offset, colour, scale, 0, 459860996);
	}

	/**
	 * Same as playEffect.
	 */
	public void playEffectQuiet(ObjectDefinition definition, int index) {
		if (null == definition || null == definition.effectSounds || index >= definition.effectSounds.length
				|| null == definition.effectSounds[index]) {
			return;
		}
		int packed = definition.effectSounds[index][0];
		int spriteId = packed >> 8;
		int layer = packed >> 5 & 0x7;
		if (definition.effectSounds[index].length > 1) {
			int variant = (int) (Math.random() * definition.effectSounds[index].length);
			if (variant > 0)
				spriteId = definition.effectSounds[index][variant];
		}
		int scale = 256;
		if (null != definition.minScales && definition.maxScales != null) {
			scale = (int) (definition.minScales[index] + Math.random()
					* (definition.maxScales[index] - definition.minScales[index]));
		}

		int alpha = (null == definition.alphaValues ? 255 : definition.alphaValues[index]);
		addSpriteEffect(SessionUtil.EFFECT, spriteId, layer, alpha,
				MenuType.WORLD_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, scale, 0,
				2070622428);
	}

	/**
	 * Same as playEffect.
	 */
	public void playEffectSilent(ObjectDefinition definition, int index) {
		if (null == definition || null == definition.effectSounds || index >= definition.effectSounds.length
				|| null == definition.effectSounds[index]) {
			return;
		}
		int packed = definition.effectSounds[index][0];
		int spriteId = packed >> 8;
		int layer = packed >> 5 & 0x7;
		if (definition.effectSounds[index].length > 1) {
			int variant = (int) (Math.random() * definition.effectSounds[index].length);
			if (variant > 0)
				spriteId = definition.effectSounds[index][variant];
		}
		int scale = 256;
		if (null != definition.minScales && definition.maxScales != null) {
			scale = (int) (definition.minScales[index] + Math.random()
					* (definition.maxScales[index] - definition.minScales[index]));
		}

		int alpha = (null == definition.alphaValues ? 255 : definition.alphaValues[index]);
		addSpriteEffect(SessionUtil.EFFECT, spriteId, layer, alpha,
				MenuType.WORLD_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, scale, 0,
				-1639963394);
	}

	/**
	 * Same as showSpell.
	 */
	public void showSpellQueued(int spellId, int alpha0, boolean moving, int extra,
			int offsetX, int offsetY, int startX, int startY) {
		if (!initialized) {
			return;
		}
		if (activeId * -922674655 == spellId) {
			return;
		}
		int replaced = 0;
		if (activeId * -922674655 >= 0) {
			for (MoveContext context : activeEntries) {
				if (context.getType(461452735) != SessionUtil.SPELL) {
					continue;
				}
				context.fadeOut(2000, -670109840);
				replaced = 1;
			}
		}
		pendingSpell = null;
		activeId = -759228897;
		MoveContext context = null;
		if (null != selectedSpell && selectedSpell.getResource(-1247286610) != null && selectedSpell.getResource(-1965772725).getId(-1842795240) == spellId
				&& selectedSpell.getState((byte) -34) == EffectState.LOADED) {
			context = selectedSpell;
			selectedSpell = null;
			selectionSent = false;
		}
		if (context == null) {
			if (moving) {
				float startXf = startX;
				float startYf = startY;
				Position offset = new Position(offsetX, 0.0F, offsetY);
				context = createSprite(SessionUtil.SPELL, this, spellId, 0,
						(replaced != 0 ? 0 : alpha0),
						(defaultId * 1921073931 == spellId ? ConstantKind.SPOT_ANIM.getMaskB((byte) -110)
								: MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
						LogLevel.AMBIENT, startXf, startYf, offset, extra, 255, true,
						-2093499808);
			} else {
				context = createSprite(SessionUtil.SPELL, this, spellId, 0,
						(replaced != 0 ? 0 : alpha0),
						(1921073931 * defaultId == spellId ? ConstantKind.SPOT_ANIM.getMaskB((byte) -113)
								: MenuType.SPELL_MIX.getFlagMasked((byte) 1)),
						LogLevel.NONE, 0.0F, 0.0F, null, 0, 255, true, -1901573658);
			}
		}
		if (context != null) {
			if (false == selectionQueued) {
				if (replaced != 0) {
					context.setVolume(alpha0 / 255.0F, 2000, -796659501);
				}
				context.play((byte) 40);
			} else if (context.getState((byte) -51).code * 2050228003 < 2050228003 * EffectState.LOADED.code)
				context.preload(-994407704);
			addActiveEntry(context, 1806226536);
			pendingSpell = context;
			activeId = 759228897 * spellId;
			if (client.gameConnection.connection != null
					&& ObjectDefinition.isActiveState(2033567995 * client.gameState, 188169754)) {
				OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.SELECT_SPELL,
						client.gameConnection.cipher, (short) 255);
				packet.buffer.writeId(activeId * -922674655, 735483131);
				client.gameConnection.enqueueWrite(packet, (byte) 105);
			}
		}
	}	
	
	/**
	 * Same as queueSelection.
	 */
	public void queueSelectionNext(int spellId, int alpha) {
		if (!initialized)
			return;
		if (selectionQueued)
			return;
		if (alpha == 0 || spellId == -1)
			return;
		if (!selectionQueued && null != pendingSpell) {
			pendingSpell.duck(150, (byte) 6);
		}
		MoveContext context = (createSprite(SessionUtil.QUEUED_SPELL, this, spellId, 0, alpha,
				MenuType.SPELL_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, 255,
				true, -1501781446));
		if (context != null) {
			context.play((byte) 6);
			addActiveEntry(context, 1942947523);
			selectionQueued = true;
			queuedId = -897026637 * spellId;
		}
	}

	/**
	 * Script handler: takes an interface component id from the int stack and passes the component,
	 * the group from CacheEntry.interfaceGroups and the script state to
	 * PacketSender.processComponent. The group index is the id's upper 16 bits, so id 0x00A10003
	 * selects group 161.
	 */
	static final void handleLookup(ScriptState state, byte b) {
			// Stack slots are indexed by intStackSize * -117934955; the assignment adjusts the
			// size and the same expression gives the slot read.
			int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
			PacketSender.processComponent (
				ComponentLookup.getInterfaceComponent(id,(byte)104),
				CacheEntry.interfaceGroups[id >> 16],
				state,
				(byte)1
			);
	}

	/**
	 * Script handler that sends a text message on the secondary connection: it takes one string
	 * and three ints, and each int equal to 1 sets a flag bit, 1, 2 and 4 in order. With the first
	 * and third at 1, flags is 5.
	 */
	static final void handleSendMessage(ScriptState state, int b) {
			state.objectStackSize -= -1049632545;
			state.intStackSize -= 819078199;
			String text = (String)state.objectStack[state.objectStackSize * -611591393];
			boolean flagA = state.intStack[state.intStackSize * -117934955] == 1;
			// The three ints sit at consecutive slots from the adjusted stack size; any value
			// other than 1 counts as false.
			boolean flagB = state.intStack[state.intStackSize * -117934955 + 1] == 1;
			boolean flagC = 1 == state.intStack[2 + -117934955 * state.intStackSize];
			OutgoingPacket packet = PacketBuilder.createCacheNode(
				Opcode.SEND_MESSAGE,
				client.secondaryConnection.cipher,
				(short)255
			);
			// The size is written before the string and equals stringLengthPlusOne(text) plus 1.
			packet.buffer.writeSized(
				DualDefinitionCache.stringLengthPlusOne(text,1916269746) + 1,
				(short)-13012
			);
			packet.buffer.writeString(text, (byte)-1);
			int flags = 0;
			if (flagA) flags |= 1;
			if (flagB) flags |= 2;
			if (flagC) flags |= 4;
			packet.buffer.writeFlags(flags, -248165749);
			client.secondaryConnection.enqueueWrite(packet, (byte)23);
	}

	/**
	 * Script handler returning a random power of two around 256: b0 widens the range downward and
	 * b1 upward, each by b / 100 in the exponent. With b0 = b1 = 100 the exponent falls in [7, 9),
	 * giving 128 up to just under 512; with both 0 it is 8 and the result 256.
	 */
	static final void handleRandomScale(ScriptState state, int b) {
			state.intStackSize -= 1977707898;
			int b0 = state.intStack[-117934955 * state.intStackSize];
			int b1 = state.intStack[state.intStackSize * -117934955 + 1];
			// Either bound above 700 makes the result 256. The cap keeps the exponent between 1
			// and 15 for non-negative bounds, so the result stays within 2 to 32768.
			if (b0 > 700 || b1 > 700) {
				state.intStack[
					(state.intStackSize -= 1158629699) * -117934955 - 1
				] = 256;
				return;
			}
			// random exponent in [8 - b0/100, 8 + b1/100), result is 2^exponent
			double exponent = (Math.random() * (b1 + b0) - b0 + 800.0) / 100.0;
			// Adding 0.5 before the int cast rounds these positive values to the nearest integer.
			state.intStack[
				(state.intStackSize -= 1158629699) * -117934955 - 1
			] = (int)(Math.pow(2.0, exponent) + 0.5);
	}

	/**
	 * Writes the current cursor id, read through -1686243989, to the result slot of the int stack.
	 */
	static final void handleGetValue(ScriptState state, int b) {
			state.intStack[
				(state.intStackSize -= 1158629699) * -117934955 - 1
			] = client.currentCursorId * -1686243989;
	}

	/**
	 * Percent-encodes text in form style: ASCII letters, digits and . - * _ pass through, a space
	 * becomes +, and every other character becomes % with two uppercase hex digits of the byte
	 * ByteUtil.encodeCp1252Char gives for it. The builder starts at the input length, which is
	 * exact only when nothing is escaped.
	 */
	public static String urlEncode(CharSequence seq, int b) {
		int seqLength = seq.length();
		StringBuilder builder = new StringBuilder(seqLength);
		for (int i = 0; i < seqLength; i++) {
			char ch = seq.charAt(i);
			if (
					(ch >= 'a' && ch <= 'z')
					|| (ch >= 'A' && ch <= 'Z')
					|| (ch >= '0' && ch <= '9')
					|| ('.' == ch)
					|| (ch == '-')
					|| (ch == '*')
					|| ('_' == ch)
			) builder.append(ch);
			else if (' ' == ch) builder.append('+');
			else {
				// other characters become %XX of their encoded byte
				byte cp1252Byte = ByteUtil.encodeCp1252Char(ch,(byte)77);
				builder.append('%');
				// The shift works on the sign-extended byte and the mask keeps 4 bits, so high
				// bytes still give two digits: byte -23 (0xE9) yields E then 9, that is %E9.
				// Values 10 to 15 use 55 + n for A to F, others 48 + n for 0 to 9.
				int nybbleA = cp1252Byte >> 4 & 0xf;
				if (nybbleA >= 0xa) builder.append((char)(55 + nybbleA));
				else builder.append((char)(48 + nybbleA));
				int nybbleB = cp1252Byte & 0xf;
				if (nybbleB >= 0xa) builder.append((char)(55 + nybbleB));
				else builder.append((char)(nybbleB + 48));
			}
		}
		return builder.toString();
	}

	/**
	 * Script handler: reads an int i from the stack and writes settings.component26.getStatus(i)
	 * to the result slot.
	 */
	static final void handleQuery(ScriptState state, int b) {
			int i = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
			state.intStack[
				(state.intStackSize -= 1158629699) * -117934955 - 1
			] =
				(GameState.settings.component26
					.getStatus(i,-1448413985)
				);
	}
}
