/**
 * Three fixed slot instances, each storing its number 0 to 2 multiplied by a constant, expose that
 * number through the Identifiable getters. Static helpers alongside act on script state, queue a
 * var update packet and load component configs into a per-group cache that remembers success.
 */
public class ScriptHelper implements Identifiable
{
    static ScriptHelper SLOT_0 = new ScriptHelper(0);
    static ScriptHelper SLOT_1;
    public static ScriptHelper SLOT_2;
    int value;
    
    static {
        SLOT_1 = new ScriptHelper(1);
        SLOT_2 = new ScriptHelper(2);
    }
    
    /**
     * Each getValues variant builds a new array in slot order, so a caller changing it leaves the
     * instances and other callers unaffected.
     */
    static ScriptHelper[] getValues() {
        return new ScriptHelper[] { SLOT_0, SLOT_1, SLOT_2 };
    }
    
    /**
     * getValue, getIndex and getId all multiply the stored value by 1890525911, so the three
     * return the same number.
     */
    @Override
    public int getValue(final int unused) {
        return value * 1890525911;
    }
    
    ScriptHelper(final int value) {
        this.value = 761458919 * value;
    }
    
    @Override
    public int getIndex() {
        return this.value * 1890525911;
    }
    
    static ScriptHelper[] getValuesA() {
        return new ScriptHelper[] { SLOT_0, SLOT_1, SLOT_2 };
    }
    
    @Override
    public int getId() {
        return this.value * 1890525911;
    }
    
    static ScriptHelper[] getValuesB() {
        return new ScriptHelper[] { SLOT_0, SLOT_1, SLOT_2 };
    }
    
    static final void setWidgetScroll(final Component2 component2, final ComponentConfig componentConfig, final ScriptState scriptState, final int unused) {
        // The int taken off the stack is stored in the component's colour field, and only then is
        // the component passed to markDirty.
        component2.colour = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955] * 1166802909;
        CameraTools.markDirty(component2, 1481191054);
    }
    
    static final void pushPlayerCount(final ScriptState scriptState, final int unused) {
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.derivedComponent17.getValue((byte)2);
    }
    
    /**
     * The int-var counterpart of ByteSourceAdapter.sendPacketWithId: queues a type 1 (int var)
     * update for the var, as that one queues type 2 (object var).
     */
    static void clearLinkEvents(ConfigReader reader, byte unused) {
        PacketFactory.createPacket(1, -2070231395 * reader.slotIndex).send(-2004235056);
    }

    public static boolean loadCachedArchive(final int groupId, final int[] keys, final short unused) {
        // A group already flagged loaded returns true at once without touching the cache. If
        // loadFrameSet gives null the flag stays false, so a later call tries again, passing the
        // current cache entry back in.
        if (CacheEntry2.loaded[groupId]) {
            return true;
        }
        CacheEntry.componentConfigs[groupId] = Renderable.loadFrameSet(groupId, keys, CacheEntry.componentConfigs[groupId], false, -2012806895);
        if (CacheEntry.componentConfigs[groupId] == null) {
            return false;
        }
        CacheEntry2.loaded[groupId] = true;
        return true;
    }
}
