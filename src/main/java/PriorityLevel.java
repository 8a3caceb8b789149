/**
 * Enumerated level whose ordinal is stored in encoded form.
 */
public class PriorityLevel implements EnumValue {

    static PriorityLevel LEVEL_0;
    static PriorityLevel LEVEL_1;
    static PriorityLevel LEVEL_2;
    static PriorityLevel LEVEL_3;
    static PriorityLevel LEVEL_4;
    static PriorityLevel LEVEL_5;
    /**
     * Stored multiplied by -447004291. The getters multiply by 1877213141 to recover the
     * constructor argument, so these two constants must be changed together.
     */
    int level;
    static {
        LEVEL_0 = new PriorityLevel(0);
        LEVEL_1 = new PriorityLevel(1);
        LEVEL_2 = new PriorityLevel(2);
        LEVEL_3 = new PriorityLevel(3);
        LEVEL_4 = new PriorityLevel(4);
        LEVEL_5 = new PriorityLevel(5);
        FIRST = LEVEL_0;
        SECOND = LEVEL_1;
        THIRD = LEVEL_2;
        FOURTH = LEVEL_3;
        FIFTH = LEVEL_4;
        SIXTH = LEVEL_5;
    }
    /** The six levels in order, as Registry names them. */
    static PriorityLevel FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH;
    public static CodecBase codec;
    /** The window mode the scripts set (DisplayController.setWindowMode). */
    static DisplayState displayState = new DisplayState();

    /**
     * Returns the decoded level value.
     */
    @Override
    public int getValue(int dummy) {
        return 1877213141 * this.level;
    }

    /**
     * Returns the decoded level value.
     */
    @Override
    public int getOrdinal() {
        return 1877213141 * this.level;
    }

    /**
     * Returns the decoded level value.
     */
    @Override
    public int getCode() {
        return 1877213141 * this.level;
    }

    PriorityLevel(int level) {
        this.level = level * -447004291;
    }

    /**
     * Returns all PriorityLevel constants in a fixed order.
     */
    public static PriorityLevel[] valuesOrdered() {
        // The array order is fixed and does not follow the level numbers: 1, 4, 3, 0, 5, 2.
        // Callers that index this array depend on that order.
        PriorityLevel[] ordered = new PriorityLevel[6];
        ordered[0] = (PriorityLevel) LEVEL_1;
        ordered[1] = (PriorityLevel) LEVEL_4;
        ordered[2] = (PriorityLevel) LEVEL_3;
        ordered[3] = (PriorityLevel) LEVEL_0;
        ordered[4] = (PriorityLevel) LEVEL_5;
        ordered[5] = (PriorityLevel) LEVEL_2;
        return ordered;
    }

    /**
     * Returns all PriorityLevel constants in the same order as valuesOrdered.
     */
    public static PriorityLevel[] listValues() {
        // Must return the same order as valuesOrdered.
        PriorityLevel[] ordered = new PriorityLevel[6];
        ordered[0] = LEVEL_1;
        ordered[1] = LEVEL_4;
        ordered[2] = LEVEL_3;
        ordered[3] = LEVEL_0;
        ordered[4] = LEVEL_5;
        ordered[5] = LEVEL_2;
        return ordered;
    }

    /**
     * Clientscript opcode handler: pushes a component's size onto the integer stack.
     */
    static final void opGetSize(ScriptState scriptState, int priority) {
        int packedValue = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        Component2 component = ComponentLookup.getInterfaceComponent(packedValue, (byte) 0x5c);
        // Pushes one value: the stack size is incremented, and the component's size is decoded and
        // written at the new top.
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 1877405877 * component.size;
    }

    /**
     * Resets a component's slot fields, sets its target slot from the script stack
     * and refreshes it when it has no parent slot and its config is not static.
     */
    static final void setTargetSlot(Component2 component, ComponentConfig componentConfig, ScriptState scriptState, int unused) {
        // Clears the slot fields before the new target slot is set, so that no earlier slot data
        // remains.
        component.slotMode = -1921939122;
        component.slotData = null;
        component.targetSlot = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955] * -2130857487;
        // The refresh happens only for a component without a parent slot (decoded value -1) whose
        // config is not static.
        if (-870117321 * component.childIndex == -1 && !componentConfig.isStatic) {
            ActivityTask.redraw(-1982078391 * component.id, (short) 18518);
        }
    }

    /**
     * Clientscript opcode handler: pops a packed component id and applies a component operation to it.
     */
    static final void opGetLink(ScriptState scriptState, byte priority) {
        int packedValue = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        Component2 component = ComponentLookup.getInterfaceComponent(packedValue, (byte) 0x76);
        // The high 16 bits of the packed id select the config.
        ComponentConfig config = CacheEntry.configs[packedValue >> 16];
        RandomUtil.applyTextLookupAlt(component, config, scriptState, (byte) 120);
    }
}
