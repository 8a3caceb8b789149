/**
 * Keeps two capped pools of BufferedResourceRequest nodes and leaves sending, connection state and
 * lifecycle to subclasses through abstract methods. The primary pair, primaryQueue with
 * primaryPending, is capped at FULL_LIMIT entries. The overflow pair, overflowQueue with
 * overflowPending, is capped at MIN_FREE_SLOTS. The createPacket methods build a node from a
 * 64-bit id and add it to primaryQueue or overflowQueue, throwing once the matching pair is at its
 * cap; the size and fullness queries apply the same thresholds to the same sets. Two static
 * helpers ride along: moveNpc advances a MobileEntity one step along its path and publishes the
 * outcome in MovementSpeed and MovementDirection statics, and queueGraphic builds an UpdateEntry
 * of type 23.
 */
public abstract class AbstractPacketQueue {
    /** The machine's architecture in lower case, as os.arch gives it. */
    static String osArch = System.getProperty("os.arch", "").toLowerCase();
    int bufferedCount;
    long timestamp;

    /**
     * The primary pair is counted together against FULL_LIMIT (100), and the overflow pair below
     * is counted together against MIN_FREE_SLOTS (20); only the two queue sets receive new nodes
     * in the code here.
     */
    EntitySet primaryQueue = new EntitySet();
    EntitySet primaryPending = new EntitySet();
    EntitySet overflowQueue = new EntitySet();
    EntitySet overflowPending = new EntitySet();
    Buffer queueBuffer = new Buffer(9);
    Buffer hiBuffer = new Buffer(5);
    Buffer loBuffer = new Buffer(5);

    BufferedResourceRequest pendingHead;
    byte priority = 0;
    int sequenceNumber = 0;

    /**
     * Volatile, so a write from one thread is seen by the next read on any other thread without
     * extra locking.
     */
    public volatile int pendingState = 0;
    public volatile int cursor = 0;
    public volatile int timeoutTicks = 1364953191;
    public volatile int retryDelay = 1093839681;

    /**
     * Serves as the cap on the overflow pair: creation throws once overflowQueue and
     * overflowPending together hold 20 nodes.
     */
    static final int MIN_FREE_SLOTS = 20;
    static final int MAX_PENDING = 5;
    static final int MAX_RETRIES = 5;
    static final int BLOCK_SIZE = 512;
    static final int FULL_LIMIT = 100;
    static final int MIN_BATCH = 3;

    public static String label;

    AbstractPacketQueue() {
    }

    /**
     * Sums both primary sets, so pending nodes count toward FULL_LIMIT just as queued ones do.
     */
    public int getQueuedCount(int ignored) {
        return primaryQueue.size(1878452931) + primaryPending.size(1878452931);
    }

    /**
     * True once the overflow pair holds 20 or more nodes, the point at which the overflow branch
     * of createPacket throws.
     */
    public boolean isOverflowFull(short ignored) {
        return getOverflowCount(-299240087) >= MIN_FREE_SLOTS;
    }

    public abstract void dispatch(int value);

    /**
     * True at 100 or more primary nodes, the same test hasBacklog, isBacklogFull and isPrimaryIdle
     * make.
     */
    public boolean isPrimaryFull(byte ignored) {
        return getQueuedCount(-25168824) >= FULL_LIMIT;
    }

    public abstract void restart();

    abstract void enqueueFront(int slot, int value);

    abstract void enqueueAt(int slot, int value, int extra);

    public abstract boolean isReady();

    public abstract void attach(Object target, boolean flag, int dummy);

    /**
     * Both overflow sets count, so a node moved from overflowQueue to overflowPending still takes
     * up room.
     */
    int getOverflowCount(int ignored) {
        return overflowQueue.size(1878452931) + overflowPending.size(1878452931);
    }

    public boolean hasBacklog() {
        return getQueuedCount(-25168824) >= FULL_LIMIT;
    }

    public boolean isBacklogFull() {
        return getQueuedCount(-25168824) >= FULL_LIMIT;
    }

    public abstract void setActive(boolean active);

    public abstract void write(Object data, boolean urgent);

    BufferedResourceRequest createPacket(int high, int low, byte value, boolean useSecondaryQueue) {
        // The low int is sign-extended before the add, so a negative low borrows from the high
        // part: high 1 with low -1 gives 4294967295 rather than 8589934591.
        long combinedId = ((long) high << 32) + low;
        BufferedResourceRequest node = new BufferedResourceRequest();
        node.key = combinedId * 142764060015722169L;
        node.reserved = value;
        node.primary = useSecondaryQueue;

        // A true flag sends the node to primaryQueue, and a false flag sends it to overflowQueue;
        // node.primary records which branch was taken.
        if (useSecondaryQueue) {
            // The check runs before the add, so the pair never grows past 100; the 101st node
            // throws and is not stored.
            if (getQueuedCount(-25168824) >= FULL_LIMIT) {
                throw new RuntimeException();
            }
            primaryQueue.add(node, 1945848804);
        } else {
            if (getOverflowCount(632811620) >= MIN_FREE_SLOTS) {
                throw new RuntimeException();
            }
            overflowQueue.add(node, 2067694198);
        }

        return node;
    }

    public boolean isOverflowBusy() {
        return getOverflowCount(889949841) >= MIN_FREE_SLOTS;
    }

    public boolean isOverflowIdle() {
        return getOverflowCount(-694396290) >= MIN_FREE_SLOTS;
    }

    public boolean isPrimaryIdle() {
        return getQueuedCount(-25168824) >= FULL_LIMIT;
    }

    /**
     * Builds and stores the node exactly as createPacket does, with the same id, key and caps.
     */
    BufferedResourceRequest createPacketDeferred(int high, int low, byte value, boolean useSecondaryQueue, int ignored) {
        long combinedId = ((long) high << 32) + low;
        BufferedResourceRequest node = new BufferedResourceRequest();
        node.key = combinedId * 142764060015722169L;
        node.reserved = value;
        node.primary = useSecondaryQueue;

        if (useSecondaryQueue) {
            if (getQueuedCount(-25168824) >= FULL_LIMIT) {
                throw new RuntimeException();
            }
            primaryQueue.add(node, 2039321465);
        } else {
            if (getOverflowCount(788880005) >= MIN_FREE_SLOTS) {
                throw new RuntimeException();
            }
            overflowQueue.add(node, 1445286308);
        }

        return node;
    }

    /**
     * Behaves exactly like createPacket, including the RuntimeException when the chosen pair is
     * full.
     */
    BufferedResourceRequest createPacketQueued(int high, int low, byte value, boolean useSecondaryQueue) {
        long combinedId = ((long) high << 32) + low;
        BufferedResourceRequest node = new BufferedResourceRequest();
        node.key = combinedId * 142764060015722169L;
        node.reserved = value;
        node.primary = useSecondaryQueue;

        if (useSecondaryQueue) {
            if (getQueuedCount(-25168824) >= FULL_LIMIT) {
                throw new RuntimeException();
            }
            primaryQueue.add(node, 1523540594);
        } else {
            if (getOverflowCount(859555226) >= MIN_FREE_SLOTS) {
                throw new RuntimeException();
            }
            overflowQueue.add(node, 1534604158);
        }

        return node;
    }

    public int getQueuedTotal() {
        return primaryQueue.size(1878452931) + primaryPending.size(1878452931);
    }

    public int getPendingTotal() {
        return primaryQueue.size(1878452931) + primaryPending.size(1878452931);
    }

    public abstract void setEnabled(boolean enabled);

    abstract void adjust(int delta, int value);

    public abstract boolean isConnected(int dummy);

    public abstract boolean isClosed();

    public abstract boolean isAlive();

    public abstract void submit(Object frame, boolean flush);

    public abstract void forward(Object packet, boolean urgent);

    public abstract void shutdown();

    public abstract void setFlag(boolean flag, int value);

    public abstract void pause();

    public abstract void resume();

    public abstract void start();

    public abstract void stop();

    public abstract void disconnect();

    public abstract void setPriority(byte priority);

    public abstract void setMode(byte mode);

    /**
     * Moves npc one step towards its current pathX/pathY waypoint. The result of the step is left
     * in MovementSpeed.sharedCounter and MovementDirection.pendingCount.
     */
    static final void moveNpc(MobileEntity npc, boolean walkToSrc, byte ignored) {
        // The definition is only needed later for fadeDistance, which switches on the speed ramp.
        ObjectDefinition3 definition = npc.getDefinition(-1690265839);
        // With no waypoints left, the npc stands still: animTimerB is cleared and the reset speed
        // type is reported with no direction bits.
        if (0 == 1159935983 * npc.animTimerA) {
            npc.animTimerB = 0;
            MovementSpeed.sharedCounter = MoveSpeedType.resetDirection.value * -324843419;
            MovementDirection.pendingCount = 0;
            return;
        }
        // Movement is held while the npc's own sequence is unfinished and either animTimerC is
        // positive with animKind 0 or animTimerC is not positive with resetMode 0. Each held call
        // adds to animTimerB, and a positive animTimerB later grants step 32.
        if (npc.animator.hasSequence((byte) 94) && !npc.animator.isFinished((byte) -61)) {
            ObjectDefinition sequence = npc.animator.getSequence(1961698013);
            if (323284727 * npc.animTimerC > 0 && 0 == sequence.animKind * 431416731) {
                npc.animTimerB += 1456457439;
                MovementSpeed.sharedCounter = MoveSpeedType.resetDirection.value * -324843419;
                MovementDirection.pendingCount = 0;
                return;
            }
            if (323284727 * npc.animTimerC <= 0 && 0 == -1614739267 * sequence.resetMode) {
                npc.animTimerB += 1456457439;
                MovementSpeed.sharedCounter = -324843419 * MoveSpeedType.resetDirection.value;
                MovementDirection.pendingCount = 0;
                return;
            }
        }
        // Unfinished loc animations are checked with the same two rules as the npc's own sequence.
        for (int i = 0; i < npc.seqFrames.length; i++) {
            if (-1 != npc.seqFrames[i].sequenceId * 178069191 && !npc.seqFrames[i].animator.isFinished((byte) 47)) {
                LocDefinition locDef = Client.defCache.getDefinition(178069191 * npc.seqFrames[i].sequenceId, (byte) -48);
                // Only loc definitions with flagTen set and a recolorSeed other than -1 are looked
                // up and checked.
                if (locDef.flagTen && -1 != -368127935 * locDef.recolorSeed) {
                    ObjectDefinition locSequence = ClientUtils.modelLoader.getDefinition(locDef.recolorSeed * -368127935, -61);
                    if (323284727 * npc.animTimerC > 0 && 0 == 431416731 * locSequence.animKind) {
                        npc.animTimerB += 1456457439;
                        MovementSpeed.sharedCounter = -324843419 * MoveSpeedType.resetDirection.value;
                        MovementDirection.pendingCount = 0;
                        return;
                    }
                    if (npc.animTimerC * 323284727 <= 0 && 0 == locSequence.resetMode * -1614739267) {
                        npc.animTimerB += 1456457439;
                        MovementSpeed.sharedCounter = MoveSpeedType.resetDirection.value * -324843419;
                        MovementDirection.pendingCount = 0;
                        return;
                    }
                }
            }
        }
        // A copy of the translation is taken so the real matrix only changes through
        // setPositionXYZ or setOffset; both branches below recycle it.
        Vector3 position = Vector3.copyOf(npc.getWorldMatrix().translation);
        int currentX = (int) position.x;
        int currentZ = (int) position.z;
        // The target is the waypoint at the index animTimerA gives minus one, scaled by 512 and
        // shifted by getTurnTarget times 256; pathX 10 with getTurnTarget 1 gives 5376.
        int targetX = 512 * npc.pathX[npc.animTimerA * 1159935983 - 1] + npc.getTurnTarget((byte) 17) * 256;
        int targetZ = 512 * npc.pathY[1159935983 * npc.animTimerA - 1] + npc.getTurnTarget((byte) -56) * 256;
        // Each of the eight sign combinations of the x and z differences picks its own turnToward
        // value, and equal x and z leave the facing unchanged.
        if (currentX < targetX) {
            if (currentZ < targetZ) {
                npc.turnToward(10240, 56543829);
            } else if (currentZ > targetZ) {
                npc.turnToward(14336, -542450870);
            } else {
                npc.turnToward(12288, 1951455608);
            }
        } else if (currentX > targetX) {
            if (currentZ < targetZ) {
                npc.turnToward(6144, -107238684);
            } else if (currentZ > targetZ) {
                npc.turnToward(2048, 369340785);
            } else {
                npc.turnToward(4096, 746954768);
            }
        } else if (currentZ < targetZ) {
            npc.turnToward(8192, 688131871);
        } else if (currentZ > targetZ) {
            npc.turnToward(0, 1745411715);
        }
        // The speed type is read from the same waypoint index as the target.
        byte speedType = npc.pathMoveTypes[1159935983 * npc.animTimerA - 1];
        // Too far from the next waypoint: jump straight to it.
        if (!walkToSrc && (targetX - currentX > 1024 || targetX - currentX < -1024 || targetZ - currentZ > 1024 || targetZ - currentZ < -1024)) {
            // The jump keeps the current y, faces targetYaw, uses up the waypoint and reports the
            // reset speed type, so no walk step is recorded.
            npc.setPositionXYZ(targetX, position.y, targetZ);
            npc.faceAngle(npc.targetYaw * -73095049, false, -1490499681);
            npc.animTimerA -= 711644943;
            if (323284727 * npc.animTimerC > 0) {
                npc.animTimerC -= 296891079;
            }
            MovementSpeed.sharedCounter = MoveSpeedType.resetDirection.value * -324843419;
            MovementDirection.pendingCount = 0;
            position.recycle();
        } else {
            // Starting step before the rules below: for example a variable-speed npc with four
            // waypoints left and walkToSrc false ends at 32, and a fast waypoint then doubles that
            // to 64.
            int step = 16;
            boolean adjustSpeed = true;
            // Entities that are not Npc always take the variable-speed branch.
            if (npc instanceof Npc) {
                adjustSpeed = ((Npc) npc).definition.variableSpeed;
            }
            if (adjustSpeed) {
                // Step drops to 8 when targetYaw differs from the turn scroller position,
                // targetIndex is -1 and defaultTurnRate is nonzero; more waypoints left can still
                // raise it afterwards.
                if (-73095049 * npc.targetYaw - npc.turnScroller.position * -1365125907 != 0 && -1 == npc.targetIndex * 1136527459 && 0 != -251616917 * npc.defaultTurnRate) {
                    step = 8;
                }
                if (!walkToSrc && npc.animTimerA * 1159935983 > 2) {
                    step = 24;
                }
                if (!walkToSrc && 1159935983 * npc.animTimerA > 3) {
                    step = 32;
                }
            } else {
                // Without variable speed, each threshold is one waypoint lower, so two waypoints
                // left already give 24.
                if (!walkToSrc && 1159935983 * npc.animTimerA > 1) {
                    step = 24;
                }
                if (!walkToSrc && npc.animTimerA * 1159935983 > 2) {
                    step = 32;
                }
            }
            // Calls that were held by an animation are paid back with one fast step each, but only
            // while more than one waypoint remains.
            if (npc.animTimerB * 1718449439 > 0 && 1159935983 * npc.animTimerA > 1) {
                step = 32;
                npc.animTimerB -= 1456457439;
            }
            // Fast waypoints double the step and slow ones halve it, so 32 becomes 64 or 16.
            if (MoveSpeedType.fastDirection.value == speedType) {
                step <<= 1;
            } else if (speedType == MoveSpeedType.slowDirection.value) {
                step >>= 1;
            }
            // With a fadeDistance other than -1, the speed is kept in sequenceFrame scaled by 512
            // (step is later recovered with >> 9), and it ramps toward maxSpeed instead of jumping
            // to it; 32 gives a maxSpeed of 16384.
            if (definition.fadeDistance * 311930961 != -1) {
                int maxSpeed = step << 9;
                // On the last waypoint the speed is compared with the larger axis distance, also
                // scaled by 512. It is halved when its square exceeds that distance scaled by
                // fadeDistance, lowered by one fadeDistance step (floored at 0) when half its
                // square still exceeds the distance, and otherwise raised toward maxSpeed.
                if (1159935983 * npc.animTimerA == 1) {
                    int speedSquared = npc.sequenceFrame * -103616325 * (-103616325 * npc.sequenceFrame);
                    int deltaX = ((int) position.x > targetX ? (int) position.x - targetX : targetX - (int) position.x) << 9;
                    int deltaZ = ((int) position.z > targetZ ? (int) position.z - targetZ : targetZ - (int) position.z) << 9;
                    int distance = deltaX > deltaZ ? deltaX : deltaZ;
                    if (speedSquared > distance * (623861922 * definition.fadeDistance)) {
                        npc.sequenceFrame = -103616325 * npc.sequenceFrame / 2 * 1140446323;
                    } else if (speedSquared / 2 > distance) {
                        npc.sequenceFrame -= -1443870621 * definition.fadeDistance;
                        if (-103616325 * npc.sequenceFrame < 0) {
                            npc.sequenceFrame = 0;
                        }
                    } else if (-103616325 * npc.sequenceFrame < maxSpeed) {
                        npc.sequenceFrame += definition.fadeDistance * -1443870621;
                        if (-103616325 * npc.sequenceFrame > maxSpeed) {
                            npc.sequenceFrame = maxSpeed * 1140446323;
                        }
                    }
                } else if (npc.sequenceFrame * -103616325 < maxSpeed) {
                    npc.sequenceFrame += definition.fadeDistance * -1443870621;
                    if (-103616325 * npc.sequenceFrame > maxSpeed) {
                        npc.sequenceFrame = maxSpeed * 1140446323;
                    }
                } else if (npc.sequenceFrame * -103616325 > 0) {
                    npc.sequenceFrame -= -1443870621 * definition.fadeDistance;
                    if (npc.sequenceFrame * -103616325 < 0) {
                        npc.sequenceFrame = 0;
                    }
                }
                // The floor of 1 keeps the npc moving even when the ramp has brought the speed to
                // 0.
                step = -103616325 * npc.sequenceFrame >> 9;
                if (step < 1) {
                    step = 1;
                }
            }
            // Direction bits: 4 = +x, 8 = -x, 1 = +z, 2 = -z.
            MovementDirection.pendingCount = 0;
            // Already on the target: the reset type is reported and no direction bits are set.
            if (currentX == targetX && currentZ == targetZ) {
                MovementSpeed.sharedCounter = -324843419 * MoveSpeedType.resetDirection.value;
            } else {
                if (currentX < targetX) {
                    position.x += (float) step;
                    MovementDirection.pendingCount = (1980043035 * MovementDirection.pendingCount | 4) * -1926188269;
                    // Clamping stops overshoot: x 5300, target 5376 and step 128 would give 5428,
                    // which is pulled back to 5376.
                    if (position.x > targetX) {
                        position.x = targetX;
                    }
                } else if (currentX > targetX) {
                    position.x -= (float) step;
                    MovementDirection.pendingCount = (MovementDirection.pendingCount * 1980043035 | 8) * -1926188269;
                    if (position.x < targetX) {
                        position.x = targetX;
                    }
                }
                if (currentZ < targetZ) {
                    position.z += (float) step;
                    MovementDirection.pendingCount = (1980043035 * MovementDirection.pendingCount | 1) * -1926188269;
                    if (position.z > targetZ) {
                        position.z = targetZ;
                    }
                } else if (currentZ > targetZ) {
                    position.z -= (float) step;
                    MovementDirection.pendingCount = (MovementDirection.pendingCount * 1980043035 | 2) * -1926188269;
                    if (position.z < targetZ) {
                        position.z = targetZ;
                    }
                }
                npc.setOffset(position);
                // Steps of 32 or more always report the fast type, whatever the waypoint asked
                // for.
                if (step >= 32) {
                    MovementSpeed.sharedCounter = -324843419 * MoveSpeedType.fastDirection.value;
                } else {
                    MovementSpeed.sharedCounter = -324843419 * speedType;
                }
            }
            // Arrival is checked on the moved position, so a clamped step uses up the waypoint in
            // the same call.
            if (targetX == (int) position.x && targetZ == (int) position.z) {
                npc.animTimerA -= 711644943;
                if (npc.animTimerC * 323284727 > 0) {
                    npc.animTimerC -= 296891079;
                }
            }
            position.recycle();
        }
    }

    static void queueGraphic(int graphicId, boolean priority, byte ignored) {
        // Builds an entry of type 23 for graphicId and stores the priority flag in intValue after
        // init.
        UpdateEntry graphic = PacketFactory.create(23, graphicId);
        graphic.init((byte) -108);
        graphic.intValue = (priority ? 1 : 0) * -1872934943;
    }
}
