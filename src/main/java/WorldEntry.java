/**
 * Plays two roles through two constructors. Built from a packet, it holds a factory slot, a
 * position and an alpha, and trigger, activate, cancel and reactivate each ask that slot's factory
 * to init and animate at those values. Built from world list data, it holds id, flags, host,
 * activity, location and player count, which the flag tests and getters read back. The static
 * reloadWorld and two script ops work on shared client state rather than on the entry.
 */
public class WorldEntry extends CacheEntry2 {
    String activity;
    /** The world id, scaled (read times -118515955). */
    int entryId;
    /** Measured ping, -1 until measured, and the player count, -1 when unknown; both scaled. */
    int ping;
    int playerCount;


    int x;
    int z;
    int y;
    int spriteSlot;
    int alpha;

    /** As a world list entry: the host to connect to, where the world is and what it offers. */
    String host;
    String location;
    int flags;
    static final int FLAG_MEMBERS = 0x1;
    static final int FLAG_QUICK_CHAT = 0x2;
    static final int FLAG_PVP = 0x4;
    static final int FLAG_LOOT_SHARE = 0x8;

    /**
     * A world list entry (TextureSource.decodeEntries): id, flags, host, activity, location and
     * player count (-1 when unknown). Its ping is -1 until measured.
     */
    WorldEntry(int id, int flags, String host, String activity, String location, int playerCount) {
        this.entryId = id * -81588283;
        this.flags = flags;
        this.host = host;
        this.activity = activity;
        this.location = location;
        this.playerCount = playerCount * -349989631;
        this.ping = 1569863353;
    }

    boolean isMembers(byte unused) {
        // Each of the four flag tests checks one bit of flags, so any combination can be set at
        // once.
        return (flags & FLAG_MEMBERS) != 0;
    }

    boolean isQuickChat(int unused) {
        return (flags & FLAG_QUICK_CHAT) != 0;
    }

    boolean isPvp(int unused) {
        return (flags & FLAG_PVP) != 0;
    }

    boolean isLootShare(byte unused) {
        return (flags & FLAG_LOOT_SHARE) != 0;
    }

    /** The world's flags (FLAG_MEMBERS and the rest), as the world info script op pushes them. */
    int getStatus(int unused) {
        return flags;
    }

    String getLocationName(short unused) {
        return location;
    }

    /**
     * Sorting uses the location, the same string getLocationName returns.
     */
    String getSortName(short unused) {
        return location;
    }

    @Override
    public void cancel() {
        AltConfigHolder.factories[this.spriteSlot * 94073333].initAndAnimate(this.x * -1622349411, -760022035 * this.y, this.z * 1115027661, this.alpha * 2109477663, (byte) 10);
    }

    @Override
    public void trigger(short subtype) {
        AltConfigHolder.factories[this.spriteSlot * 94073333].initAndAnimate(this.x * -1622349411, -760022035 * this.y, this.z * 1115027661, this.alpha * 2109477663, (byte) 37);
    }

    @Override
    public void activate() {
        AltConfigHolder.factories[this.spriteSlot * 94073333].initAndAnimate(this.x * -1622349411, -760022035 * this.y, this.z * 1115027661, this.alpha * 2109477663, (byte) 58);
    }

    WorldEntry(PacketBuffer in) {
        super(in);
        this.spriteSlot = in.readUByte((byte) -63) * 2060907101;
        // One int carries two unsigned 16-bit halves: the high half becomes x and the low half
        // becomes y. For example, 0x00120034 gives x 18 and y 52.
        int packed = in.readInt(1229301742);
        this.x = -1222908747 * (packed >>> 16);
        this.y = -1608214043 * (packed & '\uffff');
        // Read as a signed short, so z can be negative, unlike x and y.
        this.z = in.readShort((byte) -9) * 734704645;
        this.alpha = in.readUnsignedShort(2132294356) * 1451337951;
    }

    @Override
    public void reactivate() {
        AltConfigHolder.factories[this.spriteSlot * 94073333].initAndAnimate(this.x * -1622349411, -760022035 * this.y, this.z * 1115027661, this.alpha * 2109477663, (byte) -24);
    }

    /**
     * With loadCachedScene set, it first unloads the current root interface's scene data and
     * closes every open sub-interface, then starts a fresh table and clears the scene. It then
     * takes the root id from PriorityLevel.codec and, unless that id is -1, loads the scene for
     * it. In every case it then clears the walk destination, builds a new local player at the
     * viewport's centre and resets the camera.
     */
    public static void reloadWorld(boolean loadCachedScene, int activeChanged) {
        if(loadCachedScene) {
            if(client.rootInterfaceId * -1035837083 != -1) {
                Base64Table.unloadSceneData(-1035837083 * client.rootInterfaceId, (byte) -78);
            }

            for(InterfaceNode entity = (InterfaceNode)client.subInterfaces.first((short)11525); entity != null; entity = (InterfaceNode)client.subInterfaces.next(-1199785896)) {
                // Entry no longer linked: restart from the head of the table
                if(!entity.isLinkedAt(1274948337)) {
                    entity = (InterfaceNode)client.subInterfaces.first((short)25520);
                    if(null == entity) {
                        break;
                    }
                }

                CameraData.updateChildren(entity, true, false, -2037126312);
            }

            // The root id is overwritten before the new table is made and the scene is cleared,
            // then replaced by the codec's value.
            client.rootInterfaceId = 393877395;
            client.subInterfaces = new LongHashTable(8);
            SceneCleanup.clear(65594622);
            client.rootInterfaceId = -710877201 * PriorityLevel.codec.offsetX;
            if(-1 != -1035837083 * client.rootInterfaceId) {
                CacheKeyImpl.loadScene(false, (byte) -94);
                GraphicsFlush.flush(2084311165);
                SceneLoader.load(client.rootInterfaceId * -1035837083, null, 626394860);
            }
        }

        MoveContext.clearDestination((byte) 1);
        RandomKeys.enabled = false;
        VarBaseType.createLoginPrompt((byte) -105);
        client.hoverCursorId = 1547059471;
        ByteArrayHolder.updateCursor(-2054876221 * client.cursorId, 418046489);
        PlayerRef.localPlayer = new LocalPlayerNode(null);
        // Position is in units 512 times finer than path steps, so both name the viewport's
        // centre. For example, a width of 104 gives x 26624 and pathX[0] 52.
        PlayerRef.localPlayer.setPositionXYZ(client.viewport.getWidth(-1920759431) * 512 / 2, 0.0F, client.viewport.getHeight(-299140854) * 512 / 2);
        PlayerRef.localPlayer.pathX[0] = client.viewport.getWidth(-1920759431) / 2;
        PlayerRef.localPlayer.pathY[0] = client.viewport.getHeight(-1975826598) / 2;
        CameraPosData.cameraZ = 0;
        CameraData.cameraX = 0;
        // Camera mode 5 places the camera on the target tile, with the tile shifted left by 9,
        // that is times 512; any other mode leaves the orientation to updateCameraOrientation.
        if(5 == CameraMode.mode * 1225671807) {
            CameraData.cameraX = -1839219881 * (TextureFilter.targetTileX * -1442878245 << 9);
            CameraPosData.cameraZ = 261955965 * (ComponentConfig.targetTileZ * 1399412447 << 9);
        } else {
            MoveContextEntry.updateCameraOrientation(1411064166);
        }

        client.viewport.getQueue((byte) 64).clear((byte) -17);
    }

    /**
     * Pops two ints, a 1-based index and a value. Only indices 1 to 10 reach setSlotLength (as 0
     * to 9); any other index throws RuntimeException after both ints are already popped.
     */
    static final void dispatchWidgetAction(Component2 widget, ScriptState state, int flags) {
        state.intStackSize -= 1977707898;
        int index = state.intStack[state.intStackSize * -117934955] - 1;
        int value = state.intStack[state.intStackSize * -117934955 + 1];
        if(index >= 0 && index <= 9) {
            SocketEndpoint.setSlotLength(widget, index, value, state, 1075926359);
        } else {
            throw new RuntimeException();
        }

    }

    static final void pushPlayerId(ScriptState state, int flags) {
        // Pushes the active entity's player id; the cast throws ClassCastException unless the
        // active entity is a Player.
        state.intStack[((state.intStackSize -= 1158629699) * -117934955) - 1] = ((Player) state.activeEntity).playerId * 1685253077;
    }
}
