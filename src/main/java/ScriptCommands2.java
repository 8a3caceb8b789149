/*
 * Static handlers for script commands that take arguments from a ScriptState int stack and forward
 * interface components, their configs, or a definition value to other code.
 */
import java.util.Hashtable;

public class ScriptCommands2 {
    /** Whether the data directory is set and the file cache ready, and the files by path. */
    static boolean dataDirSet;
    static java.util.HashMap fileCache = new java.util.HashMap();


    static Hashtable cache = new Hashtable(16);
    static boolean flag = false;

    /**
     * Always throws, so the class is used only through its static members.
     */
    ScriptCommands2() throws Throwable {
        throw new Error();
    }


    static final void execCommandA(ScriptState state, int guard) {
        // Pops a packed component id; id >> 16 indexes componentConfigs, and the whole id looks up
        // the component.
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        SceneGrid.handleScriptSetFlag(ComponentLookup.getInterfaceComponent(componentId, (byte) 48), CacheEntry.componentConfigs[componentId >> 16], state, (byte) 7);
    }

    static final void execCommandB(ScriptState state, byte guard) {
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        ComponentScripts.applyComponentOp(ComponentLookup.getInterfaceComponent(componentId, (byte) 106), CacheEntry.componentConfigs[componentId >> 16], state, -2046671914);
    }

    static final void execCommandC(ScriptState state, int guard) {
        // Takes no stack argument; the component and config come from whichever path useSecondary
        // selects.
        CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
        ActiveComponentScripts.applyActiveComponentOp(path.component, path.config, state, -111927965);
    }

    static final void execCommandD(ScriptState state, byte guard) {
        // Drops two entries and reads the definition id and index from the freed slots, then
        // pushes the looked-up value, so one entry is consumed in net.
        state.intStackSize -= 1977707898;
        int definitionId = state.intStack[(-117934955 * state.intStackSize)];
        int index = state.intStack[1 + state.intStackSize * -117934955];
        // An index outside archiveValues throws ArrayIndexOutOfBoundsException.
        int value = DefinitionLoader.findDefinitionById(definitionId, (byte) -95).archiveValues[index];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = value;
    }
}
