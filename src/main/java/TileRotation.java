/**
 * Holds static store references, a rotation-to-coordinate helper, and two small hooks. One
 * releases and clears the shared PacketFactory instance, and the other forwards a script's active
 * entity for pushing widget bounds.
 */
public class TileRotation {
    static StoreEntry setting;
    static CacheStore tileStore;

    // static fields

    public static final int VALUE_ONE = 1;
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_FOUR = 4;
    public static int cacheSize;
    public static DataStore cacheStore;

    // constructors

    TileRotation() throws Throwable {
        throw new Error();
    }

    // static methods

    public static int rotateCoordinate(int x, int y, int rotation, int width, int height, int mirrored, int animationGlitchFix) {
        // Bit 0 of mirrored swaps width and height before rotating. rotation is reduced to 0..3,
        // so 5 acts as 1. Example: rotation 1, x 2 and width 3 give 7 - 2 - 2 = 3.
        if ((mirrored & 0x1) == 1) {
            int i = width;
            width = height;
            height = i;
        }
        rotation &= 3;
        if (0 == rotation) {
            return y;
        }
        if (1 == rotation) {
            return 7 - x - (width - 1);
        }
        if (2 == rotation) {
            return 7 - y - (height - 1);
        }
        return x;
    }

    public static void clearCachedStream(int animationGlitchFix) {
        if (PacketFactory.instance != null) {
            PacketFactory.instance.release(-1834855907);
            // Cleared after release, so a second call does nothing.
            PacketFactory.instance = null;
        }
    }

    static final void dispatchComponent(ScriptState stateClass, byte animationGlitchFix) {
        TextureLoader.pushWidgetBounds(stateClass.activeEntity, stateClass, -1389582367);
    }
}
