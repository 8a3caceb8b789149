/**
 * Holds cache handles, integer sizing constants and static script handlers that use a
 * ScriptState's stacks. The handlers match a string against the active name, log out, set or clear
 * a component attribute, and report the default scene mode's id. The throwing constructor blocks
 * instantiation.
 */
public class RenderConstants {
    /** The cache index whose checksum the login reports in this class's place. */
    static StoreEntry setting;
    /** The cache archive LoadingStateManager opens for it. */
    static CacheStore renderStore;
    public static final int SHIFT_8 = 8;
    public static final int SIZE_256 = 256;
    public static final int SIZE_512 = 512;
    public static final int SIZE_1024 = 1024;
    public static final int SHIFT_9 = 9;
    public static final int MASK_511 = 511;
    public static final int SHIFT_2 = 2;
    public static final int SIZE_128 = 128;
    public static final int SHIFT_7 = 7;
    public static CacheStore cacheStore;

    static {
        // The square root is computed and its result discarded.
        Math.sqrt(131072.0);
    }

    RenderConstants() throws Throwable {
        throw new Error();
    }

    static final void pushNameMatches(ScriptState scriptState, int n) {
        String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= -1049632545) * -611591393];
        // A null activeName gives 0; the comparison ignores case.
        if (null != ColourSlots.activeName && ColourSlots.activeName.equalsIgnoreCase(string)) {
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 1;
        } else {
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        }
    }

    static final void pushLogout(ScriptState scriptState, int n) {
        // The handler itself does not touch scriptState's stacks.
        SessionHandler.logout(1782469921);
    }

    static final void applyMenuAction(Component2 component2, ComponentConfig componentConfig, ScriptState scriptState, int n) {
        // The attribute id and its value come from two adjacent int-stack slots.
        scriptState.intStackSize -= 1977707898;
        int n2 = scriptState.intStack[scriptState.intStackSize * -117934955];
        int n3 = scriptState.intStack[-117934955 * scriptState.intStackSize + 1];
        // A value equal to the definition's default is cleared instead of stored
        if (n3 != DefinitionStore.packetSender.getAttribute(n2, -2100739862).defaultInt * 315478319) {
            component2.setValue(n2, n3, 2038475147);
        } else {
            component2.resetValue(n2, 1924725068);
        }
    }

    static final void pushSceneVersion(ScriptState scriptState, short s) {
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = SceneTile.getDefaultMode(-929532037).getId(-265862942);
    }
}
