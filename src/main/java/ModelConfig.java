/**
 * Holds a definition decoded from an opcode stream and turns up to four model ids into renderer
 * Slots through a shared cache. The decodeAll loops read unsigned-short opcodes until they reach 0
 * and pass each one to decodeOpcodeWithFlag, which reads that opcode's payload into a field;
 * decodeOpcode and decodeOpcodeCopy use the same table. The model getters look the id up in
 * objectCacheHolder.slots; on a miss they call preloadModels, which creates every missing slot the
 * store contains, and then look up once more. A negative id gives null, except that tertiary falls
 * back to primary and quaternary falls back to secondary. The static methods at the end are script
 * handlers that act on ScriptState and client globals.
 */
public class ModelConfig {
    public int offsetX;
    /**
     * Set by opcode 7. When the getters read it as negative, there is no primary model and they
     * return null.
     */
    int primaryModelId;
    public int sceneId;
    /**
     * Cleared to 0 by opcode 4 and overwritten with one unsigned byte by opcode 11.
     */
    public int flags;
    int secondaryModelId;
    /**
     * None of the decode methods assigns this field, so it keeps the value set by the constructor.
     */
    public int scale;
    int tertiaryModelId;
    public static int sharedCount;
    /**
     * Supplies both the slot cache, keyed by model id, and the store that models are loaded from.
     * It must be set before any getter or preload call, because they dereference it without a null
     * check.
     */
    ObjectCacheHolder objectCacheHolder;
    static final int defaultSize = 70;
    public int heightOffset;
    static int sharedIndex;
    int quaternaryModelId;

    /**
     * Reads one opcode's payload. Opcodes 1 and 6 read a byte and a short and discard them so the
     * buffer stays in step; 2 and 3 read shorts, 5 and 11 read a byte, 7 to 10 read an int each,
     * and 4 sets flags to 0 without reading. Any other opcode reads nothing.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            buffer.readUnsignedByte((byte) -53);
        } else if (opcode == 2) {
            sceneId = buffer.readUnsignedShort((byte) -47) * -1437936615;
        } else if (opcode == 3) {
            offsetX = buffer.readUnsignedShort((byte) 98) * -486337335;
        } else if (4 == opcode) {
            flags = 0;
        } else if (5 == opcode) {
            heightOffset = buffer.readUnsignedByte((byte) -26) * 387998101;
        } else if (opcode == 6) {
            buffer.readUnsignedShort((byte) -11);
        } else if (7 == opcode) {
            primaryModelId = buffer.readInt(1262577587) * -1313741561;
        } else if (opcode == 8) {
            secondaryModelId = buffer.readInt(1262577587) * -1173369295;
        } else if (opcode == 9) {
            tertiaryModelId = buffer.readInt(1262577587) * -1114192561;
        } else if (opcode == 10) {
            quaternaryModelId = buffer.readInt(1262577587) * 821002133;
        } else if (11 == opcode) {
            flags = buffer.readUnsignedByte((byte) -104) * 275898725;
        }
    }

    /**
     * Gives every field a default before decoding, so an opcode missing from the stream leaves its
     * field at that default.
     */
    ModelConfig() {
        sceneId = -1601616665;
        offsetX = 538031159;
        flags = -275898725;
        scale = 390060001;
        heightOffset = 1390063294;
        primaryModelId = 1313741561;
        secondaryModelId = 1173369295;
        tertiaryModelId = 1114192561;
        quaternaryModelId = -821002133;
    }

    /**
     * Uses the same opcode table as decodeOpcode and decodeOpcodeCopy and is the version the
     * decodeAll loops call. A change to the format has to be made in all three.
     */
    void decodeOpcodeWithFlag(PacketBuffer buffer, int opcode, byte flag) {
        if (opcode == 1) {
            buffer.readUnsignedByte((byte) -33);
        } else if (opcode == 2) {
            sceneId = buffer.readUnsignedShort((byte) 7) * -1437936615;
        } else if (opcode == 3) {
            offsetX = buffer.readUnsignedShort((byte) -43) * -486337335;
        } else if (4 == opcode) {
            flags = 0;
        } else if (5 == opcode) {
            heightOffset = buffer.readUnsignedByte((byte) -50) * 387998101;
        } else if (opcode == 6) {
            buffer.readUnsignedShort((byte) -62);
        } else if (7 == opcode) {
            primaryModelId = buffer.readInt(1262577587) * -1313741561;
        } else if (opcode == 8) {
            secondaryModelId = buffer.readInt(1262577587) * -1173369295;
        } else if (opcode == 9) {
            tertiaryModelId = buffer.readInt(1262577587) * -1114192561;
        } else if (opcode == 10) {
            quaternaryModelId = buffer.readInt(1262577587) * 821002133;
        } else if (11 == opcode) {
            flags = buffer.readUnsignedByte((byte) -50) * 275898725;
        }
    }

    /**
     * Returns null for a negative primary id. On a cache miss, preloadModels loads all four ids,
     * not only this one, and the lookup is tried once more; the result is still null if the store
     * does not contain the id.
     */
    public Slot getPrimaryModel(Renderer renderer, byte flag) {
        if (primaryModelId * -1053394761 < 0) {
            return null;
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(-1053394761 * primaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1321228181);
                slot = (Slot) objectCacheHolder.slots.get(primaryModelId * -1053394761);
            }

            return slot;
        }
    }

    /**
     * Follows the same lookup, preload and retry steps for the secondary id, and is also the
     * fallback used by the quaternary getters.
     */
    public Slot getSecondaryModel(Renderer renderer, byte flag) {
        if (secondaryModelId * 1866910417 < 0) {
            return null;
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(1866910417 * secondaryModelId);
            if (null == slot) {
                preloadModels(renderer, -1458680809);
                slot = (Slot) objectCacheHolder.slots.get(1866910417 * secondaryModelId);
            }

            return slot;
        }
    }

    /**
     * With a negative tertiary id the primary model is returned instead; otherwise the lookup,
     * preload and single retry work as in getPrimaryModel.
     */
    public Slot getTertiaryModel(Renderer renderer, int i) {
        if (tertiaryModelId * -1369099857 < 0) {
            return getPrimaryModel(renderer, (byte) 16);
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(-1369099857 * tertiaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1367363374);
                slot = (Slot) objectCacheHolder.slots.get(tertiaryModelId * -1369099857);
            }

            return slot;
        }
    }

    /**
     * Gives the same result as getPrimaryModel; only the tag passed to preloadModels differs.
     */
    public Slot fetchPrimaryModel(Renderer renderer) {
        if (primaryModelId * -1053394761 < 0) {
            return null;
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(-1053394761 * primaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1267719514);
                slot = (Slot) objectCacheHolder.slots.get(primaryModelId * -1053394761);
            }

            return slot;
        }
    }

    /**
     * Gives the same result as getPrimaryModel.
     */
    public Slot loadPrimaryModel(Renderer renderer) {
        if (primaryModelId * -1053394761 < 0) {
            return null;
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(-1053394761 * primaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1382688606);
                slot = (Slot) objectCacheHolder.slots.get(primaryModelId * -1053394761);
            }

            return slot;
        }
    }

    /**
     * Reads two-byte opcodes until it reaches a 0 terminator. Example: the opcode 2, then a short,
     * then 0 sets sceneId from that short and returns.
     */
    void decodeAll(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedShort((byte) -66);
            if (0 == opcode) {
                return;
            }

            decodeOpcodeWithFlag(buffer, opcode, (byte) -49);
        }
    }

    /**
     * Runs the same loop as decodeAll.
     */
    void decodeAllLoop(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedShort((byte) 12);
            if (0 == opcode) {
                return;
            }

            decodeOpcodeWithFlag(buffer, opcode, (byte) 18);
        }
    }

    /**
     * For each of the four ids that is non-negative, not yet cached and present in the store,
     * loads its stream, creates a Slot through renderer.createSlot, and stores it under that id;
     * note that put takes the slot first and the id second. Ids that are already cached are
     * skipped, so a later call only checks the cache for them again.
     */
    void preloadModels(Renderer renderer, int tag) {
        CacheStore store = objectCacheHolder.store;
        if (primaryModelId * -1053394761 >= 0 && objectCacheHolder.slots.get(-1053394761 * primaryModelId) == null && store.contains(primaryModelId * -1053394761, 1877334918)) {
            ByteStream stream = ArrayUtil.loadStream(store, -1053394761 * primaryModelId);
            objectCacheHolder.slots.put(renderer.createSlot(stream, true), -1053394761 * primaryModelId);
        }

        if (secondaryModelId * 1866910417 >= 0 && objectCacheHolder.slots.get(1866910417 * secondaryModelId) == null && store.contains(secondaryModelId * 1866910417, 1403508513)) {
            ByteStream stream = ArrayUtil.loadStream(store, secondaryModelId * 1866910417);
            objectCacheHolder.slots.put(renderer.createSlot(stream, true), 1866910417 * secondaryModelId);
        }

        if (-1369099857 * tertiaryModelId >= 0 && objectCacheHolder.slots.get(-1369099857 * tertiaryModelId) == null && store.contains(tertiaryModelId * -1369099857, 1574885548)) {
            ByteStream stream = ArrayUtil.loadStream(store, tertiaryModelId * -1369099857);
            objectCacheHolder.slots.put(renderer.createSlot(stream, true), tertiaryModelId * -1369099857);
        }

        if (522965949 * quaternaryModelId >= 0 && objectCacheHolder.slots.get(522965949 * quaternaryModelId) == null && store.contains(522965949 * quaternaryModelId, 1979831349)) {
            ByteStream stream = ArrayUtil.loadStream(store, quaternaryModelId * 522965949);
            objectCacheHolder.slots.put(renderer.createSlot(stream, true), 522965949 * quaternaryModelId);
        }

    }

    /**
     * Gives the same result as getPrimaryModel.
     */
    public Slot getPrimaryModelChecked(Renderer renderer) {
        if (primaryModelId * -1053394761 < 0) {
            return null;
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(-1053394761 * primaryModelId);
            if (slot == null) {
                preloadModels(renderer, -2030862630);
                slot = (Slot) objectCacheHolder.slots.get(primaryModelId * -1053394761);
            }

            return slot;
        }
    }

    /**
     * Gives the same result as getPrimaryModel.
     */
    public Slot getPrimaryModelLazy(Renderer renderer) {
        if (primaryModelId * -1053394761 < 0) {
            return null;
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(-1053394761 * primaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1871305608);
                slot = (Slot) objectCacheHolder.slots.get(primaryModelId * -1053394761);
            }

            return slot;
        }
    }

    /**
     * Runs the same loop as decodeAll.
     */
    void decodeAllWithArg(PacketBuffer buffer, int i) {
        while (true) {
            int opcode = buffer.readUnsignedShort((byte) -25);
            if (0 == opcode) {
                return;
            }

            decodeOpcodeWithFlag(buffer, opcode, (byte) 110);
        }
    }

    /**
     * Performs the same four conditional loads as preloadModels, without the tag argument.
     */
    void preloadAllModels(Renderer renderer) {
        CacheStore store = objectCacheHolder.store;
        if (primaryModelId * -1053394761 >= 0 && objectCacheHolder.slots.get(-1053394761 * primaryModelId) == null && store.contains(primaryModelId * -1053394761, 1715621996)) {
            ByteStream stream = ArrayUtil.loadStream(store, -1053394761 * primaryModelId);
            objectCacheHolder.slots.put(renderer.createSlot(stream, true), -1053394761 * primaryModelId);
        }

        if (secondaryModelId * 1866910417 >= 0 && objectCacheHolder.slots.get(1866910417 * secondaryModelId) == null && store.contains(secondaryModelId * 1866910417, 1469007216)) {
            ByteStream stream = ArrayUtil.loadStream(store, secondaryModelId * 1866910417);
            objectCacheHolder.slots.put(renderer.createSlot(stream, true), 1866910417 * secondaryModelId);
        }

        if (-1369099857 * tertiaryModelId >= 0 && objectCacheHolder.slots.get(-1369099857 * tertiaryModelId) == null && store.contains(tertiaryModelId * -1369099857, 1411207613)) {
            ByteStream stream = ArrayUtil.loadStream(store, tertiaryModelId * -1369099857);
            objectCacheHolder.slots.put(renderer.createSlot(stream, true), tertiaryModelId * -1369099857);
        }

        if (522965949 * quaternaryModelId >= 0 && objectCacheHolder.slots.get(522965949 * quaternaryModelId) == null && store.contains(522965949 * quaternaryModelId, 1500940628)) {
            ByteStream stream = ArrayUtil.loadStream(store, quaternaryModelId * 522965949);
            objectCacheHolder.slots.put(renderer.createSlot(stream, true), 522965949 * quaternaryModelId);
        }

    }

    /**
     * Gives the same result as getTertiaryModel, including the fallback to the primary model.
     */
    public Slot getTertiaryModelLazy(Renderer renderer) {
        if (tertiaryModelId * -1369099857 < 0) {
            return getPrimaryModel(renderer, (byte) 16);
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(-1369099857 * tertiaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1517401393);
                slot = (Slot) objectCacheHolder.slots.get(tertiaryModelId * -1369099857);
            }

            return slot;
        }
    }

    /**
     * Gives the same result as getTertiaryModel, including the fallback to the primary model.
     */
    public Slot fetchTertiaryModel(Renderer renderer) {
        if (tertiaryModelId * -1369099857 < 0) {
            return getPrimaryModel(renderer, (byte) 16);
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(-1369099857 * tertiaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1675336731);
                slot = (Slot) objectCacheHolder.slots.get(tertiaryModelId * -1369099857);
            }

            return slot;
        }
    }

    /**
     * Gives the same result as getTertiaryModel, including the fallback to the primary model.
     */
    public Slot loadTertiaryModel(Renderer renderer) {
        if (tertiaryModelId * -1369099857 < 0) {
            return getPrimaryModel(renderer, (byte) 16);
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(-1369099857 * tertiaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1990181207);
                slot = (Slot) objectCacheHolder.slots.get(tertiaryModelId * -1369099857);
            }

            return slot;
        }
    }

    /**
     * Uses the same opcode table as decodeOpcode.
     */
    void decodeOpcodeCopy(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            buffer.readUnsignedByte((byte) -55);
        } else if (opcode == 2) {
            sceneId = buffer.readUnsignedShort((byte) 41) * -1437936615;
        } else if (opcode == 3) {
            offsetX = buffer.readUnsignedShort((byte) 65) * -486337335;
        } else if (4 == opcode) {
            flags = 0;
        } else if (5 == opcode) {
            heightOffset = buffer.readUnsignedByte((byte) -84) * 387998101;
        } else if (opcode == 6) {
            buffer.readUnsignedShort((byte) -38);
        } else if (7 == opcode) {
            primaryModelId = buffer.readInt(1262577587) * -1313741561;
        } else if (opcode == 8) {
            secondaryModelId = buffer.readInt(1262577587) * -1173369295;
        } else if (opcode == 9) {
            tertiaryModelId = buffer.readInt(1262577587) * -1114192561;
        } else if (opcode == 10) {
            quaternaryModelId = buffer.readInt(1262577587) * 821002133;
        } else if (11 == opcode) {
            flags = buffer.readUnsignedByte((byte) -5) * 275898725;
        }
    }

    /**
     * A negative quaternary id falls back to the secondary model, which in turn returns null for a
     * negative secondary id. A cache miss triggers preloadModels and one retry.
     */
    public Slot fetchQuaternaryModel(Renderer renderer) {
        if (522965949 * quaternaryModelId < 0) {
            return getSecondaryModel(renderer, (byte) -113);
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(522965949 * quaternaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1193358144);
                slot = (Slot) objectCacheHolder.slots.get(quaternaryModelId * 522965949);
            }

            return slot;
        }
    }

    /**
     * Gives the same result as fetchQuaternaryModel.
     */
    public Slot loadQuaternaryModel(Renderer renderer) {
        if (522965949 * quaternaryModelId < 0) {
            return getSecondaryModel(renderer, (byte) -71);
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(522965949 * quaternaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1731721019);
                slot = (Slot) objectCacheHolder.slots.get(quaternaryModelId * 522965949);
            }

            return slot;
        }
    }

    /**
     * Gives the same result as fetchQuaternaryModel.
     */
    public Slot getQuaternaryModel(Renderer renderer, byte flag) {
        if (522965949 * quaternaryModelId < 0) {
            return getSecondaryModel(renderer, (byte) -88);
        } else {
            Slot slot = (Slot) objectCacheHolder.slots.get(522965949 * quaternaryModelId);
            if (slot == null) {
                preloadModels(renderer, -1926935898);
                slot = (Slot) objectCacheHolder.slots.get(quaternaryModelId * 522965949);
            }

            return slot;
        }
    }

    /**
     * Pops one int from the script stack into component.color (the text colour UpdateProcessor and SteeringBehaviour read), then applies the component. The
     * component is cleared only when indexValue reads -1 and the config is not locked.
     */
    static final void popAndSetValue(Component2 component, ComponentConfig config, ScriptState state, int arg) {
        // The colour is stored before applyComponent runs, so the applied component already has
        // the new value.
        component.color = state.intStack[(state.intStackSize -= -1158629699) * -117934955] * -227107853;
        CameraTools.applyComponent(component, 1481191054);
        if (-870117321 * component.childIndex == -1 && !config.isLocked) {
            ActivityTask.redraw(-1982078391 * component.id, (short) 29031);
        }

    }

    /**
     * Takes secondaryPath when useSecondary is set and primaryPath otherwise, then passes that
     * path's component and config, together with the state, to setWidgetListener.
     */
    static final void runAction(ScriptState state, int arg) {
        CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
        ObjectDefinition3.setWidgetListener(path.component, path.config, state, -859991497);
    }

    /**
     * Sets Executor.pendingTicks to 0 whatever the state holds.
     */
    static final void resetCounter(ScriptState state, int arg) {
        Executor.pendingTicks = 0;
    }

    /**
     * Chooses the path in the same way as runAction, but passes it to runComponentAction instead.
     */
    static final void runAltAction(ScriptState state, int arg) {
        CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
        ComponentActionHandler.runComponentAction(path.component, path.config, state, -138003096);
    }

    /**
     * Acts only when the stored instance count does not read -1: it starts a session with that
     * value, -1, -1 and false, and then overwrites InstanceHolder.instanceCount.
     */
    public static void clearPendingState(byte flag) {
        if (-211257099 * InstanceHolder.instanceCount != -1) {
            RenderQueue.startSession(-211257099 * InstanceHolder.instanceCount, -1, -1, false, (short) -6556);
            InstanceHolder.instanceCount = 1742834851;
        }

    }
}
