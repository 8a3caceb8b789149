/*
 * Pairs a TileState with a PacketBuffer as one request for UrlOpener, whose worker reads the state
 * to choose between a reset and a submit. The static helpers beside it are independent of that
 * pairing: script-stack handlers, a colour-tag builder, an overlay reader and a mouse-state
 * factory.
 */
import java.awt.Component;

public class ColourTags {
    PacketBuffer buffer;
    TileState state;

    public ColourTags(TileState state, PacketBuffer buffer) {
        this.state = state;
        this.buffer = buffer;
    }

    static final void pushLookupEntity(ScriptState script, short dummy) {
        // The high 16 bits of the popped int pick the group config that is passed along with the
        // component.
        int anchorVal = script.intStack[(script.intStackSize += 1158629699) * -117934955];
        Component2 iface = ComponentLookup.getInterfaceComponent(anchorVal, (byte) 68);
        ComponentConfig widget = CacheEntry.componentConfigs[anchorVal >> 16];
        ComponentScriptOps.execute(iface, widget, script, -1544648688);
    }

    static final void pushClientString(ScriptState script, int dummy) {
        if (client.clientText != null) {
            script.objectStack[(script.objectStackSize -= 1049632545) * -611591393 - 1] = ParticleSettings.formatName(client.clientText, 2143068230);
        } else {
            // A null client text still pushes one entry, the empty string, so the stack depth is
            // the same either way.
            script.objectStack[(script.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        }
    }

    public static String colorTag(int color, byte dummy) {
        // The hex is lower-case and unpadded: 0xFF0000 gives <col=ff0000> and 0x00FF00 gives
        // <col=ff00>.
        return "<col=" + Integer.toHexString(color) + ">";
    }

    /**
     * colorTag under the spelling some callers give it.
     */
    public static String colourTag(int colour, byte dummy) {
        return colorTag(colour, dummy);
    }

    public static OverlayLoader readEntry(Buffer buffer, byte dummy) {
        int int_file_id = buffer.readValue(1262577587);
        return new OverlayLoader(int_file_id);
    }

    static final void pushIntLocal(ScriptState script, int dummy) {
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = script.localInts[script.intOperands[1798300503 * script.programCounter]];
    }

    public static MouseState createCanvasWrapper(Component component, boolean bool, int dummy) {
        return new MouseState(component, bool);
    }
}
