/**
 * Pairs an unsigned short id read from a Buffer with the object the model loader caches for it. It
 * also gathers static helpers used by script operations. The four readResource variants read the
 * same two bytes and do the same lookup, differing only in the constant arguments they pass. The
 * other helpers are a cached definition loader, linear searches over arrays by id or index, and
 * operations that take values from a ScriptState's stacks and hand them to other subsystems.
 */
public class ScriptObject {
    public int id;
    public CachedResource resource;
    public int[] values;
    /** The definition the object was built from, which encodes its values. */
    public FormattedTextDefinition definition;
    public static Slot slot;

    public static ScriptObject readResource(Buffer stream) {
        ScriptObject resObj = new ScriptObject();
        resObj.id = stream.readUnsignedShort((byte) -7) * -454662783;
        // resource is whatever the loader returns for the id. Nothing here checks it for null.
        resObj.resource = ClientUtils.modelLoader.getCachedObject(resObj.id * -2030577023, 127);
        return resObj;
    }

    public static ScriptObject readResourceAlt(Buffer stream) {
        ScriptObject resObj = new ScriptObject();
        resObj.id = stream.readUnsignedShort((byte) -10) * -454662783;
        resObj.resource = ClientUtils.modelLoader.getCachedObject(resObj.id * -2030577023, 72);
        return resObj;
    }

    public static ScriptObject readResourceAlt2(Buffer stream) {
        ScriptObject resObj = new ScriptObject();
        resObj.id = stream.readUnsignedShort((byte) -14) * -454662783;
        resObj.resource = ClientUtils.modelLoader.getCachedObject(resObj.id * -2030577023, 65);
        return resObj;
    }

    public static ScriptObject readResourceAlt3(Buffer stream) {
        ScriptObject resObj = new ScriptObject();
        resObj.id = stream.readUnsignedShort((byte) -48) * -454662783;
        resObj.resource = ClientUtils.modelLoader.getCachedObject(resObj.id * -2030577023, 12);
        return resObj;
    }

    public static LookupExecutor loadDefinition(int id, byte unused) {
        // A cache hit returns the shared cached instance without touching the store.
        LookupExecutor cached = (LookupExecutor) LookupExecutor.cache.get(id);
        if (null != cached) {
            return cached;
        }
        byte[] data = LookupExecutor.store.getFile(0, id, 508674500);
        LookupExecutor lookup = new LookupExecutor();
        // A missing file still yields a LookupExecutor. Opcode reading is skipped, but
        // computeDerived still runs and the default-valued object is cached under id, so later
        // calls do not ask the store again.
        if (data != null) {
            lookup.readOpcodes(new PacketBuffer(data), 246378710);
        }

        lookup.computeDerived((byte) -10);
        LookupExecutor.cache.put(lookup, id);
        return lookup;
    }

    static final void invokeStringPair(ScriptState state, short unused) {
        state.objectStackSize -= -2099265090;
        // Reads two consecutive object stack entries after the size adjustment and casts both to
        // String. A non-String entry throws ClassCastException.
        PlayerRef.setChatInput((String) state.objectStack[-611591393 * state.objectStackSize], (String) state.objectStack[1 + state.objectStackSize * -611591393], -1631952238);
    }

    public static IndexedEntry findById(IndexedEntry[] items, int id, short unused) {
        // itemsCopy is only a second reference to the same array. The first entry in array order
        // whose getIndex equals id is returned. A null entry throws NullPointerException, and no
        // match returns null.
        IndexedEntry[] itemsCopy = items;
        for (int index = 0; index < itemsCopy.length; index++) {
            IndexedEntry item = itemsCopy[index];
            if (id == item.getIndex(1267244002)) {
                return item;
            }
        }
        return null;
    }

    static final void updateMovementLoaded(ScriptState state, byte unused) {
        // useSecondary picks whose component and config the text parameter is applied to.
        CameraPath cameraPath = state.useSecondary ? state.secondaryPath : state.primaryPath;
        LevelController.setTextParam(cameraPath.component, cameraPath.config, state, -1560163361);
    }

    public static void triggerClientEvent(int id, short unused) {
        PacketFactory.createPacket(3, id).dispatch(-1837651202);
    }

    /**
     * The item whose id (an IdentifiedValue) or index (an IndexedEntry) is id, or null.
     */
    static Object _balloc(Object[] items, int id, short unused) {
        for (int i = 0; i < items.length; i++) {
            Object item = items[i];
            // A null entry fails both instanceof tests and is skipped. When several items match,
            // the earliest one in the array wins.
            if (item instanceof IdentifiedValue && ((IdentifiedValue) item).getId() == id
                    || item instanceof IndexedEntry && ((IndexedEntry) item).getIndex(0) == id) {
                return item;
            }
        }
        return null;
    }
}
