/**
 * Caches DualNode entries by long key in a LongHashTable and also orders them in a NodeQueue by
 * last insert or hit. Lookups re-add a hit at the queue tail. Inserts count down a free-slot
 * counter and, once it reaches zero, drop the queue head before adding. reset and resetAll empty
 * both structures and restore the counter. The class also holds a packet reader, script stack
 * handlers and a routine that trims many loader caches.
 */
public final class EntryCache {
    /**
     * Starts at capacity steps of the same amount each insert subtracts, so the first capacity
     * inserts evict nothing and every later insert evicts first.
     */
    int cooldownTicks;
    /**
     * reset and resetAll copy this back into cooldownTicks.
     */
    int cooldownReset;
    /**
     * Compared with each evicted head: if the head was this node, the next head is evicted too.
     */
    DualNode pendingEntry = new DualNode();
    LongHashTable entries;
    /**
     * The head is the entry least recently inserted or fetched, so it is the one evicted.
     */
    NodeQueue recentEntries = new NodeQueue();

    /**
     * When the counter is zero, recentEntries must hold at least one node, since the head is used
     * without a null check. It must hold two if the head is pendingEntry.
     */
    public void updateEntryA(DualNode entry, long key) {
        if (1135819907 * cooldownTicks == 0) {
            DualNode oldest = recentEntries.peekFirst(1419106960);
            oldest.unlinkAt(482278348);
            oldest.unlinkQuietly((byte)-20);
            if (oldest == pendingEntry) {
                DualNode nextOldest = recentEntries.peekFirst(1941402098);
                nextOldest.unlinkAt(-45059638);
                nextOldest.unlinkQuietly((byte)-104);
            }
        } else {
            // Uses the same step as the constructor, so the counter reaches zero after exactly
            // capacity inserts.
            cooldownTicks -= -1430523349;
        }
        // The entry goes into the hash table before the queue, so the head eviction above never
        // picks the entry being inserted.
        entries.put(entry, key);
        recentEntries.addLast(entry, 1739129240);
    }

    /**
     * Empties the queue and table and reloads the counter, so the full capacity is free again
     * before the next eviction.
     */
    public void reset() {
        recentEntries.clear(1935451826);
        entries.clear((byte)6);
        pendingEntry = new DualNode();
        cooldownTicks = -970450351 * cooldownReset;
    }

    /**
     * Same eviction and insert steps as updateEntryA.
     */
    public void updateEntryB(DualNode entry, long key) {
        if (1135819907 * cooldownTicks == 0) {
            DualNode oldest = recentEntries.peekFirst(1954317117);
            oldest.unlinkAt(-1080931441);
            oldest.unlinkQuietly((byte)-106);
            if (oldest == pendingEntry) {
                DualNode nextOldest = recentEntries.peekFirst(-481986585);
                nextOldest.unlinkAt(-341867122);
                nextOldest.unlinkQuietly((byte)-2);
            }
        } else {
            cooldownTicks -= -1430523349;
        }
        entries.put(entry, key);
        recentEntries.addLast(entry, 2032437117);
    }

    /**
     * Same steps as reset; the byte argument is not read.
     */
    public void resetAll(byte b) {
        recentEntries.clear(1963808616);
        entries.clear((byte)63);
        pendingEntry = new DualNode();
        cooldownTicks = -970450351 * cooldownReset;
    }

    /**
     * A miss returns null and leaves the queue alone. A hit is added again at the tail, behind
     * entries not touched since, so it is evicted later.
     */
    public DualNode getEntryA(long key) {
        DualNode entry = (DualNode) entries.get(key);
        if (null != entry) {
            recentEntries.addLast(entry, 1834594560);
        }
        return entry;
    }

    /**
     * Same lookup and recency step as getEntryA.
     */
    public DualNode getEntryB(long key) {
        DualNode entry = (DualNode) entries.get(key);
        if (null != entry) {
            recentEntries.addLast(entry, 1299919014);
        }
        return entry;
    }

    /**
     * Same lookup and recency step as getEntryA.
     */
    public DualNode getEntryC(long key) {
        DualNode entry = (DualNode) entries.get(key);
        if (null != entry) {
            recentEntries.addLast(entry, 1509764368);
        }
        return entry;
    }

    /**
     * Same eviction and insert steps as updateEntryA.
     */
    public void updateEntryC(DualNode entry, long key) {
        if (1135819907 * cooldownTicks == 0) {
            DualNode oldest = recentEntries.peekFirst(-496796949);
            oldest.unlinkAt(-570126329);
            oldest.unlinkQuietly((byte)-78);
            if (oldest == pendingEntry) {
                DualNode nextOldest = recentEntries.peekFirst(-765226410);
                nextOldest.unlinkAt(1209357357);
                nextOldest.unlinkQuietly((byte)-110);
            }
        } else {
            cooldownTicks -= -1430523349;
        }
        entries.put(entry, key);
        recentEntries.addLast(entry, 1897178604);
    }

    /**
     * Same lookup and recency step as getEntryA.
     */
    public DualNode getEntryD(long key) {
        DualNode entry = (DualNode) entries.get(key);
        if (null != entry) {
            recentEntries.addLast(entry, 2048263927);
        }
        return entry;
    }

    /**
     * Same eviction and insert steps as updateEntryA.
     */
    public void updateEntryD(DualNode entry, long key) {
        if (1135819907 * cooldownTicks == 0) {
            DualNode oldest = recentEntries.peekFirst(1991755229);
            oldest.unlinkAt(1236252482);
            oldest.unlinkQuietly((byte)-66);
            if (oldest == pendingEntry) {
                DualNode nextOldest = recentEntries.peekFirst(-693692182);
                nextOldest.unlinkAt(2046343361);
                nextOldest.unlinkQuietly((byte)-77);
            }
        } else {
            cooldownTicks -= -1430523349;
        }
        entries.put(entry, key);
        recentEntries.addLast(entry, 1623505573);
    }

    /**
     * Same eviction and insert steps as updateEntryA.
     */
    public void updateEntryE(DualNode entry, long key) {
        if (1135819907 * cooldownTicks == 0) {
            DualNode oldest = recentEntries.peekFirst(391379920);
            oldest.unlinkAt(-489477435);
            oldest.unlinkQuietly((byte)-86);
            if (oldest == pendingEntry) {
                DualNode nextOldest = recentEntries.peekFirst(2121402554);
                nextOldest.unlinkAt(1988687479);
                nextOldest.unlinkQuietly((byte)-10);
            }
        } else {
            cooldownTicks -= -1430523349;
        }
        entries.put(entry, key);
        recentEntries.addLast(entry, 2146218545);
    }

    public EntryCache(int capacity) {
        cooldownReset = 124643771 * capacity;
        cooldownTicks = -1430523349 * capacity;
        int size;
        // table size: smallest power of two that is at least half the capacity
        for (size = 1; size + size < capacity; size += size) {}
        // Example: capacity 10 gives size 1, 2, 4, 8, then stops because 16 is not below 10, so
        // the table has 8 slots. Capacity 1 or less leaves size at 1.
        entries = new LongHashTable(size);
    }

    /**
     * Reads in this fixed order: int id, byte type index, byte mode index, then unsigned short x
     * and y. A byte index past the end of either array throws ArrayIndexOutOfBoundsException.
     */
    public static Location readLocation(Buffer packet, byte b) {
        int id = packet.readInt(1262577587);
        EntryType type = EntryTypeList.getTypes(-277553131)[packet.readUnsignedByte((byte)15)];
        ChatFilterMode mode = RecentEntryList.getOptions(1143620015)[packet.readUnsignedByte((byte)-28)];
        int x = packet.readUnsignedShort(2126417902);
        int y = packet.readUnsignedShort(2048423728);
        return new Location(id, type, mode, x, y);
    }
    
    /**
     * With useSecondary set and b at or below zero, it returns before touching the stack.
     * Otherwise it writes the chosen path's component value, scaled.
     */
    static final void pushLocalValue(ScriptState state, byte b) {
        CameraPath camera;
        if (state.useSecondary) {
            if (b <= 0) {
                return;
            }
            camera = state.secondaryPath;
        } else {
            camera = state.primaryPath;
        }
        CameraPath activeCamera = camera;
        Component2 config = activeCamera.component;
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1499420707 * config.value;
    }
    
    /**
     * Only the value 1 enables the flag; any other value disables it. Index 0, 1 or 2 picks the
     * primary, secondary or tertiary render flag, and any other index throws RuntimeException.
     */
    static final void setFlagFromStack(ScriptState state, int i) {
        state.intStackSize -= 1977707898;
        int index = state.intStack[state.intStackSize * -117934955];
        boolean enabled = state.intStack[state.intStackSize * -117934955 + 1] == 1;
        if (0 == index) {
            RenderOptions.primaryEnabled = enabled;
        } else if (index == 1) {
            RenderOptions.secondaryEnabled = enabled;
        } else {
            if (2 != index) {
                throw new RuntimeException();
            }
            RenderOptions.tertiaryEnabled = enabled;
        }
    }
    
    static final void pushZero(ScriptState state, int i) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
    }
    
    /**
     * Makes the notice on first use. code, offsetCode and shiftedCode are all derived from i, so
     * they stay consistent with each other.
     */
    public static void setCurrentMessage(String message, int i, int j) {
        if (null == ServerSettings.currentNotice) {
            ServerSettings.currentNotice = new MessageNotice();
        }
        ServerSettings.currentNotice.text = message;
        ServerSettings.currentNotice.code = 1879485487 * (i + 1099);
        ServerSettings.currentNotice.offsetCode = ServerSettings.currentNotice.code * -267703443 - 228911936;
        ServerSettings.currentNotice.shiftedCode = -1379586745 * ServerSettings.currentNotice.code + 82058704;
    }
    
    static final void callLookup(ScriptState state, byte b) {
        ResourceLookup.handleComponent(ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte)94), state, -254160331);
    }

    /**
     * Trims each loader, archive and text cache with the argument 5, except ModelCache and
     * ImageLoaders.loader, which get 50.
     */
    static final void resetAllCaches(byte b) {
        StructLoaders.loader.trimCache(5, -1472126697);
        KitLoaders.loader.trimCache(5, (byte)-7);
        AmbientCurve.archiveCache.trimCache(5, -890258741);
        client.worldLoader.getLocLoader(-1824859290).trimCaches(5, -55583757);
        ModelLoaders.loader.trimCache(5, 1572324381);
        GameLoaders.primaryLoader.trimCache(5, -47644951);
        ClientUtils.loader.trimCache(5, 2090702261);
        GameLoaders.secondaryLoader.trimCache(5, 1975162247);
        AnimationLoaders.loader.trimCache(5, 458325166);
        EffectLoaders.loader.trimCache(5, 1907923128);
        TextureLoaders.archive.trimArchiveCache(5, (byte)-94);
        SpriteLoaders.archive.trimArchiveCache(5, (byte)-73);
        FontLoaders.archive.trimArchiveCache(5, (byte)-103);
        EnumLoaders.loader.trimCache(5, -1840835417);
        ParamLoaders.loader.trimCache(5, -2097167602);
        QuestLoaders.loader.trimCache(5, -870117321);
        Client.locLoader.pruneCaches(5, 1743263035);
        NpcLoaders.loader.trimCache(5, 488504686);
        DisplayModeQuery.loader.trimCache(5, -1035041804);
        SkyboxLoaders.loader.trimCache(5, (byte)0);
        MapPosition.loader.trimCache(5, (byte)1);
        SoundLoaders.loader.trimCache(5, -370201260);
        ScriptFrame.loader.trimCache(5, 1284420584);
        KitLoaders.trimStaticCache(5, 2081011594);
        ModelCache.trimCache(50, (byte)108);
        ImageLoaders.loader.trimCache(50, 2026072123);
        SpriteCache.trimCache(5, -1940145487);
        FontCache.trimCache(5, 2010859138);
        client.textCache.trimCache(5, -1626555323);
        Config.textCache.trimCache(5, -672924984);
        ScriptCaches.textCache.trimCache(5, -1748185627);
    }
    
    /**
     * Reads two ints and writes their bitwise OR, for example 5 | 3 = 7.
     */
    static final void pushBitOr(ScriptState state, int i) {
        state.intStackSize -= 1977707898;
        int left = state.intStack[-117934955 * state.intStackSize];
        int right = state.intStack[state.intStackSize * -117934955 + 1];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = left | right;
    }
    
    /**
     * The upper 16 bits of the id select the interface config; for example 0x00050003 >> 16 is 5.
     */
    static final void callLoadSprite(ScriptState state, int i) {
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        ClientDropper.applyComponent(ComponentLookup.getInterfaceComponent(componentId, (byte)117), CacheEntry.interfaceConfigs[componentId >> 16], state, 719827641);
    }
}
