/**
 * Tracks one placed object. The constructor reads its config id and widget type from a Buffer;
 * later calls place it on a tile and test whether it is visible. setPosition, setPositionAlt and
 * setOrigin each send Scroller a tile update with the given coordinates and config id, then store
 * those coordinates in the origin fields. The three refresh methods resend an update built from
 * the stored fields, with -1 in place of the config id. The visibility methods treat a negative
 * config id as visible; otherwise they consult the loaded definition and the varps it lists.
 */
public class ObjectSpawnState {
    int originRotation;
    WidgetType widgetType;
    int originX;
    int configId;
    int originZ;
    int originY;

    /**
     * Coordinates and rotation reach Scroller as given, and the stored copies are what the refresh
     * methods later replay. A refresh before any set call therefore replays the zero defaults.
     */
    void setPosition(int tx, int ty, int layer, int rotation) {
        Scroller.updateTileEntry(tx, ty, layer, widgetType.sizeFlag * -1752334825, configId * -340830967, widgetType.id * 1321382897, rotation, (byte) 49);
        originX = tx * 1022883739;
        originY = ty * 1269913175;
        originZ = layer * -1009984301;
        originRotation = rotation * -1111760253;
    }

    void refreshPosition() {
        Scroller.updateTileEntry(874026643 * originX, originY * 386135399, 1183308635 * originZ, -1752334825 * widgetType.sizeFlag, -1, 1321382897 * widgetType.id, -299303893 * originRotation, (byte) 109);
    }

    void setPositionAlt(int tx, int ty, int layer, int rotation, byte b) {
        Scroller.updateTileEntry(tx, ty, layer, widgetType.sizeFlag * -1752334825, configId * -340830967, widgetType.id * 1321382897, rotation, (byte) 99);
        originX = tx * 1022883739;
        originY = ty * 1269913175;
        originZ = layer * -1009984301;
        originRotation = rotation * -1111760253;
    }

    boolean isVisibleWithArg(int i) {
        // A negative config id leaves no definition to consult, so the object counts as visible.
        if (configId * -340830967 < 0) {
            return true;
        }
        LocDefinition2 config = IcmpServiceRunner.regionA.loadDefinition(configId * -340830967, -1069770506);
        boolean visible = config.supportsType(1321382897 * widgetType.id, (byte) -42);
        int[] subConfigs = config.getMultiLocIds(1977640550);
        // With no multi-loc list, visibility is just whether the definition supports the widget
        // type. Otherwise every listed varp must also be active. Because &= does not
        // short-circuit, each varp is still fetched after one is found inactive.
        if (subConfigs != null) {
            int[] itr = subConfigs;
            for (int idx = 0; idx < itr.length; idx++) {
                int cfgId = itr[idx];
                visible &= ClientUtils.varpStore.getVarp(cfgId, 299181926).isActive(474786932);
            }
        }
        return visible;
    }

    void setOrigin(int tx, int ty, int layer, int rotation) {
        Scroller.updateTileEntry(tx, ty, layer, widgetType.sizeFlag * -1752334825, configId * -340830967, widgetType.id * 1321382897, rotation, (byte) 36);
        originX = tx * 1022883739;
        originY = ty * 1269913175;
        originZ = layer * -1009984301;
        originRotation = rotation * -1111760253;
    }

    /**
     * The config id is read before the type name, so the buffer must hold the int followed by the
     * string.
     */
    ObjectSpawnState(Buffer stream) {
        configId = stream.readInt(1262577587) * 1227016505;
        widgetType = (WidgetType) ScriptObject.findById(WidgetType.getValues(), stream.readStringValue((byte) -68), (short) -8781);
    }

    boolean isVisible() {
        if (configId * -340830967 < 0) {
            return true;
        }
        LocDefinition2 cfg = IcmpServiceRunner.regionA.loadDefinition(configId * -340830967, -1069770506);
        boolean visible = cfg.supportsType(1321382897 * widgetType.id, (byte) -10);
        int[] multiIds = cfg.getMultiLocIds(-465723546);
        if (multiIds != null) {
            int[] ids = multiIds;
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                visible &= ClientUtils.varpStore.getVarp(id, 943036004).isActive(268355838);
            }
        }
        return visible;
    }

    void refreshPositionB() {
        Scroller.updateTileEntry(874026643 * originX, originY * 386135399, 1183308635 * originZ, -1752334825 * widgetType.sizeFlag, -1, 1321382897 * widgetType.id, -299303893 * originRotation, (byte) 43);
    }

    boolean areSubConfigsVisible() {
        if (configId * -340830967 < 0) {
            return true;
        }
        LocDefinition2 config = IcmpServiceRunner.regionA.loadDefinition(configId * -340830967, -1069770506);
        boolean visible = config.supportsType(1321382897 * widgetType.id, (byte) -43);
        int[] configIds = config.getMultiLocIds(-1306124674);
        if (configIds != null) {
            int[] configIdsCopy = configIds;
            for (int idx = 0; idx < configIdsCopy.length; idx++) {
                int arrElement = configIdsCopy[idx];
                visible &= ClientUtils.varpStore.getVarp(arrElement, 459401059).isActive(-2067696174);
            }
        }
        return visible;
    }

    void refreshPositionC(int i) {
        Scroller.updateTileEntry(874026643 * originX, originY * 386135399, 1183308635 * originZ, -1752334825 * widgetType.sizeFlag, -1, 1321382897 * widgetType.id, -299303893 * originRotation, (byte) 64);
    }

    static final void processPendingTarget(ScriptState scriptState, int i) {
        CameraPath target = (scriptState.useSecondary) ? scriptState.secondaryPath : scriptState.primaryPath;
        RequestQueueWorker.executeStringOp(target.component, scriptState, -1642794462);
    }

    static final void clearRequest(ScriptState scriptState, byte b) {
        FontLoader.reset(1536606540);
    }

    /**
     * The high 16 bits of the popped key select the componentConfigs entry, while the full key
     * drives the component lookup; key 0x50003 gives index 5.
     */
    static final void openWidgetFromStack(ScriptState scriptState, int i) {
        int key = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        RenderConstants.applyMenuAction(ComponentLookup.getInterfaceComponent(key, (byte) 110), CacheEntry.componentConfigs[key >> 16], scriptState, 1006501985);
    }

    /**
     * Sets the new cache style, then clears the model cache so models held from before the change
     * are dropped.
     */
    static void setCurrentIndex(int i, short s) {
        SlotStyleSet.cacheStyle = i * 34206923;
        SlotStyleSet.modelCache.clear(1981401764);
    }

    /**
     * Yields the entity's name, then the tag from ColourTags.colorTag, then " >".
     */
    static String formatDisplayName(NamedEntity entry, int i) {
        return entry.name + ColourTags.colorTag(16777215, (byte) 5) + " >";
    }
}
