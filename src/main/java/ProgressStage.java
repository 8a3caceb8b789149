/*
 * Defines eighteen fixed progress stages, built once in the static initializer from an id, two
 * NumberSuffix values, a slot, a priority and two flags. Three getters each return a new array of
 * every stage in id order. Unrelated static helpers sit alongside. createBinding wraps an AWT
 * component, and resetStack swaps in an empty shared stack. Three script operations run on a
 * ScriptState: one applies the active camera path, one lowercases an int as a char, and one copies
 * a varp value into a client field.
 */
import java.awt.Component;
import java.util.Stack;

public class ProgressStage {
    static ProgressStage value1;
    public int id;
    int slot;
    int priority;
    boolean flagA;
    boolean flagB;
    static ProgressStage value0;
    NumberSuffix numberSuffix;
    NumberSuffix altNumberSuffix;
    static ProgressStage value13;
    static ProgressStage value12;
    static ProgressStage value17;
    static ProgressStage value16;
    static ProgressStage value15;
    static ProgressStage value14;
    static ProgressStage value11;
    static ProgressStage value5;
    static ProgressStage value10;
    static ProgressStage value4;
    static ProgressStage value9;
    static ProgressStage value3;
    static ProgressStage value8;
    static ProgressStage value2;
    static ProgressStage value7;
    static ProgressStage value6;

    static {
        // Stages 0 to 8 use the primary suffix and stages 9 to 17 the secondary one. Only value6
        // and value9 pass flagB as true.
        value0 = new ProgressStage(0, NumberSuffix.primary, 2);
        value1 = new ProgressStage(1, NumberSuffix.primary, NumberSuffix.primary, 2, 3);
        value2 = new ProgressStage(2, NumberSuffix.primary, 3);
        value3 = new ProgressStage(3, NumberSuffix.primary, NumberSuffix.primary, 3, 4);
        value4 = new ProgressStage(4, NumberSuffix.primary, 4);
        value5 = new ProgressStage(5, NumberSuffix.primary, NumberSuffix.primary, 4, 5);
        value6 = new ProgressStage(6, NumberSuffix.primary, NumberSuffix.primary, 5, 98, true, true);
        value7 = new ProgressStage(7, NumberSuffix.primary, 99);
        value8 = new ProgressStage(8, NumberSuffix.primary, 100);
        value9 = new ProgressStage(9, NumberSuffix.secondary, NumberSuffix.secondary, 0, 92, true, true);
        value10 = new ProgressStage(10, NumberSuffix.secondary, NumberSuffix.secondary, 92, 93);
        value11 = new ProgressStage(11, NumberSuffix.secondary, NumberSuffix.secondary, 94, 95);
        value12 = new ProgressStage(12, NumberSuffix.secondary, NumberSuffix.secondary, 96, 97);
        value13 = new ProgressStage(13, NumberSuffix.secondary, 97);
        value14 = new ProgressStage(14, NumberSuffix.secondary, 97);
        value15 = new ProgressStage(15, NumberSuffix.secondary, 100);
        value16 = new ProgressStage(16, NumberSuffix.secondary, 100);
        value17 = new ProgressStage(17, NumberSuffix.secondary, 100);
    }

    static ProgressStage[] getValues() {
        return new ProgressStage[]{value0, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15, value16, value17};
    }

    ProgressStage(int id, NumberSuffix suffix, int slot) {
        // The single-slot form uses the same number for slot and priority, so value0 gets slot 2
        // and priority 2. Both delegating constructors set flagA to true and flagB to false.
        this(id, suffix, suffix, slot, slot, true, false);
    }

    ProgressStage(int id, NumberSuffix suffix, NumberSuffix altSuffix, int slot, int priority) {
        this(id, suffix, altSuffix, slot, priority, true, false);
    }

    ProgressStage(int id, NumberSuffix numberSuffix, NumberSuffix altNumberSuffix, int slot, int priority, boolean flagA, boolean flagB) {
        // integer fields are stored multiplied by encoding constants
        this.id = id * 1932424045;
        // The suffix references are stored as passed, not multiplied like the integer fields.
        this.numberSuffix = numberSuffix;
        this.altNumberSuffix = altNumberSuffix;
        this.slot = slot * 612296083;
        this.priority = priority * -1251957637;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    static ProgressStage[] getValuesCopy() {
        // Each call builds a new array, so a caller can reorder or overwrite its copy without
        // affecting other callers. The stage objects themselves are shared.
        return new ProgressStage[]{value0, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15, value16, value17};
    }

    static ProgressStage[] getValuesIndexed(int index) {
        // The index argument is ignored, and the full array is returned.
        return new ProgressStage[]{value0, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15, value16, value17};
    }

    public static ComponentBinding createBinding(Component component, int renderer) {
        // The renderer argument is ignored; every call wraps the component in a new
        // AwtComponentBinding.
        return new AwtComponentBinding(component);
    }

    public static boolean enabled;

    public static Slot defaultSlot;

    public static void resetStack(int dummy) {
        // The lock is taken on the stack object in place before the field is replaced with a new
        // empty Stack.
        synchronized (StackHolder.stack) {
            StackHolder.stack = new Stack<>();
        }
    }

    static final void applyActiveCameraPath(ScriptState state, int dummy) {
        // The secondary path is used only when useSecondary is set, and the primary path
        // otherwise.
        CameraPath cameraPath = state.useSecondary ? state.secondaryPath : state.primaryPath;

        ScriptUtils.applyCameraOffset(cameraPath.component, cameraPath.config, state, -32885399);
    }
    static final void lowercaseChar(ScriptState state, int dummy) {
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The char cast keeps the low 16 bits before lowercasing, so 65 is pushed back as 97.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = Character.toLowerCase((char) value);
    }

    static final void applyDefinitionValue(int definitionId, int dummy) {
        // Definitions are refreshed before the lookup, so the kind is read from the refreshed
        // definitions.
        DefinitionLoader.refreshDefinitions(-2067430214);
        int kind = ((TextConfigReader) VarDomains.varps.getDefinition(definitionId, 423096624)).value * -350643015;
        // Kind 0 returns before the var value is read. Kinds other than 5 and 6 read the value but
        // change no field.
        if(0 == kind) {
            return;
        }

        int value = VarDomains.defaultDomain.getVarValue(VarDomains.varps.getDefinition(definitionId, 423096624), -1910724187);
        if(5 == kind) {
            // The value is stored multiplied by the field's constant, like the other scaled
            // integer fields.
            client.primaryValue = 1106655207 * value;
        }
        if(6 == kind) {
            client.secondaryValue = -34532639 * value;
        }
    }
}
