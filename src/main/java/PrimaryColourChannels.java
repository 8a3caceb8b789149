/**
 * Reports red, green and blue as fractions of the current levels from
 * GameState.stateNode.component13B. Each level is divided by 255, so 255 gives 1.0 and 51 gives
 * 0.2. Each channel passes its own integer to getCurrentLevelFor. The static helpers move values
 * between the script stacks and components: for example, lookupStringValue measures a string's
 * width in a loaded font, and assignPendingString stores a resolved string on a component.
 */
class PrimaryColourChannels implements ColorSource {
    SpellEffectManager spellEffectManager;

    @Override
    public float getGreen(int i) {
        return (float) GameState.stateNode.component13B.getCurrentLevelFor(-2002347241) / 255.0F;
    }

    PrimaryColourChannels(SpellEffectManager spellEffectManager) {
        this.spellEffectManager = spellEffectManager;
    }

    @Override
    public float getRed() {
        return (float) GameState.stateNode.component13B.getCurrentLevelFor(-1752752191) / 255.0F;
    }

    @Override
    public float getBlue() {
        return (float) GameState.stateNode.component13B.getCurrentLevelFor(1251593325) / 255.0F;
    }

    static final void invokeTargetAction(ScriptState scriptState, int i) {
        CameraPath camera = ((scriptState.useSecondary) ? scriptState.secondaryPath : scriptState.primaryPath);
        RandomUtil.applyTextLookupAlt(camera.component, camera.config, scriptState, (byte) 111);
    }

    static final void lookupStringValue(ScriptState scriptState, int i) {
        String s = (String) scriptState.objectStack[(scriptState.objectStackSize -= -1049632545) * -611591393];
        int assetId = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        // The string is popped first and the asset id second; the measured width then goes back
        // into the int stack.
        FontData fontData = ArchiveIndex.loadAssetData(AssetSourceHolder.assetSource, assetId, 0, (byte) 8);
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = fontData.measureWidth(s, CacheHolder.nameIconModels, 31184661);
    }

    static final void assignPendingString(Component2 component, ComponentConfig componentConfig, ScriptState scriptState, int i) {
        String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= -1049632545) * -611591393];
        // When popIntArrayIfFlagged returns non-null, the last character is cut before resolving;
        // for example, "abcd" becomes "abc".
        if (ResourceLookup.popIntArrayIfFlagged(string, scriptState, (byte) -47) != null) {
            string = string.substring(0, string.length() - 1);
        }

        component.pendingValue = StringResolver.resolve(string, scriptState, -1162104649);
        component.pendingFlag = true;
    }

    static void resetCounters(int i) {
        ClientDropper.dropStateA = 0;
        ClientDropper.dropStateB = -217738689;
        ClientDropper.dropStateC = 1030790659;
        ClientDropper.dropStateD = -1684789985;
    }
}
