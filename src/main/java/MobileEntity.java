/**
 * Holds the shared state of a moving scene entity and the per-tick steps that turn, animate and
 * decorate it, leaving identity, sizes and overlays to subclasses. Turning runs through three
 * Scroller objects: turnToward or faceTarget set targetYaw, advanceTurn steps turnScroller toward
 * it and leans offsetScrollerA and offsetScrollerB, and applyRotation later applies those two
 * leans to a model. Four SequenceSlot entries each build one of modelParts[1..4] in
 * buildModelSlots, using the terrain tilt computeBounds leaves in turnAngleX, turnAngleY and
 * centerHeight. buildModel then gathers the models' particle emitters into renderContext within
 * the tile bounds onUpdate keeps. Spot animations live in a capped, ordered node list, hitsplats
 * in fixed parallel arrays with a round-robin cursor, and overhead text in a reused Frame2 with a
 * countdown. Many methods exist as identical copies under several names, each behaving as its
 * first form.
 */
public abstract class MobileEntity extends SceneObject implements Interactable, WorldEntity {
    boolean hidden;
    int index;

    /**
     * Four slots made in the constructor. Slot i builds modelParts[i + 1] in buildModelSlots, and
     * playSequenceSlot decides whether a new sequence may replace what the slot already runs.
     */
    public SequenceSlot[] seqFrames;
    int idleTicks;
    /**
     * The yaw scroller. turnToward and faceTarget aim targetYaw at it, advanceTurn steps it each
     * call, faceAngle snaps it, and turnSlot reads it as the base yaw a free colour slot starts
     * from.
     */
    public Scroller turnScroller;

    public int lastAnimFrame;
    public int targetIndex;
    int turnAngleY;
    /**
     * Read through 872396795 by getHeightAt, getRotation, getSizeX, getSizeY, getSizeZ and
     * getType; each of them reports 0 for a reading of -32768 and the reading itself otherwise.
     */
    int healthValue;
    /**
     * Effect nodes, at most one per spot-animation definition because a repeat merges into the
     * existing node. The addSpotAnim family caps the count at the
     * PriorityLevel.codec.distanceLevel reading.
     */
    public NodeList spotAnims;
    /**
     * Lean about x: advanceTurn moves it toward plus or minus the definition's rollTarget while
     * the yaw is moving and back to 0 afterwards, and applyRotation applies it through rotateX.
     */
    public Scroller offsetScrollerA;
    /**
     * The yaw turnScroller heads for. turnToward may store it outside 0..16383 so the scroller
     * takes the shorter way round; faceAngle stores it masked to 0..16383 and moves the scroller
     * there at once.
     */
    public int targetYaw;
    /**
     * Lean about z: advanceTurn moves it toward the definition's pitchTarget while the yaw is
     * moving and back to 0 afterwards, and applyRotation applies it through rotateZ.
     */
    public Scroller offsetScrollerB;

    public int exactMoveStartY;

    public int animTimerB;
    /**
     * Terrain tilt about x from computeBounds, in 0..16383 after clamping; buildModelSlots hands
     * it to buildModelOffset together with turnAngleY and centerHeight.
     */
    int turnAngleX;
    /**
     * The exact move (update mask 0x10): from tile (exactMoveStartX, exactMoveStartY) to
     * (exactMoveEndX, exactMoveEndY) between the two cycles, facing exactMoveDirection.
     */
    public int exactMoveDirection;
    public int facingAngle;
    /**
     * Holds the size in tiles that onUpdate turns into tile bounds. The initial value is what
     * setTurnValue(1) stores, so an entity covers one tile until a setter changes it.
     */
    int turnValue = -1008422185;
    public int exactMoveEndY;
    /**
     * Created on the first setOverheadText call and kept afterwards; the tick methods set its text
     * to null when the countdown ends, which is how the text disappears.
     */
    Frame2 overheadText;

    public int exactMoveStartCycle;
    public int sequenceFrame;

    /**
     * Five entries. buildModelSlots writes entries 1..4 from the four sequence slots and nulls any
     * whose slot is idle; entry 0 is not written here.
     */
    public Model[] modelParts;
    /**
     * Fallback turn rate for when the definition's turnRate is 0; advanceTurn then uses it as the
     * acceleration too. When both are 0, turnToward and faceTarget leave targetYaw alone.
     */
    public int defaultTurnRate;
    /**
     * Queued path steps, sized by the constructor's pathMaxSize, which is 10 when the two-argument
     * constructor is used.
     */
    public int pathX[];
    public int pathY[];
    /**
     * Answered by isReachable, isDynamic, isMultiTile and isInteractiveA; the other scene queries
     * in this class answer false.
     */
    boolean reachable;
    public int exactMoveStartX;

    public Animator animator;
    /** The tiles the entity covers, around its position (onUpdate). */
    short minTileX;
    short minTileZ;
    short maxTileX;
    short maxTileZ;
    /**
     * Stepped on each advanceTurn call that changes the yaw and reset to 0 on a call that leaves
     * it unchanged.
     */
    public int stallTicks;
    public int walkStep;
    /**
     * Set once buildModel has fed particles to renderContext; nothing here clears it again.
     */
    boolean modelBuilt;
    int tickCounter;
    public CountHelper countHelper;
    public int exactMoveEndX;
    /**
     * Half the lower of the two diagonal corner-height sums minus the entity's y, set by
     * computeBounds and passed to buildModelOffset so the parts sit on the terrain.
     */
    int centerHeight;
    /** The number of queued path steps in pathX/pathY (scaled; 711644943 is one step). */
    public int animTimerA;
    public int animTimerC;
    public int tintEndCycle;
    /**
     * The frame set loaded for sequenceId. loadSequence fills it, and clearSequence drops it so a
     * released frame set is never played.
     */
    public FrameSet componentConfig;
    /**
     * The id of the loaded frame set; queuedSequenceId is the one asked for, and they differ until
     * hasSequence succeeds in loading.
     */
    public int sequenceId;
    public int exactMoveEndCycle;
    /**
     * Written by setSequenceTarget; hasSequence tries to load it on each call, so a frame set that
     * is not ready yet is retried later instead of failing for good.
     */
    int queuedSequenceId;
    /**
     * Particle context, created by buildModel the first time the models carry emitters or
     * effectors, or again after it was released; releaseRenderContext and finalize release it.
     */
    ClientContext renderContext;
    int turnSpeed;
    int idleDelay;
    /**
     * Yaw per colour slot used by turnSlot and buildModelSlots. -1 marks a free slot, and the
     * array goes back to null once every slot is free again.
     */
    public int[] slotTargets;


    static final int DEFAULT_SIZE = 5;
    static int frameCounter;
    public EntityAnimator animatorSub1;
    /**
     * The movement animation of each movement variant (by Variant index), which
     * StateKind.updateVariantAnimation switches animatorSub1 to; nothing sets it yet, so the
     * movement animator keeps what WindowMode.updateSpriteAnimation picked.
     */
    int[] variantAnimations;
    /** The client cycle the variant's animation last restarted at (stored x1652238537). */
    int animationCycle;
    /**
     * The model posed by the running sequence; dropped whenever the sequence stops, is reset or
     * the actor is moved at once (Npc, IntHashTable, GlyphPainter, NodeLinkedList).
     */
    Model animCache;

    public boolean visible;

    public byte flagByte;


    public int moveCounter;
    public byte[] pathMoveTypes;
    public int spotAnimId = -644153811;

    static final int MAX_SLOTS = 20;

    /**
     * Parallel hitsplat slots, one index per slot and sized by the PriorityLevel.codec.slotCount
     * reading; enqueueHit writes all five arrays at the same index together.
     */
    public int[] hitValues;
    public int[] hitTimes;
    /**
     * The tick each slot frees at, lifetime + gametick + flag; enqueueHit treats a slot whose
     * expiry is not above the current gametick as free.
     */
    public int[] hitExpiry;
    public int[] hitDamages;
    public int[] hitTypes;
    /**
     * One entry per colour slot, as long as client.colourSlots.entryIds; the constructor leaves
     * every entry null.
     */
    public OverlayAnimator[] animatorSlots;

    public int[] textureMap;

    /**
     * Key per colour slot from setRecolorTable, -1 where no key applies, and null after a call
     * with no keys.
     */
    public int[] recolorMap;
    /** The colours the server recoloured it with (NPC_COLOURS), and how they apply. */
    int[] recolours;
    int recolourMode;

    /**
     * Where enqueueHit's free-slot search starts; it advances past each slot checked and goes back
     * to 0 whenever every slot is free.
     */
    byte hitCursor;


    public byte pathMode;

    public byte moveMode;

    public byte turnMode;

    public int tintStartCycle;
    /**
     * The colour the entity is tinted with (update mask 0x4000, MapPosition) and how strongly; it
     * applies while client.cycle lies in [tintStartCycle, tintEndCycle), which the same mask sets.
     */
    byte tintHue;
    byte tintSaturation;
    byte tintLightness;
    byte tintAmount;

    public ModelProvider modelHelper;

    public int tickstamp;

    public abstract int getBodySize();


    /**
     * Uses a path capacity of 10 for pathX, pathY and pathMoveTypes.
     */
    MobileEntity(Scene scene, StatSource statSource) {
        this(scene, 10, statSource);
    }


    /**
     * Reports 0 when the healthValue reading is the -32768 marker; getRotation, getSizeX,
     * getSizeY, getSizeZ and getType answer the same way.
     */
    @Override
    public int getHeightAt(int unused) {
        if (this.healthValue * 872396795 == -32768) {
            return 0;
        }
        return this.healthValue * 872396795;
    }

    public abstract int getAnimationOffset();

    @Override
    boolean isReachable(int unused) {
        return this.reachable;
    }


    /**
     * Aims targetYaw at the wanted angle by the shorter way round; the scroller itself moves later
     * in advanceTurn. Does nothing when neither the definition's turnRate nor defaultTurnRate is
     * set.
     */
    public void turnToward(int wantedFacingAngle, int idx) {
        if ((this.getDefinition(-1969724712).turnRate) * -5205569 == 0 && (this.defaultTurnRate) * -251616917 == 0) {
            return;
        }
        // Settles the scroller before reading its position, so the delta is measured from that
        // settled position.
        this.turnScroller.settle((byte) 2);
        // Masking keeps the delta in 0..16383, a full turn being 16384 units. From 16000 toward
        // 100 the delta is (100 - 16000) & 0x3fff = 484.
        int turnDelta = (wantedFacingAngle - (this.turnScroller.position) * -1365125907 & 0x3fff);
        // Above half a turn, turning backwards is shorter. From 1000 toward 15000 the delta is
        // 14000, so the target becomes 1000 - 2384 = -1384; toward 3000 the delta is 2000 and the
        // target 3000. Targets may leave 0..16383, such as 16000 + 484 = 16484.
        if (turnDelta > 8192) {
            this.targetYaw = 733851975 * ((this.turnScroller.position) * -1365125907 - (16384 - turnDelta));
        } else {
            this.targetYaw = 733851975 * ((this.turnScroller.position) * -1365125907 + turnDelta);
        }
    }


    /**
     * Sets the yaw at once rather than turning toward it. force applies it even when the
     * definition and defaultTurnRate allow no turning.
     */
    public void faceAngle(int targetYaw, boolean force, int idx) {
        ObjectDefinition3 definition = this.getDefinition(-2120347788);
        if (force || (definition.turnRate) * -5205569 != 0 || (this.defaultTurnRate) * -251616917 != 0) {
            this.targetYaw = 733851975 * (targetYaw & 0x3fff);
            this.turnScroller.setValue(-73095049 * this.targetYaw, 160387284);
        }
    }


    /**
     * Steps turnScroller one tick toward targetYaw, tilts the lean scrollers, and returns how far
     * the yaw moved this call (0 once it has arrived).
     */
    public int advanceTurn(int idx) {
        ObjectDefinition3 definition = this.getDefinition(-1905657744);
        int previousYaw = (this.turnScroller.position) * -1365125907;
        boolean moving;
        if (0 != (definition.turnRate) * -5205569) {
            moving = this.turnScroller.moveTowards(-73095049 * this.targetYaw, (definition.turnRate) * -5205569, -1858804039 * (definition.turnAcceleration), -567316621);
        } else {
            // Without a definition turnRate, defaultTurnRate serves as both the rate and the
            // acceleration.
            moving = this.turnScroller.moveTowards(-73095049 * this.targetYaw, (this.defaultTurnRate) * -251616917, -251616917 * (this.defaultTurnRate), -1853812034);
        }
        int turned = (this.turnScroller.position) * -1365125907 - previousYaw;
        // A call that moves nothing resets stallTicks and sets the scroller exactly on the target,
        // so it cannot stop a fraction short.
        if (0 != turned) {
            this.stallTicks -= 1568125957;
        } else {
            this.stallTicks = 0;
            this.turnScroller.setValue(this.targetYaw * -73095049, -1086720345);
        }
        // While turning, the roll leans toward +rollTarget when the yaw grew and toward
        // -rollTarget otherwise. With rollTarget 300, turning by +40 heads for 300, and turning by
        // -40 or by 0 heads for -300.
        if (moving) {
            if ((definition.rollRate) * -1706065611 != 0) {
                if (turned > 0) {
                    this.offsetScrollerA.moveTowards(-1751719367 * (definition.rollTarget), (definition.rollRate) * -1706065611, (definition.rollAcceleration) * 1900664001, -988831116);
                } else {
                    this.offsetScrollerA.moveTowards(-(-1751719367 * (definition.rollTarget)), (definition.rollRate) * -1706065611, (definition.rollAcceleration) * 1900664001, -658387707);
                }
            }
            if (0 != -1624289881 * (definition.pitchRate)) {
                this.offsetScrollerB.moveTowards(-2056792607 * (definition.pitchTarget), (definition.pitchRate) * -1624289881, -158111709 * (definition.pitchAcceleration), -527995554);
            }
        } else {
            // Once the turn ends, each lean eases back to 0 at its own rate, or drops to 0 at once
            // when that rate is 0.
            if ((definition.rollRate) * -1706065611 != 0) {
                this.offsetScrollerA.moveTowards(0, (definition.rollRate) * -1706065611, 1900664001 * (definition.rollAcceleration), -1930517922);
            } else {
                this.offsetScrollerA.setValue(0, 1568495027);
            }
            if (-1624289881 * (definition.pitchRate) != 0) {
                this.offsetScrollerB.moveTowards(0, -1624289881 * (definition.pitchRate), (definition.pitchAcceleration) * -158111709, -1717282579);
            } else {
                this.offsetScrollerB.setValue(0, -1157090056);
            }
        }
        return turned;
    }

    /**
     * Builds recolorMap from keys and slot masks: every slot defaults to -1, and bit i of a key's
     * mask gives that key to slot i. Null keys clear the map.
     */
    public void setRecolorTable(int recolorKeys[], int recolorValues[], int idx) {
        // The map is only allocated when missing and is otherwise reused. recolorValues must hold
        // at least as many entries as recolorKeys.
        if (null == this.recolorMap && null != recolorKeys) {
            this.recolorMap = new int[client.colourSlots.entryIds.length];
        } else if (null == recolorKeys) {
            this.recolorMap = null;
            return;
        }

        // Reset first so a slot no key claims keeps -1.
        for (int slot = 0; slot < this.recolorMap.length; slot++) {
            this.recolorMap[slot] = -1;
        }

        // each value is a bit mask of the slots that take the matching key
        for (int keyIndex = 0; keyIndex < recolorKeys.length; keyIndex++) {
            // Later keys overwrite earlier ones. Keys {7, 9} with masks {5, 6} give slot0 = 7,
            // slot1 = 9, slot2 = 9 (7 first, then 9), slot3 = -1; mask bits beyond the map length
            // are ignored.
            int slotMask = recolorValues[keyIndex];
            int slot = 0;
            for (; slot < this.recolorMap.length; slot++) {
                if ((slotMask & 1) != 0) {
                    this.recolorMap[slot] = recolorKeys[keyIndex];
                }
                slotMask >>= 1;
            }
        }

    }


    // Steps the slot's yaw toward the wanted yaw (-1 releases the slot); returns true once it is reached.
    public boolean turnSlot(int slot, int wantedYaw, byte unused) {
        // The array is created lazily with every slot -1, except that releasing a slot needs no
        // array and reports done at once.
        if (null == this.slotTargets) {
            if (wantedYaw == -1) {
                return true;
            }
            this.slotTargets = new int[client.colourSlots.entryIds.length];
            for (int j = 0; j < client.colourSlots.entryIds.length; j++) {
                this.slotTargets[j] = -1;
            }
        }
        ObjectDefinition3 definition = this.getDefinition(-1824971667);
        // 256 units a call unless the definition's slotTurnRates gives this slot a positive rate.
        int maxTurnRate = 256;
        if (null != definition.slotTurnRates && definition.slotTurnRates[slot] > 0) {
            maxTurnRate = definition.slotTurnRates[slot];
        }
        if (wantedYaw == -1) {
            if (-1 == this.slotTargets[slot]) {
                return true;
            }
            // Releasing turns the slot's yaw back toward the main yaw; it is freed once within one
            // step of it.
            int yawDelta = this.turnScroller.getValue((byte) -49);
            int currentYaw = this.slotTargets[slot];
            int yawDiff = yawDelta - currentYaw;
            if (yawDiff >= -maxTurnRate && yawDiff <= maxTurnRate) {
                this.slotTargets[slot] = -1;
                // The array is dropped only when no other slot still holds a yaw, so
                // buildModelSlots then uses the main yaw everywhere.
                for (int other = 0; other < client.colourSlots.entryIds.length; other++) {
                    if (this.slotTargets[other] != -1) {
                        return true;
                    }
                }
                this.slotTargets = null;
                return true;
            }

            // Steps one rate toward the target by the shorter way round. From 16000 toward 200 at
            // rate 256 the difference is -15800, so the yaw goes to 16256, then 16512 & 0x3fff =
            // 128; there the difference 72 is within one step and the slot takes 200.
            if (yawDiff > 0 && yawDiff <= 8192 || yawDiff <= -8192) {
                this.slotTargets[slot] = currentYaw + maxTurnRate & 0x3fff;
            } else {
                this.slotTargets[slot] = currentYaw - maxTurnRate & 0x3fff;
            }
            return false;
        }
        int currentYaw = this.slotTargets[slot];
        if (currentYaw == -1) {
            // A free slot starts turning from the entity's current main yaw.
            currentYaw = this.slotTargets[slot] = this.turnScroller.getValue((byte) -83);
        }
        int yawDiff = wantedYaw - currentYaw;
        // Within one step of the target the slot lands on it exactly and reports true.
        if (yawDiff >= -maxTurnRate && yawDiff <= maxTurnRate) {
            this.slotTargets[slot] = wantedYaw;
            return true;
        }
        if (yawDiff > 0 && yawDiff <= 8192 || yawDiff <= -8192) {
            this.slotTargets[slot] = currentYaw + maxTurnRate & 0x3fff;
        } else {
            this.slotTargets[slot] = currentYaw - maxTurnRate & 0x3fff;
        }
        return false;
    }


    /**
     * isDynamic, isMultiTile and isInteractiveA follow the reachable flag, as isReachable does;
     * the fixed false answers below hold for every instance.
     */
    @Override
    boolean isDynamic() {
        return this.reachable;
    }

    @Override
    boolean isSolidA() {
        return false;
    }

    @Override
    boolean isFlagged() {
        return false;
    }

    @Override
    boolean isAnimated() {
        return false;
    }

    @Override
    boolean isSelectable() {
        return false;
    }

    @Override
    boolean isMultiTile() {
        return this.reachable;
    }

    @Override
    boolean isInteractiveA() {
        return this.reachable;
    }

    @Override
    boolean isBlockedAt(byte unused) {
        return false;
    }


    /**
     * Starts or replaces the sequence in one slot. An id of -1 clears the slot, and a new id can
     * be refused by the running one's group. The low 16 bits of offset go to the animator and the
     * high bits become heightOffset.
     */
    public final void playSequenceSlot(int sequenceId, int offset, int turnValue, int priority, boolean replace, int slot, int idx) {
        SequenceSlot sequenceSlot = this.seqFrames[slot];
        int endSequenceId = 178069191 * sequenceSlot.sequenceId;
        // The checks run only when both the new and the running id are set, so starting into an
        // empty slot or clearing a slot is never refused.
        if (sequenceId != -1 && -1 != endSequenceId) {
            // Restarting the same sequence: when it has flagTen and a group (recolorSeed), that
            // group's priority decides: 0 ignores the request, 2 only resets the animator's loop
            // count, and other values restart from scratch below.
            if (sequenceId == endSequenceId) {
                LocDefinition sequence = DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -121);
                if (sequence.flagTen && -368127935 * sequence.recolorSeed != -1) {
                    int mode = (ClientUtils.modelLoader.getDefinition(-368127935 * sequence.recolorSeed, 605242720)).priority * 1133108597;
                    if (mode == 0) {
                        return;
                    }
                    if (2 == mode) {
                        sequenceSlot.animator.resetLoopCount(-1523322447);
                        return;
                    }
                }
            } else {
                // A different sequence is refused when both have groups and the new group's
                // interactionType is lower than the running one's; equal or higher replaces it.
                LocDefinition sequence = DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -58);
                LocDefinition currentSequence = DefinitionLoaders.locDefinitions.lookup(endSequenceId, (byte) -11);
                if (-1 != sequence.recolorSeed * -368127935 && currentSequence.recolorSeed * -368127935 != -1) {
                    ObjectDefinition group = ClientUtils.modelLoader.getDefinition(sequence.recolorSeed * -368127935, -984047863);
                    ObjectDefinition currentGroup = ClientUtils.modelLoader.getDefinition(-368127935 * currentSequence.recolorSeed, 1648539131);
                    if (1777029675 * group.interactionType < 1777029675 * currentGroup.interactionType) {
                        return;
                    }
                }
            }
        }
        // Start mode passed to animator.start: 0 by default, 2 for a sequence without flagTen, and
        // 1 whenever replace is set, which overrides the other two.
        int mode = 0;
        if (-1 != sequenceId && !(DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -18)).flagTen) {
            mode = 2;
        }
        if (sequenceId != -1 && replace) {
            mode = 1;
        }
        // offset 0x00030010 (196624) gives heightOffset 3 here and start offset 16 below. The
        // animator receives the sequence's recolorSeed as its id, or -1 when the slot is being
        // cleared.
        sequenceSlot.sequenceId = 600326903 * sequenceId;
        sequenceSlot.slotIndex = -190639065 * priority;
        sequenceSlot.heightOffset = 2032396069 * (offset >> 16);
        sequenceSlot.rotation = 482421519 * turnValue;
        sequenceSlot.animator.start((sequenceId != -1 ? (-368127935 * (DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -117).recolorSeed)) : -1), 0xFFFF & offset, mode, false, (byte) 10);
    }

    /**
     * Zeroes animTimerA and animTimerC and leaves animTimerB as it is; the B to E copies below do
     * the same.
     */
    public final void resetAnimTimers(byte idx) {
        this.animTimerA = 0;
        this.animTimerC = 0;
    }


    /**
     * Adds or refreshes a spot animation. A definition already in the list only gains an event; a
     * new one is inserted by sceneId and may evict the node with the highest offsetX when the list
     * is at its cap. Each event time is animOffset + turnValue.
     */
    public final void addSpotAnim(int spotAnimId, int animOffset, int priority, int turnValue, int offsetX, int offsetY, int idx) {
        ModelConfig definition = ScriptFrame.objectCache.loadEntry(spotAnimId, -1755880726);
        EffectNode insertPoint = null;
        EffectNode evictable = null;
        int highest = 1424573817 * definition.offsetX;
        int count = 0;
        for (EffectNode node = (EffectNode) this.spotAnims.first(-1143817348); null != node; node = (EffectNode) this.spotAnims.next(919788306)) {
            count++;
            // Nodes match by reference to the looked-up definition, and the first match takes the
            // event, so a definition never gets a second node.
            if (definition == node.definition) {
                node.addEvent((animOffset + turnValue), offsetX, offsetY, priority, -145756704);
                return;
            }
            // Ends as the last node whose sceneId is not above the new one's; the new node is
            // placed relative to it, or appended when there is none.
            if ((node.definition.sceneId) * 350570537 <= 350570537 * definition.sceneId) {
                insertPoint = node;
            }
            // Only nodes whose offsetX is above the new definition's can be evicted, and the
            // highest of those wins.
            if (1424573817 * (node.definition.offsetX) > highest) {
                evictable = node;
                highest = 1424573817 * (node.definition.offsetX);
            }
        }
        // A full list with no node above the new one ignores the request. With a cap of 2 and
        // nodes at offsetX 3 and 5, a new 4 evicts the 5, while a new 6 is dropped.
        if (evictable == null && count >= -1864581313 * (PriorityLevel.codec.distanceLevel)) {
            return;
        }
        EffectNode created = new EffectNode(definition);
        if (null == insertPoint) {
            this.spotAnims.addLast(created, 2103555362);
        } else {
            LinkedListUtil.insert(created, insertPoint, (byte) -11);
        }
        created.addEvent((animOffset + turnValue), offsetX, offsetY, priority, 99710634);
        // The new node is linked before the evicted one is unlinked, so the count is back at the
        // cap afterwards.
        if (count >= -1864581313 * (PriorityLevel.codec.distanceLevel)) {
            evictable.unlink(-960543582);
        }
    }

    /**
     * Same as addSpotAnim.
     */
    public final void addSpotAnimB(int spotAnimId, int animOffset, int priority, int turnValue, int offsetX, int offsetY) {
        ModelConfig definition = ScriptFrame.objectCache.loadEntry(spotAnimId, 2115788102);
        EffectNode insertPoint = null;
        EffectNode evictable = null;
        int highest = 1424573817 * definition.offsetX;
        int count = 0;
        for (EffectNode node = (EffectNode) this.spotAnims.first(-2090046073); null != node; node = (EffectNode) this.spotAnims.next(-1403194701)) {
            count++;
            if (definition == node.definition) {
                node.addEvent((animOffset + turnValue), offsetX, offsetY, priority, -112194935);
                return;
            }
            if ((node.definition.sceneId) * 350570537 <= 350570537 * definition.sceneId) {
                insertPoint = node;
            }
            if (1424573817 * (node.definition.offsetX) > highest) {
                evictable = node;
                highest = 1424573817 * (node.definition.offsetX);
            }
        }
        if (evictable == null && count >= -1864581313 * (PriorityLevel.codec.distanceLevel)) {
            return;
        }
        EffectNode created = new EffectNode(definition);
        if (null == insertPoint) {
            this.spotAnims.addLast(created, -1953245663);
        } else {
            LinkedListUtil.insert(created, insertPoint, (byte) -36);
        }
        created.addEvent((animOffset + turnValue), offsetX, offsetY, priority, 1967133604);
        if (count >= -1864581313 * (PriorityLevel.codec.distanceLevel)) {
            evictable.unlink(-1818283007);
        }
    }


    public abstract int getSpotAnimHeight(int i);


    /**
     * Unlinks the first node for that definition; since add never makes duplicates, at most one
     * can exist.
     */
    public final void removeSpotAnim(int spotAnimId, int idx) {
        ModelConfig definition = ScriptFrame.objectCache.loadEntry(spotAnimId, 435438744);
        for (EffectNode node = (EffectNode) this.spotAnims.first(-838383597); null != node; node = (EffectNode) this.spotAnims.next(-872668135)) {
            if (definition == node.definition) {
                node.unlink(-913734242);
                break;
            }
        }

    }


    /**
     * Releases a loaded frame set through MenuType.releaseSlot and marks none loaded; the value
     * written is what loadSequence stores for id -1.
     */
    void clearSequence(short idx) {
        if (this.sequenceId * -701486889 != -1) {
            MenuType.releaseSlot(-701486889 * this.sequenceId, 139105742);
            this.componentConfig = null;
            this.sequenceId = -780880615;
        }
    }


    /**
     * Writes the tile size that getTurnTarget, getSize and the tile-bound methods read back.
     */
    public void setTurnTarget(int val, int idx) {
        this.turnValue = -1008422185 * val;
    }


    /** The entity's size in tiles (getTurnTarget), as the scene and the minimap read it. */
    public int getSize(byte unused) {
        return getTurnTarget(unused);
    }

    /**
     * getTurnTargetB and getTurnTargetC return the same reading.
     */
    public int getTurnTarget(byte unused) {
        return 1925079271 * this.turnValue;
    }

    public int getTurnTargetB() {
        return 1925079271 * this.turnValue;
    }

    public int getTurnTargetC() {
        return 1925079271 * this.turnValue;
    }


    /**
     * Recomputes the covered tile rectangle from the world position and the size; buildModel
     * passes it to renderContext.setBounds.
     */
    @Override
    public void onUpdate(byte unused) {
        // The half-extent is (size - 1) * 256 + 240 units. Size 1 at x 1280 gives 240, so tiles
        // 1040 >> 9 = 2 through 1520 >> 9 = 2; size 2 at x 1536 gives 496, so tiles 2 through 2032
        // >> 9 = 3.
        int turnRadius = ((this.turnValue * 1925079271 - 1) << 8) + 240;
        Vector3 pos = this.getWorldMatrix().translation;
        // Shifting by 9 turns world units into tiles of 512 units each.
        this.minTileX = (short) (((int) (pos.x)) - turnRadius >> 9);
        this.minTileZ = (short) (((int) (pos.z)) - turnRadius >> 9);
        this.maxTileX = (short) (((int) (pos.x)) + turnRadius >> 9);
        this.maxTileZ = (short) (((int) (pos.z)) + turnRadius >> 9);
    }

    /**
     * Same computation as onUpdate, run when the entity joins the scene so the bounds are valid
     * before the first update.
     */
    @Override
    public void onAdded() {
        int turnRadius = ((this.turnValue * 1925079271 - 1) << 8) + 240;
        Vector3 pos = this.getWorldMatrix().translation;
        this.minTileX = (short) (((int) (pos.x)) - turnRadius >> 9);
        this.minTileZ = (short) (((int) (pos.z)) - turnRadius >> 9);
        this.maxTileX = (short) (((int) (pos.x)) + turnRadius >> 9);
        this.maxTileZ = (short) (((int) (pos.z)) + turnRadius >> 9);
    }


    // Rotates the model around its vertical centre by the two offset scrollers.
    void applyRotation(Model model, short idx) {
        int i = (this.offsetScrollerA.position) * -1365125907;
        int j = -1365125907 * (this.offsetScrollerB.position);
        // Skips the translations and rotations when both readings are 0.
        if (0 != i || 0 != j) {
            int halfHeight = model.getHeight() / 2;
            // Moving the model down by half its height makes the rotations pivot at mid-height;
            // the second translate restores its base. The x rotation is applied before the z
            // rotation.
            model.translate(0, -halfHeight, 0);
            model.rotateX(i & 0x3fff);
            model.rotateZ(j & 0x3fff);
            model.translate(0, halfHeight, 0);
        }
    }

    /**
     * Same as applyRotation; applyRotationC is another copy.
     */
    void applyRotationB(Model model) {
        int i = (this.offsetScrollerA.position) * -1365125907;
        int j = -1365125907 * (this.offsetScrollerB.position);
        if (0 != i || 0 != j) {
            int halfHeight = model.getHeight() / 2;
            model.translate(0, -halfHeight, 0);
            model.rotateX(i & 0x3fff);
            model.rotateZ(j & 0x3fff);
            model.translate(0, halfHeight, 0);
        }
    }

    void applyRotationC(Model model) {
        int i = (this.offsetScrollerA.position) * -1365125907;
        int j = -1365125907 * (this.offsetScrollerB.position);
        if (0 != i || 0 != j) {
            int halfHeight = model.getHeight() / 2;
            model.translate(0, -halfHeight, 0);
            model.rotateX(i & 0x3fff);
            model.rotateZ(j & 0x3fff);
            model.translate(0, halfHeight, 0);
        }
    }


    /**
     * Builds modelParts[1..4] from the four sequence slots: an idle or waiting slot clears its
     * part, a slot without offsets for its colour slot follows the terrain, and one with offsets
     * is placed by them and by that colour slot's yaw.
     */
    void buildModelSlots(Renderer toolkit, ObjectDefinition3 definition, int flags, int j, int k, int yaw, int i1) {
        for (int slotIndex = 0; slotIndex < (seqFrames).length; slotIndex++) {
            // Each slot passes its own part code to the builder: slots 0 to 3 use 2, 5, 1 and 7.
            int part = 0;
            if (0 == slotIndex) {
                part = 2;
            } else if (1 == slotIndex) {
                part = 5;
            } else if (2 == slotIndex) {
                part = 1;
            } else if (slotIndex == 3) {
                part = 7;
            }
            SequenceSlot sequenceSlot = this.seqFrames[slotIndex];
            // A slot with no sequence, or whose animator is still waiting, contributes no part
            // this time.
            if (178069191 * sequenceSlot.sequenceId != -1 && !sequenceSlot.animator.isWaiting((byte) -113)) {
                LocDefinition sequence = DefinitionLoaders.locDefinitions.lookup((178069191 * sequenceSlot.sequenceId), (byte) -74);
                int modelFlags = flags;
                // Model flags grow with what will be done to the part: |5 for a rotation, |2 for a
                // height offset, and |7 when the slot is bound to a colour slot.
                if (0 != 333341679 * sequenceSlot.rotation) {
                    modelFlags |= 5;
                }
                if (0 != 887479469 * sequenceSlot.heightOffset) {
                    modelFlags |= 2;
                }
                if (sequenceSlot.slotIndex * 1547246487 >= 0) {
                    modelFlags |= 7;
                }
                // The slotIndex test comes first, so a negative index never reaches the
                // slotOffsets lookup.
                if (sequenceSlot.slotIndex * 1547246487 < 0 || null == definition.slotOffsets || definition.slotOffsets[1547246487 * sequenceSlot.slotIndex] == null) {
                    Model[] models = modelParts;
                    // Terrain-following path: passes the slot rotation, the tilt from
                    // computeBounds and centerHeight.
                    Model model = sequence.buildModelOffset(toolkit, modelFlags, -216041472 * sequenceSlot.rotation, -2074643705 * this.turnAngleX, -1114509051 * this.turnAngleY, centerHeight * -426076555, sequenceSlot.animator, (byte) part, 252164545);
                    models[1 + slotIndex] = model;
                    Model built = model;
                    if (null != built && 0 != 887479469 * sequenceSlot.heightOffset) {
                        // The part moves by -(heightOffset) << 2 on y, so heightOffset 3 moves it
                        // by -12.
                        built.translate(0, -(sequenceSlot.heightOffset * 887479469) << 2, 0);
                    }
                } else {
                    Model[] models = this.modelParts;
                    // Offset path: built without terrain tilt, then placed by the definition's
                    // offsets for this colour slot.
                    Model model = sequence.buildModel(toolkit, modelFlags, sequenceSlot.animator, (byte) part, 2078752001);
                    models[1 + slotIndex] = model;
                    Model built = model;
                    if (null != built) {
                        int offsetX = 0;
                        int offsetY = 0;
                        int offsetZ = 0;
                        // slotOffsets and slotExtraOffsets add together, each only when present
                        // for this colour slot.
                        if (null != definition.slotOffsets && null != definition.slotOffsets[sequenceSlot.slotIndex * 1547246487]) {
                            offsetX += definition.slotOffsets[sequenceSlot.slotIndex * 1547246487][0];
                            offsetY += definition.slotOffsets[1547246487 * sequenceSlot.slotIndex][1];
                            offsetZ += definition.slotOffsets[sequenceSlot.slotIndex * 1547246487][2];
                        }
                        if (null != definition.slotExtraOffsets && null != definition.slotExtraOffsets[1547246487 * sequenceSlot.slotIndex]) {
                            offsetX += definition.slotExtraOffsets[1547246487 * sequenceSlot.slotIndex][0];
                            offsetY += definition.slotExtraOffsets[sequenceSlot.slotIndex * 1547246487][1];
                            offsetZ += definition.slotExtraOffsets[1547246487 * sequenceSlot.slotIndex][2];
                        }
                        // The offset is rotated only when it has a horizontal part; offsetY is
                        // added unrotated.
                        if (offsetZ != 0 || offsetX != 0) {
                            int slotYaw = yaw;
                            if (null != this.slotTargets && -1 != this.slotTargets[1547246487 * sequenceSlot.slotIndex]) {
                                slotYaw = this.slotTargets[sequenceSlot.slotIndex * 1547246487];
                            }
                            // The angle is the colour slot's own yaw from turnSlot (or the main
                            // yaw when it holds none) plus the slot rotation, measured from the
                            // main yaw and masked to 0..16383.
                            int angle = ((slotYaw + -216041472 * sequenceSlot.rotation - yaw) & 0x3fff);
                            if (0 != angle) {
                                built.rotateY(angle);
                            }
                            int sin = Trig.sin[angle];
                            int cos = Trig.cos[angle];
                            // Rotates the x/z offset by that angle with the Trig tables, the
                            // products being shifted down by 14 bits, so the part lands where its
                            // colour slot now faces.
                            int rotatedX = cos * offsetX + sin * offsetZ >> 14;
                            offsetZ = cos * offsetZ - sin * offsetX >> 14;
                            offsetX = rotatedX;
                        }
                        built.translate(offsetX, offsetY, offsetZ);
                        if (0 != sequenceSlot.heightOffset * 887479469) {
                            built.translate(0, -(sequenceSlot.heightOffset * 887479469) << 2, 0);
                        }
                    }
                }
            } else {
                // Clearing the entry stops a finished sequence's last model from being drawn
                // again.
                this.modelParts[slotIndex + 1] = null;
            }
        }
    }


    /**
     * Same reading and -32768 rule as getHeightAt.
     */
    @Override
    public int getRotation() {
        if (-32768 == 872396795 * this.healthValue) {
            return 0;
        }
        return 872396795 * this.healthValue;
    }


    /**
     * A definition id of -1 falls back to DefinitionLoader.defaultDefinition, so callers always
     * receive a definition to read turn rates and heights from.
     */
    public ObjectDefinition3 getDefinition(int idx) {
        int definitionLookupId = getDefinitionId(1426842260);
        if (definitionLookupId == -1) {
            return DefinitionLoader.defaultDefinition;
        }
        return ViewFactory.definitionLoader.getDefinitionD(definitionLookupId, -1626926185);
    }

    public abstract int getDefinitionId(int idx);

    public abstract int getSizeX(int i);


    /**
     * Same as turnToward.
     */
    public void faceTarget(int wantedFacingAngle) {
        if ((getDefinition(-2051024655).turnRate) * -5205569 != 0 || (defaultTurnRate) * -251616917 != 0) {
            turnScroller.settle((byte) 2);

            int turnDelta = wantedFacingAngle - (turnScroller.position) * -1365125907 & 0x3fff;
            if (turnDelta > 8192) {
                targetYaw = 733851975 * ((turnScroller.position) * -1365125907 - (16384 - turnDelta));
            } else {
                targetYaw = 733851975 * ((turnScroller.position) * -1365125907 + turnDelta);
            }
        }
    }


    /**
     * Same as removeSpotAnim; removeSpotAnimC and removeSpotAnimD are further copies.
     */
    public final void removeSpotAnimById(int spotAnimDefId) {
        ModelConfig definition = ScriptFrame.objectCache.loadEntry(spotAnimDefId, -2146934260);
        for (EffectNode node = (EffectNode) this.spotAnims.first(-1272564115); null != node; node = (EffectNode) this.spotAnims.next(580945107)) {
            if (definition == node.definition) {
                node.unlink(-1113598864);
                break;
            }
        }

    }

    public final void removeSpotAnimC(int spotAnimDefId) {
        ModelConfig definition = ScriptFrame.objectCache.loadEntry(spotAnimDefId, 2032976421);
        for (EffectNode node = (EffectNode) this.spotAnims.first(-1838501098); null != node; node = (EffectNode) this.spotAnims.next(608111060)) {
            if (definition == node.definition) {
                node.unlink(1389122871);
                break;
            }
        }
    }

    public final void removeSpotAnimD(int spotAnimDefId) {
        ModelConfig definition = ScriptFrame.objectCache.loadEntry(spotAnimDefId, -229173365);
        for (EffectNode node = (EffectNode) this.spotAnims.first(-1115546355); null != node; node = (EffectNode) this.spotAnims.next(1933631464)) {
            if (definition == node.definition) {
                node.unlink(-418626499);
                break;
            }
        }
    }

    /**
     * Same as setTurnTarget; B, C and D below are further copies.
     */
    public void setTurnValue(int val) {
        this.turnValue = -1008422185 * val;
    }


    /**
     * Sets the overhead text and its three numbers. The Frame2 is created once and then reused, so
     * earlier text is overwritten rather than queued.
     */
    public void setOverheadText(String text, int x, int y, int z, int idx) {
        if (null == this.overheadText) {
            this.overheadText = new Frame2();
        }
        this.overheadText.text = text;
        this.overheadText.width = 272256973 * x;
        this.overheadText.depth = 254530277 * y;
        // offset and count both come from z, so the countdown the tick methods run starts at z.
        this.overheadText.count = (this.overheadText.offset = -1125236087 * z) * 564027011;
    }


    /**
     * A loaded sequence that differs from the new id is released before the new id is queued.
     * The new one loads lazily through hasSequence.
     */
    public void setSequenceTarget(int sequenceId, int idx) {
        if (this.sequenceId * -701486889 != sequenceId) {
            this.clearSequence((short) -740);
        }
        this.queuedSequenceId = sequenceId * 518140383;
    }


    /**
     * Counts the text down by one step per call and clears it when the count reads 0. A count
     * starting at 0 or below would step past 0 without ever clearing.
     */
    public void tickOverheadText() {
        if (this.overheadText != null && this.overheadText.text != null) {
            this.overheadText.count -= -471311845;
            if (1482223635 * (this.overheadText.count) == 0) {
                this.overheadText.text = null;
            }
        }
    }

    /**
     * Height above the ground: the definition's height when set, else 200 for the -32768 idleDelay
     * marker, else the negated idleDelay reading. Then the ground object's heightOffset on the
     * entity's tile is added. getBaseHeight and getTopHeight repeat it.
     */
    @Override
    public int getNegatedHeightAt(int i) {
        ObjectDefinition3 definition = this.getDefinition(-1784889585);
        int height = 0;
        // Example: no definition height and an idleDelay reading of -150 give 150; a ground object
        // with heightOffset 20 raises it to 170.
        if (2000678521 * (definition.height) != -1) {
            height = 2000678521 * (definition.height);
        } else if (-32768 == -1646496509 * (this.idleDelay)) {
            height = 200;
        } else {
            height = -(-1646496509 * (this.idleDelay));
        }
        Transform worldMatrix = this.getWorldMatrix();
        int tileX = (int) (worldMatrix.translation.x) >> 9;
        int tileZ = (int) (worldMatrix.translation.z) >> 9;
        // The tile must lie in 1..size-1 on both axes, so tile 0 never adds a ground object;
        // without a scene the tile is not looked at.
        if (null != this.scene && tileX >= 1 && tileZ >= 1 && tileX <= ((client.world).getSizeX(-1920759431)) - 1 && tileZ <= (client.world.getSizeY(-971262974)) - 1) {
            SceneTile tile = this.scene.tiles[this.level][tileX][tileZ];
            if (tile != null && tile.groundObject != null) {
                height += tile.groundObject.heightOffset;
            }
        }
        return height;
    }

    /**
     * Same as getNegatedHeightAt.
     */
    @Override
    public int getBaseHeight() {
        ObjectDefinition3 definition = this.getDefinition(-1966339145);
        int height = 0;
        if (2000678521 * (definition.height) != -1) {
            height = 2000678521 * (definition.height);
        } else if (-32768 == -1646496509 * (this.idleDelay)) {
            height = 200;
        } else {
            height = -(-1646496509 * (this.idleDelay));
        }
        Transform worldMatrix = this.getWorldMatrix();
        int tileX = (int) (worldMatrix.translation.x) >> 9;
        int tileZ = (int) (worldMatrix.translation.z) >> 9;
        if (null != this.scene && tileX >= 1 && tileZ >= 1 && tileX <= ((client.world).getSizeX(-1920759431)) - 1 && tileZ <= (client.world.getSizeY(-1929970800)) - 1) {
            SceneTile tile = this.scene.tiles[this.level][tileX][tileZ];
            if (tile != null && tile.groundObject != null) {
                height += tile.groundObject.heightOffset;
            }
        }
        return height;
    }


    /**
     * Places a hitsplat in one of the fixed slots. When some slot is free the round-robin search
     * takes the first free one from the cursor; when every slot is busy the hitsplat's replaceMode
     * picks a victim or drops the new one. A negative hitsplatId counts as replaceMode -1.
     */
    public final void enqueueHit(int hitsplatId, int hitsplatUnk, int hitsplatType, int hitsplatDamage, int gametick, int flag, int idx) {
        boolean hasLowPrioHitsplats = true;
        boolean hasHighPrioHitsplats = true;
        // After the scan, hasLowPrioHitsplats means no slot is still active and
        // hasHighPrioHitsplats means every slot is.
        for (int slot = 0; slot < (PriorityLevel.codec.slotCount) * 1618462435; slot++) {
            if (this.hitExpiry[slot] > gametick) {
                hasLowPrioHitsplats = false;
            } else {
                hasHighPrioHitsplats = false;
            }
        }
        int freeSlot = -1;
        int hitsplatPrio = -1;
        int duration = 0;
        // Only a non-negative id is looked up; its replaceMode and lifetime decide the slot choice
        // and the expiry.
        if (hitsplatId >= 0) {
            SpotAnimInfo hitsplat = SteeringBehaviour.cacheWriter.lookup(hitsplatId, -827599546);
            hitsplatPrio = 414696629 * (hitsplat.replaceMode);
            duration = -1808066395 * (hitsplat.lifetime);
        }
        // Every slot busy: replaceMode -1 drops the new hitsplat, and other modes overwrite one
        // slot.
        if (hasHighPrioHitsplats) {
            if (-1 == hitsplatPrio) {
                return;
            }
            freeSlot = 0;
            int prio = 0;
            // Mode 0 takes the slot that expires first: with expiries 150, 120, 140 and 130 it is
            // slot 1. Mode 1 takes the lowest hitTimes. Any other mode keeps slot 0, because the
            // loop below changes nothing for it.
            if (0 == hitsplatPrio) {
                prio = this.hitExpiry[0];
            } else if (1 == hitsplatPrio) {
                prio = this.hitTimes[0];
            }
            for (int slot = 1; slot < 1618462435 * (PriorityLevel.codec.slotCount); slot++) {
                if (hitsplatPrio == 0) {
                    if (this.hitExpiry[slot] < prio) {
                        freeSlot = slot;
                        prio = this.hitExpiry[slot];
                    }
                } else if (hitsplatPrio == 1 && this.hitTimes[slot] < prio) {
                    freeSlot = slot;
                    prio = this.hitTimes[slot];
                }
            }
            // Mode 1 replaces only when the lowest hitTimes is below the new value: with values 5,
            // 3, 8 and 4, a new 6 replaces slot 1, while a new 3 is dropped.
            if (1 == hitsplatPrio && prio >= hitsplatUnk) {
                return;
            }
        } else {
            // With every slot free the cursor restarts at 0, so a fresh run fills slots in order.
            if (hasLowPrioHitsplats) {
                this.hitCursor = 0;
            }
            for (int slot = 0; slot < (PriorityLevel.codec.slotCount) * 1618462435; slot++) {
                byte slot2 = this.hitCursor;
                // Example with four slots at gametick 100, cursor 2, and expiries 120, 90, 130,
                // 80: slot 2 is busy, slot 3 is taken and the cursor wraps to 0. A free slot
                // exists on this path, so the search always finds one.
                this.hitCursor = (byte) ((this.hitCursor + 1) % (1618462435 * (PriorityLevel.codec.slotCount)));
                if (this.hitExpiry[slot2] <= gametick) {
                    freeSlot = slot2;
                    break;
                }
            }
        }
        if (freeSlot < 0) {
            return;
        }
        // hitDamages receives hitsplatType and hitTypes receives hitsplatDamage.
        this.hitValues[freeSlot] = hitsplatId;
        this.hitTimes[freeSlot] = hitsplatUnk;
        this.hitDamages[freeSlot] = hitsplatType;
        this.hitTypes[freeSlot] = hitsplatDamage;
        // flag delays the expiry beyond lifetime: lifetime 30 at gametick 100 with flag 5 frees
        // the slot at 135.
        this.hitExpiry[freeSlot] = duration + gametick + flag;
    }

    /**
     * Same as enqueueHit.
     */
    public final void enqueueHitB(int hitsplatId, int hitsplatUnk, int hitsplatType, int hitsplatDamage, int gametick, int flag) {
        boolean hasLowPrioHitsplats = true;
        boolean hasHighPrioHitsplats = true;
        for (int slot = 0; slot < (PriorityLevel.codec.slotCount) * 1618462435; slot++) {
            if (this.hitExpiry[slot] > gametick) {
                hasLowPrioHitsplats = false;
            } else {
                hasHighPrioHitsplats = false;
            }
        }
        int freeSlot = -1;
        int hitsplatPrio = -1;
        int duration = 0;
        if (hitsplatId >= 0) {
            SpotAnimInfo hitsplat = SteeringBehaviour.cacheWriter.lookup(hitsplatId, -1016344105);
            hitsplatPrio = 414696629 * (hitsplat.replaceMode);
            duration = -1808066395 * (hitsplat.lifetime);
        }
        if (hasHighPrioHitsplats) {
            if (-1 == hitsplatPrio) {
                return;
            }
            freeSlot = 0;
            int prio = 0;
            if (0 == hitsplatPrio) {
                prio = this.hitExpiry[0];
            } else if (1 == hitsplatPrio) {
                prio = this.hitTimes[0];
            }
            for (int slot = 1; slot < 1618462435 * (PriorityLevel.codec.slotCount); slot++) {
                if (hitsplatPrio == 0) {
                    if (this.hitExpiry[slot] < prio) {
                        freeSlot = slot;
                        prio = this.hitExpiry[slot];
                    }
                } else if (hitsplatPrio == 1 && this.hitTimes[slot] < prio) {
                    freeSlot = slot;
                    prio = this.hitTimes[slot];
                }
            }
            if (1 == hitsplatPrio && prio >= hitsplatUnk) {
                return;
            }
        } else {
            if (hasLowPrioHitsplats) {
                this.hitCursor = 0;
            }
            for (int slot = 0; slot < (PriorityLevel.codec.slotCount) * 1618462435; slot++) {
                byte slot2 = this.hitCursor;
                this.hitCursor = (byte) ((this.hitCursor + 1) % (1618462435 * (PriorityLevel.codec.slotCount)));
                if (this.hitExpiry[slot2] <= gametick) {
                    freeSlot = slot2;
                    break;
                }
            }
        }
        if (freeSlot < 0) {
            return;
        }
        this.hitValues[freeSlot] = hitsplatId;
        this.hitTimes[freeSlot] = hitsplatUnk;
        this.hitDamages[freeSlot] = hitsplatType;
        this.hitTypes[freeSlot] = hitsplatDamage;
        this.hitExpiry[freeSlot] = duration + gametick + flag;
    }

    /**
     * Same as enqueueHit.
     */
    public final void enqueueHitC(int hitsplatId, int hitsplatUnk, int hitsplatType, int hitsplatDamage, int gametick, int flag) {
        boolean hasLowPrioHitsplats = true;
        boolean hasHighPrioHitsplats = true;
        for (int slot = 0; slot < (PriorityLevel.codec.slotCount) * 1618462435; slot++) {
            if (this.hitExpiry[slot] > gametick) {
                hasLowPrioHitsplats = false;
            } else {
                hasHighPrioHitsplats = false;
            }
        }
        int freeSlot = -1;
        int hitsplatPrio = -1;
        int duration = 0;
        if (hitsplatId >= 0) {
            SpotAnimInfo hitsplat = SteeringBehaviour.cacheWriter.lookup(hitsplatId, -912238324);
            hitsplatPrio = 414696629 * (hitsplat.replaceMode);
            duration = -1808066395 * (hitsplat.lifetime);
        }
        if (hasHighPrioHitsplats) {
            if (-1 == hitsplatPrio) {
                return;
            }
            freeSlot = 0;
            int prio = 0;
            if (0 == hitsplatPrio) {
                prio = this.hitExpiry[0];
            } else if (1 == hitsplatPrio) {
                prio = this.hitTimes[0];
            }
            for (int slot = 1; slot < 1618462435 * (PriorityLevel.codec.slotCount); slot++) {
                if (hitsplatPrio == 0) {
                    if (this.hitExpiry[slot] < prio) {
                        freeSlot = slot;
                        prio = this.hitExpiry[slot];
                    }
                } else if (hitsplatPrio == 1 && this.hitTimes[slot] < prio) {
                    freeSlot = slot;
                    prio = this.hitTimes[slot];
                }
            }
            if (1 == hitsplatPrio && prio >= hitsplatUnk) {
                return;
            }
        } else {
            if (hasLowPrioHitsplats) {
                this.hitCursor = 0;
            }
            for (int slot = 0; slot < (PriorityLevel.codec.slotCount) * 1618462435; slot++) {
                byte slot2 = this.hitCursor;
                this.hitCursor = (byte) ((this.hitCursor + 1) % (1618462435 * (PriorityLevel.codec.slotCount)));
                if (this.hitExpiry[slot2] <= gametick) {
                    freeSlot = slot2;
                    break;
                }
            }
        }
        if (freeSlot < 0) {
            return;
        }
        this.hitValues[freeSlot] = hitsplatId;
        this.hitTimes[freeSlot] = hitsplatUnk;
        this.hitDamages[freeSlot] = hitsplatType;
        this.hitTypes[freeSlot] = hitsplatDamage;
        this.hitExpiry[freeSlot] = duration + gametick + flag;
    }

    /**
     * Does nothing until the queued frame set is loaded; hasSequence also starts that load, so a
     * later call can succeed. Then the loaded frame set and its id are run with the given
     * arguments.
     */
    public void playSoundEffect(int soundType, int soundId, int maxLoops, int unknown, int unknown1, int unknown2, int unknown3, int arrLength, int idx) {
        if (!this.hasSequence(1200926769)) {
            return;
        }
        client.runFrameSet(this.componentConfig, this.componentConfig.getId((byte) 21), -1, soundType, soundId, maxLoops, unknown, unknown1, unknown2, unknown3, arrLength);
    }

    /**
     * Same as advanceTurn.
     */
    public int advanceTurnB() {
        ObjectDefinition3 definition = this.getDefinition(-2083288344);
        int previousYaw = (this.turnScroller.position) * -1365125907;
        boolean moving;
        if (0 != (definition.turnRate) * -5205569) {
            moving = this.turnScroller.moveTowards(-73095049 * this.targetYaw, (definition.turnRate) * -5205569, -1858804039 * (definition.turnAcceleration), -1158682174);
        } else {
            moving = this.turnScroller.moveTowards(-73095049 * this.targetYaw, (this.defaultTurnRate) * -251616917, -251616917 * (this.defaultTurnRate), 165690082);
        }
        int turned = (this.turnScroller.position) * -1365125907 - previousYaw;
        if (0 != turned) {
            this.stallTicks -= 1568125957;
        } else {
            this.stallTicks = 0;
            this.turnScroller.setValue(this.targetYaw * -73095049, -361447896);
        }
        if (moving) {
            if ((definition.rollRate) * -1706065611 != 0) {
                if (turned > 0) {
                    this.offsetScrollerA.moveTowards(-1751719367 * (definition.rollTarget), (definition.rollRate) * -1706065611, (definition.rollAcceleration) * 1900664001, -399533387);
                } else {
                    this.offsetScrollerA.moveTowards(-(-1751719367 * (definition.rollTarget)), (definition.rollRate) * -1706065611, (definition.rollAcceleration) * 1900664001, -505536880);
                }
            }
            if (0 != -1624289881 * (definition.pitchRate)) {
                this.offsetScrollerB.moveTowards(-2056792607 * (definition.pitchTarget), (definition.pitchRate) * -1624289881, -158111709 * (definition.pitchAcceleration), -1812713349);
            }
        } else {
            if ((definition.rollRate) * -1706065611 != 0) {
                this.offsetScrollerA.moveTowards(0, (definition.rollRate) * -1706065611, 1900664001 * (definition.rollAcceleration), -2143737227);
            } else {
                this.offsetScrollerA.setValue(0, 36979081);
            }
            if (-1624289881 * (definition.pitchRate) != 0) {
                this.offsetScrollerB.moveTowards(0, -1624289881 * (definition.pitchRate), (definition.pitchAcceleration) * -158111709, 81738101);
            } else {
                this.offsetScrollerB.setValue(0, 1250894472);
            }
        }
        return turned;
    }

    /**
     * Same as advanceTurn.
     */
    public int advanceTurnC() {
        ObjectDefinition3 definition = this.getDefinition(-1798582881);
        int previousYaw = (this.turnScroller.position) * -1365125907;
        boolean moving;
        if (0 != (definition.turnRate) * -5205569) {
            moving = this.turnScroller.moveTowards(-73095049 * this.targetYaw, (definition.turnRate) * -5205569, -1858804039 * (definition.turnAcceleration), -404973470);
        } else {
            moving = this.turnScroller.moveTowards(-73095049 * this.targetYaw, (this.defaultTurnRate) * -251616917, -251616917 * (this.defaultTurnRate), -1874898236);
        }
        int turned = (this.turnScroller.position) * -1365125907 - previousYaw;
        if (0 != turned) {
            this.stallTicks -= 1568125957;
        } else {
            this.stallTicks = 0;
            this.turnScroller.setValue(this.targetYaw * -73095049, 1622825954);
        }
        if (moving) {
            if ((definition.rollRate) * -1706065611 != 0) {
                if (turned > 0) {
                    this.offsetScrollerA.moveTowards(-1751719367 * (definition.rollTarget), (definition.rollRate) * -1706065611, (definition.rollAcceleration) * 1900664001, -2104547452);
                } else {
                    this.offsetScrollerA.moveTowards(-(-1751719367 * (definition.rollTarget)), (definition.rollRate) * -1706065611, (definition.rollAcceleration) * 1900664001, -944054422);
                }
            }
            if (0 != -1624289881 * (definition.pitchRate)) {
                this.offsetScrollerB.moveTowards(-2056792607 * (definition.pitchTarget), (definition.pitchRate) * -1624289881, -158111709 * (definition.pitchAcceleration), -1191894333);
            }
        } else {
            if ((definition.rollRate) * -1706065611 != 0) {
                this.offsetScrollerA.moveTowards(0, (definition.rollRate) * -1706065611, 1900664001 * (definition.rollAcceleration), -1875114884);
            } else {
                this.offsetScrollerA.setValue(0, 2009450000);
            }
            if (-1624289881 * (definition.pitchRate) != 0) {
                this.offsetScrollerB.moveTowards(0, -1624289881 * (definition.pitchRate), (definition.pitchAcceleration) * -158111709, -2011393580);
            } else {
                this.offsetScrollerB.setValue(0, -14055668);
            }
        }
        return turned;
    }

    /**
     * Same as advanceTurn.
     */
    public int advanceTurnD() {
        ObjectDefinition3 definition = this.getDefinition(-1835033283);
        int previousYaw = (this.turnScroller.position) * -1365125907;
        boolean moving;
        if (0 != (definition.turnRate) * -5205569) {
            moving = this.turnScroller.moveTowards(-73095049 * this.targetYaw, (definition.turnRate) * -5205569, -1858804039 * (definition.turnAcceleration), -1699855391);
        } else {
            moving = this.turnScroller.moveTowards(-73095049 * this.targetYaw, (this.defaultTurnRate) * -251616917, -251616917 * (this.defaultTurnRate), -940927825);
        }
        int turned = (this.turnScroller.position) * -1365125907 - previousYaw;
        if (0 != turned) {
            this.stallTicks -= 1568125957;
        } else {
            this.stallTicks = 0;
            this.turnScroller.setValue(this.targetYaw * -73095049, 1276422513);
        }
        if (moving) {
            if ((definition.rollRate) * -1706065611 != 0) {
                if (turned > 0) {
                    this.offsetScrollerA.moveTowards(-1751719367 * (definition.rollTarget), (definition.rollRate) * -1706065611, (definition.rollAcceleration) * 1900664001, -847618243);
                } else {
                    this.offsetScrollerA.moveTowards(-(-1751719367 * (definition.rollTarget)), (definition.rollRate) * -1706065611, (definition.rollAcceleration) * 1900664001, -951288995);
                }
            }
            if (0 != -1624289881 * (definition.pitchRate)) {
                this.offsetScrollerB.moveTowards(-2056792607 * (definition.pitchTarget), (definition.pitchRate) * -1624289881, -158111709 * (definition.pitchAcceleration), -1993153570);
            }
        } else {
            if ((definition.rollRate) * -1706065611 != 0) {
                this.offsetScrollerA.moveTowards(0, (definition.rollRate) * -1706065611, 1900664001 * (definition.rollAcceleration), -733143486);
            } else {
                this.offsetScrollerA.setValue(0, 654192968);
            }
            if (-1624289881 * (definition.pitchRate) != 0) {
                this.offsetScrollerB.moveTowards(0, -1624289881 * (definition.pitchRate), (definition.pitchAcceleration) * -158111709, 146344754);
            } else {
                this.offsetScrollerB.setValue(0, 137891130);
            }
        }
        return turned;
    }


    /**
     * Plays the loaded frame set's frames once hasSequence reports it loaded, and does nothing
     * before that.
     */
    public void playSoundAt(int soundId, int arrLength, boolean flag, int idx) {
        if (!this.hasSequence(1200926769)) {
            return;
        }
        FrameSetPlayer.play(this.componentConfig.frames, -1, soundId, arrLength, flag, 2047957648);
    }


    /**
     * Feeds the models' particles to renderContext. skip only advances an existing context to the
     * current cycle; otherwise every model is transformed by the matrix and its emitters and
     * effectors are collected. The tile bounds are passed on in either case.
     */
    void buildModel(Renderer toolkit, Model[] models, Matrix matrix, boolean skip) {
        // The skip path neither transforms the models nor creates a context.
        if (skip) {
            if (null != this.renderContext) {
                this.renderContext.advance(-1041861617 * (client.cycle));
            }
        } else {
            int emitterSources = 0;
            int effectorSources = 0;
            int emitterCount = 0;
            int effectorCount = 0;
            int lastEmitterSource = -1;
            int lastEffectorSource = -1;
            ParticleEmitter[][] emitters = new ParticleEmitter[models.length][];
            ParticleEffector[][] effectors = new ParticleEffector[models.length][];
            // Null entries are skipped. The counts track how many models carry emitters or
            // effectors, and how many of each there are in all.
            for (int m = 0; m < models.length; m++) {
                if (models[m] != null) {
                    models[m].applyTransform(matrix);
                    emitters[m] = models[m].getEmitters();
                    effectors[m] = models[m].getEffectors();
                    if (null != emitters[m]) {
                        lastEmitterSource = m;
                        emitterSources++;
                        emitterCount += emitters[m].length;
                    }
                    if (effectors[m] != null) {
                        lastEffectorSource = m;
                        effectorSources++;
                        effectorCount += effectors[m].length;
                    }
                }
            }
            // A context is made only when some model carries particles; an existing context is
            // kept even after the models stop carrying any, and is then updated with empty arrays.
            if ((null == this.renderContext || this.renderContext.released) && (emitterSources > 0 || effectorSources > 0)) {
                this.renderContext = ClientContext.create((client.cycle) * -1041861617, true);
            }
            if (null != this.renderContext) {
                ParticleEmitter[] allEmitters = null;
                // With one source its array is used directly without a copy; otherwise the arrays
                // are joined in model order. Models 1 and 3 carrying 3 and 2 emitters give one
                // array of 5 with model 1's first.
                if (1 == emitterSources) {
                    allEmitters = emitters[lastEmitterSource];
                } else {
                    allEmitters = new ParticleEmitter[emitterCount];
                    int pos = 0;
                    for (int m = 0; m < models.length; m++) {
                        if (emitters[m] != null) {
                            System.arraycopy(emitters[m], 0, allEmitters, pos, emitters[m].length);
                            pos += emitters[m].length;
                        }
                    }
                }
                ParticleEffector[] allEffectors = null;
                if (1 == effectorSources) {
                    allEffectors = effectors[lastEffectorSource];
                } else {
                    allEffectors = new ParticleEffector[effectorCount];
                    int pos = 0;
                    for (int m = 0; m < models.length; m++) {
                        if (effectors[m] != null) {
                            System.arraycopy(effectors[m], 0, allEffectors, pos, effectors[m].length);
                            pos += effectors[m].length;
                        }
                    }
                }
                // Updated with the current client cycle, after which modelBuilt stays true.
                this.renderContext.update(toolkit, -1041861617 * (client.cycle), allEmitters, allEffectors, false);
                this.modelBuilt = true;
            }
        }
        // Uses the tile bounds from onUpdate, onAdded or onRemoved, so those must have run for the
        // rectangle to match the current position.
        if (null != this.renderContext) {
            this.renderContext.setBounds(this.level, this.minTileX, this.maxTileX, this.minTileZ, this.maxTileZ);
        }
    }

    /**
     * Same bounds computation as onUpdate, run as the entity leaves the scene.
     */
    @Override
    public void onRemoved() {
        int turnDistance = ((this.turnValue * 1925079271 - 1) << 8) + 240;
        Vector3 pos = this.getWorldMatrix().translation;
        this.minTileX = (short) (((int) (pos.x)) - turnDistance >> 9);
        this.minTileZ = (short) (((int) (pos.z)) - turnDistance >> 9);
        this.maxTileX = (short) (((int) (pos.x)) + turnDistance >> 9);
        this.maxTileZ = (short) (((int) (pos.z)) + turnDistance >> 9);
    }


    /**
     * Absolute tile: the position's tile (shifted by 9) plus the world's base tile; x 2600 gives
     * local tile 5 plus base.x. getTileB, getTileC and getTileD repeat it.
     */
    public PlayerLocation getTilePosition(int idx) {
        Vector3 pos = this.getWorldMatrix().translation;
        PlayerLocation land = client.world.getBase(-550419344);
        int tileX = ((int) (pos.x) >> 9) + -1311746247 * land.x;
        int tileZ = ((int) (pos.z) >> 9) + -1935870687 * land.y;
        return new PlayerLocation(this.level, tileX, tileZ);
    }

    public PlayerLocation getTileB() {
        Vector3 pos = this.getWorldMatrix().translation;
        PlayerLocation land = client.world.getBase(-1676718846);
        int tileX = ((int) (pos.x) >> 9) + -1311746247 * land.x;
        int tileZ = ((int) (pos.z) >> 9) + -1935870687 * land.y;
        return new PlayerLocation(this.level, tileX, tileZ);
    }


    /**
     * Absolute world units: the world base, multiplied by its constant, added to the raw x and z;
     * y stays the raw height.
     */
    public WorldCoord getWorldPosition(byte unused) {
        Vector3 pos = this.getWorldMatrix().translation;
        PlayerLocation land = client.world.getBase(1111624008);
        int worldX = land.x * -1599180288 + (int) (pos.x);
        int worldY = (int) (pos.y);
        int worldZ = land.y * 971653632 + (int) (pos.z);
        return new WorldCoord(this.level, worldX, worldY, worldZ);
    }


    /**
     * Same as resetAnimTimers; C, D and E below are further copies.
     */
    public final void resetAnimTimersB() {
        this.animTimerA = 0;
        this.animTimerC = 0;
    }

    public final void resetAnimTimersC() {
        this.animTimerA = 0;
        this.animTimerC = 0;
    }

    public final void resetAnimTimersD() {
        this.animTimerA = 0;
        this.animTimerC = 0;
    }

    public final void resetAnimTimersE() {
        this.animTimerA = 0;
        this.animTimerC = 0;
    }

    /**
     * Sets every field to its resting value and allocates the per-entity arrays. Hit arrays follow
     * the PriorityLevel.codec.slotCount reading, path arrays follow pathMaxSize, and colour-slot
     * arrays follow client.colourSlots.entryIds.
     */
    MobileEntity(Scene scene, int pathMaxSize, StatSource statSource) {
        super(scene, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, (byte) 0);
        this.healthValue = -1570340864;
        this.idleDelay = 824868864;
        this.visible = true;
        this.lastAnimFrame = 0;
        this.facingAngle = -1916681123;
        this.moveCounter = 0;
        this.tickCounter = 0;
        this.hitCursor = (byte) 0;
        // All five hit arrays share one length, which enqueueHit relies on when it uses one index
        // across them.
        this.hitValues = new int[(PriorityLevel.codec.slotCount) * 1618462435];
        this.hitTimes = new int[1618462435 * (PriorityLevel.codec.slotCount)];
        this.hitExpiry = new int[1618462435 * (PriorityLevel.codec.slotCount)];
        this.hitDamages = new int[(PriorityLevel.codec.slotCount) * 1618462435];
        this.hitTypes = new int[(PriorityLevel.codec.slotCount) * 1618462435];

        this.spotAnims = new NodeList();
        this.targetIndex = -149731659;
        this.textureMap = null;
        // Both animators are built with this entity; the movement animator is the one StateKind
        // may later switch.
        this.animatorSub1 = new MovementAnimator(this, false);
        this.animator = new SlotAnimator(this, false);
        this.tintStartCycle = 1176327575;

        this.tintEndCycle = 966799099;
        this.pathMode = (byte) 0;
        this.turnSpeed = -1847460017;

        this.idleTicks = 0;
        this.walkStep = 0;
        this.stallTicks = 0;
        this.defaultTurnRate = -1266466048;
        this.turnScroller = new Scroller();
        this.offsetScrollerA = new Scroller();
        this.offsetScrollerB = new Scroller();

        this.animTimerA = 0;
        this.animTimerB = 0;
        this.animTimerC = 0;
        this.sequenceFrame = 0;
        this.modelBuilt = false;
        this.reachable = false;
        // The value clearSequence also writes, so nothing counts as loaded.
        this.sequenceId = -780880615;
        // The value setSequenceTarget(-1) stores, so nothing is queued and hasSequence reports
        // false until a sequence is asked for.
        this.queuedSequenceId = -518140383;
        this.modelHelper = new EntityModelProvider(this);
        this.pathX = new int[pathMaxSize];
        this.pathY = new int[pathMaxSize];
        this.pathMoveTypes = new byte[pathMaxSize];
        // Entries 1 to 4 match the four sequence slots made just below.
        this.modelParts = new Model[5];
        this.seqFrames = new SequenceSlot[4];
        for (int i = 0; i < 4; i++) {
            this.seqFrames[i] = new SequenceSlot(this);
        }
        // Created with every entry null.
        this.animatorSlots = new OverlayAnimator[client.colourSlots.entryIds.length];
        this.countHelper = new EntityCountHelper(statSource);
    }


    /**
     * Same as tickOverheadText; C, D and E below are further copies.
     */
    public void tickOverheadTextB() {
        if (this.overheadText != null && this.overheadText.text != null) {
            this.overheadText.count -= -471311845;
            if (1482223635 * (this.overheadText.count) == 0) {
                this.overheadText.text = null;
            }
        }
    }

    // Tilts the entity to follow the terrain under its four corners.
    void computeBounds(int rotation, int contentWidth, int contentHeight, int maxXAngleOffset, int maxYAngleOffset, int unused) {
        // The centre tile from the current bounds is handed to the terrain sampler with every
        // corner.
        Vector3 pos = this.getWorldMatrix().translation;
        int centerX = this.minTileX + this.maxTileX >> 1;
        int centerZ = this.minTileZ + this.maxTileZ >> 1;
        // The rotation indexes the Trig tables directly, so it must already lie in 0..16383.
        int sin = Trig.sin[rotation];
        int cos = Trig.cos[rotation];
        // The four corners of a contentWidth by contentHeight rectangle centred on the entity are
        // turned by the rotation; the products are shifted down by 14 bits, and the terrain height
        // is read under each corner.
        int tl = TerrainSampler.getHeight(((int) (pos.x) + (((-contentWidth / 2) * cos + (-contentHeight / 2) * sin) >> 14)), ((int) (pos.z) + ((-contentHeight / 2 * cos - -contentWidth / 2 * sin) >> 14)), centerX, centerZ, this.level, (byte) 62);
        int tr = TerrainSampler.getHeight(((int) (pos.x) + ((contentWidth / 2 * cos + -contentHeight / 2 * sin) >> 14)), ((int) (pos.z) + ((-contentHeight / 2 * cos - contentWidth / 2 * sin) >> 14)), centerX, centerZ, this.level, (byte) 29);
        int bl = TerrainSampler.getHeight(((int) (pos.x) + (((-contentWidth / 2) * cos + (contentHeight / 2) * sin) >> 14)), ((int) (pos.z) + ((contentHeight / 2 * cos - -contentWidth / 2 * sin) >> 14)), centerX, centerZ, this.level, (byte) -29);
        int br = TerrainSampler.getHeight(((int) (pos.x) + ((contentWidth / 2 * cos + contentHeight / 2 * sin) >> 14)), ((int) (pos.z) + ((contentHeight / 2 * cos - contentWidth / 2 * sin) >> 14)), centerX, centerZ, this.level, (byte) -41);
        // The lower corner of each edge stands for it: front (tl, tr) against back (bl, br) for
        // the x tilt, and left (tl, bl) against right (tr, br) for the y tilt.
        int minTL_TR = tl < tr ? tl : tr;
        int minBL_BR = bl < br ? bl : br;
        int minTR_BR = tr < br ? tr : br;
        int minTL_BL = tl < bl ? tl : bl;
        // 2607.5945876176133 equals 16384 / (2π), so the atan2 radians land in the same 0..16383
        // units the mask keeps; a downward slope wraps to above 8192.
        this.turnAngleX = ((int) (Math.atan2((double) (minTL_TR - minBL_BR), (double) contentHeight) * 2607.5945876176133) & 0x3fff) * 485329591;
        this.turnAngleY = ((int) (Math.atan2((double) (minTL_BL - minTR_BR), (double) contentWidth) * 2607.5945876176133) & 0x3fff) * -452578355;
        // A non-zero limit clamps the tilt either way. With limit 1024 a tilt of 2000 becomes 1024
        // and one of 15000 becomes 15360; 500 and 15500 are left alone.
        if (0 != -2074643705 * this.turnAngleX && maxXAngleOffset != 0) {
            int minAngle = 16384 - maxXAngleOffset;
            if (-2074643705 * this.turnAngleX > 8192) {
                if (-2074643705 * this.turnAngleX < minAngle)
                    this.turnAngleX = 485329591 * minAngle;
            } else if (-2074643705 * this.turnAngleX > maxXAngleOffset) {
                this.turnAngleX = 485329591 * maxXAngleOffset;
            }
        }

        if (0 != -1114509051 * this.turnAngleY && maxYAngleOffset != 0) {
            int minAngle = 16384 - maxYAngleOffset;
            if (-1114509051 * this.turnAngleY > 8192) {
                if (-1114509051 * this.turnAngleY < minAngle)
                    this.turnAngleY = -452578355 * minAngle;
            } else if (-1114509051 * this.turnAngleY > maxYAngleOffset) {
                this.turnAngleY = -452578355 * maxYAngleOffset;
            }
        }

        // Keeps the lower diagonal sum, halves it, and subtracts y. With tl 10, br 20, tr 12, bl
        // 14 and y 5, the sums are 30 and 26, so centerHeight is 13 - 5 = 8.
        this.centerHeight = (tl + br) * 1945766365;
        if (tr + bl < -426076555 * this.centerHeight) {
            this.centerHeight = (bl + tr) * 1945766365;
        }
        this.centerHeight = (((-426076555 * this.centerHeight >> 1) - (int) (pos.y)) * 1945766365);
    }

    public void tickOverheadTextC() {
        if (this.overheadText != null && this.overheadText.text != null) {
            this.overheadText.count -= -471311845;
            if (1482223635 * (this.overheadText.count) == 0) {
                this.overheadText.text = null;
            }
        }
    }

    public void tickOverheadTextD() {
        if (this.overheadText != null && this.overheadText.text != null) {
            this.overheadText.count -= -471311845;
            if (1482223635 * (this.overheadText.count) == 0) {
                this.overheadText.text = null;
            }
        }
    }


    /**
     * Same as getDefinition.
     */
    public ObjectDefinition3 getDefinitionB() {
        int definitionLookupId = getDefinitionId(2125936555);
        if (definitionLookupId == -1) {
            return DefinitionLoader.defaultDefinition;
        }
        return ViewFactory.definitionLoader.getDefinitionD(definitionLookupId, -1693500227);
    }

    abstract int getSizeA();

    abstract int getSizeB();


    /**
     * Releases the context but keeps the reference; buildModel checks its released flag and makes
     * a new one when particles return.
     */
    void releaseRenderContext() {
        if (this.renderContext != null) {
            this.renderContext.release();
        }
    }

    /**
     * Releases the particle context if the entity is collected while it still holds one.
     */
    @Override
    public void finalize() {
        if (this.renderContext != null) {
            this.renderContext.release();
        }
    }

    /**
     * Same as getNegatedHeightAt.
     */
    @Override
    public int getTopHeight() {
        ObjectDefinition3 definition = this.getDefinition(-2075944706);
        int height = 0;
        if (2000678521 * (definition.height) != -1) {
            height = 2000678521 * (definition.height);
        } else if (-32768 == -1646496509 * (this.idleDelay)) {
            height = 200;
        } else {
            height = -(-1646496509 * (this.idleDelay));
        }
        Transform worldMatrix = this.getWorldMatrix();
        int tileX = (int) (worldMatrix.translation.x) >> 9;
        int tileZ = (int) (worldMatrix.translation.z) >> 9;
        if (null != this.scene && tileX >= 1 && tileZ >= 1 && tileX <= ((client.world).getSizeX(-1920759431)) - 1 && tileZ <= (client.world.getSizeY(-1853539796)) - 1) {
            SceneTile tile = this.scene.tiles[this.level][tileX][tileZ];
            if (tile != null && tile.groundObject != null) {
                height += tile.groundObject.heightOffset;
            }
        }
        return height;
    }


    public abstract int getSizeW();

    public abstract boolean isReadyAt(int i);

    public abstract int getSizeV();

    public abstract int getSizeU();

    public abstract Frame2 getOverlay(int i);

    /**
     * The flag OverheadRenderer gathers the entity's overhead label by and its drawn models are
     * obtained with: an npc answers its definition's (NpcDefinition opcode 99).
     */
    abstract boolean isSlotBusy(int unused);

    public abstract boolean isIdle();

    // A mobile entity is no wall: it stands on no path step of its own and blocks no movement,
    // as SceneLoc answers for the scene's other objects.
    @Override
    boolean isWall() {
        return false;
    }

    @Override
    boolean isTransparent() {
        return false;
    }

    @Override
    boolean isSolid(int p0) {
        return false;
    }

    @Override
    boolean canAccess(Renderer renderer, byte flags) {
        return false;
    }

    @Override
    boolean isEnabled(Renderer renderer) {
        return false;
    }

    @Override
    boolean isUsable(Renderer renderer) {
        return false;
    }

    @Override
    boolean isBlockingMovement(Renderer renderer) {
        return false;
    }

    /**
     * Mobile entities carry no tile attachments: both counts report 0 and fillSubs writes nothing
     * into the array.
     */
    @Override
    int countSubs(TileAttachment[] subs) {
        return 0;
    }

    @Override
    int countOccupiedSubs(TileAttachment[] subs) {
        return 0;
    }

    @Override
    int fillSubs(TileAttachment[] subs, int count) {
        return 0;
    }


    /**
     * Same as faceAngle; faceAngleC is another copy.
     */
    public void faceAngleB(int angle, boolean force) {
        ObjectDefinition3 definition = this.getDefinition(-1900359053);
        if (force || (definition.turnRate) * -5205569 != 0 || (this.defaultTurnRate) * -251616917 != 0) {
            this.targetYaw = 733851975 * (angle & 0x3fff);
            this.turnScroller.setValue(-73095049 * this.targetYaw, 635503463);
        }
    }

    /**
     * Same reading and -32768 rule as getHeightAt, as are getSizeX and getSizeZ.
     */
    @Override
    public int getSizeY() {
        if (-32768 == 872396795 * (this.healthValue)) {
            return 0;
        }
        return 872396795 * (this.healthValue);
    }

    @Override
    public int getSizeX() {
        if (-32768 == 872396795 * (this.healthValue)) {
            return 0;
        }
        return 872396795 * (this.healthValue);
    }

    @Override
    public int getSizeZ() {
        if (-32768 == 872396795 * (this.healthValue)) {
            return 0;
        }
        return 872396795 * (this.healthValue);
    }


    /**
     * The form the update packets call: the text stays for the client's overhead text duration,
     * as Npc.showText gives it.
     */
    public void setOverheadText(String text, int colour, int effect, int unused) {
        // The FrameTimer multiplier times the contrastLevel reading becomes z, the countdown
        // start.
        setOverheadText(text, colour, effect, FrameTimer.getMultiplier((byte) 0) * (PriorityLevel.codec.contrastLevel * 1018619949), unused);
    }

    /**
     * Same as the five-argument setOverheadText; C and D below are further copies.
     */
    public void setOverheadTextB(String text, int x, int y, int z) {
        if (null == this.overheadText) {
            this.overheadText = new Frame2();
        }
        this.overheadText.text = text;
        this.overheadText.width = 272256973 * x;
        this.overheadText.depth = 254530277 * y;
        this.overheadText.count = (this.overheadText.offset = -1125236087 * z) * 564027011;
    }

    /**
     * Same as buildModel.
     */
    void buildModelWithFlag(Renderer toolkit, Model[] models, Matrix matrix, boolean skip, int idx) {
        if (skip) {
            if (null != this.renderContext) {
                this.renderContext.advance(-1041861617 * (client.cycle));
            }
        } else {
            int emitterSources = 0;
            int effectorSources = 0;
            int emitterCount = 0;
            int effectorCount = 0;
            int lastEmitterSource = -1;
            int lastEffectorSource = -1;
            ParticleEmitter[][] emitters = new ParticleEmitter[models.length][];
            ParticleEffector[][] effectors = new ParticleEffector[models.length][];
            for (int m = 0; m < models.length; m++) {
                if (models[m] != null) {
                    models[m].applyTransform(matrix);
                    emitters[m] = models[m].getEmitters();
                    effectors[m] = models[m].getEffectors();
                    if (null != emitters[m]) {
                        lastEmitterSource = m;
                        emitterSources++;
                        emitterCount += emitters[m].length;
                    }
                    if (effectors[m] != null) {
                        lastEffectorSource = m;
                        effectorSources++;
                        effectorCount += effectors[m].length;
                    }
                }
            }
            if ((null == this.renderContext || this.renderContext.released) && (emitterSources > 0 || effectorSources > 0)) {
                this.renderContext = ClientContext.create((client.cycle) * -1041861617, true);
            }
            if (null != this.renderContext) {
                ParticleEmitter[] allEmitters = null;
                if (1 == emitterSources) {
                    allEmitters = emitters[lastEmitterSource];
                } else {
                    allEmitters = new ParticleEmitter[emitterCount];
                    int pos = 0;
                    for (int m = 0; m < models.length; m++) {
                        if (emitters[m] != null) {
                            System.arraycopy(emitters[m], 0, allEmitters, pos, emitters[m].length);
                            pos += emitters[m].length;
                        }
                    }
                }
                ParticleEffector[] allEffectors = null;
                if (1 == effectorSources) {
                    allEffectors = effectors[lastEffectorSource];
                } else {
                    allEffectors = new ParticleEffector[effectorCount];
                    int pos = 0;
                    for (int m = 0; m < models.length; m++) {
                        if (effectors[m] != null) {
                            System.arraycopy(effectors[m], 0, allEffectors, pos, effectors[m].length);
                            pos += effectors[m].length;
                        }
                    }
                }
                this.renderContext.update(toolkit, -1041861617 * (client.cycle), allEmitters, allEffectors, false);
                this.modelBuilt = true;
            }
        }
        if (null != this.renderContext) {
            this.renderContext.setBounds(this.level, this.minTileX, this.maxTileX, this.minTileZ, this.maxTileZ);
        }
    }

    /**
     * Same reading and -32768 rule as getHeightAt.
     */
    @Override
    public int getType() {
        if (-32768 == 872396795 * (this.healthValue)) {
            return 0;
        }
        return 872396795 * (this.healthValue);
    }


    /**
     * Returns true at once when the id is already loaded. Otherwise it tries to load the frame
     * set, and false means not loaded, so the caller may try again later. The old frame set is not
     * released here; setSequenceTarget does that.
     */
    boolean loadSequence(int id, int idx) {
        if (id == -701486889 * (this.sequenceId)) {
            return true;
        }
        // The id is recorded only after the load succeeds, so a failed attempt leaves sequenceId
        // unchanged and the next call tries again.
        this.componentConfig = Renderable.loadFrameSet(id, null, null, true, 624631776);
        if (this.componentConfig == null) {
            return false;
        }
        this.sequenceId = 780880615 * id;
        // Object events for the new frames are dispatched once, when the frame set is first
        // loaded.
        Mode.dispatchObjectEvents(this.componentConfig.frames, -1731227850);
        return true;
    }

    /**
     * Same as loadSequence.
     */
    boolean loadSequenceB(int id) {
        if (id == -701486889 * (this.sequenceId)) {
            return true;
        }
        this.componentConfig = Renderable.loadFrameSet(id, null, null, true, -534126234);
        if (this.componentConfig == null) {
            return false;
        }
        this.sequenceId = 780880615 * id;
        Mode.dispatchObjectEvents(this.componentConfig.frames, -804832101);
        return true;
    }

    /**
     * False while nothing is queued; otherwise each call retries the queued load until it
     * succeeds, after which componentConfig is set.
     */
    boolean hasSequence(int idx) {
        if (-1 == this.queuedSequenceId * 889113119) {
            return false;
        }
        return loadSequence(889113119 * this.queuedSequenceId, -101580519);
    }


    abstract public Frame2 getOverlayB();

    /**
     * Same as setTurnTarget.
     */
    public void setTurnValueB(int value) {
        this.turnValue = -1008422185 * value;
    }

    public void setTurnValueC(int value) {
        this.turnValue = -1008422185 * value;
    }

    public void setTurnValueD(int value) {
        this.turnValue = -1008422185 * value;
    }


    /**
     * Same as turnToward.
     */
    public void faceTargetB(int wantedFacingAngle) {
        if (0 != (getDefinition(-1923463972).turnRate) * -5205569 || (defaultTurnRate) * -251616917 != 0) {
            turnScroller.settle((byte) 2);
            int turnDelta = wantedFacingAngle - -1365125907 * turnScroller.position & 0x3fff;
            if (turnDelta > 8192) {
                targetYaw = 733851975 * ((turnScroller.position) * -1365125907 - (16384 - turnDelta));
            } else {
                targetYaw = 733851975 * ((turnScroller.position) * -1365125907 + turnDelta);
            }
        }
    }


    /**
     * Same as the five-argument setOverheadText.
     */
    public void setOverheadTextC(String text, int x, int y, int z) {
        if (null == overheadText) {
            overheadText = new Frame2();
        }
        overheadText.text = text;
        overheadText.width = 272256973 * x;
        overheadText.depth = 254530277 * y;
        overheadText.count = (overheadText.offset = -1125236087 * z) * 564027011;
    }

    public void setOverheadTextD(String text, int x, int y, int z) {
        if (null == overheadText) {
            overheadText = new Frame2();
        }
        overheadText.text = text;
        overheadText.width = 272256973 * x;
        overheadText.depth = 254530277 * y;
        overheadText.count = (overheadText.offset = -1125236087 * z) * 564027011;
    }


    /**
     * Same as faceAngle.
     */
    public void faceAngleC(int angle, boolean force) {
        ObjectDefinition3 definition = getDefinition(-1734557935);
        if (force || (definition.turnRate) * -5205569 != 0 || (defaultTurnRate) * -251616917 != 0) {
            targetYaw = 733851975 * (angle & 0x3fff);
            turnScroller.setValue(-73095049 * targetYaw, 1421606471);
        }
    }


    /**
     * Same as buildModelSlots.
     */
    void buildModelSlotsB(Renderer toolkit, ObjectDefinition3 definition, int flags, int j, int k, int yaw) {
        for (int slotIndex = 0; slotIndex < (seqFrames).length; slotIndex++) {
            int part = 0;
            if (0 == slotIndex) {
                part = 2;
            } else if (1 == slotIndex) {
                part = 5;
            } else if (2 == slotIndex) {
                part = 1;
            } else if (slotIndex == 3) {
                part = 7;
            }
            SequenceSlot sequenceSlot = seqFrames[slotIndex];
            if (178069191 * sequenceSlot.sequenceId != -1 && !sequenceSlot.animator.isWaiting((byte) 25)) {
                LocDefinition sequence = DefinitionLoaders.locDefinitions.lookup((178069191 * sequenceSlot.sequenceId), (byte) -34);
                int modelFlags = flags;
                if (0 != 333341679 * sequenceSlot.rotation) {
                    modelFlags |= 5;
                }
                if (0 != 887479469 * sequenceSlot.heightOffset) {
                    modelFlags |= 2;
                }
                if (sequenceSlot.slotIndex * 1547246487 >= 0) {
                    modelFlags |= 7;
                }
                if (sequenceSlot.slotIndex * 1547246487 < 0 || null == definition.slotOffsets || definition.slotOffsets[1547246487 * sequenceSlot.slotIndex] == null) {
                    Model[] models = this.modelParts;
                    Model model = sequence.buildModelOffset(toolkit, modelFlags, -216041472 * sequenceSlot.rotation, -2074643705 * this.turnAngleX, -1114509051 * this.turnAngleY, centerHeight * -426076555, sequenceSlot.animator, (byte) part, -1642695294);
                    models[1 + slotIndex] = model;
                    Model built = model;
                    if (null != built && 0 != 887479469 * sequenceSlot.heightOffset) {
                        built.translate(0, -(sequenceSlot.heightOffset * 887479469) << 2, 0);
                    }
                } else {
                    Model[] models = this.modelParts;
                    Model model = sequence.buildModel(toolkit, modelFlags, sequenceSlot.animator, (byte) part, 1790516567);
                    models[1 + slotIndex] = model;
                    Model built = model;
                    if (null != built) {
                        int offsetX = 0;
                        int offsetY = 0;
                        int offsetZ = 0;
                        if (null != definition.slotOffsets && null != definition.slotOffsets[sequenceSlot.slotIndex * 1547246487]) {
                            offsetX += definition.slotOffsets[sequenceSlot.slotIndex * 1547246487][0];
                            offsetY += definition.slotOffsets[1547246487 * sequenceSlot.slotIndex][1];
                            offsetZ += definition.slotOffsets[sequenceSlot.slotIndex * 1547246487][2];
                        }
                        if (null != definition.slotExtraOffsets && null != definition.slotExtraOffsets[1547246487 * sequenceSlot.slotIndex]) {
                            offsetX += definition.slotExtraOffsets[1547246487 * sequenceSlot.slotIndex][0];
                            offsetY += definition.slotExtraOffsets[sequenceSlot.slotIndex * 1547246487][1];
                            offsetZ += definition.slotExtraOffsets[1547246487 * sequenceSlot.slotIndex][2];
                        }
                        if (offsetZ != 0 || offsetX != 0) {
                            int slotYaw = yaw;
                            if (null != slotTargets && -1 != slotTargets[sequenceSlot.slotIndex * 1547246487]) {
                                slotYaw = slotTargets[1547246487 * sequenceSlot.slotIndex];
                            }
                            int angle = ((slotYaw + -216041472 * sequenceSlot.rotation - yaw) & 0x3fff);
                            if (0 != angle) {
                                built.rotateY(angle);
                            }
                            int sin = Trig.sin[angle];
                            int cos = Trig.cos[angle];
                            int rotatedX = cos * offsetX + sin * offsetZ >> 14;
                            offsetZ = cos * offsetZ - sin * offsetX >> 14;
                            offsetX = rotatedX;
                        }
                        built.translate(offsetX, offsetY, offsetZ);
                        if (0 != sequenceSlot.heightOffset * 887479469) {
                            built.translate(0, -(sequenceSlot.heightOffset * 887479469) << 2, 0);
                        }
                    }
                }
            } else {
                modelParts[slotIndex + 1] = null;
            }
        }
    }

    /**
     * Same as buildModelSlots.
     */
    void buildModelSlotsC(Renderer toolkit, ObjectDefinition3 definition, int flags, int j, int k, int yaw) {
        for (int slotIndex = 0; slotIndex < (seqFrames).length; slotIndex++) {
            int part = 0;
            if (0 == slotIndex) {
                part = 2;
            } else if (1 == slotIndex) {
                part = 5;
            } else if (2 == slotIndex) {
                part = 1;
            } else if (slotIndex == 3) {
                part = 7;
            }
            SequenceSlot sequenceSlot = seqFrames[slotIndex];
            if (178069191 * sequenceSlot.sequenceId != -1 && !sequenceSlot.animator.isWaiting((byte) 23)) {
                LocDefinition sequence = DefinitionLoaders.locDefinitions.lookup((178069191 * sequenceSlot.sequenceId), (byte) -120);
                int modelFlags = flags;
                if (0 != 333341679 * sequenceSlot.rotation) {
                    modelFlags |= 5;
                }
                if (0 != 887479469 * sequenceSlot.heightOffset) {
                    modelFlags |= 2;
                }
                if (sequenceSlot.slotIndex * 1547246487 >= 0) {
                    modelFlags |= 7;
                }
                if (sequenceSlot.slotIndex * 1547246487 < 0 || null == definition.slotOffsets || definition.slotOffsets[1547246487 * sequenceSlot.slotIndex] == null) {
                    Model[] models = this.modelParts;
                    Model model = sequence.buildModelOffset(toolkit, modelFlags, -216041472 * sequenceSlot.rotation, -2074643705 * this.turnAngleX, -1114509051 * this.turnAngleY, centerHeight * -426076555, sequenceSlot.animator, (byte) part, -1335398328);
                    models[1 + slotIndex] = model;
                    Model built = model;
                    if (null != built && 0 != 887479469 * sequenceSlot.heightOffset) {
                        built.translate(0, -(sequenceSlot.heightOffset * 887479469) << 2, 0);
                    }
                } else {
                    Model[] models = this.modelParts;
                    Model model = sequence.buildModel(toolkit, modelFlags, sequenceSlot.animator, (byte) part, 1887782897);
                    models[1 + slotIndex] = model;
                    Model built = model;
                    if (null != built) {
                        int offsetX = 0;
                        int offsetY = 0;
                        int offsetZ = 0;
                        if (null != definition.slotOffsets && null != definition.slotOffsets[sequenceSlot.slotIndex * 1547246487]) {
                            offsetX += definition.slotOffsets[sequenceSlot.slotIndex * 1547246487][0];
                            offsetY += definition.slotOffsets[1547246487 * sequenceSlot.slotIndex][1];
                            offsetZ += definition.slotOffsets[sequenceSlot.slotIndex * 1547246487][2];
                        }
                        if (null != definition.slotExtraOffsets && null != definition.slotExtraOffsets[1547246487 * sequenceSlot.slotIndex]) {
                            offsetX += definition.slotExtraOffsets[1547246487 * sequenceSlot.slotIndex][0];
                            offsetY += definition.slotExtraOffsets[sequenceSlot.slotIndex * 1547246487][1];
                            offsetZ += definition.slotExtraOffsets[1547246487 * sequenceSlot.slotIndex][2];
                        }
                        if (offsetZ != 0 || offsetX != 0) {
                            int slotYaw = yaw;
                            if (null != slotTargets && -1 != slotTargets[sequenceSlot.slotIndex * 1547246487]) {
                                slotYaw = slotTargets[1547246487 * sequenceSlot.slotIndex];
                            }
                            int angle = ((slotYaw + -216041472 * sequenceSlot.rotation - yaw) & 0x3fff);
                            if (0 != angle) {
                                built.rotateY(angle);
                            }
                            int sin = Trig.sin[angle];
                            int cos = Trig.cos[angle];
                            int rotatedX = cos * offsetX + sin * offsetZ >> 14;
                            offsetZ = cos * offsetZ - sin * offsetX >> 14;
                            offsetX = rotatedX;
                        }
                        built.translate(offsetX, offsetY, offsetZ);
                        if (0 != sequenceSlot.heightOffset * 887479469) {
                            built.translate(0, -(sequenceSlot.heightOffset * 887479469) << 2, 0);
                        }
                    }
                }
            } else {
                modelParts[slotIndex + 1] = null;
            }
        }
    }


    abstract public boolean isReady();


    /**
     * Same as playSoundEffect.
     */
    public void playSoundFx(int a, int b, int c, int d, int e, int f, int g, int h) {
        if (!hasSequence(1200926769)) {
            return;
        }
        client.runFrameSet(this.componentConfig, this.componentConfig.getId((byte) 8), -1, a, b, c, d, e, f, g, h);
    }

    /**
     * Before the frame set is loaded, the component a is marked dirty, or the first 111 entries of
     * componentDirty when a is -1, and nothing is dispatched. Once it is loaded, the arguments are
     * dispatched with a moved to the end.
     */
    public void playSoundFxB(int a, int b, int c, int d, int e, int f, int g) {
        if (!hasSequence(1200926769)) {
            if (-1 != a) {
                client.componentDirty[a] = true;
            } else {
                for (int i = 0; i < 111; i++) {
                    client.componentDirty[i] = true;
                }

            }
            return;
        }
        FrameSetSounds.dispatch(this.componentConfig.getId((byte) -21), -1, b, c, d, e, f, g, a, false, 1565279891);
    }

    /**
     * Same as playSoundFxB.
     */
    public void playSoundFxC(int a, int b, int c, int d, int e, int f, int g, int h) {
        if (!hasSequence(1200926769)) {
            if (-1 != a) {
                client.componentDirty[a] = true;
            } else {
                for (int i = 0; i < 111; i++) {
                    client.componentDirty[i] = true;
                }
            }
            return;
        }
        FrameSetSounds.dispatch(this.componentConfig.getId((byte) 19), -1, b, c, d, e, f, g, a, false, 1565279891);
    }


    /**
     * Same as playSoundAt; playSoundD is another copy.
     */
    public void playSoundC(int a, int b, boolean flag) {
        if (!hasSequence(1200926769)) {
            return;
        }
        FrameSetPlayer.play(componentConfig.frames, -1, a, b, flag, 1239043588);
    }


    public void playSoundD(int a, int b, boolean flag) {
        if (!hasSequence(1200926769)) {
            return;
        }
        FrameSetPlayer.play(componentConfig.frames, -1, a, b, flag, 1074923610);
    }


    /**
     * Same as tickOverheadText.
     */
    public void tickOverheadTextE(int idx) {
        if (overheadText != null && overheadText.text != null) {
            overheadText.count -= -471311845;
            if (1482223635 * overheadText.count == 0) {
                overheadText.text = null;
            }
        }
    }


    /**
     * Same as turnSlot.
     */
    public boolean turnSlotB(int slot, int wantedYaw) {
        if (null == slotTargets) {
            if (wantedYaw == -1) {
                return true;
            }
            slotTargets = new int[client.colourSlots.entryIds.length];
            for (int other = 0; other < client.colourSlots.entryIds.length; other++) {
                slotTargets[other] = -1;
            }
        }
        ObjectDefinition3 definition = getDefinition(-1986247630);
        int maxTurnRate = 256;
        if (null != definition.slotTurnRates && definition.slotTurnRates[slot] > 0) {
            maxTurnRate = definition.slotTurnRates[slot];
        }
        if (wantedYaw == -1) {
            if (-1 == slotTargets[slot]) {
                return true;
            }
            int yaw = turnScroller.getValue((byte) -115);
            int currentYaw = slotTargets[slot];
            int yawDiff = yaw - currentYaw;
            if (yawDiff >= -maxTurnRate && yawDiff <= maxTurnRate) {
                slotTargets[slot] = -1;
                for (int other = 0; other < client.colourSlots.entryIds.length; other++) {
                    if (slotTargets[other] != -1) {
                        return true;
                    }
                }
                slotTargets = null;
                return true;
            }
            if (yawDiff > 0 && yawDiff <= 8192 || yawDiff <= -8192) {
                slotTargets[slot] = currentYaw + maxTurnRate & 0x3fff;
            } else {
                slotTargets[slot] = currentYaw - maxTurnRate & 0x3fff;
            }
            return false;
        }
        int currentYaw = slotTargets[slot];
        if (currentYaw == -1) {
            currentYaw = slotTargets[slot] = turnScroller.getValue((byte) -118);
        }
        int yawDiff = wantedYaw - currentYaw;
        if (yawDiff >= -maxTurnRate && yawDiff <= maxTurnRate) {
            slotTargets[slot] = wantedYaw;
            return true;
        }
        if (yawDiff > 0 && yawDiff <= 8192 || yawDiff <= -8192) {
            slotTargets[slot] = currentYaw + maxTurnRate & 0x3fff;
        } else {
            slotTargets[slot] = currentYaw - maxTurnRate & 0x3fff;
        }
        return false;
    }


    /**
     * Same as playSequenceSlot.
     */
    public final void playSlot(int sequenceId, int offset, int turnValue, int priority, boolean replace, int slot) {
        SequenceSlot sequenceSlot = seqFrames[slot];
        int currentId = 178069191 * sequenceSlot.sequenceId;
        if (sequenceId != -1 && -1 != currentId) {
            if (sequenceId == currentId) {
                LocDefinition sequence = DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -13);
                if (sequence.flagTen && -368127935 * sequence.recolorSeed != -1) {
                    int mode = (ClientUtils.modelLoader.getDefinition(-368127935 * sequence.recolorSeed, -2043856168)).priority * 1133108597;
                    if (mode == 0) {
                        return;
                    }
                    if (2 == mode) {
                        sequenceSlot.animator.resetLoopCount(1687419528);
                        return;
                    }
                }
            } else {
                LocDefinition sequence = DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -20);
                LocDefinition currentSequence = DefinitionLoaders.locDefinitions.lookup(currentId, (byte) -67);
                if (-1 != sequence.recolorSeed * -368127935 && currentSequence.recolorSeed * -368127935 != -1) {
                    ObjectDefinition group = ClientUtils.modelLoader.getDefinition(sequence.recolorSeed * -368127935, 1839558539);
                    ObjectDefinition currentGroup = ClientUtils.modelLoader.getDefinition(-368127935 * currentSequence.recolorSeed, 2098993631);
                    if (1777029675 * group.interactionType < 1777029675 * currentGroup.interactionType) {
                        return;
                    }
                }
            }
        }
        int mode = 0;
        if (-1 != sequenceId && !(DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -101)).flagTen) {
            mode = 2;
        }
        if (sequenceId != -1 && replace) {
            mode = 1;
        }
        sequenceSlot.sequenceId = 600326903 * sequenceId;
        sequenceSlot.slotIndex = -190639065 * priority;
        sequenceSlot.heightOffset = 2032396069 * (offset >> 16);
        sequenceSlot.rotation = 482421519 * turnValue;
        sequenceSlot.animator.start((sequenceId != -1 ? (-368127935 * (DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -7).recolorSeed)) : -1), 0xFFFF & offset, mode, false, (byte) 10);
    }


    /**
     * Same as playSequenceSlot.
     */
    public final void playSlotB(int sequenceId, int offset, int turnValue, int priority, boolean replace, int slot) {
        SequenceSlot sequenceSlot = seqFrames[slot];
        int currentId = 178069191 * sequenceSlot.sequenceId;
        if (sequenceId != -1 && -1 != currentId) {
            if (sequenceId == currentId) {
                LocDefinition sequence = DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -76);
                if (sequence.flagTen && -368127935 * sequence.recolorSeed != -1) {
                    int mode = (ClientUtils.modelLoader.getDefinition(-368127935 * sequence.recolorSeed, -1091852877)).priority * 1133108597;
                    if (mode == 0) {
                        return;
                    }
                    if (2 == mode) {
                        sequenceSlot.animator.resetLoopCount(1030803492);
                        return;
                    }
                }
            } else {
                LocDefinition sequence = DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -36);
                LocDefinition currentSequence = DefinitionLoaders.locDefinitions.lookup(currentId, (byte) -8);
                if (-1 != sequence.recolorSeed * -368127935 && currentSequence.recolorSeed * -368127935 != -1) {
                    ObjectDefinition group = ClientUtils.modelLoader.getDefinition(sequence.recolorSeed * -368127935, -1678814138);
                    ObjectDefinition currentGroup = ClientUtils.modelLoader.getDefinition(-368127935 * currentSequence.recolorSeed, -661283857);
                    if (1777029675 * group.interactionType < 1777029675 * currentGroup.interactionType) {
                        return;
                    }
                }
            }
        }
        int mode = 0;
        if (-1 != sequenceId && !(DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -36)).flagTen) {
            mode = 2;
        }
        if (sequenceId != -1 && replace) {
            mode = 1;
        }
        sequenceSlot.sequenceId = 600326903 * sequenceId;
        sequenceSlot.slotIndex = -190639065 * priority;
        sequenceSlot.heightOffset = 2032396069 * (offset >> 16);
        sequenceSlot.rotation = 482421519 * turnValue;
        sequenceSlot.animator.start((sequenceId != -1 ? (-368127935 * (DefinitionLoaders.locDefinitions.lookup(sequenceId, (byte) -95).recolorSeed)) : -1), 0xFFFF & offset, mode, false, (byte) 10);
    }


    /**
     * Same as getTilePosition.
     */
    public PlayerLocation getTileC() {
        Vector3 pos = getWorldMatrix().translation;
        PlayerLocation base = client.world.getBase(2088944332);
        int tileX = ((int) pos.x >> 9) + base.x * -1311746247;
        int tileZ = ((int) pos.z >> 9) + base.y * -1935870687;
        return new PlayerLocation(this.level, tileX, tileZ);

    }


    /**
     * Same as addSpotAnim.
     */
    public final void addSpotAnimC(int spotAnimId, int animOffset, int priority, int turnValue, int offsetX, int offsetY) {
        ModelConfig definition = ScriptFrame.objectCache.loadEntry(spotAnimId, -816972751);
        EffectNode insertPoint = null;
        EffectNode evictable = null;
        int highest = 1424573817 * definition.offsetX;
        int count = 0;
        for (EffectNode node = (EffectNode) spotAnims.first(-1935117964); null != node; node = (EffectNode) spotAnims.next(1661795414)) {
            count++;
            if (definition == node.definition) {
                node.addEvent((animOffset + turnValue), offsetX, offsetY, priority, 1025304928);
                return;
            }
            if ((node.definition.sceneId) * 350570537 <= 350570537 * definition.sceneId) {
                insertPoint = node;
            }
            if (1424573817 * (node.definition.offsetX) > highest) {
                evictable = node;
                highest = 1424573817 * (node.definition.offsetX);
            }
        }
        if (evictable == null && count >= -1864581313 * (PriorityLevel.codec.distanceLevel)) {
            return;
        }
        EffectNode created = new EffectNode(definition);
        if (null == insertPoint) {
            spotAnims.addLast(created, -547441350);
        } else {
            LinkedListUtil.insert(created, insertPoint, (byte) -128);
        }
        created.addEvent((animOffset + turnValue), offsetX, offsetY, priority, 1698834108);
        if (count >= -1864581313 * (PriorityLevel.codec.distanceLevel)) {
            evictable.unlink(47749100);
        }
    }


    /**
     * Same as getTilePosition.
     */
    public PlayerLocation getTileD() {
        Vector3 pos = getWorldMatrix().translation;
        PlayerLocation base = client.world.getBase(1901060560);
        int tileX = ((int) pos.x >> 9) + base.x * -1311746247;
        int tileZ = ((int) pos.z >> 9) + base.y * -1935870687;
        return new PlayerLocation(this.level, tileX, tileZ);
    }


    /**
     * Same as getWorldPosition.
     */
    public WorldCoord getWorldPositionB() {
        Vector3 pos = getWorldMatrix().translation;
        PlayerLocation base = client.world.getBase(-45618585);
        int worldX = (int) (pos.x) + base.x * -1599180288;
        int worldY = (int) (pos.y);
        int worldZ = (int) (pos.z) + base.y * 971653632;
        return new WorldCoord(this.level, worldX, worldY, worldZ);
    }

    /**
     * Resets ClientDropper.stackSize, then walks every tile of the world on the given level and
     * the one above, checking reachability through the collision map and queuing scene objects
     * through ElementArrayDecoder.queueIfValid.
     */
    static void clearSceneHits(int currentLevel, byte unused) {
        ClientDropper.stackSize = 0;
        // The loop covers the full world size reported by client.world, not the entity's own
        // bounds.
        int sizeX = (client.world.getSizeX(-1920759431));
        int sizeY = (client.world.getSizeY(-1152703134));
        CollisionMap2 collisionMap = (client.world.getCollisionMap(-1600193035));
        Scene scene = (client.world.getScene(321202043));
        Region locLoader = (client.world.getLocLoader(-1317122602));
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                // Levels run from currentLevel to one above it but never past 3, so level 3 is
                // visited alone.
                for (int level = currentLevel; level <= 1 + currentLevel && level <= 3; level++) {
                    // the checks are evaluated only for their side effects
                    if (collisionMap.canReachTileChecked(currentLevel, level, x, y, 118393138)
                            && !ElementArrayDecoder.queueIfValid((Identifiable) scene.getBoundaryObject(level, x, y, (byte) 31), locLoader, x, y, (byte) 0)
                            && !ElementArrayDecoder.queueIfValid((Identifiable) scene.getInteractiveObject(level, x, y, client.objectFilter, 1758928868), locLoader, x, y, (byte) 0)
                            && !ElementArrayDecoder.queueIfValid((Identifiable) scene.getFloorDecoration(level, x, y, -1958282823), locLoader, x, y, (byte) 0)
                            && ElementArrayDecoder.queueIfValid((Identifiable) scene.getWallObject(level, x, y, (byte) -90), locLoader, x, y, (byte) 0)) {}
                }
            }
        }
    }

    // The same queries under the other names the actors' code overrides them by. Each alias
    // answers as its main form, so an actor overrides the main form and any alias it draws on.

    public abstract Position getEmptyOffset();

    public Position getEmptyOffsetB(int idx) {
        return getEmptyOffset();
    }

    public Position getEmptyOffsetC() {
        return getEmptyOffset();
    }

    public Position getEmptyOffsetD() {
        return getEmptyOffset();
    }

    /**
     * Passes 0, which getNegatedHeightAt in this class ignores.
     */
    public int getNegatedHeight() {
        return getNegatedHeightAt(0);
    }

    public int getNegatedHeightB() {
        return getNegatedHeightAt(0);
    }

    public abstract int getWidthTiles();

    public int getBodySizeAlt() {
        return getWidthTiles();
    }

    /**
     * Answers getWidthTiles, as getBodySizeAlt does.
     */
    public int getIndex(int idx) {
        return getWidthTiles();
    }

    public int getSizeX2() {
        return getBodySize();
    }

    public int getProjectileHeight() {
        return getBodySize();
    }

    /**
     * getSizeY2 and getSizeZ2 both read getSizeX with argument 0.
     */
    public int getSizeY2() {
        return getSizeX(0);
    }

    public int getSizeZ2() {
        return getSizeX(0);
    }

    public abstract WorldPoint getWorldPosition(int idx);

    public WorldPoint getWorldPositionC() {
        return getWorldPosition(0);
    }

    public abstract Quaternion getOrientation(int idx);

    public Quaternion getOrientationB() {
        return getOrientation(0);
    }

    public Quaternion getOrientationC() {
        return getOrientation(0);
    }

    public abstract PendingTask getMovementType();

    public PendingTask getMovementTypeAlt(byte idx) {
        return getMovementType();
    }

    public abstract RenderEffect getEffectA(Renderer renderer);

    public RenderEffect getEffectB(Renderer renderer) {
        return getEffectA(renderer);
    }

    public RenderEffect getEffectC(Renderer renderer) {
        return getEffectA(renderer);
    }

    void attachToB(Renderer renderer, SceneObject entity, int x, int y, int z, boolean flag) {
        attachTo(renderer, entity, x, y, z, flag);
    }

    void attachToC(Renderer renderer, SceneObject entity, int x, int y, int z, boolean flag) {
        attachTo(renderer, entity, x, y, z, flag);
    }

    void attachToD(Renderer renderer, SceneObject entity, int x, int y, int z, boolean flag) {
        attachTo(renderer, entity, x, y, z, flag);
    }

    /**
     * Always sets level 0.
     */
    void setLevelAlt() {
        setLevel(0);
    }

    public boolean isReady(int idx) {
        return isReady();
    }

    public boolean isReadyB() {
        return isReady();
    }

    public boolean isReadyC() {
        return isReady();
    }

    /**
     * Reads the overlay at index 0.
     */
    public Frame2 getOverlay() {
        return getOverlay(0);
    }

    public Frame2 getOverlayAt(int idx) {
        return getOverlay(idx);
    }

    void clearCacheB(Renderer renderer) {
        clearCache(renderer);
    }

    /*
     * The scene's names for the methods above: each is one of the copies Npc overrides under its
     * own name (the same signature and the same body as its group).
     */
    public CollisionShape getLocInfo(Renderer renderer) {
        return getEffectA(renderer);
    }

    public CollisionShape getModelInfo(Renderer renderer) {
        return getEffectB(renderer);
    }

    public CollisionShape getAltModelInfo(Renderer renderer) {
        return getEffectC(renderer);
    }

    /**
     * Goes through clearCacheB to clearCache.
     */
    void releaseState(Renderer renderer) {
        clearCacheB(renderer);
    }

    /**
     * Goes through setLevelAlt, so the level is set to 0.
     */
    void resetState() {
        setLevelAlt();
    }

    /**
     * renderAt, updateAt and bindAt reach attachTo through the matching attachTo copy.
     */
    void renderAt(Renderer renderer, SceneObject entity, int x, int y, int z, boolean flag) {
        attachToB(renderer, entity, x, y, z, flag);
    }

    void updateAt(Renderer renderer, SceneObject entity, int x, int y, int z, boolean flag) {
        attachToC(renderer, entity, x, y, z, flag);
    }

    void bindAt(Renderer renderer, SceneObject entity, int x, int y, int z, boolean flag) {
        attachToD(renderer, entity, x, y, z, flag);
    }

    /**
     * Returns getOffset unchanged.
     */
    int getOffsetB() {
        return getOffset();
    }
}
