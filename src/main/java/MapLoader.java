/**
 * Holds one object placement's id, sizes, shape, rotation, solidity and varBits, narrowing the
 * sizes to short and the shape and rotation to byte. It also carries static script-stack helpers
 * that draw a random int, test a registry entry and show a widget's components.
 */
public class MapLoader {

    byte rotation;
    short width;
    byte shape;
    short depth;
    short height;
    int objectId;
    boolean solid;
    int varBits;

    MapLoader(int objectId, int x, int y, int plane, int width, int height, int depth, int shape, int rotation, boolean solid, int varBits) {
        this.objectId = objectId * 1634341815;
        this.width = (short)width;
        this.height = (short)height;
        this.depth = (short)depth;
        this.shape = (byte)shape;
        this.rotation = (byte)rotation;
        this.solid = solid;
        this.varBits = varBits * 2145903065;
    }

    /**
     * Writes (int)(Math.random() * bound), so a bound of 10 gives 0 to 9 and a bound of 0 always
     * gives 0.
     */
    static final void pushRandomInt(ScriptState state, byte dummy) {
        int bound = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (int)(Math.random() * (double)bound);
    }

    /**
     * Replaces the top int in place with 1 or 0, according to the registry entry that int names.
     */
    static void pushStringMatches(ScriptState state, int dummy) {
        state.intStack[-117934955 * state.intStackSize - 1] = ResourceFault.resourceRegistry.getEntryWithKey(state.intStack[-117934955 * state.intStackSize - 1], (short)11482).hasAnyVarbitOrStatMax2(Opcode.varProvider, -690761343)?1:0;
    }

    static final void showWidgetComponents(int widgetId, int parentWidth, int parentHeight, boolean force, short dummy) {
        if(WidgetLoader.loadCachedArchive(widgetId, null, (short)11169)) {
            GraphicsFlush.showComponents(CacheEntry.widgets[widgetId].components, -1, parentWidth, parentHeight, force, 1270737914);
        }
    }
}
