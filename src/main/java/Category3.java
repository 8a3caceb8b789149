/**
 * Defines a fixed set of categories, each carrying an id, two sizes and a layer, built once during
 * static initialisation and found by id through a linear scan of the array that
 * CollisionFalloffCalculator.getAllDirections returns. The class also hosts script-op handlers
 * that pop ints from a ScriptState's int stack and either push a result or apply preference,
 * friend and component changes. It also has a standalone UTF-8 encoder. The handlers keep no state
 * of their own and act only on the ScriptState passed in and on global client objects.
 */
public class Category3 implements ValueType {

    public static CacheHandle cacheHandle;

    static NoiseTerrainSingle terrain;

    static Category3 CATEGORY_4;

    static Category3 CATEGORY_2;

    public static Category3 CATEGORY_1;

    public static Category3 CATEGORY_6;

    public static Category3 CATEGORY_10;

    static Category3 CATEGORY_8;

    static Category3 CATEGORY_9;

    static Category3 CATEGORY_13;

    public static Category3 CATEGORY_11;

    static Category3 CATEGORY_12;

    static Category3 CATEGORY_15;

    static Category3 CATEGORY_14;

    public static Category3 CATEGORY_7;

    public int typeId;

    /**
     * Built by its field initializer, which runs before the static block below, so CATEGORY_0
     * exists before the other constants are assigned.
     */
    public static Category3 CATEGORY_0 = new Category3(0, 2, 2, 1);

    public int sizeX;

    public int sizeY;

    public int layer;

    static {
        CATEGORY_1 = new Category3(1, 2, 2, 0);
        CATEGORY_2 = new Category3(2, 4, 4, 0);
        CATEGORY_4 = new Category3(4, 1, 1, 1);
        CATEGORY_6 = new Category3(6, 0, 4, 2);
        CATEGORY_7 = new Category3(7, 0, 1, 1);
        CATEGORY_8 = new Category3(8, 0, 4, 1);
        CATEGORY_9 = new Category3(9, 0, 4, 1);
        CATEGORY_10 = new Category3(10, 2, 2, 0);
        CATEGORY_11 = new Category3(11, 0, 1, 2);
        CATEGORY_12 = new Category3(12, 0, 1, 0);
        CATEGORY_13 = new Category3(13, 0, 1, 0);
        CATEGORY_14 = new Category3(14, 0, 4, 1);
        CATEGORY_15 = new Category3(15, 0, 1, 0);
    }

    /**
     * Returns a new array on each call, in an order unrelated to typeId, so callers must not
     * assume that an array index equals an id.
     */
    static Category3[] values() {
        return new Category3[]{CATEGORY_7, CATEGORY_14, CATEGORY_12, CATEGORY_15, CATEGORY_8, CATEGORY_1, CATEGORY_4,
                CATEGORY_0, CATEGORY_2, CATEGORY_10, CATEGORY_6, CATEGORY_11, CATEGORY_13, CATEGORY_9};
    }

    /**
     * Each argument is kept multiplied by its own constant, and readers multiply back by a paired
     * constant (getById uses -1610237691 for typeId), so changing one constant means changing its
     * pair.
     */
    Category3(int typeId, int sizeX, int sizeY, int layer) {
        this.typeId = typeId * 1135291341;
        this.sizeX = sizeX * -1053091771;
        this.sizeY = -1961540469 * sizeY;
        this.layer = layer * 831565419;
    }

    /**
     * Scans the array in order and returns the first entry whose typeId matches, or null when none
     * does; findById below performs the same lookup.
     */
    public static Category3 getById(int id) {
        Category3[] categories = CollisionFalloffCalculator.getAllDirections(228089930);
        for (int index = 0; index < categories.length; index++) {
            if (id == categories[index].typeId * -1610237691) {
                return categories[index];
            }
        }
        return null;
    }

    public static Category3 findById(int id) {
        Category3[] categories = CollisionFalloffCalculator.getAllDirections(337393717);
        for (int index = 0; index < categories.length; index++) {
            if (id == categories[index].typeId * -1610237691) {
                return categories[index];
            }
        }
        return null;
    }

    static final void resetClientState(ScriptState state, byte check) {
        SettingsStore viewState = GameState.preferences;
        DisplayController renderState = GameState.preferences.component10;
        int value;
        // Pops the top int: only the value 1 selects 1, and any other value selects 0. When the
        // value is 1 and check is not 1, the method returns with the int already consumed and
        // nothing applied.
        if (state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1) {
            if (check != 1) {
                return;
            }
            value = 1;
        } else {
            value = 0;
        }
        // The reset order is: apply the render state, reset the world (as the other settings ops'
        // tails do), reset the store, then clear infoSent.
        viewState.applyToComponentRange(renderState, value, 126215893);
        client.world.reset((short) 12243);
        CacheStore.resetStore(156108876);
        client.infoSent = false;
    }

    // Writes the sequence as UTF-8 from offset and returns the number of bytes written.
    public static int encodeUtf8(byte[] out, int offset, CharSequence text, int unused) {
        // The array needs room for up to three bytes per char from offset, or a write throws
        // ArrayIndexOutOfBoundsException. Each char is encoded on its own, so a surrogate pair
        // becomes two three-byte sequences. Example: 'é' (233) is above 127 and at most 2047, so
        // it gives 192|3 = 0xC3 and then 128|41 = 0xA9.
        int length = text.length();
        int position = offset;
        for (int index = 0; index < length; index++) {
            char ch = text.charAt(index);
            if (ch <= 127) {
                out[position++] = (byte) ch;
            } else if (ch <= 2047) {
                out[position++] = (byte) (192 | ch >> 6);
                out[position++] = (byte) (128 | ch & 63);
            } else {
                out[position++] = (byte) (224 | ch >> 12);
                out[position++] = (byte) (128 | ch >> 6 & 63);
                out[position++] = (byte) (128 | ch & 63);
            }
        }
        return position - offset;
    }

    static final void getPlayerLevel(ScriptState state, int unused) {
        int playerIndex = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The friend's world is pushed only once the friend list has loaded (state 2) and for an
        // index below friendCount. Otherwise 0
        // is pushed.
        if (2 == client.friendListState * 995972985 && playerIndex < client.friendCount * -1864493739) {
            // Both branches push exactly one int, so the stack depth after the op is the same
            // whichever branch runs.
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1205301071 * client.friends[playerIndex].scrollOffset;
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        }
    }

    static final void if_callwithtrigger(ScriptState state, int unused) {
        // Pops a component id; its upper 16 bits (componentId >> 16) index componentConfigs, while
        // the full id goes to getInterfaceComponent.
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        GameLoopTasks.setComponentFlag(ComponentLookup.getInterfaceComponent(componentId, (byte) 95),
                CacheEntry.componentConfigs[componentId >> 16], state, -1607527081);
    }

    static final void if_settargettext(ScriptState state, int unused) {
        // The popped int is passed directly as the value for the default render state, followed by
        // the same store reset and infoSent clear as resetClientState.
        GameState.preferences.applyToComponentRange(GameState.preferences.component6, state.intStack[(state.intStackSize -= -1158629699) * -117934955], 126215893);
        CacheStore.resetStore(156108876);
        client.infoSent = false;
    }
}
