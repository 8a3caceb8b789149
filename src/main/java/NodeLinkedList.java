/*
 * Keeps a circular doubly linked list of ActiveSession nodes around a sentinel, with a cursor
 * field for walking it. The same class also holds static client routines: a script op that sends a
 * string to the server, the incoming packet decoder processNetwork, and component sizing and
 * positioning. The list methods splice a node before or after the sentinel, first releasing a node
 * that still has a prev link, and the first-style reads set the cursor to the node after the one
 * returned so next-style reads can continue the walk. processNetwork reads one packet per call, in
 * three steps: header, optional length, then payload. It keeps partial progress in the
 * NetConnection so a packet that arrives over several calls resumes where it stopped, then runs
 * the one branch chosen by opCurrent, which decodes its fields in wire order and updates shared
 * client state.
 */
import java.io.IOException;

public class NodeLinkedList {

    /**
     * Cursor for walking the list. The first-style reads set it to the node after the one they
     * return, and the next-style reads advance it. It is set to null when a walk reaches the
     * sentinel, when a first-style read finds the list empty, and when the list is cleared.
     */
    ActiveSession current;

    /**
     * Head of the circular list; it carries no data of its own. The list is empty exactly when
     * sentinel.next is the sentinel itself, and sentinel.prev is always the last node. That is why
     * both ends can be reached and spliced without walking the list.
     */
    ActiveSession sentinel;

    static CacheStore cacheStore;

    /** The store the overlay models are read from (ModelOverlay sets it). */
    static CacheStore modelStore;

    public static int instanceCount;

    /** A count scripts read (SessionUtil.pushCounter), as -1061558901 * counter. */
    static int counter;

    /**
     * Starts the list empty: the sentinel is linked to itself in both directions. Because of this,
     * the empty test used throughout is sentinel.next == sentinel, and no method needs a null
     * check on the links of an empty list.
     */
    public NodeLinkedList() {
        this.sentinel = new ActiveSession();
        this.sentinel.next = this.sentinel;
        this.sentinel.prev = this.sentinel;
    }

    /**
     * Empties the list by taking sentinel.next and passing it to release, again and again, until
     * the sentinel's next link points back to the sentinel. The loop only ends if release takes
     * the node out of this list, so it depends on that behaviour. The cursor is then set to null
     * so that no old walk position is kept.
     */
    public void clear() {
        while (true) {
            ActiveSession val = this.sentinel.next;
            if (this.sentinel == val) {
                this.current = null;
                return;
            }
            val.release(-2011409381);
        }
    }

    /**
     * Same loop as clear: release each first node until only the sentinel remains, then null the
     * cursor. Only the argument passed to release differs.
     */
    public void clearAlt(byte b) {
        while (true) {
            ActiveSession val = this.sentinel.next;
            if (this.sentinel == val) {
                this.current = null;
                return;
            }
            val.release(2019397868);
        }
    }

    /**
     * Same loop as clear and clearAlt, with its own release argument; the cursor is nulled once
     * the sentinel links to itself.
     */
    public void clearAll() {
        while (true) {
            ActiveSession val = this.sentinel.next;
            if (this.sentinel == val) {
                this.current = null;
                return;
            }
            val.release(15038050);
        }
    }

    /**
     * Makes sub the first node by splicing it between the sentinel and the old first node. A node
     * whose prev link is already set is released first, so it is not left linked in two places.
     * The four assignments set sub's own links before they repoint its neighbours, so the old
     * sentinel.next is read before it is overwritten. Worked case on an empty list: sub.prev and
     * sub.next both become the sentinel, and then sentinel.next and sentinel.prev both become sub.
     */
    public void addFirst(ActiveSession sub, int i) {
        if (null != sub.prev) {
            sub.release(-1254770039);
        }

        sub.prev = this.sentinel;
        sub.next = this.sentinel.next;
        sub.prev.next = sub;
        sub.next.prev = sub;
    }

    /**
     * Returns the first node without unlinking it and points the cursor at that node's successor,
     * so a following nextCurrent continues from the second node. On an empty list it nulls the
     * cursor and returns null.
     */
    public ActiveSession pollNext(int i) {
        ActiveSession val = this.sentinel.next;
        if (this.sentinel == val) {
            this.current = null;
            return null;
        } else {
            this.current = val.next;
            return val;
        }
    }

    /**
     * Starts a walk, with the same behaviour as pollNext. Example for a list holding a then b:
     * nextFirst returns a and sets the cursor to b; nextCurrent returns b and sets the cursor to
     * the sentinel; the next nextCurrent returns null and nulls the cursor.
     */
    public ActiveSession nextFirst() {
        ActiveSession node = this.sentinel.next;
        if (this.sentinel == node) {
            this.current = null;
            return null;
        } else {
            this.current = node.next;
            return node;
        }
    }

    /**
     * Returns the node at the cursor and moves the cursor to that node's successor. Reaching the
     * sentinel ends the walk: the cursor is nulled and null is returned. The cursor must have been
     * set by a first-style read beforehand, because with a null cursor the read of val.next throws
     * a NullPointerException.
     */
    public ActiveSession nextCurrent(int i) {
        ActiveSession val = this.current;
        if (val == this.sentinel) {
            this.current = null;
            return null;
        } else {
            this.current = val.next;
            return val;
        }
    }

    /** The first node, with the cursor set after it for getNext; null when empty. */
    public ActiveSession getFirst(int i) {
        return nextFirst();
    }

    /** The node at the cursor, moving the cursor on; null at the end. */
    public ActiveSession getNext(int i) {
        return nextCurrent(i);
    }

    /**
     * Another name for the walk start that getFirst and nextFirst provide; the int argument is not
     * passed on.
     */
    public ActiveSession first(int i) {
        return nextFirst();
    }

    /**
     * Continues a walk begun by first, getFirst or nextFirst, through nextCurrent.
     */
    public ActiveSession next(int i) {
        return nextCurrent(i);
    }

    /** Appends node at the end. */
    public void addNode(ActiveSession node, int i) {
        addLast(node, (byte) 0);
    }

    /**
     * Appends node at the end through addLast and passes b along unchanged; addNode does the same
     * with a zero byte.
     */
    public void insert(ActiveSession node, byte b) {
        addLast(node, b);
    }

    /**
     * True when only the sentinel remains. isEmpty2 and isEmpty3 run the same test.
     */
    public boolean isEmpty(int i) {
        return this.sentinel.next == this.sentinel;
    }

    /**
     * Passes the first node to release and returns it; on an empty list it returns null without
     * calling release. The cursor is not touched here, so a walk in progress may still point at
     * the returned node.
     */
    public ActiveSession removeFirst(int i) {
        ActiveSession val = this.sentinel.next;
        if (this.sentinel == val) {
            return null;
        }
        val.release(-359108269);

        return val;
    }

    public void clear2() {
        while (true) {
            ActiveSession val = this.sentinel.next;
            if (this.sentinel == val) {
                this.current = null;
                return;
            }

            val.release(-1409645091);
        }
    }

    /**
     * Appends node before the sentinel, which puts it after the current last node (sentinel.prev).
     * A node with a prev link is released first. Example with a list holding a, adding b: b.prev
     * becomes a and b.next the sentinel, then a.next and sentinel.prev become b, which leaves a
     * then b.
     */
    public void addLast(ActiveSession node, byte b) {
        if (node.prev != null) {
            node.release(1597355829);
        }
        node.prev = this.sentinel.prev;
        node.next = this.sentinel;
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * Same end splice as addLast; only the argument to release differs. addLast3, addLast4 and
     * addLast5 repeat it once more each.
     */
    public void addLast2(ActiveSession sub) {
        if (sub.prev != null) {
            sub.release(-797403584);
        }

        sub.prev = this.sentinel.prev;
        sub.next = this.sentinel;
        sub.prev.next = sub;
        sub.next.prev = sub;
    }

    public void addLast3(ActiveSession sub) {
        if (sub.prev != null) {
            sub.release(-352401708);
        }

        sub.prev = this.sentinel.prev;
        sub.next = this.sentinel;
        sub.prev.next = sub;
        sub.next.prev = sub;
    }

    public void addLast4(ActiveSession sub) {
        if (sub.prev != null) {
            sub.release(-182075983);
        }

        sub.prev = this.sentinel.prev;
        sub.next = this.sentinel;
        sub.prev.next = sub;
        sub.next.prev = sub;
    }

    public void addLast5(ActiveSession sub) {
        if (sub.prev != null) {
            sub.release(-421236421);
        }

        sub.prev = this.sentinel.prev;
        sub.next = this.sentinel;
        sub.prev.next = sub;
        sub.next.prev = sub;
    }

    /**
     * Same front splice as addFirst, with its own release argument.
     */
    public void addFirst2(ActiveSession sub) {
        if (null != sub.prev) {
            sub.release(1949019404);
        }

        sub.prev = this.sentinel;
        sub.next = this.sentinel.next;
        sub.prev.next = sub;
        sub.next.prev = sub;
    }

    public boolean isEmpty2() {
        return this.sentinel.next == this.sentinel;
    }

    /**
     * Same as removeFirst: release the first node and return it, or return null on an empty list.
     */
    public ActiveSession removeFirst2() {
        ActiveSession val = this.sentinel.next;
        if (this.sentinel == val) {
            return null;
        }

        val.release(-540427163);
        return val;
    }

    /**
     * Drops its argument and delegates to the no-argument pollFirst.
     */
    public ActiveSession pollFirst(int unused) {
        return pollFirst();
    }

    /**
     * Despite its name it leaves the node linked. Like nextFirst, it returns the first node and
     * sets the cursor to that node's successor, or nulls the cursor and returns null on an empty
     * list.
     */
    public ActiveSession pollFirst() {
        ActiveSession node = this.sentinel.next;
        if (this.sentinel == node) {
            this.current = null;
            return null;
        } else {
            this.current = node.next;
            return node;
        }
    }

    /**
     * Splices node in directly after previous, which can be any linked node or a sentinel. It is
     * static because it only works on node links, not on a list object. A node that is still
     * linked (prev set) is released first. previous must itself be linked, because previous.next
     * is read and then repointed.
     */
    public static void insertAfter(ActiveSession node, ActiveSession previous) {
        if (node.prev != null) {
            node.release(-124871251);
        }
        node.prev = previous;
        node.next = previous.next;
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * Same walk start as nextFirst and pollFirst.
     */
    public ActiveSession advance() {
        ActiveSession node = this.sentinel.next;
        if (this.sentinel == node) {
            this.current = null;
            return null;
        } else {
            this.current = node.next;
            return node;
        }
    }

    /**
     * Same cursor step as nextCurrent. It needs a cursor set by a first-style read, and it nulls
     * the cursor when the sentinel is reached.
     */
    public ActiveSession nextCurrent2() {
        ActiveSession node = this.current;
        if (node == this.sentinel) {
            this.current = null;
            return null;
        } else {
            this.current = node.next;
            return node;
        }
    }

    public ActiveSession nextCurrent3() {
        ActiveSession node = this.current;
        if (node == this.sentinel) {
            this.current = null;
            return null;
        } else {
            this.current = node.next;
            return node;
        }
    }

    public boolean isEmpty3() {
        return this.sentinel.next == this.sentinel;
    }

    /**
     * Script op. It takes a string from state.objectStack, adjusting objectStackSize first and
     * using the adjusted value as the index. It then sends that string to the server in a
     * SEND_STRING packet on client.netConnection.
     */
    static final void handleNameLookup(ScriptState state, int i) {
        String name = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];

        // The packet is built with the connection's cipher, so it must be queued on that same
        // connection.
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.SEND_STRING, client.netConnection.cipher, (short) 255);
        // A smart-sized field holding the value stringLengthPlusOne gives for name goes ahead of
        // the string bytes.
        packet.buffer.writeSmart(DualDefinitionCache.stringLengthPlusOne(name, 1916269746), -1137656095);
        packet.buffer.writeString(name, (byte) -40);
        client.netConnection.enqueueWrite(packet, (byte) 24);
    }

    /**
     * Handles at most one incoming packet per call. It returns false when no stream is open, when
     * the bytes for the next step have not arrived yet, or after DISCONNECT_NOTICE, LOGOUT,
     * DISCONNECT_WITH_FLAG, REBUILD_PRIMARY, REBUILD_SECONDARY, WORLD_HOP, HALT, RESET_CLIENT or
     * WORLD_LOGIN. Every other handled packet returns true. An opcode index outside the packet
     * table throws IOException.
     */
    static final boolean processNetwork(NetConnection connection, int i) throws IOException {
        // A null stream means no connection is open: nothing is read and the caller gets false.
        ByteArrayHolder stream = connection.getConnectionOrNull((byte) 123);
        // All incoming bytes go into the connection's single inBuffer. Header bytes and length
        // bytes are written over its start, and so is the payload afterwards, so position is
        // rewound before each of these is parsed.
        PacketBuffer buffer = connection.inBuffer;
        if (stream == null) {
            return false;
        }
        // read the opcode of the next packet
        if (null == connection.opCurrent) {
            // needsHeader is false only after an earlier call read the first opcode byte and then
            // lacked the second. In that case the first byte stays in data[0] and only the second
            // byte is waited for.
            if (connection.needsHeader) {
                // Not enough bytes yet: return false with opCurrent still null, so the next call
                // retries the header from this point.
                if (!stream.hasAvailableAt(1, -59758456)) {
                    return false;
                }
                stream.readBuffered(connection.inBuffer.data, 0, 1, (byte) 113);
                // Counts the byte just read in bytesReceivedWindow and resets writeOffset. The
                // same pair of steps follows every single-byte read from the stream in this
                // method.
                connection.bytesReceivedWindow += 540689931;
                connection.writeOffset = 0;
                connection.needsHeader = false;
            }
            // Rewinds so that isNextByteSmall and readSmartIndex both start from data[0].
            buffer.position = 0;
            // When the first byte marks a two-byte opcode, the second byte goes into data[1],
            // right after it. If that byte has not arrived, needsHeader stays false, so the first
            // byte is not read from the stream a second time.
            if (buffer.isNextByteSmall((short) 438)) {
                if (!stream.hasAvailableAt(1, 291639880)) {
                    return false;
                }
                stream.readBuffered(connection.inBuffer.data, 1, 1, (byte) 115);
                connection.bytesReceivedWindow += 540689931;
                connection.writeOffset = 0;
            }
            // Both opcode bytes are in hand, so the packet after this one must start by reading a
            // fresh first byte.
            connection.needsHeader = true;
            OpcodeType[] packets = MapPosition.getComponentTypes((byte) 89);
            // The opcode index is decoded from one or two bytes and selects an OpcodeType in the
            // table returned by MapPosition.getComponentTypes.
            int packetIndex = buffer.readSmartIndex(-16711936);
            // An index outside the table cannot be decoded. The exception message carries the
            // index and a value derived from the buffer position.
            if (packetIndex < 0 || packetIndex >= packets.length) {
                throw new IOException(packetIndex + " " + buffer.position * 126215893);
            }
            connection.opCurrent = packets[packetIndex];
            // tempCounter takes the opcode's kindValue. The tests below treat it as a fixed
            // payload size, or as -1 or -2 when the size is sent in one or two bytes.
            connection.tempCounter = connection.opCurrent.kindValue * 1451049667;
        }
        // variable size given in one byte
        if (-1117033501 * connection.tempCounter == -1) {
            // The single length byte must be available. Otherwise the call returns false with
            // opCurrent still set, so the next call resumes at this step and does not read the
            // header again.
            if (!stream.hasAvailableAt(1, 833153294)) {
                return false;
            }
            stream.readBuffered(buffer.data, 0, 1, (byte) 85);
            // The byte is masked to 0..255 and replaces the -1 marker, so a later call resumed at
            // the payload step does not read the length again. Example: a length byte of 0xC8
            // gives a payload of 200 bytes.
            connection.tempCounter = -250007093 * (buffer.data[0] & 0xff);
            connection.bytesReceivedWindow += 540689931;
            connection.writeOffset = 0;
        }
        // variable size given in two bytes
        if (-2 == -1117033501 * connection.tempCounter) {
            // Both length bytes must be present at once; a single byte is left in the stream until
            // its partner arrives.
            if (!stream.hasAvailableAt(2, 203776955)) {
                return false;
            }
            stream.readBuffered(buffer.data, 0, 2, (byte) 109);
            buffer.position = 0;
            // Reads the pair as an unsigned short from position 0, which is why position is
            // rewound first, and replaces the -2 marker. The increment to bytesReceivedWindow
            // below is exactly twice the one used after each single-byte read.
            connection.tempCounter = buffer.readUShort((byte) -93) * -250007093;
            connection.bytesReceivedWindow += 1081379862;
            connection.writeOffset = 0;
        }
        // read the packet payload
        if (-1117033501 * connection.tempCounter > 0) {
            // The whole payload must be available before any of it is read, so the handlers below
            // can parse without checking the stream. A payload of length zero skips this step
            // entirely.
            if (!stream.hasAvailableAt(-1117033501 * connection.tempCounter, 1265184212)) {
                return false;
            }
            // The payload is copied to the start of data and position is rewound. Handlers
            // therefore read from offset 0, and the list-style packets can compare position
            // against the length to find where the payload ends.
            buffer.position = 0;
            stream.readBuffered(buffer.data, 0, -1117033501 * connection.tempCounter, (byte) 40);
            connection.bytesReceivedWindow += 1418441921 * connection.tempCounter;
            connection.writeOffset = 0;
        }
        // Shifts the last three opcodes down one place. At this point opHistory1 equals opCurrent,
        // which is why the report for an unknown packet at the end names opCurrent, opHistory2 and
        // opHistory3.
        connection.opHistory3 = connection.opHistory2;
        connection.opHistory2 = connection.opHistory1;
        connection.opHistory1 = connection.opCurrent;

        // From here on, one branch per opcode decodes its fields in wire order. Reordering reads,
        // even for fields used only later, would misparse the payload. RESET_SCENE reads no fields
        // at all.
        if (connection.opCurrent == OpcodeType.RESET_SCENE) {
            ClientReadiness.markClientReady((byte) 0);
            LoginScreenState.setStep(ArchiveLoader.getKindId(-986864328), (byte) 0);
            connection.opCurrent = null;
            return true;
        }
        // Spot animation on a tile, an NPC or a player. All fields are read before the target is
        // known, because every target form shares one layout.
        if (OpcodeType.SPOT_ANIM == connection.opCurrent) {
            int y = buffer.readUByteOffset((byte) 8);
            int x = buffer.readUByteAlt2(8087592);
            int plane = buffer.readUByteB((byte) 14);
            int objectId = buffer.readShortOffset((byte) -64);
            int objectFlag = buffer.readInt(497972017);
            int durationType = buffer.readShortOffset((byte) -107);
            // 65535 is the value for no animation. Turned into -1, it selects the removal path on
            // tiles and an animator reset on NPCs and players.
            if (durationType == 65535) {
                durationType = -1;
            }
            // x packs three fields: bits 0-2 are objectType, bits 3-6 are rotation (15 meaning
            // none, turned into -1), and bit 7 is the interactive flag. Example: x = 154 gives
            // objectType 2, rotation 3 and interactive true.
            int objectType = x & 0x7;
            int rotation = x >> 3 & 0xf;
            if (rotation == 15) {
                rotation = -1;
            }
            boolean isInteractive = (x >> 7 & 1) == 1;
            // The top bits of objectFlag pick the target. Bit 30 or 31 means a tile; otherwise bit
            // 29 means an NPC; otherwise bit 28 means a player. With none of these set, the packet
            // is consumed and nothing else happens.
            if (objectFlag >> 30 != 0) {
                PlayerLocation base = client.world.getLocalPlayer(1077215039);
                // Tile form: plane is in bits 28-29, absolute x in bits 14-27 and y in bits 0-13.
                // x and y are made local by subtracting the local player's base position.
                int planeCoord = objectFlag >> 28 & 3;
                int xCoord = (objectFlag >> 14 & 0x3fff) - -1311746247 * base.x;
                int yCoord = (objectFlag & 0x3fff) - -1935870687 * base.y;
                // Tiles that fall outside the loaded world are dropped without any error.
                if (xCoord >= 0 && yCoord >= 0 && xCoord < client.world.getSizeX(-1920759431)
                        && yCoord < client.world.getSizeY(-151451492)) {
                    if (-1 == durationType) {
                        // Removal: the scene node stored under the key x << 16 | y is detached
                        // from the scene and unlinked from client.sceneObjects, when one exists.
                        // Example: tile (3, 7) uses key 196615.
                        SceneObjectNode existing = (SceneObjectNode) client.sceneObjects.get(xCoord << 16 | yCoord);
                        if (existing != null) {
                            existing.node.detach(421395237);
                            existing.unlinkAt(-564506062);
                        }
                    } else {
                        // Scene positions use 512 units per tile, plus 256 for the tile centre.
                        // Example: xCoord 3 gives 1792.
                        int xPos = 256 + 512 * xCoord;
                        int yPos = yCoord * 512 + 256;
                        int renderPlane = planeCoord;
                        // On a raised tile below plane 3, the animation is drawn one plane up,
                        // while planeCoord stays the plane used for its height lookup.
                        if (renderPlane < 3 && client.world.getCollisionMap(708182636).isRaisedAt(xCoord, yCoord, 489069390)) {
                            renderPlane++;
                        }
                        // The height argument is the value HeightMap.getCollisionFlags gives at
                        // the tile centre, minus y, the first byte of the packet.
                        SceneSpotAnimation sceneObj = new SceneSpotAnimation(client.world.getRoot(-2057049122),
                                durationType, objectId, planeCoord, renderPlane, xPos,
                                HeightMap.getCollisionFlags(xPos, yPos, planeCoord, 337951590) - y, yPos, xCoord, xCoord, yCoord, yCoord,
                                objectType, isInteractive, 0);
                        // Stored under the same x << 16 | y key that the removal path looks up.
                        client.sceneObjects.put(new SceneObjectNode(sceneObj), xCoord << 16 | yCoord);
                    }
                }
            } else if (objectFlag >> 29 != 0) {
                // NPC form: the low 16 bits of objectFlag index client.npcTable. An unknown NPC
                // consumes the packet with no effect.
                NpcNode npcNode = (NpcNode) client.npcTable.get(objectFlag & 0xffff);
                if (null != npcNode) {
                    // plane, the third byte of the packet, is used here as the index into the
                    // NPC's seqFrames slots.
                    SequenceSlot frame = ((Npc) npcNode.value).seqFrames[plane];
                    if (65535 == durationType) {
                        durationType = -1;
                    }
                    // apply starts true and can only be cleared when both the new id and the
                    // running id are set. A -1 on either side always lets the new value replace
                    // the old.
                    boolean apply = true;
                    int currentId = frame.sequenceId * 178069191;
                    if (durationType != -1 && -1 != currentId) {
                        // Same id again: when the definition has flagTen and a recolorSeed, the
                        // priority of the linked model entry decides. Priority 0 or 2 keeps the
                        // running animation; 1 or any other value restarts it.
                        if (durationType == currentId) {
                            LocDefinition definition = Client.defCache.getDefinition(durationType, (byte) -56);
                            if (definition.flagTen && -1 != definition.recolorSeed * -368127935) {
                                int mode = 1133108597 * ClientUtils.modelLoader.getDefinition(-368127935 * definition.recolorSeed,
                                        1430356248).priority;
                                if (0 != mode && 2 != mode) {
                                    if (1 == mode) {
                                        apply = true;
                                    }
                                } else {
                                    apply = false;
                                }
                            }
                        } else {
                            // Different ids: when both definitions carry a recolorSeed, the new
                            // one is rejected only if its entry's interactionType is lower than
                            // the running one's. Equal values replace.
                            LocDefinition newDefinition = Client.defCache.getDefinition(durationType, (byte) -107);
                            LocDefinition currentDefinition = Client.defCache.getDefinition(currentId, (byte) -88);
                            if (-1 != newDefinition.recolorSeed * -368127935 && -1 != currentDefinition.recolorSeed * -368127935) {
                                ObjectDefinition newEntry = ClientUtils.modelLoader.getDefinition(newDefinition.recolorSeed * -368127935,
                                        1772801833);
                                ObjectDefinition currentEntry = ClientUtils.modelLoader.getDefinition(currentDefinition.recolorSeed * -368127935,
                                        -608683451);
                                if (1777029675 * newEntry.interactionType < currentEntry.interactionType * 1777029675) {
                                    apply = false;
                                }
                            }
                        }
                    }
                    // Stores the new id, y as heightOffset and rotation as slotIndex in the frame,
                    // then starts or resets the frame's animator.
                    if (apply) {
                        frame.sequenceId = 600326903 * durationType;
                        frame.heightOffset = y * 2032396069;
                        frame.slotIndex = -190639065 * rotation;
                        if (-1 != durationType) {
                            LocDefinition definition = Client.defCache.getDefinition(durationType, (byte) -95);
                            // Play mode is 0 with flagTen and 2 without; the interactive bit
                            // overrides either with 1.
                            int playMode = definition.flagTen ? 0 : 2;
                            if (isInteractive) {
                                playMode = 1;
                            }
                            frame.animator.play(-368127935 * definition.recolorSeed, objectId, playMode, false, (byte) 10);
                        } else {
                            // -1 stops the animation in this slot.
                            frame.animator.reset(-1, 496514057);
                        }
                    }
                }
            } else if (objectFlag >> 28 != 0) {
                // Player form: the low 16 bits index client.players, except the local player's own
                // index, which maps to PlayerRef.localPlayer.
                int playerIndex = objectFlag & 0xffff;
                Player player;
                if (342021711 * client.localIndex == playerIndex) {
                    player = PlayerRef.localPlayer;
                } else {
                    player = client.players[playerIndex];
                }
                if (null != player) {
                    // Same priority rules as the NPC form. Unlike it, the frame also stores
                    // objectType as its rotation.
                    SequenceSlot frame = player.seqFrames[plane];
                    if (65535 == durationType) {
                        durationType = -1;
                    }
                    boolean apply = true;
                    int currentId = 178069191 * frame.sequenceId;
                    if (-1 != durationType && -1 != currentId) {
                        if (durationType == currentId) {
                            LocDefinition definition = Client.defCache.getDefinition(durationType, (byte) -30);
                            if (definition.flagTen && definition.recolorSeed * -368127935 != -1) {
                                int mode = ClientUtils.modelLoader.getDefinition(definition.recolorSeed * -368127935, -1189896409).priority
                                        * 1133108597;
                                if (mode != 0 && 2 != mode) {
                                    if (1 == mode) {
                                        apply = true;
                                    }
                                } else {
                                    apply = false;
                                }
                            }
                        } else {
                            LocDefinition newDefinition = Client.defCache.getDefinition(durationType, (byte) -2);
                            LocDefinition currentDefinition = Client.defCache.getDefinition(currentId, (byte) -31);
                            if (newDefinition.recolorSeed * -368127935 != -1 && -1 != currentDefinition.recolorSeed * -368127935) {
                                ObjectDefinition newEntry = ClientUtils.modelLoader.getDefinition(-368127935 * newDefinition.recolorSeed,
                                        1412267887);
                                ObjectDefinition currentEntry = ClientUtils.modelLoader.getDefinition(-368127935 * currentDefinition.recolorSeed,
                                        137830447);
                                if (newEntry.interactionType * 1777029675 < currentEntry.interactionType * 1777029675) {
                                    apply = false;
                                }
                            }
                        }
                    }
                    if (apply) {
                        frame.sequenceId = durationType * 600326903;
                        frame.heightOffset = 2032396069 * y;
                        frame.slotIndex = rotation * -190639065;
                        frame.rotation = 482421519 * objectType;
                        if (durationType != -1) {
                            LocDefinition definition = Client.defCache.getDefinition(durationType, (byte) -80);
                            int playMode = definition.flagTen ? 0 : 2;
                            if (isInteractive) {
                                playMode = 1;
                            }
                            frame.animator.play(-368127935 * definition.recolorSeed, objectId, playMode, false, (byte) 10);
                        } else {
                            frame.animator.reset(-1, 261675257);
                        }
                    }
                }
            }
            // All three target forms, and the case with no target bit set, finish here.
            connection.opCurrent = null;
            return true;
        }
        // Zone opcodes read nothing here and pass their ZoneUpdate kind to
        // MapOpcodeVarpTable.handleMapOpcode. ZONE_BATCH below feeds the same handler several
        // kinds from one payload.
        if (OpcodeType.ZONE_LIMA == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.LIMA, (byte) 124);
            connection.opCurrent = null;
            return true;
        }
        // Partial inventory: a header holding the inventory id and the full flag, followed by slot
        // records until position reaches the payload length.
        if (OpcodeType.INVENTORY_PARTIAL == connection.opCurrent) {
            int inventoryId = buffer.readUShort((byte) -1);
            boolean full = 1 == (buffer.readUByte((byte) -73) & 1);
            while (126215893 * buffer.position < -1117033501 * connection.tempCounter) {
                // Each record is a slot, an item id, and an amount only when the id is nonzero. An
                // amount byte of 255 escapes to a four-byte amount. Example: id 0 reads two fields
                // and stores amount 0.
                int slot = buffer.readSByte(1634533638);
                int itemId = buffer.readUShort((byte) -94);
                int amount = 0;
                if (0 != itemId) {
                    amount = buffer.readUByte((byte) 99);
                    if (amount == 255) {
                        amount = buffer.readIntLE(1516166727);
                    }
                }
                // Ids are sent one higher than stored, so 0 is stored as -1 (empty) and 5 is
                // stored as 4.
                InventoryStore.setSlot(inventoryId, slot, itemId - 1, amount, full, -1690070745);
            }
            // Records the inventory in changedInventories. The index is the updated
            // changedInventoryCount minus one, masked with 0x1f, so it stays within 0 to 31 and
            // wraps around.
            client.changedInventories[(client.changedInventoryCount -= 1128605197) * -2004523205 - 1 & 0x1f] = inventoryId;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.STOP_SOUND == connection.opCurrent) {
            int soundId = buffer.readUShort((byte) -116);
            // STOP_SOUND passes its id to resetGroup on MenuHolder.menuState, the shared object
            // that the other audio packets below also call.
            MenuHolder.menuState.resetGroup(soundId, (short) 15757);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_PRIMARY_COUNTER) {
            // The slot update runs only when the value differs from the one stored in
            // PrimaryCounter.sharedCounter. SET_SECONDARY_COUNTER does the same with
            // SecondaryColourChannels.sharedCounterA.
            int counter = buffer.readUShortB(500090856);
            if (214146251 * PrimaryCounter.sharedCounter != counter) {
                PrimaryCounter.sharedCounter = counter * -1092818717;
                StorageMode.updateSlot(SlotContext.PRIMARY, -1, -1, -1589851760);
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.DISCONNECT_NOTICE) {
            // The connection is closed and the caller gets false.
            connection.close(-1200117897);
            connection.opCurrent = null;
            return false;
        }
        if (connection.opCurrent == OpcodeType.CHANNEL_SYSTEM_MESSAGE) {
            // The own flag picks the own or guest clan channel. The message id is built from a
            // 16-bit high part and a 32-bit low part. Example: high 1 and low 5 give 4294967301.
            boolean own = buffer.readUByte((byte) 46) == 1;
            long high = buffer.readUShort((byte) -82);
            long messageId = buffer.readIntMixed((byte) 14) + (high << 32);
            boolean skip = false;
            SlotTable channel = own ? PendingTask.ownChannel : StateTracker.guestChannel;
            // With no channel of that kind the message is dropped. Otherwise an id already among
            // the first 100 recentLongs counts as a duplicate.
            if (null != channel) {
                for (int index = 0; index < 100; index++) {
                    if (messageId == client.recentLongs[index]) {
                        skip = true;
                        break;
                    }
                }
            } else {
                skip = true;
            }
            if (!skip) {
                // Records the id in the 100-entry ring shared by every chat packet below,
                // advancing recentIndex modulo 100, so the 101st id overwrites the oldest.
                client.recentLongs[1668379067 * client.recentIndex] = messageId;
                client.recentIndex = 1695984499 * ((client.recentIndex * 1668379067 + 1) % 100);
                // Type 43 for the own channel and 46 for the guest channel; angle brackets in the
                // text are escaped before it is stored.
                ChatHistory.addVarbitEntry(own ? 43 : 46, 0, "", "", "",
                        LayerTransformEntry.escapeAngleBrackets(BitMasks.getText(buffer, -115669499), -46610804),
                        channel.name, -1, -1181950346);
            }
            connection.opCurrent = null;
            return true;
        }
        // Tile sub-interface. The order of fields on the wire differs from the order in which the
        // keys are passed on, so the reads must stay exactly as written.
        if (OpcodeType.OPEN_TILE_SUB_INTERFACE == connection.opCurrent) {
            int firstKey = buffer.readUShortB(-580388507);
            PlayerLocation location = new PlayerLocation(buffer.readIntAlt(-687284172));
            int thirdKey = buffer.readIntLE(1589554938);
            int locationFlags = buffer.readShortOffset((byte) -25);
            int componentId = buffer.readIntAlt(-365271855);
            int interfaceType = buffer.readUByte((byte) 84);
            int secondKey = buffer.readInt(1039154385);
            int fourthKey = buffer.readInt(1398229890);
            int interfaceId = buffer.readUByteOffset((byte) 8);
            // markClientReady is called before the action of each handler that changes interfaces
            // or components, here and below.
            ClientReadiness.markClientReady((byte) 0);
            // Opens the sub-interface under componentId, with its four keys and a locator built
            // from the location and its flags.
            Component2.findChildWidget(componentId,
                    new TileSubInterface(interfaceId, interfaceType, new SceneLocator(location, locationFlags)),
                    new int[]{firstKey, secondKey, thirdKey, fourthKey}, false, -1843763345);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.QUEUE_GRAPHIC == connection.opCurrent) {
            boolean flag = buffer.readUByte((byte) 72) == 1;
            int graphicId = buffer.readUShortB(-1074753271);
            ClientReadiness.markClientReady((byte) 0);
            AbstractPacketQueue.queueGraphic(graphicId, flag, (byte) 38);
            connection.opCurrent = null;
            return true;
        }
        // PLAY_SOUND: an id of 65535 means none (-1). Loops, delay, volume and rate go to
        // addSpriteEffect, with the flag mask of the effects volume channel.
        if (OpcodeType.PLAY_SOUND == connection.opCurrent) {
            int soundId = buffer.readUShort((byte) -83);
            if (65535 == soundId) {
                soundId = -1;
            }
            int loops = buffer.readUByte((byte) -43);
            int delay = buffer.readUShort((byte) -22);
            int volume = buffer.readUByte((byte) -12);
            int rate = buffer.readUShort((byte) -42);
            MenuHolder.menuState.addSpriteEffect(SoundKind.DEFAULT, soundId, loops, volume,
                    VolumeChannel.EFFECTS.getFlagMasked((byte) 1), SoundPriority.NORMAL, 0.0F, 0.0F, null, 0,
                    rate, delay, 1361658463);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_ENERGY) {
            // In game states that isSpecialLocType accepts, the value is scaled by 2.5 and
            // truncated; example: 41 becomes 102. In other states the raw value is stored.
            if (ModelCache2.isSpecialLocType(2033567995 * client.gameState, 369972830)) {
                client.displayedEnergy = (int) (buffer.readUShort((byte) -80) * 2.5F) * -225449527;
            } else {
                client.displayedEnergy = buffer.readUShort((byte) -3) * 1826448782;
            }
            // statsUpdateCycle gets the current cycle, as it does in SET_WEIGHT and
            // SET_ENERGY_PERCENT.
            client.statsUpdateCycle = client.cycle * 2142804271;
            connection.opCurrent = null;
            return true;
        }
        // Root interface: build mode 2 flushes caches and runs garbage collection first. The root
        // is then set, the scene loaded and the keys applied, in that order, and all 111
        // componentsDirty flags are raised.
        if (OpcodeType.OPEN_ROOT_INTERFACE == connection.opCurrent) {
            int rootInterfaceId = buffer.readUShortAlt(-242470482);
            int fourthKey = buffer.readUShortB(73720818);
            int buildMode = buffer.readUByte4((byte) 115);
            int secondKey = buffer.readUShortB(-1946933188);
            int firstKey = buffer.readInt(805793043);
            int thirdKey = buffer.readIntLE(2092468786);
            ClientReadiness.markClientReady((byte) 0);
            if (2 == buildMode) {
                GroupLoader.flushCachesAndGc(-1764188951);
            }
            int[] keys = {firstKey, secondKey, thirdKey, fourthKey};
            client.rootInterfaceId = -393877395 * rootInterfaceId;
            RootInterfaceLoader.setRoot(rootInterfaceId, keys, (byte) 27);
            CacheKeyImpl.loadScene(false, (byte) -104);
            RootKeyApplier.applyKeys(client.rootInterfaceId * -1035837083, keys, 181017682);
            for (int index = 0; index < 111; index++) {
                client.componentsDirty[index] = true;
            }
            connection.opCurrent = null;
            return true;
        }
        // Opens the decoded string through JavaScript, with both flags false, unlike OPEN_URL_RAW.
        if (OpcodeType.OPEN_URL == connection.opCurrent) {
            BrowserLauncher.openUrlViaJs(buffer.readString(1703023179), false, false);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_ENTRY) {
            EntryHolder.currentEntry = CacheHolder.findEntryById(buffer.readUByte((byte) -42), -1178759486);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.REQUEST_LOAD == connection.opCurrent) {
            int flags = buffer.readUByteAlt2(1950202360);
            int loadId = buffer.readUShortAlt(1082801313);
            ClientReadiness.markClientReady((byte) 0);
            RenderBenchmark.requestLoad(loadId, flags, true, 1730888474);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ZONE_GOLF == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.GOLF, (byte) 14);
            connection.opCurrent = null;
            return true;
        }
        // Four colour ints followed by a mode byte. An unknown NPC index still consumes them, and
        // nothing is recoloured.
        if (OpcodeType.NPC_COLOURS == connection.opCurrent) {
            int npcIndex = buffer.readUShortAlt(998910544);
            int[] colours = new int[4];
            for (int index = 0; index < 4; index++) {
                colours[index] = buffer.readIntAlt(-482206433);
            }
            int mode = buffer.readUByteAlt2(-83997458);
            NpcNode npcNode = (NpcNode) client.npcTable.get(npcIndex);
            if (npcNode != null) {
                EntityRecolourer.applyColours((MobileEntity) npcNode.value, colours, mode, true, -1996554240);
            }
            connection.opCurrent = null;
            return true;
        }
        // Moves the sub-interface node stored under sourceId so that it is stored under targetId.
        if (connection.opCurrent == OpcodeType.MOVE_SUB_INTERFACE) {
            int targetId = buffer.readUShortB(-383449754);
            int sourceId = buffer.readIntLE(1907572609);
            ClientReadiness.markClientReady((byte) 0);
            InterfaceNode source = (InterfaceNode) client.subInterfaces.get(sourceId);
            InterfaceNode target = (InterfaceNode) client.subInterfaces.get(targetId);
            // The node already stored under targetId is torn down first. The flag passed is true
            // when there is no source node or when the two nodes' x values differ.
            if (null != target) {
                CameraData.updateChildren(target, source == null || source.x * -19836455 != target.x * -19836455,
                        false, -2037126312);
            }
            // The node is unlinked before it is re-inserted, so it is never stored under two keys.
            if (source != null) {
                source.unlinkAt(453647939);
                client.subInterfaces.put(source, targetId);
            }
            Component2 sourceComponent = ComponentLookup.getInterfaceComponent(sourceId, (byte) 49);
            if (null != sourceComponent) {
                CameraTools.refreshComponent(sourceComponent, 1481191054);
            }
            Component2 targetComponent = ComponentLookup.getInterfaceComponent(targetId, (byte) 31);
            if (null != targetComponent) {
                CameraTools.refreshComponent(targetComponent, 1481191054);
                // Lays out the target's interface, found by the high 16 bits of the component uid
                // as read.
                DisplayModeFlags.layoutComponent(ArchiveLoader.interfaces[-1982078391 * targetComponent.uid >>> 16],
                        targetComponent, true, 248235178);
            }
            // Notifies the root interface with 1 when one is set; REFRESH_ROOT below notifies it
            // with 0.
            if (-1 != -1035837083 * client.rootInterfaceId) {
                Base64Table.notifyInterface(client.rootInterfaceId * -1035837083, 1, (byte) -29);
            }
            connection.opCurrent = null;
            return true;
        }
        // Keyed sub-interface: keyValue travels with the interface node. The read order again
        // differs from the order of the keys.
        if (OpcodeType.OPEN_KEYED_SUB_INTERFACE == connection.opCurrent) {
            int firstKey = buffer.readIntLE(1277307618);
            int secondKey = buffer.readIntLE(1987762126);
            int thirdKey = buffer.readInt(977113832);
            int keyValue = buffer.readShortOffset((byte) -121);
            int fourthKey = buffer.readUShortB(-742481259);
            int interfaceId = buffer.readUShortAlt(-1669692451);
            int componentId = buffer.readIntLE(1594979568);
            int interfaceType = buffer.readUByte4((byte) 47);
            ClientReadiness.markClientReady((byte) 0);
            Component2.findChildWidget(componentId, new KeyedSubInterface(interfaceId, interfaceType, keyValue),
                    new int[]{firstKey, secondKey, thirdKey, fourthKey}, false, -1843763345);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_STATE_VALUE == connection.opCurrent) {
            StateValue.setValue(buffer.readUShort((byte) -5), -2094767900);
            connection.opCurrent = null;
            return true;
        }
        // The COMPONENT_MODEL_TYPE_* packets set a component model of the kind in their name (1,
        // 2, 3, 5 or 7) through setComponentModel. Types 1 and 2 pass -1 as the extra value.
        if (OpcodeType.COMPONENT_MODEL_TYPE_ONE == connection.opCurrent) {
            int componentId = buffer.readInt(1086462651);
            int modelId = buffer.readIntAlt(-1442665444);
            ClientReadiness.markClientReady((byte) 0);
            InterfaceModels.setComponentModel(componentId, 1, modelId, -1, -2013164734);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_MAP_MARKER == connection.opCurrent) {
            // The header byte holds the marker slot in its top 3 bits and the type in its low 5.
            // Example: 0x42 is slot 2, type 2. Type 0 clears the slot and reads nothing more.
            int header = buffer.readUByte((byte) -64);
            int markerIndex = header >> 5;
            int markerType = header & 0x1f;
            if (markerType == 0) {
                client.mapMarkers[markerIndex] = null;
                connection.opCurrent = null;
                return true;
            }
            MapMarker marker = new MapMarker();
            marker.flagE = 1392691893 * markerType;
            marker.flagF = buffer.readUByte((byte) 81) * -2036120729;
            // A marker whose sprite index falls outside HintIconSprites.sprites is not stored.
            if (1118054487 * marker.flagF >= 0 && marker.flagF * 1118054487 < HintIconSprites.sprites.length) {
                // Types 1 and 10 read two unsigned shorts and then move position ahead by a fixed
                // step. Types 2 to 6 read a tile position. Other types read only the trailing int.
                if (1 != marker.flagE * 787305373 && 10 != 787305373 * marker.flagE) {
                    // Types 2 to 6 preset flagC and flagG to fixed offsets. The tile position,
                    // relative to the local base and shifted left 9 (512 units per tile), is then
                    // added on top.
                    if (787305373 * marker.flagE >= 2 && marker.flagE * 787305373 <= 6) {
                        if (marker.flagE * 787305373 == 2) {
                            marker.flagC = -323115264;
                            marker.flagG = 383757568;
                        }
                        if (3 == marker.flagE * 787305373) {
                            marker.flagC = 0;
                            marker.flagG = 383757568;
                        }
                        if (marker.flagE * 787305373 == 4) {
                            marker.flagC = -646230528;
                            marker.flagG = 383757568;
                        }
                        if (787305373 * marker.flagE == 5) {
                            marker.flagC = -323115264;
                            marker.flagG = 0;
                        }
                        if (6 == 787305373 * marker.flagE) {
                            marker.flagC = -323115264;
                            marker.flagG = 767515136;
                        }
                        marker.flagE = -1509583510;
                        marker.flagD = buffer.readUByte((byte) -5) * -1717239927;
                        PlayerLocation base = client.world.getLocalPlayer(1117667600);
                        marker.flagC += (buffer.readUShort((byte) -70) - base.x * -1311746247 << 9) * -622019161;
                        marker.flagG += (buffer.readUShort((byte) -115) - base.y * -1935870687 << 9) * 957800365;
                        // flagA is the byte read, multiplied by 4.
                        marker.flagA = (buffer.readUByte((byte) -35) << 2) * -527770353;
                        marker.flagI = buffer.readUShort((byte) -51) * -1125654437;
                    }
                } else {
                    marker.flagH = buffer.readUShort((byte) -116) * 717975451;
                    marker.flagJ = buffer.readUShort((byte) -120) * 729256141;
                    buffer.position += 410552820;
                }
                // Every stored marker ends with an int before it is put into client.mapMarkers.
                marker.flagB = buffer.readIntLE(1446887793) * -1751454243;
                client.mapMarkers[markerIndex] = marker;
            }
            connection.opCurrent = null;
            return true;
        }
        // Friend records run to the end of the payload. The world name, world flags and world type
        // follow only when worldId is above 0.
        if (connection.opCurrent == OpcodeType.FRIEND_LIST_UPDATE) {
            while (126215893 * buffer.position < -1117033501 * connection.tempCounter) {
                boolean isRename = buffer.readUByte((byte) -18) == 1;
                String name = buffer.readString(1703023179);
                String previousName = buffer.readString(1703023179);
                int worldId = buffer.readUShort((byte) -67);
                int rank = buffer.readUByte((byte) -35);
                int flags = buffer.readUByte((byte) -6);
                boolean enabled = (flags & 2) != 0;
                boolean locked = (flags & 1) != 0;
                String worldName = "";
                int worldFlags = -1;
                int worldType = 0;
                if (worldId > 0) {
                    worldName = buffer.readString(1703023179);
                    worldFlags = buffer.readUByte((byte) -70);
                    worldType = buffer.readIntLE(2004482233);
                }
                String note = buffer.readString(1703023179);
                // Updates match an entry by name, and renames match it by previousName. A match
                // sets name to null so that the record is not appended below.
                for (int index = 0; index < -1864493739 * client.friendCount; index++) {
                    ScriptHandlers entry = client.friends[index];
                    if (!isRename) {
                        if (name.equals(entry.name)) {
                            // On a world change, a queued notice for the same name cancels out: it
                            // is unlinked and no new notice is queued when its status is 0 and the
                            // new world is nonzero, or its status is nonzero and the new world is
                            // 0. Otherwise a TimedNotice is appended.
                            if (entry.scrollOffset * -1205301071 != worldId) {
                                boolean notify = true;
                                for (TimedNotice session = (TimedNotice) client.notices.first(-2030433175); null
                                        != session; session = (TimedNotice) client.notices.next(-1267571818)) {
                                    if (session.name.equals(name)) {
                                        if (0 != worldId && session.status == 0) {
                                            session.unlink(1595634429);
                                            notify = false;
                                        } else if (0 == worldId && 0 != session.status) {
                                            session.unlink(-981273902);
                                            notify = false;
                                        }
                                    }
                                }
                                if (notify) {
                                    client.notices.addLast(new TimedNotice(name, worldId), (byte) 40);
                                }
                                entry.scrollOffset = worldId * 2023471185;
                            }
                            entry.previousName = previousName;
                            entry.text = worldName;
                            entry.stepCount = rank * -734912999;
                            entry.startIndex = 1451963891 * worldFlags;
                            entry.enabled = enabled;
                            entry.locked = locked;
                            entry.tooltip = note;
                            entry.lineHeight = -336398525 * worldType;
                            name = null;
                            break;
                        }
                    } else if (previousName.equals(entry.name)) {
                        entry.name = name;
                        entry.previousName = previousName;
                        name = null;
                        break;
                    }
                }
                // Unmatched names are appended while there are fewer than 400 friends; any beyond
                // that are dropped.
                if (null != name && -1864493739 * client.friendCount < 400) {
                    ScriptHandlers entry = new ScriptHandlers();
                    client.friends[client.friendCount * -1864493739] = entry;
                    entry.name = name;
                    entry.previousName = previousName;
                    entry.scrollOffset = 2023471185 * worldId;
                    entry.text = worldName;
                    entry.stepCount = -734912999 * rank;
                    entry.startIndex = 1451963891 * worldFlags;
                    entry.enabled = enabled;
                    entry.locked = locked;
                    entry.tooltip = note;
                    entry.lineHeight = worldType * -336398525;
                    client.friendCount -= 1204731907;
                }
            }
            // The list state and socialUpdateCycle are set once, after the whole payload has been
            // read.
            client.friendListState = -1827355246;
            client.socialUpdateCycle = 179665949 * client.cycle;
            int remaining = -1864493739 * client.friendCount;
            // bubble sort the friend list
            while (remaining > 0) {
                boolean sorted = true;
                remaining--;
                // Swap rules, tested in this order: the second entry is on the current server
                // world and the first is not; the first has world 0 and the second does not; only
                // the second is enabled; only the second is locked.
                for (int index = 0; index < remaining; index++) {
                    boolean swap = false;
                    ScriptHandlers first = client.friends[index];
                    ScriptHandlers second = client.friends[index + 1];
                    if (first.scrollOffset * -1205301071 != -146662705 * ServerSettings.currentServer.worldId
                            && second.scrollOffset * -1205301071 == -146662705 * ServerSettings.currentServer.worldId) {
                        swap = true;
                    }
                    if (!swap && 0 == first.scrollOffset * -1205301071 && 0 != -1205301071 * second.scrollOffset) {
                        swap = true;
                    }
                    if (!swap && !first.enabled && second.enabled) {
                        swap = true;
                    }
                    if (!swap && !first.locked && second.locked) {
                        swap = true;
                    }
                    if (swap) {
                        ScriptHandlers swapped = client.friends[index];
                        client.friends[index] = client.friends[1 + index];
                        client.friends[1 + index] = swapped;
                        sorted = false;
                    }
                }
                // A pass with no swap ends the sort early.
                if (sorted) {
                    break;
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_SCREEN_MODE == connection.opCurrent) {
            int modeId = buffer.readUByte((byte) -110);
            // An unknown mode id falls back to ScreenMode.DEFAULT. SET_CHAT_MODE, SET_TRADE_MODE
            // and SET_SOURCE_MODE follow the same lookup-or-default pattern.
            ScreenMode mode = (ScreenMode) ScriptObject.findById(ScreenModes.getScreenModes(-2116861534), modeId, (short) 5393);
            if (null == mode) {
                mode = ScreenMode.DEFAULT;
            }
            ScreenModeSetter.setMode(mode, (byte) 1);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_TRACK) {
            int trackId = buffer.readUShortAlt(-1633772216);
            if (65535 == trackId) {
                trackId = -1;
            }
            int volume = buffer.readUByteB((byte) 10);
            MenuHolder.menuState.spawnEffectAt(trackId, volume, (byte) 98);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.ZONE_BRAVO) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.BRAVO, (byte) 114);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_COMPONENT_ITEM) {
            // An item id of 65535 means none (-1). The rotation, scale and offsets applied
            // afterwards come from the item's definition in Client.locLoader.
            int itemId = buffer.readUShort((byte) -91);
            if (itemId == 65535) {
                itemId = -1;
            }
            int componentId = buffer.readIntAlt(-1249604341);
            int amount = buffer.readIntLE(1893515304);
            ClientReadiness.markClientReady((byte) 0);
            UrlOpener.queueSelection(componentId, itemId, amount, -1677496858);
            FrameDef definition = Client.locLoader.getDefinition(itemId, 1327096574);
            ComponentRotator.createPacket(componentId, definition.rotationYaw * -1810328081, definition.rotationX * 1956465955,
                    1602871305 * definition.scale, (byte) -16);
            IsaacRandom.setupSprite(componentId, -899420671 * definition.offsetX, 593554255 * definition.offsetZ,
                    definition.rotationZ * 946148661, 657926588);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.QUICK_CHAT_GAME_MESSAGE) {
            // Quick-chat game message: type 19, with the text decoded by the quick-chat definition
            // from the rest of the buffer.
            String name = buffer.readString(1703023179);
            int quickChatId = buffer.readUShort((byte) -126);
            ChatHistory.addVarbitEntry(19, 0, name, name, name,
                    QuickChatLoaders.quickChatDefs.getDefinition(quickChatId, (byte) 90)
                    .decodeMessage(buffer, -2120748000), null, quickChatId, -1181950346);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CLAN_SETTINGS_DELTA == connection.opCurrent) {
            client.clanSettingsCycle = client.cycle * 1013578261;
            // The delta is applied to the own or the guest settings object, whichever the first
            // byte selects.
            boolean own = buffer.readUByte((byte) -6) == 1;
            PlayerRef delta = new PlayerRef(buffer);
            ClanSettings settings;
            if (own) {
                settings = Screen.ownSettings;
            } else {
                settings = SettingsHolder.guestSettings;
            }
            delta.updateChildren(settings, 1243850470);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ZONE_ALPHA == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.ALPHA, (byte) 106);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.PROJECTILE) {
            // Projectile fields, in wire order. In flags, bit 0 is flagOne and bit 1 says that a
            // slot is held in the bits above.
            int spotId = buffer.readUShort((byte) -41);
            int targetIndex = buffer.readShort(2048545372);
            int graphicId = buffer.readUShort((byte) -41);
            int endHeight = buffer.readUByteOffset((byte) 8);
            int slope = buffer.readUByte((byte) -21);
            // A slope byte of 255 means -1.
            if (slope == 255) {
                slope = -1;
            }
            int startTime = buffer.readShortOffset((byte) -92);
            int startY = buffer.readUByteOffset((byte) 8);
            int flags = buffer.readUByteB((byte) -8);
            int startX = buffer.readShortOffset((byte) -108);
            byte deltaX = buffer.readSByteB((byte) 1);
            int endTime = buffer.readUShortC((byte) -96);
            int angle = buffer.readUByteAlt2(248232803);
            byte deltaY = buffer.readSByteC(126215893);
            int distance = buffer.readUByteB((byte) 63) * 4;
            boolean flagOne = 0 != (flags & 1);
            boolean hasSlot = 0 != (flags & 2);
            // Example: flags 0x0B gives flagOne true, hasSlot true and slot 2.
            int slot = hasSlot ? flags >> 2 : -1;
            int startHeight;
            // With a slot, angle is sign-extended as a byte (200 becomes -56); without one, it is
            // multiplied by 4 (200 becomes 800).
            if (hasSlot) {
                startHeight = (byte) angle;
            } else {
                startHeight = angle * 4;
            }
            PlayerLocation base = client.world.getLocalPlayer(2040475600);
            // The start point is made local to the base, and the end point adds the signed deltas
            // to it.
            int localX = startX - 1671474802 * base.x;
            int localY = startY - base.y * 423225922;
            int endX = deltaX + localX;
            int endY = deltaY + localY;
            // Points are checked against twice the world size and then scaled by 256, rather than
            // the 512 per tile used for spot animations. A graphic id of 65535 drops the
            // projectile.
            if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX(-1920759431) * 2
                    && localY < client.world.getSizeX(-1920759431) * 2 && endX >= 0 && endY >= 0
                    && endX < client.world.getSizeY(-974054957) * 2
                    && endY < client.world.getSizeY(-171935477) * 2 && graphicId != 65535) {
                // Start height, distance and end height are shifted left 2 before use; distance
                // was already multiplied by 4 when read.
                Opcode.addSpotAnimation(graphicId, targetIndex, endTime, slot, startHeight << 2, distance << 2,
                        localX * 256, 256 * localY, 256 * endX, endY * 256, startTime, spotId, slope, endHeight << 2,
                        flagOne, 0, -349977002);
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.VAR_ENTRY_UPDATE == connection.opCurrent) {
            // The helper is created on first use, over the clan domain. VAR_HELPER_RESET replaces
            // it and VAR_HELPER_CLEAR drops it.
            if (VarHolder.helper == null) {
                VarHolder.helper = new ClientHelper(VarDomains.clanDomain);
            }
            CompositeKey entry = VarDomains.clanDomain.readEntry(buffer, 663849739);
            VarHolder.helper.store.putObjectWithFlag(entry.intKey * 1459219943, entry.value, (byte) -104);
            // Same change ring pattern as the inventory updates, with indexes kept within 0 to 31
            // by the mask.
            client.changedVarEntries[(client.changedVarEntryCount += 1335238107) * 493000275 - 1 & 0x1f] = 1459219943 * entry.intKey;
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.STOP_ALL_SOUNDS) {
            MenuHolder.menuState.clearSelection((byte) 19);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.VARBIT_LARGE == connection.opCurrent) {
            int varbitId = buffer.readUShortAlt(1772335484);
            int value = buffer.readIntLE(1689737531);
            // The varbit is found by id in the default domain, and the value is applied through
            // its mapSettings.
            VarDomains.defaultDomain.mapSettings.applyRawValueWithFlag(VarDomains.defaultDomain.findSceneEntityByType(varbitId, (byte) 28), value, (byte) -33);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.RESET_GAME_STATE) {
            GameState2.resetGameState(false, 65280);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_SECONDARY_COUNTER == connection.opCurrent) {
            int counter = buffer.readUShortB(-1874798613);
            if (counter != SecondaryColourChannels.sharedCounterA * -2062692437) {
                SecondaryColourChannels.sharedCounterA = counter * -1612270845;
                StorageMode.updateSlot(SlotContext.SECONDARY, -1, -1, 1035896745);
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.EVAL_SCRIPT) {
            // The whole payload is the script text, read as bytes and decoded to a string.
            byte[] data = new byte[-1117033501 * connection.tempCounter];
            buffer.readKeyedBytesInto(data, 0, connection.tempCounter * -1117033501, -245107135);
            String script = ByteDecoder2.decodeString(data, 0, -1117033501 * connection.tempCounter, (byte) -50);
            // The script runs only when browserAvailable is set; otherwise it is read and
            // discarded.
            if (client.browserAvailable) {
                try {
                    BrowserMethod.EVAL_SCRIPT.invokeWithArgsByte(new Object[]{script}, (byte) 30);
                } catch (Throwable ignored) {
                    // failures of the browser call are ignored
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.COMPONENT_MODEL_TYPE_FIVE == connection.opCurrent) {
            int componentId = buffer.readIntLE(1862766016);
            int modelId = buffer.readUShortAlt(-1236153448);
            int extra = buffer.readUShortB(-1939160598);
            ClientReadiness.markClientReady((byte) 0);
            InterfaceModels.setComponentModel(componentId, 5, modelId, extra, -244642327);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CLOSE_SUB_INTERFACE == connection.opCurrent) {
            int componentId = buffer.readIntAlt(-577370838);
            ClientReadiness.markClientReady((byte) 0);
            InterfaceNode sub = (InterfaceNode) client.subInterfaces.get(componentId);
            if (null != sub) {
                CameraData.updateChildren(sub, true, false, -2037126312);
            }
            if (client.focusedComponent != null) {
                CameraTools.refreshComponent(client.focusedComponent, 1481191054);
                client.focusedComponent = null;
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.LINK_COMPONENTS == connection.opCurrent) {
            int first = buffer.readInt(468552726);
            int second = buffer.readInt(1916985787);
            ClientReadiness.markClientReady((byte) 0);
            ComponentLinker.linkComponents(second, first, (byte) -47);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.OPEN_URL_RAW) {
            // Leaves fullscreen first when a fullscreen frame exists, using the preference value
            // from component29.
            if (DisplayModeFlags.fullscreen && null != ScreenMode.fullscreenFrame) {
                DisplayController.loadScene(ClientPreferences.settings.component29.getValue((byte) 1), -1, -1,
                        false, (byte) -104);
            }
            // The whole payload is the URL.
            byte[] data = new byte[-1117033501 * connection.tempCounter];
            buffer.readKeyedBytesInto(data, 0, -1117033501 * connection.tempCounter, -245107135);
            BrowserLauncher.openUrlViaJs(ByteDecoder2.decodeString(data, 0, connection.tempCounter * -1117033501, (byte) 0), true,
                    client.openInNewWindow);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.STOP_CHANNEL) {
            int channelId = buffer.readUShort((byte) -23);
            MenuHolder.menuState.hideGroupSprites(channelId, (byte) -9);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.COMPONENT_MODEL_TYPE_THREE) {
            int modelId = buffer.readUShortAlt(-207058646);
            int extra = buffer.readIntLE(1622593917);
            int componentId = buffer.readIntAlt(-435569926);
            ClientReadiness.markClientReady((byte) 0);
            InterfaceModels.setComponentModel(componentId, 3, modelId, extra, -935132890);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_MINIMAP_SETTING == connection.opCurrent) {
            int state = buffer.readUByteOffset((byte) 8);
            ClientReadiness.markClientReady((byte) 0);
            MinimapSettings.setState(state, (byte) 2);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.START_BACKGROUND_TASK == connection.opCurrent) {
            // Starts a BackgroundTask on a new thread of minimum priority. Each packet replaces
            // the reference held in ChatModes.backgroundTask.
            int taskId = buffer.readIntLE(1622652068);
            ChatModes.backgroundTask = new BackgroundTask(taskId);
            Thread thread = new Thread(ChatModes.backgroundTask);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SCHEDULE_SOUND) {
            int soundId = buffer.readUShort((byte) -71);
            if (soundId == 65535) {
                soundId = -1;
            }
            int loops = buffer.readUByte((byte) -4);
            int delay = buffer.readUShort((byte) -60);
            int volume = buffer.readUByte((byte) 71);
            int rate = buffer.readUShort((byte) -97);
            int startDelay = buffer.readUShort((byte) -112);
            // Delayed variant of PLAY_SOUND: the sprite is created without being played, and it is
            // added with startDelay and delay only if createSprite returned one.
            MoveContext sound = MenuHolder.menuState.createSprite(SoundKind.DEFAULT, MenuHolder.menuState, soundId,
                    loops, volume, VolumeChannel.EFFECTS.getFlagMasked((byte) 1), SoundPriority.NORMAL,
                    0.0F, 0.0F, null, 0, rate, false, -1167917991);
            if (sound != null) {
                MenuHolder.menuState.addToGroup(sound, startDelay, delay, -431826308);
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.LOGOUT) {
            // Disconnects, then returns false.
            RootInterfaceLoader.disconnect(false, 787536962);
            connection.opCurrent = null;
            return false;
        }
        if (OpcodeType.CHANNEL_MESSAGE == connection.opCurrent) {
            // Clan channel chat: the same id and channel handling as CHANNEL_SYSTEM_MESSAGE, plus
            // a sender name and rank.
            boolean own = buffer.readUByte((byte) -81) == 1;
            String name = buffer.readString(1703023179);
            long high = buffer.readUShort((byte) -37);
            long low = buffer.readIntMixed((byte) -28);
            int rank = buffer.readUByte((byte) 2);
            long messageId = (high << 32) + low;
            boolean skip = false;
            SlotTable channel = own ? PendingTask.ownChannel : StateTracker.guestChannel;
            if (channel != null) {
                for (int index = 0; index < 100; index++) {
                    if (messageId == client.recentLongs[index]) {
                        skip = true;
                        break;
                    }
                }
                // Senders of rank 0 or 1 are filtered when chat is restricted without override,
                // when chatFiltered is set, or when Region.isNameInList accepts the name. Higher
                // ranks skip all of these checks.
                if (!skip && rank <= 1) {
                    if (client.chatRestricted && !client.chatOverride || client.chatFiltered) {
                        skip = true;
                    } else if (Region.isNameInList(name, (byte) 39)) {
                        skip = true;
                    }
                }
            } else {
                skip = true;
            }
            if (!skip) {
                client.recentLongs[1668379067 * client.recentIndex] = messageId;
                client.recentIndex = 1695984499 * ((1668379067 * client.recentIndex + 1) % 100);
                String message = LayerTransformEntry.escapeAngleBrackets(BitMasks.getText(buffer, -1325546703),
                        852883030);
                // Type 41 for the own channel and 44 for the guest channel. A rank of 1 or more
                // prefixes both names with the image tag for rank minus 1.
                int messageType = own ? 41 : 44;
                if (rank >= 1) {
                    ChatHistory.addVarbitEntry(messageType, 0, CollisionFalloffCalculator.imgTag(rank - 1, 333683167) + name,
                            CollisionFalloffCalculator.imgTag(rank - 1, -405271708) + name, name, message, channel.name, -1,
                            -1181950346);
                } else {
                    ChatHistory.addVarbitEntry(messageType, 0, name, name, name, message, channel.name, -1, -1181950346);
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.FADE_TRACK) {
            int trackId = buffer.readUShort((byte) -114);
            int duration = buffer.readUShort((byte) -4);
            MenuHolder.menuState.setEffectScale(trackId, duration, -2028230624);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_WEIGHT == connection.opCurrent) {
            client.displayedWeight = buffer.readShort(2012935158) * 1959932633;
            client.statsUpdateCycle = client.cycle * 2142804271;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.PLAY_TRACK == connection.opCurrent) {
            int trackId = buffer.readUShort((byte) -18);
            if (65535 == trackId) {
                trackId = -1;
            }
            MenuHolder.menuState.setPrimarySelection(trackId, 255, (short) 23392);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_TIMER == connection.opCurrent) {
            client.interactingIndex = buffer.readUShortD(-324697060) * -1155580169;
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.ZONE_BATCH) {
            // Sets the zone base, then handles each remaining byte as an index into the layer
            // types. Both coordinates are in units of 8 tiles (shifted left 3); example: a byte of
            // 5 gives 40.
            ModelOverlay.frameIndex = (buffer.readUByteS(-1024416410) << 3) * 1569582205;
            Scene.plane = buffer.readUByteB((byte) -65) * -1156014447;
            RandomUtil.regionBaseX = (buffer.readSByteB((byte) 1) << 3) * -1309033047;
            while (126215893 * buffer.position < -1117033501 * connection.tempCounter) {
                MapOpcodeVarpTable.handleMapOpcode(RenderBenchmark.getLayerTypes(1381588101)[buffer.readUByte((byte) -27)],
                        (byte) 118);
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ZONE_JULIETT == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.JULIETT, (byte) 126);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.INFO_UPDATE) {
            // The info decoder is handed the buffer and the payload length, and reads the body
            // itself.
            InfoDecoder.decode(buffer, connection.tempCounter * -1117033501, (byte) -119);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.COMPONENT_MODEL_TYPE_TWO == connection.opCurrent) {
            int componentId = buffer.readIntAlt(-279626384);
            int modelId = buffer.readIntAlt(-2019801190);
            ClientReadiness.markClientReady((byte) 0);
            InterfaceModels.setComponentModel(componentId, 2, modelId, -1, -1347933830);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.VARP_LARGE) {
            int value = buffer.readIntAlt(-1982519872);
            int varpId = buffer.readUByteOffset((byte) 8);
            VarDomains.defaultDomain.mapSettings.setRawValue(VarDomains.defaultDomain.definitions.getDefinition(varpId,
                    423096624), value, (byte) -102);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_CHAT_MODE == connection.opCurrent) {
            int modeId = buffer.readUByte((byte) 16);
            ChatMode mode = (ChatMode) ScriptObject.findById(ChatModes.getChatModes(1962562587), modeId, (short) 1932);
            if (mode == null) {
                mode = ChatMode.DEFAULT;
            }
            ChatModeSetter.setMode(mode, 16711935);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.RESET_CAMERA) {
            ClientReadiness.markClientReady((byte) 0);
            CameraFollow.reset(2113678410);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.DISCONNECT_WITH_FLAG) {
            // the reconnect flag is set where the details request goes out for a number below 13:
            // RenderMode.sendPacket names it pendingDetails, its GameState3 twins reconnectFlag
            RootInterfaceLoader.disconnect(client.pendingDetails, 481263205);
            connection.opCurrent = null;
            return false;
        }
        if (connection.opCurrent == OpcodeType.SET_EVENT_FLAGS) {
            // A range of slots from first to last (65535 meaning -1) on componentId. Each key is
            // componentId << 32 plus the slot. Example: component 3, slot 2 gives 12884901890, and
            // slot -1 gives 12884901887.
            int last = buffer.readShortOffset((byte) -118);
            if (65535 == last) {
                last = -1;
            }
            int first = buffer.readUShortAlt(-198133284);
            if (first == 65535) {
                first = -1;
            }
            int newFlags = buffer.readUShortB(-658208757);
            int componentId = buffer.readUShortB(-298423914);
            ClientReadiness.markClientReady((byte) 0);
            for (int slot = first; slot <= last; slot++) {
                long key = ((long) componentId << 32) + slot;
                ComponentEvents existing = (ComponentEvents) client.componentEvents.get(key);
                ComponentEvents replacement;
                // Sets new flags and keeps the sequence. An existing entry's sequence carries over
                // and the old entry is unlinked. A new slot -1 takes the sequence from the
                // component's own events; any other new slot gets -1.
                if (null == existing) {
                    if (slot == -1) {
                        replacement = new ComponentEvents(newFlags,
                                ComponentLookup.getInterfaceComponent(componentId, (byte) 99).events.sequence * -456957325);
                    } else {
                        replacement = new ComponentEvents(newFlags, -1);
                    }
                } else {
                    replacement = new ComponentEvents(newFlags, existing.sequence * -456957325);
                    existing.unlinkAt(1498040912);
                }
                client.componentEvents.put(replacement, key);
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_ENERGY_PERCENT == connection.opCurrent) {
            client.displayedPercent = buffer.readUByte((byte) -45) * 1569559473;
            client.statsUpdateCycle = client.cycle * 2142804271;
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SHOW_NOTICE) {
            NoticeHandler.showNotice(buffer.readString(1703023179), 944503497);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.REBUILD_PRIMARY == connection.opCurrent) {
            // The rest of the payload, from the current position, is copied into its own buffer
            // because inBuffer is reused for the next packet. It is then queued as a PRIMARY_BUILD
            // task and false is returned.
            PacketBuffer copy = new PacketBuffer(-1117033501 * connection.tempCounter);
            System.arraycopy(connection.inBuffer.data,
                    connection.inBuffer.position * 126215893, copy.data, 0,
                    -1117033501 * connection.tempCounter);
            // The first commit calls StateResetter.resetClientState(-266683560) here, a class no file holds;
            // Mode.resetClientState (the loading restart and re-login) is not it.
            if (ClientPreferences.settings.component8.readState((short) 17298) == 1) {
                SceneQueue.queue.enqueueWithFlag(new ColourTags(TileState.PRIMARY_BUILD, copy), -646752348);
            } else {
                client.world.enqueueTask(new ColourTags(TileState.PRIMARY_BUILD, copy), (byte) -45);
            }
            connection.opCurrent = null;
            return false;
        }
        if (OpcodeType.FRIEND_LIST_LOADED == connection.opCurrent) {
            client.friendListState = 1233806025;
            client.socialUpdateCycle = client.cycle * 179665949;
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_STATUS_TEXT) {
            // A payload over 2 bytes carries the text; otherwise the localized default is used. A
            // payload over 0 bytes carries a code; otherwise the code is -1.
            LoadingStateManager.statusText = connection.tempCounter * -1117033501 > 2 ? buffer.readString(1703023179)
                    : LocalizedText.DEFAULT_STATUS.translate(client.language, (byte) 9);
            client.statusCode = (-1117033501 * connection.tempCounter > 0 ? buffer.readUShort((byte) -8) : -1)
                    * 864020837;
            // 65535 is replaced by -864020837, which is -1 times the multiplier the line above
            // stores with, the same result as when no code is sent.
            if (client.statusCode * -1197924243 == 65535) {
                client.statusCode = -864020837;
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.COMPONENT_MODEL_LOCAL_FIVE) {
            int componentId = buffer.readIntAlt(-1090942056);
            ClientReadiness.markClientReady((byte) 0);
            // Shows the local player's model in the component as type 5;
            // COMPONENT_MODEL_LOCAL_THREE does the same with type 3.
            InterfaceModels.setComponentModel(componentId, 5, 342021711 * client.localIndex, 0, -1085064519);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.CLEAR_ZONE) {
            // Sets the zone base, then removes whatever lies in that 8 by 8 tile zone on the
            // current plane.
            RandomUtil.regionBaseX = (buffer.readSByteA((byte) -31) << 3) * -1309033047;
            ModelOverlay.frameIndex = (buffer.readSByteC(126215893) << 3) * 1569582205;
            Scene.plane = buffer.readUByteAlt2(555810873) * -1156014447;
            PlayerLocation base = client.world.getLocalPlayer(-827857234);
            for (LocGroup item = (LocGroup) client.zoneItems.first((short) 11625); item != null; item = (LocGroup) client.zoneItems.next(-1472078827)) {
                // Item keys pack plane in bits 28-29, x in bits 0-13 and y in bits 14-27; the x
                // and y places are swapped compared with the spot-animation tile form.
                int itemPlane = (int) (((LinkedNode) item).key * -3545590250604181279L >> 28 & 3L);
                int itemX = (int) (-3545590250604181279L * ((LinkedNode) item).key & 0x3fffL) - base.x * -1311746247;
                int itemY = (int) (((LinkedNode) item).key * -3545590250604181279L >> 14 & 0x3fffL) - -1935870687 * base.y;
                if (itemPlane == Scene.plane * 1791418993 && itemX >= 1398552217 * RandomUtil.regionBaseX
                        && itemX < 8 + 1398552217 * RandomUtil.regionBaseX && itemY >= ModelOverlay.frameIndex * -298586923
                        && itemY < 8 + -298586923 * ModelOverlay.frameIndex) {
                    // Matching items are unlinked, and when they lie inside the world their tile
                    // is refreshed.
                    item.unlinkAt(33592410);
                    if (itemX >= 0 && itemY >= 0 && itemX < client.world.getSizeX(-1920759431)
                            && itemY < client.world.getSizeY(-931054318)) {
                        StringSplitter.updateSceneTile(1791418993 * Scene.plane, itemX, itemY, -1851962926);
                    }
                }
            }
            for (ZoneEntity entity = (ZoneEntity) ZoneEntity.primaryEntries.first(-1823863416); entity
                    != null; entity = (ZoneEntity) ZoneEntity.primaryEntries.next(1521339700)) {
                if (298144965 * entity.x >= RandomUtil.regionBaseX * 1398552217
                        && entity.x * 298144965 < 8 + 1398552217 * RandomUtil.regionBaseX
                        && entity.y * 1089765753 >= ModelOverlay.frameIndex * -298586923
                        && 1089765753 * entity.y < 8 + -298586923 * ModelOverlay.frameIndex
                        && Scene.plane * 1791418993 == entity.plane * 444787637) {
                    // Zone entities in both lists are only marked removed here, not unlinked.
                    entity.removed = true;
                }
            }
            for (ZoneEntity entity = (ZoneEntity) ZoneEntity.secondaryEntries.first(321017027); entity != null; entity = (ZoneEntity) ZoneEntity.secondaryEntries.next(2092363837)) {
                if (entity.x * 298144965 >= 1398552217 * RandomUtil.regionBaseX
                        && entity.x * 298144965 < 8 + 1398552217 * RandomUtil.regionBaseX
                        && entity.y * 1089765753 >= ModelOverlay.frameIndex * -298586923
                        && 1089765753 * entity.y < 8 + -298586923 * ModelOverlay.frameIndex
                        && entity.plane * 444787637 == 1791418993 * Scene.plane) {
                    entity.removed = true;
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.COMPONENT_MODEL_LOCAL_THREE == connection.opCurrent) {
            int componentId = buffer.readUShortB(-2011108937);
            ClientReadiness.markClientReady((byte) 0);
            InterfaceModels.setComponentModel(componentId, 3, client.localIndex * 342021711, 0, -1104297818);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ZONE_DELTA == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.DELTA, (byte) 115);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.COMPONENT_EFFECT == connection.opCurrent) {
            int componentId = buffer.readIntAlt(-1334714080);
            int effectId = buffer.readUShort((byte) -102);
            ClientReadiness.markClientReady((byte) 0);
            GroupLoader.spawnEffectAt(componentId, effectId, -1559458701);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_EVENT_SEQUENCE == connection.opCurrent) {
            // Mirror of SET_EVENT_FLAGS: keeps the flags and sets the new sequence. A new slot -1
            // takes its flags from the component, and other new slots get 0. The sequence and the
            // component are read before the range.
            int newSequence = buffer.readUShortAlt(1797522006);
            int componentId = buffer.readUShortB(-957069427);
            int first = buffer.readShortOffset((byte) -29);
            if (first == 65535) {
                first = -1;
            }
            int last = buffer.readShortOffset((byte) -99);
            if (65535 == last) {
                last = -1;
            }
            ClientReadiness.markClientReady((byte) 0);
            for (int slot = first; slot <= last; slot++) {
                long key = ((long) componentId << 32) + slot;
                ComponentEvents existing = (ComponentEvents) client.componentEvents.get(key);
                ComponentEvents replacement;
                if (null == existing) {
                    if (-1 == slot) {
                        replacement = new ComponentEvents(ComponentLookup.getInterfaceComponent(componentId, (byte) 118).events.flags
                                * -1114002871, newSequence);
                    } else {
                        replacement = new ComponentEvents(0, newSequence);
                    }
                } else {
                    replacement = new ComponentEvents(existing.flags * -1114002871, newSequence);
                    existing.unlinkAt(1924187882);
                }
                client.componentEvents.put(replacement, key);
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.QUEUE_LOAD_SMALL) {
            int loadId = buffer.readUShort((byte) -101);
            byte value = buffer.readSByteB((byte) 1);
            ClientReadiness.markClientReady((byte) 0);
            SplineMotionPath.queueLoad(loadId, value, 1502082338);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.STOP_TRACK) {
            int trackId = buffer.readUShort((byte) -80);
            MenuHolder.menuState.requestEffect(trackId, -858829050);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_COMPONENT_FLAG) {
            int componentId = buffer.readInt(1022846100);
            boolean flag = buffer.readUByteB((byte) 62) == 1;
            ClientReadiness.markClientReady((byte) 0);
            RampedSplineMotionPath.setFlag(componentId, flag, 87831347);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ZONE_CHARLIE == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.CHARLIE, (byte) 74);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.RESET_ANIMATIONS) {
            // Clears the animation cache of each player and each entity and resets its animator to
            // -1.
            for (int index = 0; index < client.players.length; index++) {
                if (null != client.players[index]) {
                    client.players[index].animCache = null;
                    client.players[index].animator.reset(-1, 2035932018);
                }
            }
            for (int index = 0; index < 390505183 * client.entityCount; index++) {
                ((MobileEntity) client.entityNodeArray[index].value).animCache = null;
                ((MobileEntity) client.entityNodeArray[index].value).animator
                        .reset(-1, 164724005);
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.IGNORE_LIST_UPDATE) {
            // Ignore records: bit 0 of flags marks a rename, and bit 1 sets flagged, which is only
            // applied to newly added entries.
            while (buffer.position * 126215893 < -1117033501 * connection.tempCounter) {
                int flags = buffer.readUByte((byte) -32);
                boolean isRename = (flags & 1) == 1;
                String name = buffer.readString(1703023179);
                String previousName = buffer.readString(1703023179);
                String note = buffer.readString(1703023179);
                for (int index = 0; index < 2064333607 * client.ignoreCount; index++) {
                    ChatConsole entry = client.ignores[index];
                    if (isRename) {
                        if (previousName.equals(entry.name)) {
                            entry.name = name;
                            entry.previousName = previousName;
                            name = null;
                            break;
                        }
                    } else if (name.equals(entry.name)) {
                        entry.name = name;
                        entry.previousName = previousName;
                        entry.extra = note;
                        name = null;
                        break;
                    }
                }
                // New names are appended while there are fewer than 400 entries.
                if (null != name && client.ignoreCount * 2064333607 < 400) {
                    ChatConsole entry = new ChatConsole();
                    client.ignores[2064333607 * client.ignoreCount] = entry;
                    entry.name = name;
                    entry.previousName = previousName;
                    entry.extra = note;
                    entry.flagged = 2 == (flags & 2);
                    client.ignoreCount -= 81754985;
                }
            }
            client.socialUpdateCycle = client.cycle * 179665949;
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.REBUILD_SECONDARY) {
            // Same copy and queueing as REBUILD_PRIMARY, with SECONDARY_BUILD.
            PacketBuffer copy = new PacketBuffer(-1117033501 * connection.tempCounter);
            System.arraycopy(connection.inBuffer.data,
                    126215893 * connection.inBuffer.position, copy.data, 0,
                    -1117033501 * connection.tempCounter);
            // The first commit calls StateResetter.resetClientState(-76651818) here, a class no file holds;
            // Mode.resetClientState (the loading restart and re-login) is not it.
            if (ClientPreferences.settings.component8.readState((short) -14728) == 1) {
                SceneQueue.queue.enqueueWithFlag(new ColourTags(TileState.SECONDARY_BUILD, copy), -1503699939);
            } else {
                client.world.enqueueTask(new ColourTags(TileState.SECONDARY_BUILD, copy), (byte) 67);
            }
            connection.opCurrent = null;
            return false;
        }
        if (OpcodeType.CLAN_CHANNEL_FULL == connection.opCurrent) {
            client.clanChannelCycle = 1592834719 * client.cycle;
            boolean own = buffer.readUByte((byte) 56) == 1;
            // A payload holding only the own byte clears that channel. Otherwise the channel is
            // rebuilt from the rest of the buffer.
            if (-1117033501 * connection.tempCounter == 1) {
                if (own) {
                    PendingTask.ownChannel = null;
                } else {
                    StateTracker.guestChannel = null;
                }
                connection.opCurrent = null;
                return true;
            }
            if (own) {
                PendingTask.ownChannel = new SlotTable(buffer);
            } else {
                StateTracker.guestChannel = new SlotTable(buffer);
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.INVENTORY_FULL) {
            // Full inventory: it is cleared first, then count slots are filled from slot 0. An
            // amount byte of 255 escapes to a short, and item ids are sent one higher than stored.
            int inventoryId = buffer.readUShort((byte) -94);
            boolean full = (buffer.readUByte((byte) 26) & 1) == 1;
            InventoryStore.clear(inventoryId, full);
            int count = buffer.readUShort((byte) -101);
            for (int slot = 0; slot < count; slot++) {
                int amount = buffer.readUByte4((byte) 87);
                if (amount == 255) {
                    amount = buffer.readUShortB(-1012814704);
                }
                InventoryStore.setSlot(inventoryId, slot,
                        buffer.readUShortAlt(-2114244391) - 1, amount, full, -1692753653);
            }
            client.changedInventories[(client.changedInventoryCount -= 1128605197) * -2004523205 - 1 & 0x1f] = inventoryId;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_COMPONENT_TEXT == connection.opCurrent) {
            int componentId = buffer.readShortOffset((byte) -59);
            String text = buffer.readString(1703023179);
            ClientReadiness.markClientReady((byte) 0);
            Dispatcher.setPendingString(componentId, text, 54016483);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_COMPONENT_VALUE == connection.opCurrent) {
            int value = buffer.readUByteB((byte) 9);
            int componentId = buffer.readIntAlt(-1617322297);
            ClientReadiness.markClientReady((byte) 0);
            ScriptOps.queuePacket(componentId, value, -1081574232);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_OPTIONS_MODE == connection.opCurrent) {
            ServerFlags.optionsMode = buffer.readUByte((byte) -43) * 1852705339;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_MINIMAP_STATE == connection.opCurrent) {
            int state = buffer.readUByteAlt2(284261765);
            ClientReadiness.markClientReady((byte) 0);
            client.minimapState = state * -1331661837;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.UPDATE_SKILL == connection.opCurrent) {
            int skillIndex = buffer.readUByteAlt2(2097675463);
            // Marks the skill changed, sets its experience and level on its counter, and records
            // the index in changedSkills, kept within 0 to 31.
            TrackerSettings.skillTracker.markChanged(skillIndex, (byte) -35);
            int experience = buffer.readIntAlt(-2072996240);
            int level = buffer.readUByte4((byte) 86);
            VarDomains.defaultDomain.counters[skillIndex].setValue(experience, 1650382719);
            VarDomains.defaultDomain.counters[skillIndex].setSecondaryLimit(level, -1925418424);
            client.changedSkills[(client.changedSkillCount -= 729667227) * -953360275 - 1 & 0x1f] = skillIndex;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ZONE_ECHO == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.ECHO, (byte) 120);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_TRACK_VOLUME) {
            int volume = buffer.readUByte((byte) 49);
            int trackId = buffer.readUByteOffset((byte) 8);
            if (trackId == 65535) {
                trackId = -1;
            }
            MenuHolder.menuState.queueSelection(trackId, volume, (byte) 1);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.WORLD_HOP == connection.opCurrent) {
            // Records the current server as previousWorld, stores the new world id and host, moves
            // the login screen to step 5, and returns false.
            int worldId = buffer.readUShort((byte) -66);
            String host = buffer.readString(1703023179);
            boolean switching = buffer.readUByte((byte) 27) == 1;
            WorldSwitch.previousWorld = ServerSettings.currentServer;
            LoginState.switching = switching;
            DecodeMode.setPendingEntry(worldId, host, (short) 255);
            LoginScreenState.setStep(5, (byte) -19);
            connection.opCurrent = null;
            return false;
        }
        if (OpcodeType.OPEN_LOC_SUB_INTERFACE == connection.opCurrent) {
            int fourthKey = buffer.readInt(299350939);
            int interfaceId = buffer.readUByteOffset((byte) 8);
            int interfaceType = buffer.readUByte((byte) -17);
            int thirdKey = buffer.readInt(1817984428);
            // shapeInfo packs the shape above bit 1 and the rotation in bits 0-1. Example: 41
            // gives shape 10, rotation 1.
            int shapeInfo = buffer.readUByte4((byte) 113);
            int shape = shapeInfo >> 2;
            int rotation = shapeInfo & 3;
            int locId = buffer.readUShortB(-1785171621);
            int firstKey = buffer.readIntLE(2095708943);
            int componentId = buffer.readIntLE(1323155207);
            PlayerLocation location = new PlayerLocation(buffer.readInt(1973998632));
            int secondKey = buffer.readUShortB(-2017797415);
            ClientReadiness.markClientReady((byte) 0);
            Component2.findChildWidget(componentId,
                    new LocSubInterface(interfaceId, interfaceType, new LocTarget(location, shape, rotation, locId)),
                    new int[]{firstKey, secondKey, thirdKey, fourthKey}, false, -1843763345);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_VAR_FLAG == connection.opCurrent) {
            boolean enabled = buffer.readUByteAlt2(1485851944) == 1;
            ClientReadiness.markClientReady((byte) 0);
            VarStore.flagEnabled = enabled;
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_CLIENT_MODE) {
            // 1 selects login step 3; any other value selects step 4.
            if (buffer.readUByte((byte) 24) == 1) {
                LoginScreenState.setStep(3, (byte) 0);
            } else {
                LoginScreenState.setStep(4, (byte) 0);
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CLOSE_INTERFACE == connection.opCurrent) {
            int interfaceId = buffer.readUShortAlt(-326294720);
            ClientReadiness.markClientReady((byte) 0);
            Animation.closeInterface(interfaceId, -443197316);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.RESET_VARS == connection.opCurrent) {
            // Resets every value in the default domain's mapSettings and increments
            // varResetCounter.
            VarDomains.defaultDomain.mapSettings.resetAll();
            client.varResetCounter += 29702688;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_PLAYER_OPTION == connection.opCurrent) {
            int cursor = buffer.readUShort((byte) -91);
            if (65535 == cursor) {
                cursor = -1;
            }
            int optionSlot = buffer.readUByteAlt2(1802252631);
            int priority = buffer.readUByteAlt2(548683479);
            String option = buffer.readString(1703023179);
            // Slots 1 to 8 map to array indexes 0 to 7; other slots are read and ignored. The text
            // null, in any case, clears the option, and a priority of 0 sets playerOptionsPriority
            // to true.
            if (optionSlot >= 1 && optionSlot <= 8) {
                if (option.equalsIgnoreCase("null")) {
                    option = null;
                }
                client.playerOptions[optionSlot - 1] = option;
                client.playerOptionCursors[optionSlot - 1] = cursor;
                client.playerOptionsPriority[optionSlot - 1] = 0 == priority;
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.AREA_SOUND == connection.opCurrent) {
            // coords holds plane from bit 28 up, x in bits 14-27 and y in bits 0-13. Each tile
            // value and both ranges are shifted left 9 into scene units.
            int coords = buffer.readIntAlt(-1124276236);
            int loops = buffer.readUByteAlt2(1428651776);
            int outerRange = buffer.readUByte((byte) 73);
            int soundId = buffer.readIntAlt(-1108140964);
            int innerRange = buffer.readUByte((byte) -28);
            MenuHolder.menuState.showSpell(soundId, loops, true, coords >> 28,
                    (coords >> 14 & 0x3fff) << 9, (coords & 0x3fff) << 9, innerRange << 9, outerRange << 9,
                    1291810622);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_COMPONENT_OFFSET) {
            int value = buffer.readIntLE(1701382266);
            int componentId = buffer.readUShort((byte) -97);
            ClientReadiness.markClientReady((byte) 0);
            ComponentScroll.setOffset(componentId, value, -1233062374);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.RESET_GAME_STATE_FULL) {
            GameState2.resetGameState(true, 65280);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.RUN_SCRIPT) {
            String signature = buffer.readString(1703023179);
            // args[0] holds the script id. args[1] to args[n] follow the signature, one per
            // character: 's' means a string, and any other character an int.
            Object[] args = new Object[signature.length() + 1];
            // Arguments are read from the last signature character back to the first, and the
            // script id is read last. Example: for signature "is", the string goes to args[2],
            // then the int to args[1], then the id to args[0].
            for (int index = signature.length() - 1; index >= 0; index--) {
                if (signature.charAt(index) == 's') {
                    args[index + 1] = buffer.readString(1703023179);
                } else {
                    args[index + 1] = new Integer(buffer.readIntLE(1871643002));
                }
            }
            args[0] = new Integer(buffer.readIntLE(1416539297));
            ClientReadiness.markClientReady((byte) 0);
            ComponentEvent event = new ComponentEvent();
            event.args = args;
            ScriptRunner.run(event, -1520219359);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.OPEN_URL_CHOICE) {
            if (DisplayModeFlags.fullscreen && null != ScreenMode.fullscreenFrame) {
                DisplayController.loadScene(ClientPreferences.settings.component29.getValue((byte) 1), -1, -1,
                        false, (byte) -52);
            }
            // The payload minus its flag byte holds the URL and, when the flag is 1, a fallback
            // URL. An empty fallback means the main URL is used.
            byte[] data = new byte[connection.tempCounter * -1117033501 - 1];
            boolean hasFallback = buffer.readUByte((byte) 20) == 1;
            buffer.readKeyedBytesInto(data, 0, connection.tempCounter * -1117033501 - 1, -245107135);
            Buffer payload = new Buffer(data);
            String url = payload.readString(1703023179);
            if (hasFallback) {
                String fallbackUrl = payload.readString(1703023179);
                if (fallbackUrl.length() == 0) {
                    fallbackUrl = url;
                }
                // The browser call is tried first, unless the browser is unavailable or osName
                // starts with mac. In those cases, or when the call returns false, the fallback is
                // opened through JavaScript.
                if (!client.browserAvailable || client.osName.startsWith("mac")
                        || !ObjectCache.openUrl(url, 1, BrowserMethod.OPEN_WINDOW.getMethodKey((byte) 0), (byte) 0)) {
                    BrowserLauncher.openUrlViaJs(fallbackUrl, true, client.openInNewWindow);
                }
            } else {
                BrowserLauncher.openUrlViaJs(url, true, client.openInNewWindow);
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CHANNEL_QUICK_CHAT == connection.opCurrent) {
            // Channel quick chat that carries an explicit channel name. Unlike
            // CHANNEL_QUICK_CHAT_MESSAGE it needs no channel object, and senders of rank 0 or 1
            // are checked only with Region.isNameInList. Type 20.
            boolean hasDisplayName = buffer.readUByte((byte) 71) == 1;
            String name = buffer.readString(1703023179);
            String displayName = name;
            if (hasDisplayName) {
                displayName = buffer.readString(1703023179);
            }
            String channelName = buffer.readString(1703023179);
            long high = buffer.readUShort((byte) -37);
            long low = buffer.readIntMixed((byte) 0);
            int rank = buffer.readUByte((byte) -57);
            int quickChatId = buffer.readUShort((byte) -21);
            long messageId = low + (high << 32);
            boolean skip = false;
            for (int index = 0; index < 100; index++) {
                if (client.recentLongs[index] == messageId) {
                    skip = true;
                    break;
                }
            }
            if (!skip && rank <= 1 && Region.isNameInList(displayName, (byte) 117)) {
                skip = true;
            }
            if (!skip) {
                client.recentLongs[1668379067 * client.recentIndex] = messageId;
                client.recentIndex = (1 + client.recentIndex * 1668379067) % 100 * 1695984499;
                String message = QuickChatLoaders.quickChatDefs.getDefinition(quickChatId, (byte) 125)
                        .decodeMessage(buffer, -370000725);
                if (rank >= 1) {
                    ChatHistory.addVarbitEntry(20, 0, CollisionFalloffCalculator.imgTag(rank - 1, 1363829415) + name,
                            CollisionFalloffCalculator.imgTag(rank - 1, 844302224) + displayName, name, message, channelName, quickChatId, -1181950346);
                } else {
                    ChatHistory.addVarbitEntry(20, 0, name, displayName, name, message, channelName, quickChatId, -1181950346);
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.HALT == connection.opCurrent) {
            connection.opCurrent = null;
            return false;
        }
        if (connection.opCurrent == OpcodeType.GAME_MESSAGE) {
            // Bit 0 of flags means a name follows. Bit 1 means a separate display name follows;
            // without it the display name equals the name.
            int messageType = buffer.readSByte(2019734229);
            int messageFlags = buffer.readIntLE(1492760254);
            int flags = buffer.readUByte((byte) 31);
            String name = "";
            String displayName = name;
            if (0 != (flags & 1)) {
                name = buffer.readString(1703023179);
                if (0 != (flags & 2)) {
                    displayName = buffer.readString(1703023179);
                } else {
                    displayName = name;
                }
            }
            String message = buffer.readString(1703023179);
            // Type 99 goes to the console and type 98 to setStaticName. Any other type is dropped
            // when a nonempty display name is accepted by Region.isNameInList, and otherwise added
            // through Scene.addMessage.
            if (99 == messageType) {
                ChatConsole.printLine(message, 1767746723);
            } else if (messageType == 98) {
                Binding.setStaticName(message, (short) 30575);
            } else {
                if (!displayName.equals("") && Region.isNameInList(displayName, (byte) 32)) {
                    connection.opCurrent = null;
                    return true;
                }
                Scene.addMessage(messageType, messageFlags, name, displayName, name, message, 907031072);
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_COMPONENT_SLOT == connection.opCurrent) {
            int itemId = buffer.readUShortAlt(1638348555);
            int componentId = buffer.readUShortB(-790896040);
            int slotType = buffer.readUByteB((byte) -32);
            int amount = buffer.readUShort((byte) -66);
            ClientReadiness.markClientReady((byte) 0);
            TradeMode.updateSlot(componentId, slotType, itemId, amount, (byte) -126);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_COMPONENT_TEXT_ALT) {
            int componentId = buffer.readUShortAlt(-1704755961);
            String text = buffer.readString(1703023179);
            ClientReadiness.markClientReady((byte) 0);
            Dispatcher.setPendingString(componentId, text, -2049792494);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.PLAY_SOUND_FULL == connection.opCurrent) {
            int soundId = buffer.readUShort((byte) -56);
            if (soundId == 65535) {
                soundId = -1;
            }
            int loops = buffer.readUByte((byte) -27);
            int delay = buffer.readUShort((byte) -36);
            int volume = buffer.readUByte((byte) -34);
            // Uses the ambient volume channel and a fixed rate of 256 instead of a rate read from
            // the packet.
            MenuHolder.menuState.addSpriteEffect(SoundKind.DEFAULT, soundId, loops, volume,
                    VolumeChannel.AMBIENT.getFlagMasked((byte) 1), SoundPriority.NORMAL, 0.0F, 0.0F, null, 0, 256,
                    delay, 1094310695);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CLAN_MEMBER_UPDATE == connection.opCurrent) {
            // Member update: a rank of -128 means removal. Any other rank inserts or updates a
            // line in LinkableNode.chatLines, which is kept sorted by normalizedName.
            String displayName = buffer.readString(1703023179);
            String name;
            if (buffer.readUByte((byte) 75) == 1) {
                name = buffer.readString(1703023179);
            } else {
                name = displayName;
            }
            int world = buffer.readUShort((byte) -66);
            byte rank = buffer.readSByteC(126215893);
            boolean removed = -128 == rank;
            if (!removed) {
                String worldName = buffer.readString(1703023179);
                ChatLine chatLine = new ChatLine();
                chatLine.displayName = displayName;
                chatLine.name = name;
                chatLine.normalizedName = FloorDefinitionLoader.cleanName(chatLine.name, NameSettings.format, -2146197969);
                chatLine.world = world * 2066798607;
                chatLine.rank = rank;
                chatLine.worldName = worldName;
                int index;
                // Scans from the end. An equal name updates world, rank and world name in place
                // and returns. The first smaller name stops the scan, so the new line goes at
                // index + 1. Example: with names b and d, adding c finds d greater and b smaller,
                // so c lands at index 1.
                for (index = 1486300839 * ClanChatState.sharedCount - 1; index >= 0; index--) {
                    int comparison = LinkableNode.chatLines[index].normalizedName.compareTo(chatLine.normalizedName);
                    if (comparison == 0) {
                        LinkableNode.chatLines[index].world = 2066798607 * world;
                        LinkableNode.chatLines[index].rank = rank;
                        LinkableNode.chatLines[index].worldName = worldName;
                        if (name.equals(PlayerRef.localPlayer.name)) {
                            ClanChannelDelta.localRank = rank;
                        }
                        client.clanUpdateCycle = 1507419307 * client.cycle;
                        connection.opCurrent = null;
                        return true;
                    }
                    if (comparison < 0) {
                        break;
                    }
                }
                // When the array is already full, the new member is dropped.
                if (1486300839 * ClanChatState.sharedCount >= LinkableNode.chatLines.length) {
                    connection.opCurrent = null;
                    return true;
                }
                // Shifts the lines above the insertion point up by one, working from the top down
                // so that no line is overwritten.
                for (int shift = ClanChatState.sharedCount * 1486300839 - 1; shift > index; shift--) {
                    LinkableNode.chatLines[shift + 1] = LinkableNode.chatLines[shift];
                }
                // An empty list gets a fresh array of 100 slots.
                if (0 == ClanChatState.sharedCount * 1486300839) {
                    LinkableNode.chatLines = new ChatLine[100];
                }
                LinkableNode.chatLines[index + 1] = chatLine;
                ClanChatState.sharedCount += 1007690007;
                if (name.equals(PlayerRef.localPlayer.name)) {
                    ClanChannelDelta.localRank = rank;
                }
            } else {
                if (1486300839 * ClanChatState.sharedCount == 0) {
                    connection.opCurrent = null;
                    return true;
                }
                int index;
                // Removal matches both name and world. The lines after the match shift down one
                // place, and the freed last slot is set to null.
                for (index = 0; index < ClanChatState.sharedCount * 1486300839 && (!LinkableNode.chatLines[index].name
                        .equals(name) || -1428482321 * LinkableNode.chatLines[index].world != world); index++) {}
                if (index < ClanChatState.sharedCount * 1486300839) {
                    for (; index < 1486300839 * ClanChatState.sharedCount - 1; index++) {
                        LinkableNode.chatLines[index] = LinkableNode.chatLines[index + 1];
                    }
                    ClanChatState.sharedCount -= 1007690007;
                    LinkableNode.chatLines[ClanChatState.sharedCount * 1486300839] = null;
                }
            }
            client.clanUpdateCycle = 1507419307 * client.cycle;
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_COMPONENT_ANIMATION) {
            int componentId = buffer.readUShortAlt(-1401384133);
            int animationId = buffer.readUShort((byte) -99);
            ClientReadiness.markClientReady((byte) 0);
            ComponentAnimator.setAnimation(componentId, animationId, 0, -716477431);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_SLOT_STYLE == connection.opCurrent) {
            int slotIndex = buffer.readUByte((byte) 80);
            // A second byte of 0 gives a default style. Otherwise position moves back by the
            // per-byte step that WORLD_LOGIN uses to skip its copied bytes, so SlotStyle reads
            // from the byte just tested.
            if (buffer.readUByte((byte) 2) == 0) {
                client.slotStyles[slotIndex] = new SlotStyle();
            } else {
                buffer.position -= -2044845443;
                client.slotStyles[slotIndex] = new SlotStyle(buffer, null);
            }
            client.slotStyleCycle = -856995997 * client.cycle;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CHANNEL_QUICK_CHAT_MESSAGE == connection.opCurrent) {
            // Quick-chat form of CHANNEL_MESSAGE: type 42 for the own channel and 45 for the guest
            // channel. Senders of rank 0 or 1 are checked only with Region.isNameInList.
            boolean own = buffer.readUByte((byte) -15) == 1;
            String name = buffer.readString(1703023179);
            long high = buffer.readUShort((byte) -82);
            long low = buffer.readIntMixed((byte) 14);
            int rank = buffer.readUByte((byte) -1);
            int quickChatId = buffer.readUShort((byte) -112);
            long messageId = (high << 32) + low;
            boolean skip = false;
            SlotTable channel = own ? PendingTask.ownChannel : StateTracker.guestChannel;
            if (null != channel) {
                for (int index = 0; index < 100; index++) {
                    if (client.recentLongs[index] == messageId) {
                        skip = true;
                        break;
                    }
                }
                if (!skip && rank <= 1 && Region.isNameInList(name, (byte) 82)) {
                    skip = true;
                }
            } else {
                skip = true;
            }
            if (!skip) {
                client.recentLongs[client.recentIndex * 1668379067] = messageId;
                client.recentIndex = 1695984499 * ((1668379067 * client.recentIndex + 1) % 100);
                String message = QuickChatLoaders.quickChatDefs.getDefinition(quickChatId, (byte) 53)
                        .decodeMessage(buffer, 338791465);
                int messageType = own ? 42 : 45;
                if (rank >= 1) {
                    ChatHistory.addVarbitEntry(messageType, 0, CollisionFalloffCalculator.imgTag(rank - 1, 1504088412) + name,
                            CollisionFalloffCalculator.imgTag(rank - 1, -1988096635) + name, name, message, channel.name, quickChatId,
                            -1181950346);
                } else {
                    ChatHistory.addVarbitEntry(messageType, 0, name, name, name, message, channel.name, quickChatId, -1181950346);
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ENVIRONMENT == connection.opCurrent) {
            EnvironmentSettings settings = new EnvironmentSettings();
            // When decode returns false the target passed is null, though the transition duration
            // is still taken from settings.
            boolean decoded = settings.decode(buffer, (byte) 84);
            client.world.getEnvironmentManager((byte) 38)
                    .setLinkedTargetWithDelay(client.world, decoded ? settings : null, settings.getTransitionDuration(-721907277),
                    -1209623453);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.LOCAL_APPEARANCE) {
            byte rank = buffer.readSByteC(126215893);
            PlayerRef.localPlayer.updateAppearance(buffer, rank, -1440433860);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ZONE_FOXTROT == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.FOXTROT, (byte) 32);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.PLAY_SOUND_VOLUME == connection.opCurrent) {
            int soundId = buffer.readUShort((byte) -86);
            if (soundId == 65535) {
                soundId = -1;
            }
            int loops = buffer.readUByte((byte) -70);
            int delay = buffer.readUShort((byte) -7);
            int volume = buffer.readUByte((byte) -33);
            int rate = buffer.readUShort((byte) -25);
            MenuHolder.menuState.addSpriteEffect(SoundKind.DEFAULT, soundId, loops, volume,
                    VolumeChannel.EFFECTS.getFlagMasked((byte) 1), SoundPriority.NORMAL, 0.0F, 0.0F, null, 0,
                    rate, delay, -962457877);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.PRIVATE_MESSAGE) {
            // Private message: type 7 with a rank prefix, otherwise type 3. Filtering is the same
            // as in CHANNEL_MESSAGE, without a channel.
            boolean hasDisplayName = buffer.readUByte((byte) 30) == 1;
            String name = buffer.readString(1703023179);
            String displayName = name;
            if (hasDisplayName) {
                displayName = buffer.readString(1703023179);
            }
            long high = buffer.readUShort((byte) -100);
            long low = buffer.readIntMixed((byte) -24);
            int rank = buffer.readUByte((byte) -4);
            long messageId = (high << 32) + low;
            boolean skip = false;
            for (int index = 0; index < 100; index++) {
                if (client.recentLongs[index] == messageId) {
                    skip = true;
                    break;
                }
            }
            if (!skip && rank <= 1) {
                if (client.chatRestricted && !client.chatOverride || client.chatFiltered) {
                    skip = true;
                } else if (Region.isNameInList(displayName, (byte) 72)) {
                    skip = true;
                }
            }
            if (!skip) {
                client.recentLongs[1668379067 * client.recentIndex] = messageId;
                client.recentIndex = (1 + 1668379067 * client.recentIndex) % 100 * 1695984499;
                String message = LayerTransformEntry.escapeAngleBrackets(BitMasks.getText(buffer, -1243170105),
                        950216138);
                if (rank >= 1) {
                    ChatHistory.addVarbitEntry(7, 0, CollisionFalloffCalculator.imgTag(rank - 1, 682458469) + name,
                            CollisionFalloffCalculator.imgTag(rank - 1, 625462197) + displayName, name, message, null, -1, -1181950346);
                } else {
                    ChatHistory.addVarbitEntry(3, 0, name, displayName, name, message, null, -1, -1181950346);
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ZONE_KILO == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.KILO, (byte) 116);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_TRADE_MODE) {
            int modeId = buffer.readUByte((byte) 72);
            TradeMode mode = (TradeMode) ScriptObject.findById(TradeModes.getDirections((byte) 75), modeId,
                    (short) 9621);
            if (null == mode) {
                mode = TradeMode.DEFAULT;
            }
            TradeModeSetter.setPendingMode(mode, -361222464);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.REFRESH_ROOT == connection.opCurrent) {
            // Notifies the root interface with 0 when one is set.
            if (-1035837083 * client.rootInterfaceId != -1) {
                Base64Table.notifyInterface(client.rootInterfaceId * -1035837083, 0, (byte) 7);
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_SOURCE_MODE == connection.opCurrent) {
            int modeId = buffer.readUByte((byte) -20);
            SourceMode mode = (SourceMode) ScriptObject.findById(Base64Codec.getDefaultModes(1530481019), modeId, (short) 21965);
            if (null == mode) {
                mode = SourceMode.DEFAULT;
            }
            UpdateLoopRunnable.setCurrentSource(mode, -1508512776);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.RESET_CLIENT == connection.opCurrent) {
            // Hands off to Mode.resetClientState and returns false.
            Mode.resetClientState(823965231);
            connection.opCurrent = null;
            return false;
        }
        if (OpcodeType.RESET_VOLUME == connection.opCurrent) {
            // Fades the sprites that match the flag mask of the ambient volume channel.
            MenuHolder.menuState.fadeMatchingSprites(VolumeChannel.AMBIENT.getFlagMasked((byte) 1), -1381955125);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_COMPONENT_OFFSET_SMALL == connection.opCurrent) {
            int componentId = buffer.readUShort((byte) -26);
            byte value = buffer.readSByteA((byte) -21);
            ClientReadiness.markClientReady((byte) 0);
            ComponentScroll.setOffset(componentId, value, -1361742511);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.STORE_SETTINGS == connection.opCurrent) {
            ScriptCommands.storeSettingsCookie(buffer.readString(1703023179), (byte) -49);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.UPDATE_LAYOUT) {
            int mode = buffer.readUByteB((byte) -1);
            // height is the value read, multiplied by 4.
            int height = buffer.readUShort((byte) -85) << 2;
            int speed = buffer.readUByte4((byte) 52);
            int step = buffer.readUByte((byte) -67);
            int target = buffer.readUByteAlt2(1327348048);
            ClientReadiness.markClientReady((byte) 0);
            Scroller.moveCameraTo(target, step, height, speed, mode, true, 651847961);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.ZONE_MIKE) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.MIKE, (byte) 104);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.OPEN_SUB_INTERFACE == connection.opCurrent) {
            int interfaceType = buffer.readUByte4((byte) 7);
            int fourthKey = buffer.readIntLE(2019512531);
            int thirdKey = buffer.readIntLE(1432612146);
            int firstKey = buffer.readUShortB(-863019863);
            int componentId = buffer.readUShortB(-1417984038);
            int interfaceId = buffer.readUByteOffset((byte) 8);
            int secondKey = buffer.readUShortB(-115350026);
            ClientReadiness.markClientReady((byte) 0);
            Component2.findChildWidget(componentId, new InterfaceNode(interfaceId, interfaceType),
                    new int[]{firstKey, secondKey, thirdKey, fourthKey}, false, -1843763345);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_COMPONENT_ACTION_MASKS == connection.opCurrent) {
            // One int mask is read for each component index from from to to minus 1, even when
            // that component is missing, and only existing components get theirs. When the
            // interface is not loaded, no masks are read at all.
            int interfaceId = buffer.readUShort((byte) -38);
            int from = buffer.readUShort((byte) -63);
            int to = buffer.readUShort((byte) -56);
            ClientReadiness.markClientReady((byte) 0);
            if (ArchiveLoader.interfaces[interfaceId] != null) {
                for (int componentIndex = from; componentIndex < to; componentIndex++) {
                    int mask = buffer.readIntMixed((byte) 60);
                    if (componentIndex < ArchiveLoader.interfaces[interfaceId].components.length
                            && ArchiveLoader.interfaces[interfaceId].components[componentIndex] != null) {
                        ArchiveLoader.interfaces[interfaceId].components[componentIndex].actionMask = mask
                                * 1363403591;
                    }
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CREATE_ENTRY == connection.opCurrent) {
            int first = buffer.readUShortB(-474842705);
            int second = buffer.readUShortAlt(-1628612420);
            ClientReadiness.markClientReady((byte) 0);
            Animation.createEntry(first, second, 469110287);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ZONE_INDIA == connection.opCurrent) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.INDIA, (byte) 85);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.VAR_HELPER_RESET == connection.opCurrent) {
            VarHolder.helper = new ClientHelper(VarDomains.clanDomain);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_CAMERA_TARGET == connection.opCurrent) {
            int coords = buffer.readInt(1546923619);
            ClientReadiness.markClientReady((byte) 0);
            // -1 clears the camera target. Otherwise the tile is made local, clamped to the range
            // from 0 up to and including the size, and stored as its tile centre in scene units.
            // Example: local x 10 gives 5376.
            if (-1 == coords) {
                TransformSet.counter = -1501000313;
                CameraFocus.focusY = 778727007;
            } else {
                PlayerLocation base = client.world.getLocalPlayer(-1524363314);
                int tileX = coords >> 14 & 0x3fff;
                int tileY = coords & 0x3fff;
                int localX = tileX - -1311746247 * base.x;
                if (localX < 0) {
                    localX = 0;
                } else if (localX >= client.world.getSizeX(-1920759431)) {
                    localX = client.world.getSizeX(-1920759431);
                }
                int localY = tileY - -1935870687 * base.y;
                if (localY < 0) {
                    localY = 0;
                } else if (localY >= client.world.getSizeY(-1814271300)) {
                    localY = client.world.getSizeY(-1345274663);
                }
                TransformSet.counter = (256 + (localX << 9)) * 1501000313;
                CameraFocus.focusY = -778727007 * ((localY << 9) + 256);
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.PRIVATE_QUICK_CHAT == connection.opCurrent) {
            // Private quick chat: type 18, with senders of rank 0 or 1 checked only with
            // Region.isNameInList.
            boolean hasDisplayName = buffer.readUByte((byte) -109) == 1;
            String name = buffer.readString(1703023179);
            String displayName = name;
            if (hasDisplayName) {
                displayName = buffer.readString(1703023179);
            }
            long high = buffer.readUShort((byte) -60);
            long low = buffer.readIntMixed((byte) 78);
            int rank = buffer.readUByte((byte) 54);
            int quickChatId = buffer.readUShort((byte) -9);
            long messageId = (high << 32) + low;
            boolean skip = false;
            for (int index = 0; index < 100; index++) {
                if (client.recentLongs[index] == messageId) {
                    skip = true;
                    break;
                }
            }
            if (!skip && rank <= 1 && Region.isNameInList(displayName, (byte) 63)) {
                skip = true;
            }
            if (!skip) {
                client.recentLongs[client.recentIndex * 1668379067] = messageId;
                client.recentIndex = 1695984499 * ((client.recentIndex * 1668379067 + 1) % 100);
                String message = QuickChatLoaders.quickChatDefs.getDefinition(quickChatId, (byte) 34)
                        .decodeMessage(buffer, 1029753115);
                if (rank >= 1) {
                    ChatHistory.addVarbitEntry(18, 0, CollisionFalloffCalculator.imgTag(rank - 1, -387108875) + name,
                            CollisionFalloffCalculator.imgTag(rank - 1, 1598436080) + displayName, name, message, null, quickChatId,
                            -1181950346);
                } else {
                    ChatHistory.addVarbitEntry(18, 0, name, displayName, name, message, null, quickChatId, -1181950346);
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.QUEUE_LOAD_LARGE) {
            int value = buffer.readIntAlt(-209910647);
            int loadId = buffer.readUShort((byte) -48);
            ClientReadiness.markClientReady((byte) 0);
            SplineMotionPath.queueLoad(loadId, value, 151598365);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.VARBIT_SMALL == connection.opCurrent) {
            int value = buffer.readUByteAlt2(1178746493);
            int varbitId = buffer.readUShort((byte) -73);
            VarDomains.defaultDomain.mapSettings.applyRawValueWithFlag(VarDomains.defaultDomain.findSceneEntityByType(varbitId,
                    (byte) 17), value, (byte) -112);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.CROSS_FADE) {
            int trackId = buffer.readUShort((byte) -32);
            int fadeOut = buffer.readUShort((byte) -15);
            int fadeIn = buffer.readUShort((byte) -21);
            MenuHolder.menuState.updateEffectSlot(trackId, fadeOut, fadeIn, 1066160343);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.PUBLIC_CHAT == connection.opCurrent) {
            // Public chat from a player index; the local player's index maps to
            // PlayerRef.localPlayer. When there is no player, nothing more is read.
            int playerIndex = buffer.readUShort((byte) -111);
            Player player;
            if (playerIndex == 342021711 * client.localIndex) {
                player = PlayerRef.localPlayer;
            } else {
                player = client.players[playerIndex];
            }
            if (null == player) {
                connection.opCurrent = null;
                return true;
            }
            int effects = buffer.readUShort((byte) -37);
            int rank = buffer.readUByte((byte) -45);
            // Bit 15 of effects marks quick chat and is cleared before effects is split into its
            // high and low bytes for the overhead text.
            boolean quickChat = (effects & 0x8000) != 0;
            // For players without a name or appearance, the message fields are not read.
            if (player.name != null
                    && null != player.appearance) {
                boolean skip = false;
                if (rank <= 1) {
                    // Quick chat bypasses the restriction and filter checks, but not the
                    // Region.isNameInList check.
                    if (!quickChat && (client.chatRestricted && !client.chatOverride || client.chatFiltered)) {
                        skip = true;
                    } else if (Region.isNameInList(player.name, (byte) 28)) {
                        skip = true;
                    }
                }
                if (!skip) {
                    int quickChatId = -1;
                    String message;
                    if (quickChat) {
                        effects &= 0x7fff;
                        ScriptObject quickChatMessage = ScriptHandlers.readNewObject(buffer, (byte) -105);
                        quickChatId = -2030577023 * quickChatMessage.id;
                        message = QuickChatLoaders.quickChatDefs.getDefinition(quickChatId, (byte) 90).decodeMessage(buffer, 1497422985);
                    } else {
                        message = LayerTransformEntry.escapeAngleBrackets(BitMasks.getText(buffer, -1159447269),
                                357795526);
                    }
                    player.setOverheadText(message.trim(), effects >> 8, effects & 0xff,
                            -125528391);
                    // Type 17 for quick chat; otherwise type 1 for rank 1 or more and type 2 below
                    // that.
                    int messageType;
                    if (rank >= 1) {
                        messageType = quickChat ? 17 : 1;
                    } else {
                        messageType = quickChat ? 17 : 2;
                    }
                    if (rank >= 1) {
                        ChatHistory.addVarbitEntry(messageType, 0,
                                CollisionFalloffCalculator.imgTag(rank - 1, -554595220)
                                + player.getTitledName(true, (byte) -2),
                                CollisionFalloffCalculator.imgTag(rank - 1, -157606091)
                                + player.getPlainName(false, -1046410917),
                                player.formattedName, message, null, quickChatId, -1181950346);
                    } else {
                        ChatHistory.addVarbitEntry(messageType, 0, player.getTitledName(true, (byte) -105),
                                player.getPlainName(false, 209362049),
                                player.formattedName, message, null, quickChatId, -1181950346);
                    }
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.BROADCAST_MESSAGE) {
            String name = buffer.readString(1703023179);
            // Broadcast: type 6, with the same name in all three name arguments.
            Scene.addMessage(6, 0, name, name, name,
                    LayerTransformEntry.escapeAngleBrackets(BitMasks.getText(buffer, 1720377093), 2042893675),
                    651551374);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.OPEN_INDEXED_SUB_INTERFACE) {
            int thirdKey = buffer.readIntLE(1877165101);
            int fourthKey = buffer.readInt(1490942695);
            int interfaceType = buffer.readUByteB((byte) 0);
            int secondKey = buffer.readIntAlt(-1301952327);
            int entityIndex = buffer.readUByteOffset((byte) 8);
            int firstKey = buffer.readIntLE(1277186558);
            int componentId = buffer.readIntLE(1385351001);
            int interfaceId = buffer.readUShortAlt(-574363642);
            ClientReadiness.markClientReady((byte) 0);
            Component2.findChildWidget(componentId, new IndexedSubInterface(interfaceId, interfaceType, entityIndex),
                    new int[]{firstKey, secondKey, thirdKey, fourthKey}, false, -1843763345);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.ENTITY_INFO_UPDATE == connection.opCurrent) {
            NpcInfo.decoder.decode(buffer, connection.tempCounter * -1117033501, (byte) 0);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_CAMERA_EFFECT == connection.opCurrent) {
            int jitter = buffer.readUByte((byte) -100);
            int range = buffer.readUByteB((byte) -79);
            int speed = buffer.readUByteB((byte) 76);
            int amplitude = buffer.readUByteOffset((byte) 8);
            int effectIndex = buffer.readUByte((byte) -44);
            ClientReadiness.markClientReady((byte) 0);
            // Each packet sets one camera effect slot, chosen by the last byte read.
            client.cameraShaking[effectIndex] = true;
            client.shakeSpeed[effectIndex] = speed;
            client.cameraEffectRanges[effectIndex] = range;
            client.shakeJitter[effectIndex] = jitter;
            client.shakeAmplitude[effectIndex] = amplitude;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.COMPONENT_MODEL_TYPE_SEVEN == connection.opCurrent) {
            int high = buffer.readUByteOffset((byte) 8);
            int extra = buffer.readUShortAlt(189900146);
            int componentId = buffer.readInt(771287875);
            int low = buffer.readUShort((byte) -96);
            ClientReadiness.markClientReady((byte) 0);
            // The model id combines a high byte and a low short: high 1 and low 5 give 65541.
            InterfaceModels.setComponentModel(componentId, 7, high << 16 | low, extra, -547270320);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CHECKSUM_UPDATE == connection.opCurrent) {
            // Moves position back by a fixed step before checking the digest. The data passed on
            // ends at the resulting position as read, minus 28.
            buffer.position -= 1421097556;
            if (buffer.checkDigest((byte) 1)) {
                ChecksumHandler.apply(buffer, 126215893 * buffer.position - 28,
                        -1460490102);
            }
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.STOP_SOUND_EFFECT == connection.opCurrent) {
            MenuHolder.menuState.fadeGroup(buffer.readUShort((byte) -89), -16711936);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CHANNEL_CHAT == connection.opCurrent) {
            // Named channel chat: type 9, with the same filtering as PRIVATE_MESSAGE.
            boolean hasDisplayName = buffer.readUByte((byte) -7) == 1;
            String name = buffer.readString(1703023179);
            String displayName = name;
            if (hasDisplayName) {
                displayName = buffer.readString(1703023179);
            }
            String channelName = buffer.readString(1703023179);
            long high = buffer.readUShort((byte) -7);
            long low = buffer.readIntMixed((byte) 63);
            int rank = buffer.readUByte((byte) -46);
            long messageId = low + (high << 32);
            boolean skip = false;
            for (int index = 0; index < 100; index++) {
                if (client.recentLongs[index] == messageId) {
                    skip = true;
                    break;
                }
            }
            if (!skip && rank <= 1) {
                if (client.chatRestricted && !client.chatOverride || client.chatFiltered) {
                    skip = true;
                } else if (Region.isNameInList(displayName, (byte) 21)) {
                    skip = true;
                }
            }
            if (!skip) {
                client.recentLongs[client.recentIndex * 1668379067] = messageId;
                client.recentIndex = (1 + 1668379067 * client.recentIndex) % 100 * 1695984499;
                String message = LayerTransformEntry.escapeAngleBrackets(BitMasks.getText(buffer, -340833154),
                        -1027990608);
                if (rank >= 1) {
                    ChatHistory.addVarbitEntry(9, 0, CollisionFalloffCalculator.imgTag(rank - 1, -294539878) + name,
                            CollisionFalloffCalculator.imgTag(rank - 1, -1289044613) + displayName, name, message, channelName, -1, -1181950346);
                } else {
                    ChatHistory.addVarbitEntry(9, 0, name, displayName, name, message, channelName, -1, -1181950346);
                }
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_CHAT_SETTINGS) {
            ByteUtil.selectedIndex = buffer.readUShortE((byte) 5) * 354675351;
            // chatRestricted is the flag that the chat filters above test.
            client.chatRestricted = buffer.readUByte((byte) 12) == 1;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.CLAN_CHANNEL_DELTA == connection.opCurrent) {
            client.clanChannelCycle = client.cycle * 1592834719;
            boolean own = buffer.readUByte((byte) -65) == 1;
            // The delta is applied to the own or the guest channel, whichever the first byte
            // selects.
            ClanChannelDelta delta = new ClanChannelDelta(buffer);
            SlotTable channel;
            if (own) {
                channel = PendingTask.ownChannel;
            } else {
                channel = StateTracker.guestChannel;
            }
            delta.applyEffectsIndexed(channel, (short) -12434);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.VARP_SMALL) {
            byte value = buffer.readSByteC(126215893);
            int varpId = buffer.readUByteOffset((byte) 8);
            VarDomains.defaultDomain.mapSettings.setRawValue(VarDomains.defaultDomain.definitions.getDefinition(varpId,
                    423096624), value, (byte) -11);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.CLAN_LIST_FULL) {
            client.clanUpdateCycle = client.cycle * 1507419307;
            // An empty payload clears the clan name, the owner and the member list.
            if (0 == connection.tempCounter * -1117033501) {
                client.clanOwner = null;
                client.clanName = null;
                ClanChatState.sharedCount = 0;
                LinkableNode.chatLines = null;
                connection.opCurrent = null;
                return true;
            }
            client.clanName = buffer.readString(1703023179);
            // An extra string is read and discarded when this flag is 1.
            if (buffer.readUByte((byte) 15) == 1) {
                buffer.readString(1703023179);
            }
            client.clanOwner = buffer.readString(1703023179);
            ClanRules.minKickRank = buffer.readSByteC(126215893);
            int memberCount = buffer.readUByte((byte) 39);
            // A member count of 255 keeps the current member list unchanged.
            if (255 == memberCount) {
                connection.opCurrent = null;
                return true;
            }
            ClanChatState.sharedCount = memberCount * 1007690007;
            // Members are read into a fresh array of 100 slots and sorted by normalizedName, the
            // order that CLAN_MEMBER_UPDATE relies on for its insert scan.
            ChatLine[] lines = new ChatLine[100];
            for (int index = 0; index < 1486300839 * ClanChatState.sharedCount; index++) {
                lines[index] = new ChatLine();
                lines[index].displayName = buffer.readString(1703023179);
                if (buffer.readUByte((byte) -46) == 1) {
                    lines[index].name = buffer.readString(1703023179);
                } else {
                    lines[index].name = lines[index].displayName;
                }
                lines[index].normalizedName = FloorDefinitionLoader.cleanName(lines[index].name, NameSettings.format, -2129868160);
                lines[index].world = buffer.readUShort((byte) -13) * 2066798607;
                lines[index].rank = buffer.readSByteC(126215893);
                lines[index].worldName = buffer.readString(1703023179);
                // ClanChannelDelta.localRank follows the entry whose name matches the local
                // player's.
                if (lines[index].name.equals(PlayerRef.localPlayer.name)) {
                    ClanChannelDelta.localRank = lines[index].rank;
                }
            }
            int remaining = 1486300839 * ClanChatState.sharedCount;
            // bubble sort the members by normalized name
            while (remaining > 0) {
                boolean sorted = true;
                remaining--;
                for (int index = 0; index < remaining; index++) {
                    if (lines[index].normalizedName.compareTo(lines[index + 1].normalizedName) > 0) {
                        ChatLine swapped = lines[index];
                        lines[index] = lines[index + 1];
                        lines[index + 1] = swapped;
                        sorted = false;
                    }
                }
                if (sorted) {
                    break;
                }
            }
            LinkableNode.chatLines = lines;
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.LINK_CAMERA_COMPONENT) {
            int targetId = buffer.readUShortB(-446283236);
            int componentId = buffer.readInt(1692206517);
            ClientReadiness.markClientReady((byte) 0);
            CameraFocus.linkComponent(componentId, targetId, -1601538112);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.WORLD_LOGIN == connection.opCurrent) {
            // A staged scene starts: its config id (Archives.configArchive, read by stage 0 through
            // RenderUtil.loadState), stage 0, no start cycle yet; its group is asked for at once.
            int configId = buffer.readUShort((byte) -87);
            client.stageStartCycle = -513165469;
            client.activeScriptId = 1802394917 * configId;
            client.sceneStage = 0;
            Archives.configArchive.requestFile(-1228114259 * client.activeScriptId, 1917872915);
            RandomKeys.resetLoginStatus();
            GameStarter.resetState(-1443082895);
            client.sessionFlags = buffer.readUShort((byte) -29) * -86624837;
            // The length byte gives the number of bytes copied into sessionData. writeBytes takes
            // them straight from buffer.data, so position is then moved past them by hand.
            int length = buffer.readUByte((byte) -40);
            ActiveSession.sessionData = new Buffer(length);
            ActiveSession.sessionData.writeBytes(buffer.data,
                    buffer.position * 126215893, length, 1923867121);
            buffer.position += length * -2044845443;
            connection.opCurrent = null;
            return false;
        }
        if (connection.opCurrent == OpcodeType.SET_COMPONENT_ROTATION) {
            int componentId = buffer.readIntAlt(-1535770321);
            int rotationX = buffer.readShortOffset((byte) -121);
            int zoom = buffer.readUShort((byte) -52);
            int rotationY = buffer.readUShortAlt(-572655498);
            ClientReadiness.markClientReady((byte) 0);
            ComponentRotator.createPacket(componentId, zoom, rotationX, rotationY, (byte) -119);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.LOC_ANIM) {
            int animationId = buffer.readInt(566744055);
            int shapeInfo = buffer.readUByteB((byte) 118);
            int shape = shapeInfo >> 2;
            int rotation = shapeInfo & 3;
            // shape selects the layer from client.locShapeLayers. coords holds plane in bits
            // 28-29, x in bits 14-27 and y in bits 0-13.
            int layer = client.locShapeLayers[shape];
            int flags = buffer.readUByteB((byte) 8);
            int coords = buffer.readInt(1982355487);
            int locPlane = coords >> 28 & 3;
            int locX = coords >> 14 & 0x3fff;
            int locY = coords & 0x3fff;
            PlayerLocation base = client.world.getLocalPlayer(1662033071);
            LocCache.addLocObjects(locPlane, locX - -1311746247 * base.x, locY - base.y * -1935870687, layer, shape, rotation,
                    animationId, flags, (short) -13174);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_SPRITE_OFFSETS) {
            int componentId = buffer.readUShortB(-5302597);
            int offsetY = buffer.readUShortC((byte) -17);
            int offsetX = buffer.readUShortF((byte) 76);
            ClientReadiness.markClientReady((byte) 0);
            SettingsStore.applySpriteOffsets(componentId, offsetX, offsetY, 406610314);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.MINIMAP_UPDATE) {
            MinimapSettings.readUpdate(buffer, -1117033501 * connection.tempCounter, (byte) -87);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.CLAN_SETTINGS_FULL) {
            client.clanSettingsCycle = 1013578261 * client.cycle;
            boolean own = buffer.readUByte((byte) -8) == 1;
            // A payload holding only the own byte clears those settings.
            if (-1117033501 * connection.tempCounter == 1) {
                if (own) {
                    Screen.ownSettings = null;
                } else {
                    SettingsHolder.guestSettings = null;
                }
                connection.opCurrent = null;
                return true;
            }
            if (own) {
                Screen.ownSettings = new ClanSettings(buffer);
            } else {
                SettingsHolder.guestSettings = new ClanSettings(buffer);
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_ZONE) {
            // Sets the zone base used by the zone opcodes and CLEAR_ZONE; both coordinates are in
            // units of 8 tiles.
            ModelOverlay.frameIndex = (buffer.readSByteC(126215893) << 3) * 1569582205;
            Scene.plane = buffer.readUByteAlt2(786043700) * -1156014447;
            RandomUtil.regionBaseX = (buffer.readSByteC(126215893) << 3) * -1309033047;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_COMPONENT_LABEL == connection.opCurrent) {
            String text = buffer.readString(1703023179);
            int componentId = buffer.readUShortB(-820874510);
            ClientReadiness.markClientReady((byte) 0);
            ComponentLabeler.apply(componentId, text, 1116842164);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.VAR_HELPER_CLEAR == connection.opCurrent) {
            VarHolder.helper = null;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_ROUTE == connection.opCurrent) {
            // Any route already in the slot is detached and cleared. A new one is built from the
            // buffer unless the id is -1.
            int routeIndex = buffer.readUByte((byte) 45);
            int routeId = buffer.readSmartShort(1262577587);
            if (null != client.routes[routeIndex]) {
                client.routes[routeIndex]
                        .detach(client.world.getRoot(-169555468), 1924394561);
                client.routes[routeIndex] = null;
            }
            if (-1 != routeId) {
                client.routes[routeIndex] = new TileRoute(GraphicsHost.renderer, buffer,
                        routeId);
                client.routes[routeIndex]
                        .attach(client.world.getRoot(-25132357), -2136999157);
            }
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.ZONE_NOVEMBER) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.NOVEMBER, (byte) 110);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.REQUEST_REPLY == connection.opCurrent) {
            int first = buffer.readIntLE(1852408004);
            int second = buffer.readIntLE(2014184632);
            // Answers at once with a byte, a short and a smart-encoded replyToken, on the same
            // connection's cipher.
            OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.REPLY, connection.cipher, (short) 255);
            packet.buffer.writeByte(first, (byte) 0);
            packet.buffer.writeShort(second, 735483131);
            packet.buffer.writeSmart(client.replyToken * -2111501311, -1140187688);
            connection.enqueueWrite(packet, (byte) 69);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.CLEAR_INVENTORY) {
            int flags = buffer.readUByteB((byte) 25);
            int inventoryId = buffer.readShortOffset((byte) -121);
            PixelFormat2.hideInterface(inventoryId, (flags & 1) == 1, (byte) 94);
            client.changedInventories[(client.changedInventoryCount -= 1128605197) * -2004523205 - 1 & 0x1f] = inventoryId;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_SCREEN_MARKER == connection.opCurrent) {
            int markerType = buffer.readUByte((byte) -53);
            int markerValue = buffer.readUByteAlt2(1466676038);
            // A type of 255 clears the marker, sending -1 for both values.
            if (255 == markerType) {
                markerType = -1;
                markerValue = -1;
            }
            ScreenModes.setMarker(markerType, markerValue, -2074634045);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_SYSTEM_STATE == connection.opCurrent) {
            client.systemUpdateMode = buffer.readUByte4((byte) 34) * -2141690795;
            client.systemUpdateParam = buffer.readUByte((byte) 25) * -1380932499;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.QUEUE_MESSAGE == connection.opCurrent) {
            int value = buffer.readIntLE(1703071781);
            int messageId = buffer.readUByteOffset((byte) 8);
            ClientReadiness.markClientReady((byte) 0);
            MessageQueue.queueMessage(value, messageId, 1581979308);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_FEATURE_FLAG) {
            client.featureEnabled = buffer.readUByte((byte) -99) == 1;
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.APPLY_UPDATE == connection.opCurrent) {
            int value = buffer.readUShortB(-120321179);
            int componentId = buffer.readInt(286448443);
            ClientReadiness.markClientReady((byte) 0);
            SettingsHolder.applyUpdate(value, componentId, -959537561);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.SET_COMPONENT_COLOUR == connection.opCurrent) {
            int blue = buffer.readUShortAlt(-1570195638);
            int green = buffer.readUByteOffset((byte) 8);
            int componentId = buffer.readIntAlt(-440803281);
            int red = buffer.readUByte4((byte) 60);
            ClientReadiness.markClientReady((byte) 0);
            ComponentColours.setColour(componentId, red, green, blue, 2031026104);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.ZONE_HOTEL) {
            MapOpcodeVarpTable.handleMapOpcode(ZoneUpdate.HOTEL, (byte) 59);
            connection.opCurrent = null;
            return true;
        }
        if (connection.opCurrent == OpcodeType.SET_VIEW_STATE) {
            int height = buffer.readUByteOffset((byte) 8) << 2;
            int speed = buffer.readUByte((byte) 110);
            int viewY = buffer.readUByte((byte) -75);
            int viewX = buffer.readUByte((byte) 0);
            int acceleration = buffer.readUByte((byte) 12);
            ClientReadiness.markClientReady((byte) 0);
            Binding.applyViewState(viewX, viewY, height, speed, acceleration, 827151077);
            connection.opCurrent = null;
            return true;
        }
        if (OpcodeType.LOAD_ARCHIVE == connection.opCurrent) {
            boolean compressed = buffer.readUByte((byte) 1) == 1;
            // The payload minus its compression flag byte is the archive data.
            byte[] data = new byte[connection.tempCounter * -1117033501 - 1];
            buffer.readBytes(data, 0, connection.tempCounter * -1117033501 - 1, -6932117);
            ScriptDispatch.loadArchive(compressed, data, -225375105);
            connection.opCurrent = null;
            return true;
        }
        // unknown packet: report the recent opcodes and disconnect
        MapPosition.reportError((connection.opCurrent != null ? connection.opCurrent.index * 636343391 : -1) + Strings.separator
                + (null != connection.opHistory2 ? 636343391 * connection.opHistory2.index : -1) + Strings.separator
                + (null != connection.opHistory3 ? 636343391 * connection.opHistory3.index : -1) + " "
                + connection.tempCounter * -1117033501, new RuntimeException(), 1177100076);
        // The report joins the ids of opCurrent, opHistory2 and opHistory3 with Strings.separator,
        // adds the length, and includes a new RuntimeException. This path returns true and leaves
        // opCurrent set.
        RootInterfaceLoader.disconnect(false, 1123486556);
        return true;
    }

    /**
     * Delegates to positionWidget; updateComponentPosition does the same.
     */
    public static void recalculate(ComponentConfig config, Component2 component, int i) {
        positionWidget(config, component, i);
    }

    public static void updateComponentPosition(ComponentConfig config, Component2 component, int i) {
        positionWidget(config, component, i);
    }

    /**
     * Finds the parent for config and component. With no parent, ChatConsole.viewWidth and
     * MapPosition.frameTick give the width and height used. The component is sized first and then
     * positioned, both against that same width and height.
     */
    public static void positionWidget(ComponentConfig config, Component2 component, int i) {
        Component2 parent = WidgetScriptOps.findParent(config, component, 1687722187);
        int parentWidth;
        int parentHeight;
        if (parent == null) {
            parentWidth = -1641316675 * ChatConsole.viewWidth;
            parentHeight = -837921869 * MapPosition.frameTick;
        } else {
            parentWidth = -719017229 * parent.width;
            parentHeight = parent.height * 908189925;
        }

        ComponentSizer.resizeComponent(component, parentWidth, parentHeight, false, -1406431978);
        WidgetSpriteEntry.computeWidgetPosition(component, parentWidth, parentHeight, (byte) 19);
    }
}
