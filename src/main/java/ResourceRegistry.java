/**
 * Loads one VisibilityCondition per archive entry for the current language from a CacheStore and
 * keeps them in an array indexed by entry number. The sumMatching methods walk that array and add
 * up maxCount for each entry that a VarProvider satisfies, while the getEntry methods return an
 * element directly. Static members hold shared loaders and archive sources. The static methods are
 * script ops that pop operands from a ScriptState and update components, session data or the
 * program counter.
 */
public class ResourceRegistry {

    public static SharedEntry[] sharedEntries;

    public static ObjectDefinitionLoader objectLoader;

    /**
     * The source of each archive by archive id, as the loading stages and the debug overlay read it:
     * the array ResourceLoader.caches, set with it (HeightMap.loadSpriteModel).
     */
    static StoreEntry[] configs;
    static StoreEntry[] archiveLoaders;
    /** The enum loader (ConfigStore2.floorLoader), whose dense int arrays IdentityKit indexes. */
    static FloorDefinitionLoader table;

    CacheStore store;

    int entryCount;

    VisibilityCondition[] entries;

    /**
     * There is no bounds check: an index outside 0 to entryCount-1 throws
     * ArrayIndexOutOfBoundsException. entries is null when the constructor ran with decode false.
     */
    public VisibilityCondition getEntry(int index) {
        return entries[index];
    }

    /**
     * Adds the maxCount of every entry for which hasAnyVarbitOrStatMax2 is true; for entries with
     * maxCount 3 and 5 where only the second matches, the result is 5. Returns 0 when entryCount
     * is 0.
     */
    int sumMatching(VarProvider source) {
        int total = 0;
        for (int index = 0; index < -102150365 * this.entryCount; index++) {
            VisibilityCondition entry = getEntryWithKey(index, (short) 11992);
            if (entry.hasAnyVarbitOrStatMax2(source, -690761343)) {
                total += 1406483665 * entry.maxCount;
            }
        }
        return total;
    }

    /**
     * Computes the same sum as sumMatching; the byte argument is unused.
     */
    int sumMatchingB(VarProvider source, byte unused) {
        int total = 0;
        for (int index = 0; index < -102150365 * this.entryCount; index++) {
            VisibilityCondition entry = getEntryWithKey(index, (short) 31839);
            if (entry.hasAnyVarbitOrStatMax2(source, -690761343)) {
                total += 1406483665 * entry.maxCount;
            }
        }
        return total;
    }

    public VisibilityCondition getEntryB(int index) {
        return entries[index];
    }

    public VisibilityCondition getEntryC(int index) {
        return entries[index];
    }

    public VisibilityCondition getEntryD(int index) {
        return entries[index];
    }

    public ResourceRegistry(OpCode opCode, Language language, CacheStore store, boolean decode) {
        this.store = store;
        // A null store yields zero entries, so the decode loop below does nothing.
        if (this.store != null) {
            this.entryCount = 155867275 * this.store.getArchiveCount(646641047 * ClientSettings.settings.languageId, (byte) 77);
        } else {
            this.entryCount = 0;
        }
        if (decode) {
            this.entries = new VisibilityCondition[this.entryCount * -102150365];
            for (int index = 0; index < this.entryCount * -102150365; index++) {
                byte[] data;
                // Each read locks the store, which keeps reads ordered with any other code that
                // synchronizes on the same store.
                synchronized (this.store) {
                    data = this.store.getEntryData(ClientSettings.settings.languageId * 646641047, index, 1189131248);
                }
                VisibilityCondition entry = new VisibilityCondition();
                // A missing entry still gets a default VisibilityCondition, so no array slot is
                // left null.
                if (null != data) {
                    entry.decodeAllFields(new PacketBuffer(data), -11773086);
                }
                // Called for every entry, decoded or not, before it is stored.
                entry.ensureDisplayName((byte) -106);
                this.entries[index] = entry;
                this.entries[index].registry = this;
            }
        }
    }

    public VisibilityCondition getEntryWithKey(int index, short key) {
        return entries[index];
    }

    int sumMatchingC(VarProvider source) {
        int total = 0;
        for (int index = 0; index < -102150365 * this.entryCount; index++) {
            VisibilityCondition entry = getEntryWithKey(index, (short) 32325);
            if (entry.hasAnyVarbitOrStatMax2(source, -690761343)) {
                total += 1406483665 * entry.maxCount;
            }
        }
        return total;
    }

    int sumMatchingD(VarProvider source) {
        int total = 0;
        for (int index = 0; index < -102150365 * this.entryCount; index++) {
            VisibilityCondition entry = getEntryWithKey(index, (short) 17531);
            if (entry.hasAnyVarbitOrStatMax2(source, -690761343)) {
                total += 1406483665 * entry.maxCount;
            }
        }
        return total;
    }

    static final void perform_set2dpos(Component2 component, ComponentConfig config, ScriptState state, int unused) {
        // Pops two ints: the lower slot becomes positionX and the one above it becomes positionY,
        // and then CameraTools.updatePosition applies them.
        state.intStackSize -= 1977707898;
        component.positionX = 2043912371 * state.intStack[-117934955 * state.intStackSize];
        component.positionY = -1885697795 * state.intStack[-117934955 * state.intStackSize + 1];
        CameraTools.updatePosition(component, 1481191054);
    }

    static final void if_setposition(ScriptState state, byte unused) {
        // Pops the component id from the lower slot and the target id from the slot above;
        // findChildWidget then locates the component using an InterfaceNode built from the target.
        state.intStackSize -= 1977707898;
        int componentId = state.intStack[state.intStackSize * -117934955];
        int targetId = state.intStack[1 + -117934955 * state.intStackSize];
        InterfaceNode ref = new InterfaceNode(targetId, 3);
        Component2.findChildWidget(componentId, ref, null, true, -1843763345);
    }

    static final void sessionDataReceived(ScriptState state, int unused) {
        // When session data exists, pushes 1 and publishes that data into the state and into its
        // primaryHandlers under SESSION_KEY. Otherwise it pushes 0 and leaves state.sessionData as
        // it was.
        if (ActiveSession.sessionData != null) {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
            state.sessionData = ActiveSession.sessionData;
            state.primaryHandlers.put(VarpTable.SESSION_KEY, CacheIndex.wrapInterface13(state.sessionData, 704887099));
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        }
    }

    static final void jumpIfGreaterEqual(ScriptState state, byte unused) {
        // Pops two longs and compares them as signed values. If the first is at least the second,
        // the current instruction's int operand is added to programCounter as a relative jump: 7
        // and 5 jump, while 5 and 7 fall through.
        state.longStackSize -= 742992438;
        if (state.longStack[-2099462893 * state.longStackSize] >= state.longStack[1 + -2099462893 * state.longStackSize]) {
            state.programCounter += -432818073 * state.intOperands[1798300503 * state.programCounter];
        }
    }

    static final void runScriptOnPanel(ScriptState state, int unused) {
        // useSecondary decides which path's component is passed to setSeqFrameSlot.
        MapMarker.setSeqFrameSlot((state.useSecondary ? state.secondaryPath : state.primaryPath).component, state, -59961987);
    }
}
