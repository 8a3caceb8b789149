/*
 * Sends the client's periodic state to the server and feeds queued pointer events to the input
 * trackers. Each periodic update flushes and polls input, then builds up to four packets in a
 * fixed order: buffered input events with capped time deltas, a position update throttled by
 * InputState.cooldownTicks, a focus byte sent only on change, and a one-time client info block.
 * The pointer queue is only touched while holding its monitor, and the reset methods restore the
 * event-time and focus baselines that the updates compare against. Several methods come as
 * near-identical copies that differ only in the constants they pass.
 */
import java.awt.Point;
import java.util.LinkedList;
import java.util.Queue;

public class ClientStateSync {
    /**
     * A raw Queue whose elements are cast to PointerEvent on poll; every access here holds its
     * monitor, and each drain loop runs until poll returns null.
     */
    static Queue queue = new LinkedList<>();
    // Int and long fields are stored multiplied by fixed factors and decoded with the inverse factor on read
    // The input devices whose pending events the input report sends: the keyboard in use
    // (KeyBindings.use sets it) and the mouse (client.init sets it).
    static KeyBindings primaryTask;
    static MouseState secondaryTask;
    static int unusedCounter = 0;

    /**
     * Every packet here is built with the connection's cipher and handed to
     * client.connection.query, in order: input events, position, focus, client info.
     */
    public static void sendPeriodicUpdates() {
        InputDispatcher.flush((byte) -24);
        KeyBindings.keyboard.poll();
        InputManager.sceneState.poll();

        if (client.eventCount * 1168398459 > 0) {
            OutgoingPacket state = PacketFactory.create(Opcode.INPUT_EVENTS, client.connection.cipher,
                (short) 255);

            // The count is written before the per-event records; each record is a code byte plus a
            // 3-byte delta, so 10 events add 40 bytes after this count.
            state.buffer.writeShort(client.eventCount * 378626540, (short) -8542);

            for (int i = 0; i < client.eventCount * 1168398459; ++i) {
                InputEvent entry = client.events[i];
                // For the first event after a reset, the delta is measured from the baseline that
                // the reset methods set; only the upper end is clamped, and a negative delta is
                // not changed here.
                long delta = entry.getTimestamp(-117934955) - 2158390036680071121L * InputState.lastEventTime;

                // the delta is written as a 24-bit value
                if (delta > 16777215L) {
                    // A gap of 20000000 is sent as 16777215.
                    delta = 16777215L;
                }

                // InputState.lastEventTime is updated only after the delta is taken. Moving this line up would
                // make every delta zero.
                InputState.lastEventTime = entry.getTimestamp(-117934955) * -7797980631679704783L;

                state.buffer.writeByte(entry.getCode((byte) -116), 330851720);
                state.buffer.writeMedium((int) delta, 1044267099);
            }

            client.connection.query(state, (byte) 40);
        }

        // The cooldown counts down on each call while positive, so a position update waits for it
        // to run out.
        if (InputState.cooldownTicks * 1034644527 > 0) {
            InputState.cooldownTicks -= -912958769;
        }

        if (client.positionChanged && InputState.cooldownTicks * 1034644527 <= 0) {
            // Restarting the cooldown throttles later position packets; a change that arrives
            // during the cooldown keeps positionChanged true and goes out once the cooldown
            // expires.
            InputState.cooldownTicks = -1079306196;
            client.positionChanged = false;

            OutgoingPacket state = PacketFactory.create(Opcode.POSITION_UPDATE, client.connection.cipher,
                (short) 255);

            // Each coordinate is cast to int and then shifted right by 3, so a position of 1000 is
            // sent as 125 and a negative one rounds toward negative infinity.
            state.buffer.writeShort((int) client.positionX >> 3, (short) -17980);
            state.buffer.writeShortLE((int) client.positionY >> 3, (byte) 111);
            client.connection.query(state, (byte) 76);
        }

        // The flag packet goes out only on a change. The reset methods set InputState.lastFocus to true,
        // so a false value after a reset is sent on the next call.
        if (EntityRegistry.hasFocus != InputState.lastFocus) {
            InputState.lastFocus = EntityRegistry.hasFocus;

            OutgoingPacket state = PacketFactory.create(Opcode.FOCUS_CHANGE, client.connection.cipher,
                (short) 255);

            state.buffer.writeByte(EntityRegistry.hasFocus ? 1 : 0, 717405228);
            client.connection.query(state, (byte) 54);
        }

        if (!client.infoSent) {
            OutgoingPacket state = PacketFactory.create(Opcode.CLIENT_INFO, client.connection.cipher,
                (short) 255);

            // placeholder byte, filled in with the written length below
            state.buffer.writeByte(0, 716217069);

            // start is taken after the placeholder, so the length covers only the preferences
            // bytes: 12 bytes of preferences write a length of 12.
            int start = state.buffer.position * 126215893;

            Buffer data = GameState.preferences.saveStateAlt(231828463);

            state.buffer.writeBytes(data.data, 0, data.position * 126215893, 1923867121);
            state.buffer.writeLengthByte(state.buffer.position * 126215893 - start, (byte) -21);

            client.connection.query(state, (byte) 66);

            // Set only after the packet is queued; resetClientState clears it to force a resend.
            client.infoSent = true;
        }
    }

    public static void submitAccountRequest() {
        // When the checker is not ready, nothing is registered and the caller gets no result.
        if (AccountChecker.isReady(-41810256)) {
            SystemNanoTimer.registerListener(new EventForwarder(), (byte) -16);
        }
    }

    public static void resetTrackers() {
        // primaryTask and secondaryTask must both be set before this runs, since each is
        // dereferenced.
        primaryTask.resetState(-1713941226);
        secondaryTask.resetState(-1505276401);
        // Baseline for the next event's delta, in the same stored form that the update loop
        // writes.
        InputState.lastEventTime = 7797980631679704783L;
        InputState.lastFocus = true;
    }

    public static void submitAccountRequestB() {
        if (AccountChecker.isReady(875034100)) {
            SystemNanoTimer.registerListener(new EventForwarder(), (byte) -12);
        }
    }

    public static void runCleanup() {
        // The B, C and D variants make the same call with a different constant.
        ParticleEffect.shutdownIcmp(1090480727);
    }

    /**
     * Same reset as resetTrackers.
     */
    public static void resetTrackersB() {
        primaryTask.resetState(-2074645013);
        secondaryTask.resetState(-633959821);
        InputState.lastEventTime = 7797980631679704783L;
        InputState.lastFocus = true;
    }

    public static void runCleanupB() {
        ParticleEffect.shutdownIcmp(589215286);
    }

    public static void runCleanupC() {
        ParticleEffect.shutdownIcmp(531210208);
    }

    /**
     * Same reset as resetTrackers.
     */
    public static void resetTrackersC() {
        primaryTask.resetState(-1569774792);
        secondaryTask.resetState(-864773980);
        InputState.lastEventTime = 7797980631679704783L;
        InputState.lastFocus = true;
    }

    public static void runCleanupD() {
        ParticleEffect.shutdownIcmp(1145879529);
    }

    /**
     * Same reset as resetTrackers.
     */
    public static void resetTrackersD() {
        primaryTask.resetState(2089923172);
        secondaryTask.resetState(1632670582);
        InputState.lastEventTime = 7797980631679704783L;
        InputState.lastFocus = true;
    }

    /**
     * Drains the queued pointer events, passing those inside the visible canvas on to the secondary tracker
     */
    static void processQueuedEvents() {
        synchronized (queue) {
            Point location;

            // The screen location is read once per drain, before the loop; a canvas hidden
            // mid-drain is caught by the isShowing check on each event.
            if (CanvasHolder.canvas.isShowing()) {
                location = CanvasHolder.canvas.getLocationOnScreen();
            } else {
                location = null;
            }

            while (true) {
                PointerEvent entry = (PointerEvent) queue.poll();

                if (null == entry) {
                    return;
                }

                // Without a location, a showing canvas or focus, each remaining event goes to
                // writeA instead of a tracker, and the loop still empties the queue.
                if (location == null || !CanvasHolder.canvas.isShowing() || !EntityRegistry.hasFocus) {
                    entry.writeA(747714448);
                    continue;
                }

                entry.applyScreenOffset(location, -1891892994);

                // The view width and MapPosition.frameTick are exclusive upper bounds and 0 is the
                // inclusive lower bound: with a width of 765, an x of 764 is kept and 765 is
                // dropped without writeA.
                if (entry.isDiscarded(-580003336)
                    || entry.readN((byte) -18) >= -1641316675 * ChatConsole.viewWidth
                    || entry.readA((byte) -42) >= MapPosition.frameTick * -837921869
                    || entry.readN((byte) 8) < 0
                    || entry.readA((byte) -1) < 0) {
                    continue;
                }

                int val = entry.readL((byte) 1);

                // A readL of -1 goes to addPending without consulting the filter; any other code
                // is queued only when InputFilter.accepts returns true, and is otherwise dropped.
                if (entry.readL((byte) 1) == -1) {
                    secondaryTask.addPending(entry, -1653955262);
                } else if (InputFilter.accepts(val, -1716482655)) {
                    secondaryTask.enqueueCapped(entry, (byte) -110);
                }
            }
        }
    }

    /**
     * While the game state is not active, the event goes to writeA instead of the keyboard
     * tracker, matching how undeliverable pointer events are handled.
     */
    public static void dispatchEvent(InputEvent event) {
        if (!ObjectDefinition.isStateActive(2033567995 * client.gameState, 188169754)) {
            event.writeA(-1756501473);
        } else {
            primaryTask.addPending(event, -1954823083);
        }
    }

    /**
     * Same packets, in the same order and with the same conditions, as sendPeriodicUpdates.
     */
    public static void sendPeriodicUpdatesB() {
        InputDispatcher.flush((byte) 9);
        KeyBindings.keyboard.poll();
        InputManager.sceneState.poll();

        if (client.eventCount * 1168398459 > 0) {
            OutgoingPacket state = PacketFactory.create(Opcode.INPUT_EVENTS, client.connection.cipher,
                (short) 255);

            state.buffer.writeShort(client.eventCount * 378626540, (short) 9535);

            for (int i = 0; i < client.eventCount * 1168398459; ++i) {
                InputEvent entry = client.events[i];
                long delta = entry.getTimestamp(-117934955) - 2158390036680071121L * InputState.lastEventTime;

                if (delta > 16777215L) {
                    delta = 16777215L;
                }

                InputState.lastEventTime = entry.getTimestamp(-117934955) * -7797980631679704783L;

                state.buffer.writeByte(entry.getCode((byte) -128), 567384591);
                state.buffer.writeMedium((int) delta, -1187591640);
            }

            client.connection.query(state, (byte) 33);
        }

        if (InputState.cooldownTicks * 1034644527 > 0) {
            InputState.cooldownTicks -= -912958769;
        }

        if (client.positionChanged && InputState.cooldownTicks * 1034644527 <= 0) {
            InputState.cooldownTicks = -1079306196;
            client.positionChanged = false;

            OutgoingPacket state = PacketFactory.create(Opcode.POSITION_UPDATE, client.connection.cipher,
                (short) 255);

            state.buffer.writeShort((int) client.positionX >> 3, (short) -8190);
            state.buffer.writeShortLE((int) client.positionY >> 3, (byte) 107);
            client.connection.query(state, (byte) 47);
        }

        if (EntityRegistry.hasFocus != InputState.lastFocus) {
            InputState.lastFocus = EntityRegistry.hasFocus;

            OutgoingPacket state = PacketFactory.create(Opcode.FOCUS_CHANGE, client.connection.cipher,
                (short) 255);

            state.buffer.writeByte(EntityRegistry.hasFocus ? 1 : 0, 1408221716);
            client.connection.query(state, (byte) 13);
        }

        if (!client.infoSent) {
            OutgoingPacket state = PacketFactory.create(Opcode.CLIENT_INFO, client.connection.cipher,
                (short) 255);

            state.buffer.writeByte(0, 1278140050);

            int start = state.buffer.position * 126215893;

            Buffer data = GameState.preferences.saveStateAlt(231828463);

            state.buffer.writeBytes(data.data, 0, data.position * 126215893, 1923867121);
            state.buffer.writeLengthByte(state.buffer.position * 126215893 - start, (byte) 4);

            client.connection.query(state, (byte) 78);

            client.infoSent = true;
        }
    }

    /**
     * Same packets, in the same order and with the same conditions, as sendPeriodicUpdates.
     */
    public static void sendPeriodicUpdatesC() {
        InputDispatcher.flush((byte) -48);
        KeyBindings.keyboard.poll();
        InputManager.sceneState.poll();

        if (client.eventCount * 1168398459 > 0) {
            OutgoingPacket state = PacketFactory.create(Opcode.INPUT_EVENTS, client.connection.cipher,
                (short) 255);

            state.buffer.writeShort(client.eventCount * 378626540, (short) -10095);

            for (int i = 0; i < client.eventCount * 1168398459; ++i) {
                InputEvent entry = client.events[i];
                long delta = entry.getTimestamp(-117934955) - 2158390036680071121L * InputState.lastEventTime;

                if (delta > 16777215L) {
                    delta = 16777215L;
                }

                InputState.lastEventTime = entry.getTimestamp(-117934955) * -7797980631679704783L;

                state.buffer.writeByte(entry.getCode((byte) -117), 1478203563);
                state.buffer.writeMedium((int) delta, 102051709);
            }

            client.connection.query(state, (byte) 71);
        }

        if (InputState.cooldownTicks * 1034644527 > 0) {
            InputState.cooldownTicks -= -912958769;
        }

        if (client.positionChanged && InputState.cooldownTicks * 1034644527 <= 0) {
            InputState.cooldownTicks = -1079306196;
            client.positionChanged = false;

            OutgoingPacket state = PacketFactory.create(Opcode.POSITION_UPDATE, client.connection.cipher,
                (short) 255);

            state.buffer.writeShort((int) client.positionX >> 3, (short) -17018);
            state.buffer.writeShortLE((int) client.positionY >> 3, (byte) 67);
            client.connection.query(state, (byte) 57);
        }

        if (EntityRegistry.hasFocus != InputState.lastFocus) {
            InputState.lastFocus = EntityRegistry.hasFocus;

            OutgoingPacket state = PacketFactory.create(Opcode.FOCUS_CHANGE, client.connection.cipher,
                (short) 255);

            state.buffer.writeByte(EntityRegistry.hasFocus ? 1 : 0, -716865043);
            client.connection.query(state, (byte) 41);
        }

        if (!client.infoSent) {
            OutgoingPacket state = PacketFactory.create(Opcode.CLIENT_INFO, client.connection.cipher,
                (short) 255);

            state.buffer.writeByte(0, 8784916);

            int start = state.buffer.position * 126215893;

            Buffer data = GameState.preferences.saveStateAlt(231828463);

            state.buffer.writeBytes(data.data, 0, data.position * 126215893, 1923867121);
            state.buffer.writeLengthByte(state.buffer.position * 126215893 - start, (byte) 83);

            client.connection.query(state, (byte) 41);

            client.infoSent = true;
        }
    }

    /**
     * Empties the queue while holding its monitor, passing each event to writeA and delivering
     * none to a tracker.
     */
    public static void drainQueue() {
        synchronized (queue) {
            while (true) {
                PointerEvent entry = (PointerEvent) queue.poll();

                if (entry == null) {
                    return;
                }

                entry.writeA(965970842);
            }
        }
    }

    /**
     * Always throws; every member here is static.
     */
    ClientStateSync() throws Throwable {
        throw new Error();
    }


    public static void submitAccountRequestC() {
        if (AccountChecker.isReady(-1636320007)) {
            SystemNanoTimer.registerListener(new EventForwarder(), (byte) -35);
        }
    }

    /**
     * Same location, focus, bounds and filter handling as processQueuedEvents.
     */
    static void processQueuedEventsB() {
        synchronized (queue) {
            Point location;
            if (CanvasHolder.canvas.isShowing()) {
                location = CanvasHolder.canvas.getLocationOnScreen();
            } else {
                location = null;
            }

            while (true) {
                PointerEvent entry = (PointerEvent) queue.poll();
                if (null == entry) {
                    return;
                }

                if (location == null || !CanvasHolder.canvas.isShowing() || !EntityRegistry.hasFocus) {
                    entry.writeA(577653070);
                    continue;
                }

                entry.applyScreenOffset(location, -2094664864);

                if (entry.isDiscarded(441921806)
                    || entry.readN((byte) -5) >= -1641316675 * ChatConsole.viewWidth
                    || entry.readA((byte) -102) >= MapPosition.frameTick * -837921869
                    || entry.readN((byte) 66) < 0
                    || entry.readA((byte) -4) < 0) {
                    continue;
                }

                int val = entry.readL((byte) 1);
                if (entry.readL((byte) 1) == -1) {
                    secondaryTask.addPending(entry, 872335756);
                } else if (InputFilter.accepts(val, -1716482655)) {
                    secondaryTask.enqueueCapped(entry, (byte) -79);
                }
            }
        }
    }

    public static WindowMode2 getActiveMode(short ignored) {
        // Never returns null: an unset mode reads as WindowMode2.DEFAULT.
        return ScriptHandlerHolder.activeMode == null ? WindowMode2.DEFAULT : ScriptHandlerHolder.activeMode;
    }

    static final void scriptSetModeFromStack(ScriptState state, byte ignored) {
        // Pops one int; 1 selects window mode 3, and any other value selects mode 4.
        boolean isResizable = state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1;
        if (isResizable) {
            DisplayController.setWindowMode(3, -2008420993);
        } else {
            DisplayController.setWindowMode(4, -717354655);
        }
    }

    static final void scriptPushShiftedValue(ScriptState state, byte ignored) {
        // Grows the int stack by one and writes the local player's world tile X divided by 8 (the
        // column of its 8-tile zone) to the new top.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1]
            = PlayerRef.localPlayer.getTilePosition(-65).x * -1311746247 >> 3;
    }

    /**
     * Sets the login mode and ping connection first, so both hold even when this returns false. A
     * session id that decodes negative, whether just read or kept from before, calls
     * Region.setActiveTabIndex with 35 and returns false; otherwise the result of
     * RandomKeys.startLogin, given empty strings and the decoded id, is returned.
     */
    static boolean loadStartupConfig(byte ignored) {
        RandomKeys.loginMode = 2020738940;
        PingService.connection = client.gameConnection;

        // Without session bytes, the previously stored session values are kept.
        if (client.sessionBytes != null) {
            // Two consecutive longs are read: the first becomes the session id and the second the
            // session token, each stored encoded.
            Buffer reader = new Buffer(client.sessionBytes);
            RandomKeys.sessionId = reader.readLong(641733010) * -9061123441261881309L;
            RandomKeys.sessionToken = reader.readLong(1091764389) * -8188501191710644157L;
        }

        if (RandomKeys.sessionId * -8974809501908822133L < 0L) {
            Region.setActiveTabIndex(35, (byte) -121);
            return false;
        } else {
            return RandomKeys.startLogin(false, true, "", "", -8974809501908822133L * RandomKeys.sessionId);
        }
    }

    static final void scriptPushLookup(ScriptState state, int ignored) {
        // Pops two ints in one step: the lower slot is the id and the one above it is the flag,
        // where only 1 counts as true.
        state.intStackSize -= 1977707898;
        int id = state.intStack[-117934955 * state.intStackSize];
        boolean flag = state.intStack[1 + -117934955 * state.intStackSize] == 1;
        // The entry from CounterEntry.acquireWithFlag is written to the new top of the object
        // stack.
        state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1]
            = CounterEntry.acquireWithFlag(id, flag, -1399429731);
    }
}
