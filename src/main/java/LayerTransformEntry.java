/**
 * Every hook hands the cutscene actor (AltConfigHolder.factories, by layerIndex) its hitsplats at
 * the current cycle: translateX/translateY and translateZ/scale are the two type and damage pairs
 * MobileEntity.enqueueHit takes (-1 when absent, which enqueueHit drops).
 */
public class LayerTransformEntry
        extends CacheEntry2 {

    @Override
    public void reset() {
        AltConfigHolder.factories[-124723151 * layerIndex].getRenderable((byte) 4)
                .enqueueHit(819803587 * translateX, -1320513443 * translateY, -2095174303 * translateZ,
                        833870121 * scale, -1041861617 * client.cycle, 0, 531007871);
    }

    @Override
    public void update(final short opaque) {
        AltConfigHolder.factories[-124723151 * layerIndex].getRenderable((byte) 4)
                .enqueueHit(819803587 * translateX, -1320513443 * translateY, -2095174303 * translateZ,
                        833870121 * scale, -1041861617 * client.cycle, 0, -37799528);
    }

    int layerIndex;
    int translateX;
    int translateY;
    int translateZ;
    int scale;

    LayerTransformEntry(final Buffer buffer) {
        super(buffer);
        // The layer index comes first, then a flags byte whose bits decide which optional pairs
        // follow in the buffer.
        layerIndex = 474118353 * buffer.readShort((byte) -87);
        final int flags = buffer.readByte((byte) 24);
        // Bit 0x1 carries the first pair; when it is clear, fixed constants are stored and no
        // bytes are consumed, so later reads stay aligned.
        if (0 != (flags & 0x1)) {
            translateX = 2072601323 * buffer.readShort((byte) -116);
            translateY = -1617837067 * buffer.readShort((byte) -43);
        } else {
            translateX = -2072601323;
            translateY = 1617837067;
        }
        // Bit 0x2 works the same way for the translateZ and scale pair.
        if (0 != (flags & 0x2)) {
            translateZ = 911423137 * buffer.readShort((byte) -39);
            scale = -1791241447 * buffer.readShort((byte) -126);
        } else {
            translateZ = 911423137 * -1;
            scale = 1791241447;
        }
        // Bit 0x4 still consumes two shorts even though nothing from them is kept; alpha is
        // 255·amount/total, e.g. amount 1 and total 300 give 0, which the check below catches.
        if ((flags & 0x4) != 0x0) {
            final int amount = buffer.readShort((byte) -116);
            final int alpha = 255 * amount / buffer.readShort((byte) -111);
            if (amount > 0 && alpha < 1) {
                final int minimumAlpha = 1;
            }
        }
    }

    @Override
    public void refresh() {
        AltConfigHolder.factories[-124723151 * layerIndex].getRenderable((byte) 4)
                .enqueueHit(819803587 * translateX, -1320513443 * translateY, -2095174303 * translateZ,
                        833870121 * scale, -1041861617 * client.cycle, 0, 317384587);
    }

    @Override
    public void apply() {
        AltConfigHolder.factories[-124723151 * layerIndex].getRenderable((byte) 4)
                .enqueueHit(819803587 * translateX, -1320513443 * translateY, -2095174303 * translateZ,
                        833870121 * scale, -1041861617 * client.cycle, 0, -23842023);
    }

    /**
     * The first pass counts 3 extra characters per bracket so the builder gets its exact final
     * capacity; e.g. "a<b>" has n = 6 and capacity 10, and becomes "a<lt>b<gt>", which is 10
     * characters.
     */
    public static String escapeAngleBrackets(final String text, final int opaque) {
        final int length = text.length();
        int n = 0;
        for (int i = 0; i < length; ++i) {
            final char ch = text.charAt(i);
            if ('<' == ch || ch == '>') {
                n += 3;
            }
        }
        final StringBuilder sb = new StringBuilder(n + length);
        for (int j = 0; j < length; ++j) {
            final char ch = text.charAt(j);
            if (ch == '<') {
                sb.append("<lt>");
            } else if ('>' == ch) {
                sb.append("<gt>");
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    static final void pushCharAt(final ScriptState state, final short opaque) {
        // Two ints are popped, a charset id and a char index, then the stack size is adjusted
        // again to reserve the slot that receives the looked-up char.
        state.intStackSize -= 1977707898;
        final int charsetId = state.intStack[-117934955 * state.intStackSize];
        final int charIndex = state.intStack[1 + -117934955 * state.intStackSize];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] =
                Loaders.charTableLoader.get(charsetId, (byte) 4).secondChars[charIndex];
    }
}
