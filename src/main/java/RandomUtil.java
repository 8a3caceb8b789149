public class RandomUtil {
	/** The cache index whose checksum the login reports in this class's place. */
	static StoreEntry setting;
    /** The cache archive LoadingStateManager opens for it. */
    static CacheStore randomStore;
    public static final int VALUE_MINUS_4 = -4;
    public static final int VALUE_29 = 29;
    public static final int VALUE_2 = 2;
    public static final int VALUE_MINUS_5 = -5;
    public static final int VALUE_1 = 1;
    public static final int VALUE_49 = 49;
    public static final int VALUE_3 = 3;
    public static final int VALUE_MINUS_2 = -2;

    public static final int VALUE_7 = 7;

    public static final int VALUE_9 = 9;

    public static final int VALUE_MINUS_3 = -3;
    public static final int VALUE_21 = 21;
    public static final int VALUE_23 = 23;
    public static final int VALUE_42 = 42;
    public static final int VALUE_35 = 35;
    public static final int VALUE_6 = 6;
    public static final int VALUE_45 = 45;
    public static final int VALUE_48 = 48;
    public static final int VALUE_52 = 52;
    public static final int VALUE_15 = 15;
    public static final int VALUE_53 = 53;
    public static CacheStore cacheStore;
	static int lastIndex;
	/** The base x of the region a map packet addresses, times 8; stored scaled as its writers store it. */
	static int regionBaseX;
    /**
     * Any attempt to instantiate throws, so the class is used only through its static members.
     */
    RandomUtil() throws Throwable {
        throw new Error();
    }

    static final void applyTextLookup(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
        String text = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        // When the lookup yields an array, the text's last character is dropped before it is
        // resolved into the listener script.
        if (ResourceLookup.popIntArrayIfFlagged(text, state, (byte) -74) != null) {
            text = text.substring(0, text.length() - 1);
        }

        component.listenerScript = StringResolver.resolve(text, state, -1162104649);
        component.hasListenerScript = true;
    }

    static final void pushWidgetHeight(ScriptState state, int unused) {
        // The secondary context's component is used when the state selects it, otherwise the
        // primary one.
        Component2 component = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -719017229 * component.width;
    }

    static final void pushMemberStatus(ScriptState state, short unused) {
        // Pushes 0 below version 6.10 (major under 6, or major 6 with minor under 10) and 1
        // otherwise.
        if (-1821882531 * FrameDef.machineInfo.majorVersion < 6) {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        } else if (FrameDef.machineInfo.majorVersion * -1821882531 == 6 && 571607091 * FrameDef.machineInfo.minorVersion < 10) {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
        }
    }

    /**
     * Adds an entry to the history kept for the given key, creating that history if it doesn't exist,
     * adds the entry to the expiration queue and the entry list, then records the current cycle.
     */
    public static void addVarbitEntry(int key, int flags, String name, String oldValue,
                                      String newValue, String description, String mask, int extra, int unused) {
        // Get or create the history for this key
        RecentEntryList existing = (RecentEntryList) ComponentVisibility.groups.get(key);
        RecentEntryList history = existing;
        // The new history is registered in the map so later calls for the same key append to it
        // rather than starting another.
        if (existing == null) {
            history = new RecentEntryList();
            ComponentVisibility.groups.put(key, history);
        }

        // Create the entry - insertEntry4 returns the inserted entry
        MessageEntry entry = history.insertEntry4(key, flags, name, oldValue, newValue, description, mask, extra, 721769772);
        // The same entry goes into the expiry queue, ordered by its timestamp, and into the entry
        // list.
        ComponentVisibility.subsById.put(entry, entry.timestamp * -115436879);
        ComponentVisibility.subList.add(entry, 1688407585);
        client.historyUpdateCycle = client.cycle * -1258431541;
    }

    // Modulo whose result stays non-negative for negative values
    static int wrapIndex(int value, int modulus, int unused) {
        // This needs a positive modulus. For example, value -3 with modulus 8 gives 7 + (-2 % 8) =
        // 5, and value -8 gives 7 + (-7 % 8) = 0.
        return (value >> 31 & modulus - 1) + (value + (value >>> 31)) % modulus;
    }

    static final void applyTextLookupAlt(Component2 component, ComponentConfig config, ScriptState state, byte check) {
        String text = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        if (ResourceLookup.popIntArrayIfFlagged(text, state, (byte) -75) != null) {
            // A flagged text with check at most 100 returns here after the string has already been
            // popped, and the component is left unchanged.
            if (check <= 100) {
                return;
            }

            text = text.substring(0, text.length() - 1);
        }

        component.alternateListenerScript = StringResolver.resolve(text, state, -1162104649);
        component.hasListenerScript = true;
    }
}
