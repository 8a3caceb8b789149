/**
 * Another player in the scene, or the local one: its names and titles, rank, team, colour flash
 * and exact-move values as the update packets set them, and its overrides of body parts.
 */
public abstract class Player extends MobileEntity implements Activatable {
	boolean alternateMarker;
	int animationSeed;
	int clanId;
	int combatLevel;
	String displayNameA;
	String displayNameB;
	String formattedName;
	boolean hideMarker;
	boolean isFriend;
	int maxRank;
	String name;
	int overheadValue;
	/** The facing (mask 64) kept until the path is walked (TimingUtils.updateFacing), -1 none; read times -2057999019. */
	int pendingFacing = -322906109;
	int playerId;
	boolean priorityMarker;
	int rank;
	boolean statusFlag;
	int team;
	/**
	 * The head icons OverheadRenderer draws over a player (primaryIcon from PkIconSprites, secondaryIcon
	 * from Tracker.slots), read times -355870095 and -1884603661; -1 (none) until set, and the flag
	 * that picks the quaternary model of its overhead effects. Nothing in the sources decodes them yet
	 * (the appearance block is missing).
	 */
	int primaryIcon = -124167825;
	int secondaryIcon = -1110928955;
	boolean isLarge;
	boolean updateFlag;
	/** The player's vars by id (update masks 0x80000 and 0x40000), as the account's are kept. */
	AccountState.Store vars = new AccountState.Store();
	String displayName;
	int accessLevel;
	byte appearanceFlag;
	int[] overrideIds;
	int[] overrideTypes;
	/** The body parts, colours and look the player is drawn with (its appearance block). */
	ModelCache2 appearance;
	/** The session the player is in, or null (MenuType.pushSessionActive). */
	PlayerSession session;
	/**
	 * The player's own ambient sounds (AmbientEffect, NodePairResolver.pickAnimation), scaled as
	 * they are read; -1 (none) until set. Nothing in the sources decodes them yet.
	 */
	int defaultSound = 1617677327;
	int idleSound = 1754735235;
	int runSound = -2116634331;
	int walkSound = 32127305;
	int soundSize;
	int soundTimer;

	Player(Scene scene, StatSource statSource) {
		super(scene, statSource);
	}

	/** pathMaxSize sizes the path arrays, as for MobileEntity. */
	Player(Scene scene, int pathMaxSize, StatSource statSource) {
		super(scene, pathMaxSize, statSource);
	}

	/**
	 * Whether the player can be shown: its appearance block has arrived. The minimap markers and
	 * the scene filter (ComponentFilter) skip the others.
	 */
	@Override
	public boolean isActive(int unused) {
		return appearance != null;
	}

	/**
	 * The name as shown: displayName when the player has one, else name; with titles, the
	 * title before (displayNameA) and after (displayNameB) are added.
	 */
	String getDisplayName(boolean withTitles, byte unused) {
		String shown = displayName != null ? displayName : name;
		if (!withTitles || shown == null)
			return shown;
		// Absent titles add nothing. With no name at all, null comes back even when titles are
		// asked for.
		return (displayNameA != null ? displayNameA : "") + shown + (displayNameB != null ? displayNameB : "");
	}

	String getTitledName(boolean withTitles, byte unused) {
		return getDisplayName(withTitles, unused);
	}

	String getName(boolean withTitles, byte unused) {
		return getDisplayName(withTitles, unused);
	}

	/**
	 * The account name, or when asked and there is none, the shown name.
	 */
	String getPlainName(boolean fallBack, int unused) {
		if (name == null && fallBack)
			return displayName;
		// Otherwise name is returned, even when it is null.
		return name;
	}

	/**
	 * The shown name with titles, kept in formattedName for the next call.
	 */
	String formatName(boolean withTitles, byte unused) {
		formattedName = getDisplayName(withTitles, unused);
		return formattedName;
	}

	void addHitmark(int id, int amount, int type, int damage, int cycle, int flag, int unused) {
		enqueueHit(id, amount, type, damage, cycle, flag, 0);
	}

	void faceDirection(int angle, int unused) {
		faceTarget(angle);
	}

	/**
	 * Queues tile (x, y) as the newest path step, of moveType (a Direction code), as an npc's steps
	 * are queued (Npc.walkStepByDirection): a sequence or spot animation that stops when its actor
	 * moves (reset mode 1) stops, and with the path full the oldest step is dropped.
	 */
	void queueStep(int x, int y, byte moveType, int unused) {
		if (animator.isActive((byte) 0) && animator.getSequence(0).resetMode * -1614739267 == 1) {
			animCache = null;
			animator.setSequence(-1, 0);
		}
		for (int index = 0; index < seqFrames.length; index++) {
			if (178069191 * seqFrames[index].sequenceId != -1) {
				LocDefinition locDefinition = DefinitionLoaders.locDefinitions.lookup(178069191 * seqFrames[index].sequenceId, (byte) 0);
				// A spot animation stops only when flagTen is set and the definition found through
				// recolorSeed has reset mode 1.
				if (locDefinition.flagTen && -368127935 * locDefinition.recolorSeed != -1 && ClientUtils.modelLoader.getDefinition(-368127935 * locDefinition.recolorSeed, 0).resetMode * -1614739267 == 1) {
					seqFrames[index].animator.setSequence(-1, 0);
					seqFrames[index].sequenceId = -600326903;
				}
			}
		}
		// The count stops at pathX.length - 1. Once the path is full, the shift overwrites the
		// last slot and drops the oldest step. With length 10 and count 9, step 9 takes step 8 and
		// the old step 9 is lost.
		if (1159935983 * animTimerA < pathX.length - 1) animTimerA += 711644943;
		// The loop runs from the end back so each step is copied before it is overwritten.
		for (int step = 1159935983 * animTimerA; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathMoveTypes[step] = pathMoveTypes[step - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathMoveTypes[0] = moveType;
	}

	/**
	 * Puts the player on tile (x, y) of plane, as Npc.teleportChecked moves an npc: unless jump, a
	 * tile within 8 of the newest step is queued as a step; otherwise the path is cleared and the
	 * player stands on the tile's centre at once. Under a bridge (the map's tile flags) the
	 * player's collision plane is one above the drawn one.
	 */
	void moveTo(int plane, int x, int y, boolean jump, int unused) {
		// All three planes take plane before any raise is applied.
		level = renderPlane = collisionPlane = (byte) plane;
		CollisionMap2 tileFlags = client.mapRegion.getTileFlags(0);
		// Tiles outside plane 1 of the flags are never raised.
		if (tileFlags != null && x >= 0 && y >= 0 && x < tileFlags.flags[1].length && y < tileFlags.flags[1][x].length && tileFlags.isRaisedAt(x, y, 0)) {
			collisionPlane++;
		}
		int dx = x - pathX[0];
		int dy = y - pathY[0];
		// The tile is compared with the newest step in both axes. From (10,10), a move to (18,2)
		// is walked, while (19,10) jumps.
		if (!jump && dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
			queueStep(x, y, Direction.DEFAULT.code, unused);
			return;
		}
		animTimerB = animTimerC = animTimerA = 0;
		pathX[0] = x;
		pathY[0] = y;
		int subOffset = getTurnTarget((byte) 0);
		Position next = Position.obtainCopy(getWorldMatrix().translation);
		// A tile is 512 fine units, plus 256 per unit of subOffset, so tile 3 with subOffset 1
		// gives 1792. Tile y maps to z, and the height keeps its current value.
		next.x = (x << 9) + (subOffset << 8);
		next.z = (y << 9) + (subOffset << 8);
		setOffset(next);
		// The pooled copy goes back here, so setOffset must take its values and not keep the
		// object.
		next.release();
	}

	/**
	 * Sets the body part ids and their types that replace the appearance's own, or clears them
	 * with null.
	 */
	void setOverrideIds(int[] ids, int[] types, int unused) {
		// Both arrays are kept as given, not copied.
		overrideIds = ids;
		overrideTypes = types;
	}

	/**
	 * Continues the world map's element walk: the next element whose type is selectable and whose
	 * condition holds (WorldMap.nextElement).
	 */
	static MapMarker findElement(int unused) {
		return WorldMap.nextElement();
	}

	/** Starts a spot animation on sequence slot slot, as playSequenceSlot. */
	void setGraphic(int id, int delay, int rotation, int priority, boolean replace, int slot, int unused) {
		playSequenceSlot(id, delay, rotation, priority, replace, slot, unused);
	}

	/** Adds or refreshes a health bar, as addSpotAnim does for the bar list. */
	void addHealthBar(int id, int cycle, int value, int delay, int startFill, int endFill, int unused) {
		addSpotAnim(id, cycle, value, delay, startFill, endFill, unused);
	}

	void removeHealthBar(int id, int unused) {
		removeSpotAnim(id, unused);
	}

	/**
	 * Reads the player's appearance block (the update mask's appearance bytes). The layout is this
	 * client's own, as nothing else in it reads one: a flags byte (1 mirrored body), the name
	 * (string), the combat level and the level with summoning (byte each), the render animation
	 * and the npc the player is shown as (short each, 65535 none), then the 12 body slots (short
	 * each: 0 empty, bit 15 set an item with the rest its id, else an identity kit id) and the 10
	 * body colours (byte each).
	 */
	void decodeAppearance(Buffer buffer, int unused) {
		int flags = buffer.readUnsignedByte((byte) 0);
		name = buffer.readString(0);
		rank = buffer.readUnsignedByte((byte) 0) * -611759417;
		maxRank = buffer.readUnsignedByte((byte) 0) * 809990763;
		int renderId = buffer.readUnsignedShort((byte) 0);
		int npcId = buffer.readUnsignedShort((byte) 0);
		int[] slots = new int[12];
		for (int i = 0; i < slots.length; i++) {
			int value = buffer.readUnsignedShort((byte) 0);
			if (value != 0) {
				// 0x8005 becomes 5 with FLAG_LOCATION, 0x0005 stays 5 with FLAG_MODEL, and 0
				// leaves the slot at 0.
				slots[i] = (value & 0x8000) != 0 ? (value & 0x7fff) | ModelCache2.FLAG_LOCATION : value | ModelCache2.FLAG_MODEL;
			}
		}
		int[] colours = new int[10];
		for (int i = 0; i < colours.length; i++) {
			colours[i] = buffer.readUnsignedByte((byte) 0);
		}
		// The appearance is made on the first block and reused after; from then on isActive is
		// true.
		if (appearance == null) {
			appearance = new ModelCache2();
		}
		// 65535 turns into -1 for both the render animation and the npc.
		appearance.applyModelData(renderId == 65535 ? -1 : renderId, slots, null, colours, (flags & 1) != 0, npcId == 65535 ? -1 : npcId, 0);
	}

	/**
	 * The local player's own appearance packet: its rank (kept as accessLevel, as the login sets
	 * it), then the appearance block.
	 */
	void updateAppearance(Buffer buffer, byte rank, int unused) {
		// A byte sign-extends, so a sent rank of 200 arrives as -56.
		accessLevel = rank;
		decodeAppearance(buffer, unused);
	}
}

