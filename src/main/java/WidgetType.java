/**
 * Twenty-three fixed shape types, ids 0 to 22, each hold a stored id and a size flag: 0 for ids 0
 * to 3, 1 for 4 to 8, 2 for 9 to 21, and 3 for 22. Range predicates over those ids sit alongside
 * alias names and a few static drawing and script helpers. Every id getter multiplies the stored
 * id by 1321382897. Static initialisation runs in text order: TYPE_0 is created at its
 * declaration, and the rest and all aliases in the block. The alias declarations carry no
 * initialiser, so the block's assignments stay.
 */
public class WidgetType implements Identifiable, IndexedEntry {

    public static WidgetType TYPE_9;
    static WidgetType TYPE_18;
    public static WidgetType TYPE_22;
    public static WidgetType TYPE_3;
    public int id;
    public static WidgetType TYPE_4;
    public static WidgetType TYPE_2;
    public static WidgetType TYPE_6;
    static WidgetType TYPE_16;
    public static WidgetType TYPE_8;
    static WidgetType TYPE_12;
    public static WidgetType TYPE_7;
    static WidgetType TYPE_14;
    static WidgetType TYPE_15;
    public static WidgetType TYPE_5;
    static WidgetType TYPE_17;
    public static WidgetType TYPE_1;
    static WidgetType TYPE_19;
    static WidgetType TYPE_20;
    static WidgetType TYPE_21;
    public static WidgetType TYPE_0 = new WidgetType(0, 0);
    public static WidgetType TYPE_11;
    public static WidgetType TYPE_10;
    public static WidgetType TYPE_13;
    public int sizeFlag;

    static boolean isTypeWithinLowRange(int type) {
        // The range runs inclusively from TYPE_4's id to TYPE_8's, so 4 through 8 pass.
        // isTypeWithinLowRangeChecked and isTypeWithinLowRangeStrict perform the identical test.
        return type >= 1321382897 * TYPE_4.id && type <= 1321382897 * TYPE_8.id;
    }

    @Override
    public int getId() {
        return 1321382897 * id;
    }

    static boolean isTypeWithinLowRangeChecked(int type) {
        return type >= 1321382897 * TYPE_4.id && type <= 1321382897 * TYPE_8.id;
    }

    @Override
    public int getIndex() {
        return 1321382897 * id;
    }

    /** The id, as ScriptObject.findById looks types up by it (ObjectSpawnState). */
    @Override
    public int getIndex(int unused) {
        return 1321382897 * id;
    }

    public static WidgetType[] getValues() {
        // The array order does not follow the ids: TYPE_0 is sixth. getValuesOrdered returns the
        // same order in a new array.
        return new WidgetType[] { TYPE_1, TYPE_5, TYPE_2, TYPE_21, TYPE_17, TYPE_0, TYPE_7, TYPE_10, TYPE_22, TYPE_8, TYPE_11, TYPE_15, TYPE_6, TYPE_13, TYPE_12, TYPE_18, TYPE_14, TYPE_3, TYPE_16, TYPE_19, TYPE_20, TYPE_9, TYPE_4 };
    }

    public static WidgetType[] getValuesOrdered() {
        return new WidgetType[] { TYPE_1, TYPE_5, TYPE_2, TYPE_21, TYPE_17, TYPE_0, TYPE_7, TYPE_10, TYPE_22, TYPE_8, TYPE_11, TYPE_15, TYPE_6, TYPE_13, TYPE_12, TYPE_18, TYPE_14, TYPE_3, TYPE_16, TYPE_19, TYPE_20, TYPE_9, TYPE_4 };
    }

    public static boolean isValidPrimaryId(int type) {
        // Ids 0 to 3 and 9 pass, so 9 passes while 4 and 10 fail. The B and C variants perform the
        // same test.
        return (type >= TYPE_0.id * 1321382897 && type <= 1321382897 * TYPE_3.id) || type == TYPE_9.id * 1321382897;
    }

    public static boolean isValidPrimaryIdB(int type) {
        return (type >= TYPE_0.id * 1321382897 && type <= 1321382897 * TYPE_3.id) || type == TYPE_9.id * 1321382897;
    }

    public static boolean isValidPrimaryIdC(int type) {
        return (type >= TYPE_0.id * 1321382897 && type <= 1321382897 * TYPE_3.id) || type == TYPE_9.id * 1321382897;
    }

    public static boolean isWithinMidRange(int type) {
        // Ids 12 to 17 pass, inclusive. Ids 10, 11 and 22 fall outside every range predicate here.
        return type >= TYPE_12.id * 1321382897 && type <= TYPE_17.id * 1321382897;
    }

    static boolean isTypeWithinLowRangeStrict(int type) {
        return type >= 1321382897 * TYPE_4.id && type <= 1321382897 * TYPE_8.id;
    }

    public static boolean isWithinHighRange(int type) {
        return type >= TYPE_18.id * 1321382897 && type <= TYPE_21.id * 1321382897;
    }

    @Override
    public int getValue(int unused) {
        return 1321382897 * id;
    }

    WidgetType(int id, int sizeFlag) {
        // Both arguments are stored multiplied by constants. The getters read id through a further
        // multiplication by 1321382897.
        this.id = id * 443276561;
        this.sizeFlag = 1975622055 * sizeFlag;
    }

    /**
     * The shapes under the names the scene code uses: walls are 0 to 3 and 9, their decorations 4
     * to 8, the other scenery 10 to 21 (11 is drawn as 10) and ground decoration 22.
     */
    static WidgetType wallStraight;
    static WidgetType wallCorner;
    static WidgetType wallL;
    static WidgetType wallThin;
    static WidgetType wallSquareCorner;
    static WidgetType wallDiagonal;
    static WidgetType diagonalOutside;
    static WidgetType diagonalInside;
    static WidgetType REPLACED;
    static WidgetType REPLACEMENT;
    static WidgetType defaultType;
    static WidgetType primary;
    static WidgetType firstType;
    static WidgetType lastType;
    static WidgetType rangeMin;
    static WidgetType rangeMax;
    static WidgetType special;

    static {
        TYPE_1 = new WidgetType(1, 0);
        TYPE_2 = new WidgetType(2, 0);
        TYPE_3 = new WidgetType(3, 0);
        TYPE_9 = new WidgetType(9, 2);
        TYPE_4 = new WidgetType(4, 1);
        TYPE_5 = new WidgetType(5, 1);
        TYPE_6 = new WidgetType(6, 1);
        TYPE_7 = new WidgetType(7, 1);
        TYPE_8 = new WidgetType(8, 1);
        TYPE_12 = new WidgetType(12, 2);
        TYPE_13 = new WidgetType(13, 2);
        TYPE_14 = new WidgetType(14, 2);
        TYPE_15 = new WidgetType(15, 2);
        TYPE_16 = new WidgetType(16, 2);
        TYPE_17 = new WidgetType(17, 2);
        TYPE_18 = new WidgetType(18, 2);
        TYPE_19 = new WidgetType(19, 2);
        TYPE_20 = new WidgetType(20, 2);
        TYPE_21 = new WidgetType(21, 2);
        TYPE_10 = new WidgetType(10, 2);
        TYPE_11 = new WidgetType(11, 2);
        TYPE_22 = new WidgetType(22, 3);
        wallStraight = TYPE_0;
        wallCorner = TYPE_1;
        wallL = TYPE_2;
        // wallL and wallThin both name TYPE_2, and defaultType, primary and REPLACEMENT all name
        // TYPE_10.
        wallThin = TYPE_2;
        wallSquareCorner = TYPE_3;
        wallDiagonal = TYPE_9;
        diagonalOutside = TYPE_6;
        diagonalInside = TYPE_7;
        REPLACED = TYPE_11;
        REPLACEMENT = TYPE_10;
        defaultType = TYPE_10;
        primary = TYPE_10;
        firstType = TYPE_12;
        lastType = TYPE_17;
        rangeMin = TYPE_0;
        rangeMax = TYPE_3;
        special = TYPE_9;
    }

    public static boolean isWithinHighRangeAlt(int type) {
        return type >= TYPE_18.id * 1321382897 && type <= TYPE_21.id * 1321382897;
    }

    public static void notifyIfReady(short value) {
        if (null != HandlerState.handler) {
            // The handler is updated only when it exists and value is exactly 512; any other value
            // returns without effect.
            if (value != 512)
                return;
            HandlerState.handler.update(-883543593);
        }
    }

    static final void runSoundOp(ScriptState state, int unused) {
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The component's config group is the popped id's upper 16 bits, so id 0x00030005 uses
        // componentConfigs[3].
        StringSplitter.popStringToField(ComponentLookup.getInterfaceComponent(componentId, (byte) 114), CacheEntry.componentConfigs[componentId >> 16], state, 651239038);
    }

    static void drawTileLayer(Renderer renderer, int x, int y, Component2 column, int layerIndex, byte pass) {
        // Rows run from 7 down to 0 and columns from 127 down to 0, giving 8 by 128 cells. Row 7
        // lands at the top because its vertical offset uses 7 - yOff.
        for (int yOff = 7; yOff >= 0; yOff--) {
            for (int xOff = 127; xOff >= 0; xOff--) {
                // palette index: layer (6 bits), row (3 bits), column (7 bits)
                int index = (layerIndex & 0x3f) << 10 | (yOff & 7) << 7 | xOff & 0x7f;
                DecodeMode.applyLoadFlags(false, true, (byte) 51);
                int colour = ArrayUtils.hslPalette[index];
                LookupEpilogue.finish(false, true, 27134863);
                // Each cell starts at width * xOff / 128 and height * (7 - yOff) / 8 from the
                // origin. Each is one pixel wider and taller than that step, so neighbouring cells
                // overlap rather than leave gaps from truncation. The colour's alpha byte is
                // forced to 0xff.
                renderer.fillRect(x + (-719017229 * column.width * xOff >> 7), y + (908189925 * column.height * (7 - yOff) >> 3), 1 + (column.width * -719017229 >> 7), 1 + (column.height * 908189925 >> 3), 0xff000000 | colour, 0);
            }
        }
    }

    static void refreshDisplayMode(int unused) {
        // Nothing is invoked while the current environment is production.
        if (ServerEnvironment.production == EnvironmentHolder.current)
            return;
        RenderQueue.instance.invokeIgnoringErrors((byte) -8);
    }
}
