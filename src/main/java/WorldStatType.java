/**
 * Six fixed stat instances, 0 to 5, each store their number multiplied by a constant and expose it
 * through Identifiable getters that all return the same number. Script handlers alongside push the
 * player's rank, a preference flag, the viewport size and a component option onto the script
 * stacks.
 */
public class WorldStatType implements Identifiable
{
    static WorldStatType STAT_0;
    static WorldStatType STAT_1;
    static WorldStatType STAT_2;
    static WorldStatType STAT_3;
    int value;
    static WorldStatType STAT_4;
    static {
        STAT_0 = new WorldStatType(0);
        STAT_1 = new WorldStatType(1);
        STAT_2 = new WorldStatType(2);
        STAT_3 = new WorldStatType(3);
        STAT_4 = new WorldStatType(4);
        // STAT_5 is declared below without an initialiser, so the value set here stays.
        STAT_5 = new WorldStatType(5);
    }
    
    static WorldStatType STAT_5;
    
    @Override
    public int getValue(final int unused) {
        return -1625035129 * value;
    }
    
    public static WorldStatType[] getValues() {
        // The arrays list the instances as 0, 5, 3, 2, 4, 1, and each call builds a new array.
        // getValuesA, getValuesB and getValuesC return the same order.
        return new WorldStatType[] { STAT_0, STAT_5, STAT_3, STAT_2, STAT_4, STAT_1 };
    }
    
    @Override
    public int getId() {
        return -1625035129 * value;
    }
    
    @Override
    public int getIndex() {
        return -1625035129 * value;
    }
    
    WorldStatType(final int value) {
        this.value = -1004439753 * value;
    }
    
    public static WorldStatType[] getValuesA() {
        return new WorldStatType[] { STAT_0, STAT_5, STAT_3, STAT_2, STAT_4, STAT_1 };
    }
    
    public static WorldStatType[] getValuesB() {
        return new WorldStatType[] { STAT_0, STAT_5, STAT_3, STAT_2, STAT_4, STAT_1 };
    }
    
    public static WorldStatType[] getValuesC() {
        return new WorldStatType[] { STAT_0, STAT_5, STAT_3, STAT_2, STAT_4, STAT_1 };
    }
    
    public static int getCurrentWorldId(final byte unused) {
        return ParticlePool.modeIndex * -1869075317;
    }
    
    static final void pushStatValue(final ScriptState scriptState, final int unused) {
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 2068207351 * PlayerRef.localPlayer.rank;
    }
    
    /**
     * The pushed value is 1 only when the option reads exactly 1; 0 and any other value push 0.
     */
    static final void pushBooleanCheck(final ScriptState scriptState, final int unused) {
        // The boolean option is component12, the preferences' one BinaryController (read nowhere else).
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = (GameState.preferences.component12.getValueForIndex(1819213219) == 1 ? 1 : 0);
    }
    
    static final void resetViewportAndPushSize(final ScriptState scriptState, final int unused) {
        // The viewport is reset to the whole root component before its size is read, so the pushed
        // values reflect that reset. Width is pushed first, which leaves height on top.
        AreaDefinition.setViewportSize(0, 0, client.rootComponent.width * -719017229, client.rootComponent.height * 908189925, false, -567687616);
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = client.viewportWidth * 1574138169;
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = client.viewportHeight * 1879055569;
    }
    
    static final void pushWidgetText(final ScriptState scriptState, final int unused) {
        final Component2 interfaceComponent = ComponentLookup.getInterfaceComponent(scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955], (byte)73);
        // The component id is popped first and the option number second. The number is 1-based, so
        // 1 selects options[0].
        int lastArrayValue = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        --lastArrayValue;
        // An empty string is pushed when the component has no options, the index is past the end,
        // or the entry there is null, so exactly one object is pushed either way.
        if (null != interfaceComponent.options && lastArrayValue < interfaceComponent.options.length && interfaceComponent.options[lastArrayValue] != null) {
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = interfaceComponent.options[lastArrayValue];
        }
        else {
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        }
    }
}
