/**
 * Three fixed instances, the kinds of texels a texture provider is asked for (isTextureReady):
 * int pixels (MODE_0), pixels that keep their alpha (MODE_1) and float pixels (MODE_2), under the
 * names each reader gives them. The constructor ignores id, so they differ only by identity.
 */
public class DisplayMode2 {
    public static DisplayMode2 MODE_2;
    public static DisplayMode2 MODE_1;
    public static DisplayMode2 MODE_0;

    static {
        MODE_0 = new DisplayMode2(0);
        MODE_1 = new DisplayMode2(1);
        MODE_2 = new DisplayMode2(2);
    }

    public static final DisplayMode2 INT_PIXELS = MODE_0;
    public static final DisplayMode2 STANDARD = MODE_0;
    public static final DisplayMode2 PRIMARY = MODE_0;
    public static final DisplayMode2 BLENDED_PIXELS = MODE_1;
    public static final DisplayMode2 FILTERED = MODE_1;
    public static final DisplayMode2 SECONDARY = MODE_1;
    public static final DisplayMode2 FLOAT_PIXELS = MODE_2;
    public static final DisplayMode2 FLOAT = MODE_2;

    DisplayMode2(int id) {}

    static final void runSelectedLookup(ScriptState scriptState, int depth) {
        CodecFactory.dispatchScript(ComponentLookup.getInterfaceComponent(scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955], (byte)9), scriptState, -1490180226);
    }

    static final void fillRegionBytes(byte value, int fillValue) {
        byte[][][] data = client.mapData.getLandscapeData((byte)23);
        // The grid is allocated lazily as 4 planes of sizeX by sizeY and stored before filling.
        // For example, 104 by 104 gives 43,264 cells.
        if (null == data) {
            data = new byte[4][client.mapData.getSizeX(-1920759431)][client.mapData.getSizeY(-1033644561)];
            client.mapData.setLandscapeData(data, 823435446);
        }
        for (int plane = 0; plane < 4; ++plane) {
            for (int x = 0; x < client.mapData.getSizeX(-1920759431); ++x) {
                for (int y = 0; y < client.mapData.getSizeY(-1479103460); ++y) {
                    // Every cell on all four planes receives the same value.
                    data[plane][x][y] = value;
                }
            }
        }
    }

    static final void setTargetInterface(Component2 component, ComponentConfig config, ScriptState scriptState, int b) {
        int newTargetValue = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        // Only the four mode values are accepted. Any other value leaves targetValue unchanged.
        if (-1279569221 * Component2.MODE_ONE != newTargetValue && newTargetValue != Component2.MODE_TWO * 996873173 && newTargetValue != Component2.MODE_THREE * -1644307375 && newTargetValue != Component2.MODE_FOUR * 2080906175) {
            return;
        }
        component.targetValue = -1797689693 * newTargetValue;
    }

    static final void pushPlayerName(ScriptState scriptState, byte depth) {
        int i = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        // Before the lists arrive, or when the index is past ignoreCount, this pushes an empty string
        // rather than failing.
        if (995972985 * client.friendListState == 0 || i >= client.ignoreCount * 2064333607) {
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        }
        else {
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = client.ignores[i].name;
        }
    }

    public static void linkAfter(ListNode newNode, ListNode existing, int version) {
        // Detach from any current list before relinking
        if (null != newNode.next) {
            newNode.unlinkQuietly((byte)-48);
        }
        // existing must already be linked, because existing.next is dereferenced two lines below.
        newNode.next = existing.next;
        newNode.prev = existing;
        newNode.next.prev = newNode;
        newNode.prev.next = newNode;
    }
}
