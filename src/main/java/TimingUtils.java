/**
 * Provides sleep helpers and routines for script ops, entity facing and a full game reset.
 * sleepMillis and sleepSafely call Thread.sleep and swallow interruption; the four duration
 * helpers return at once for non-positive durations and, for multiples of 10, split the wait into
 * duration - 1 and then 1 through SleepControl.sleepQuietly. updateFacing turns a mobile entity
 * toward its target, a pending facing or a tile, and returns what advanceTurn gives.
 * resetGameState closes the login connection and empties entity, interface, camera and counter
 * state, giving the camera and minimap random offsets.
 */
public class TimingUtils {

    static CachedEntry lastSubNode;

    /**
     * Thread.sleep clears the thread's interrupted status when it throws, and the catch does not
     * restore it, so callers never see the interruption.
     */
    static final void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    TimingUtils() throws Throwable {
        throw new Error();
    }

    /**
     * A duration of 20 sleeps 19 and then 1; 25 sleeps 25 in one call. sleepTicks, sleepCycles and
     * sleepPeriods use the same rule.
     */
    public static final void sleepFrames(long duration) {
        if (duration <= 0L)
            return;

        if (duration % 10L == 0L) {
            SleepControl.sleepQuietly(duration - 1L);
            SleepControl.sleepQuietly(1L);
        } else {
            SleepControl.sleepQuietly(duration);
        }
    }

    public static final void sleepTicks(long duration) {
        if (duration <= 0L)
            return;

        if (duration % 10L == 0L) {
            SleepControl.sleepQuietly(duration - 1L);
            SleepControl.sleepQuietly(1L);
        } else {
            SleepControl.sleepQuietly(duration);
        }
    }

    public static final void sleepCycles(long duration) {
        if (duration <= 0L)
            return;

        if (duration % 10L == 0L) {
            SleepControl.sleepQuietly(duration - 1L);
            SleepControl.sleepQuietly(1L);
        } else {
            SleepControl.sleepQuietly(duration);
        }
    }

    static final void sleepSafely(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    public static final void sleepPeriods(long duration) {
        if (duration <= 0L)
            return;

        if (duration % 10L == 0L) {
            SleepControl.sleepQuietly(duration - 1L);
            SleepControl.sleepQuietly(1L);
        } else {
            SleepControl.sleepQuietly(duration);
        }
    }

    static final void executeStringPairOp(ScriptState state, byte unused) {
        // Adjusts the stored size first, then passes the string at the new top position and the
        // one after it, in that order.
        state.objectStackSize -= -2099265090;
        GameState3.sendNameRequest((String) state.objectStack[state.objectStackSize * -611591393], (String) state.objectStack[1 + -611591393 * state.objectStackSize], (byte) 0);
    }

    static final void executeGetWidgetWidth(ScriptState state, int unused) {
        // Looks up the component by the id read from the int stack, then writes its width into the
        // top slot of the same stack.
        Component2 component = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 33);
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -719017229 * component.width;
    }

    static final int updateFacing(MobileEntity sub, int unused) {
        // A zero turn rate returns 0 at once, without turning or calling advanceTurn.
        if (0 == -251616917 * sub.defaultTurnRate) {
            return 0;
        }
        if (sub.targetIndex * 1136527459 != -1) {
            // Indices below 32768 refer to npcs, the rest to players
            MobileEntity target = null;
            if (sub.targetIndex * 1136527459 < 32768) {
                ObjectNode targetNode = (ObjectNode) client.npcTable.get(1136527459 * sub.targetIndex);
                if (targetNode != null) {
                    target = (MobileEntity) targetNode.value;
                }
            } else if (1136527459 * sub.targetIndex >= 32768) {
                // A targetIndex of 32770 picks players[2].
                target = client.players[sub.targetIndex * 1136527459 - 32768];
            }
            if (target != null) {
                Position delta = Position.subtract(sub.getWorldMatrix().translation, target.getWorldMatrix().translation);
                int dx = (int) delta.x;
                int dy = (int) delta.z;
                // When both positions share x and z there is no direction, so the facing is left
                // as it is.
                if (dx != 0 || dy != 0) {
                    // atan2 gives radians, and 2 * pi * 2607.5945876 is 16384, so the angle maps
                    // onto 0..16383 after the mask; pi / 2 gives 4096.
                    sub.turnToward((int) (Math.atan2(dx, dy) * 2607.5945876176133) & 0x3fff, -1873042128);
                }
            }
        }
        if (sub instanceof Player) {
            Player subTwo = (Player) sub;
            // The pending facing is applied only when animTimerA is zero or animTimerB is
            // positive; otherwise it waits for a later call.
            if (-2057999019 * subTwo.pendingFacing != -1 && (0 == subTwo.animTimerA * 1159935983 || 1718449439 * subTwo.animTimerB > 0)) {
                subTwo.turnToward(-2057999019 * subTwo.pendingFacing, 1157662380);
                subTwo.pendingFacing = -322906109;
            }
        } else if (sub instanceof Npc) {
            Npc subOne = (Npc) sub;
            if (-1 != -1424761249 * subOne.baseFlags && (0 == subOne.animTimerA * 1159935983 || subOne.animTimerB * 1718449439 > 0)) {
                Position origin = subOne.getWorldMatrix().translation;
                PlayerLocation playerLocation = client.world.getBase(-2037852996);
                // The tile position is made relative to the world base before it is subtracted
                // from the npc's own position.
                int dx = ((int) origin.x) - (subOne.baseFlags * 333340416 - (playerLocation.x * -799590144) - (-799590144 * playerLocation.x));
                int dy = ((int) origin.z) - (1401392384 * subOne.defaultAnimSet - (playerLocation.y * -1661656832) - (-1661656832 * playerLocation.y));
                if (0 != dx || 0 != dy) {
                    subOne.turnToward((int) (Math.atan2(dx, dy) * 2607.5945876176133) & 0x3fff, -1081800649);
                }
                subOne.baseFlags = 1539572321;
            }
        }
        // Every path except the zero turn rate ends here.
        return sub.advanceTurn(573296167);
    }

    static void resetGameState(int unused) {
        if (2033567995 * client.gameState == 5) {
            SingleEntityFilter.resetGameState(1992290459);
        }

        TerrainSample.resetGameState(-1824331594);
        client.loginConnection.close(-1726803900);
        EntityRegistry.dirty = true;
        IdentityKit.initStaticHolder((byte) -19);
        for (int index = 0; index < client.mapMarkers.length; index++) {
            client.mapMarkers[index] = null;
        }
        client.sceneReady = false;
        // (int)(Math.random() * 100.0) lies in 0..99, so the offset before scaling lies in
        // -50..49.
        client.cameraOffsetX = ((int) (Math.random() * 100.0) - 50) * 1740026439;
        client.cameraOffsetY = ((int) (Math.random() * 110.0) - 55) * 1151062331;
        client.cameraOffsetZ = ((int) (Math.random() * 80.0) - 40) * 13549091;
        client.minimapAngleOffset = ((int) (Math.random() * 120.0) - 60) * 1003728891;
        client.minimapZoom = ((int) (Math.random() * 30.0) - 20) * -1172956209;
        // Masking wraps negative values into 0..16383; -80 becomes 16304.
        client.minimapAngle = ((int) (Math.random() * 160.0) - 80) & 0x3FFF;
        PrimaryColourChannels.resetCounters(2032141106);
        // Player slots 0..2047 are emptied. updateFacing indexes this array with targetIndex - 32768.
        for (int index = 0; index < 2048; index++) {
            client.players[index] = null;
        }
        PlayerRef.localPlayer = null;
        client.npcCount = 0;
        client.playerCount = 0;
        client.npcTable.clear((byte) 25);
        client.projectiles.clearNodes(1139620684);
        client.objectTable.clear((byte) 27);
        client.animations.clear((byte) -79);
        client.groundItems.clear((byte) 27);
        ActiveLists.primaryList = new NodeList();
        ActiveLists.secondaryList = new NodeList();
        TextureFilter.count = 0;
        ComponentConfig.count = 0;
        ModelFactory.pendingCount = 0;
        ViewBounds.count = 0;
        GraphicsFlush.count = 0;
        EntityDefinition.counter = 0;
        MapOffsetY.uniqueCounter = 0;
        BaseLevel.count = 0;
        ArchiveLayout.activeCount = 0;
        ModelConfig.sharedIndex = 0;
        if (client.rootInterfaceId * -1035837083 != -1) {
            Animation.closeInterface(-1035837083 * client.rootInterfaceId, (byte) -53);
        }
        // When the current node is no longer linked, iteration restarts from the list head, and it
        // ends once the list is empty.
        for (InterfaceNode node = (InterfaceNode) client.subInterfaces.first((short) 32125); null != node; node = (InterfaceNode) client.subInterfaces.next(-678812581)) {
            if (!node.isLinkedAt(1274948337)) {
                node = (InterfaceNode) client.subInterfaces.first((short) 16325);
                if (null == node) {
                    break;
                }
            }
            CameraData.updateChildren(node, true, false, -2037126312);
        }
        client.rootInterfaceId = 393877395;
        // The old table is replaced only after every sub-interface has had updateChildren called
        // on it.
        client.subInterfaces = new LongHashTable(8);
        Projectile.allocateCaches(-308870422);
        client.focusedComponent = null;
        for (int index = 0; index < 8; index++) {
            client.playerOptions[index] = null;
            client.playerOptionPriorities[index] = false;
            client.playerOptionCursors[index] = -1;
        }
        Minimap.reset(1258742488);
        client.redrawAll = true;
        for (int index = 0; index < 111; index++) {
            client.redrawFlags[index] = true;
        }
        for (int index = 0; index < 6; index++) {
            client.cameraShakes[index] = new CameraShake();
        }
        client.world.getLoader((byte) 1).reset((byte) -23);
        client.resetPending = true;
        // All four classes share one 256-entry array, so a write through any one of them is seen
        // by the others.
        short[] ss = new short[256];
        FrameDef.colours = ss;
        ScriptDefinition.colours = ss;
        LocDefinition2.colours = ss;
        ScriptDispatch.colours = ss;
        StringResolver.statusText = NumberSuffix.loadingText.get(client.language, (byte) 9);
        GameState.preferences.applyToComponentRange(GameState.preferences.component25, GameState.preferences.derivedComponent25.getLevelC(-1489831471), 126215893);
        client.tickCounter = 0;
        BufferStore.resetCacheState(-196983887);
        UrlOpener.reset(1272646745);
        HoverState.target = null;
        TimeStamp.lastTime = 0L;
    }
}
