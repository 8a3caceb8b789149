/**
 * Uses the same channel scheme as the primary source but reads component13D: each channel is
 * getCurrentLevelFor divided by 255, so 255 maps to 1.0. getMapValue returns 0 for a key with no
 * group, otherwise that group's count. assignPendingStringTrimmed mirrors the primary helper but
 * writes pendingValueAlt.
 */
class SecondaryColourChannels implements ColorSource {
    SpellEffectManager spellEffectManager;

    SecondaryColourChannels(SpellEffectManager spellEffectManager) {
        this.spellEffectManager = spellEffectManager;
    }

    @Override
    public float getGreen(int i) {
        return (float) GameState.stateNode.component13D.getCurrentLevelFor(-2028915496) / 255.0F;
    }

    @Override
    public float getRed() {
        return (float) GameState.stateNode.component13D.getCurrentLevelFor(-553601621) / 255.0F;
    }

    @Override
    public float getBlue() {
        return (float) GameState.stateNode.component13D.getCurrentLevelFor(-1169376120) / 255.0F;
    }

    public static int sharedCounterA;
    static int sharedCounterB;

    public static int getMapValue(int key, int i) {
        RecentEntryList entry = (RecentEntryList) ComponentVisibility.groups.get(key);
        return entry == null ? 0 : entry.getCount(-1423496577);
    }

    static final void decrementCounter(int i) {
        BoolHelper.poolCount -= -812421007;
    }

    static final void assignPendingStringTrimmed(Component2 component, ComponentConfig componentConfig, ScriptState scriptState, byte b) {
        String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= -1049632545) * -611591393];
        // A non-null result from popIntArrayIfFlagged trims the final character; for example,
        // "name1" becomes "name".
        if (ResourceLookup.popIntArrayIfFlagged(string, scriptState, (byte) -62) != null) {
            string = string.substring(0, string.length() - 1);
        }

        component.pendingValueAlt = StringResolver.resolve(string, scriptState, -1162104649);
        component.pendingFlag = true;
    }

    static final void dispatchStackPair(ScriptState scriptState, byte b) {
        // The two values handed to spawnEffectAt are adjacent int stack entries, with the lower
        // index passed first.
        scriptState.intStackSize -= 1977707898;
        Loader.spellEffectManager.spawnEffectAt(scriptState.intStack[scriptState.intStackSize * -117934955], scriptState.intStack[-117934955 * scriptState.intStackSize + 1], (byte) -28);
    }
}
