/**
 * Reads an offset and a packed 32-bit colour from a buffer and, on each of its four hooks, pushes
 * them into shared client fade state. Refresh, update, reset and apply run identical steps: they
 * set the X scale from the current tick, set the Z scale from baseOffset plus the tick, copy the
 * current fade alpha, red, green and blue into their previous-value holders, then unpack
 * packedColour into new fade channels. Two static script handlers sit alongside: one resets client
 * render and world state, the other pops a long and stores it as base-36 text on the object stack.
 */
public class ColourFadeEntry extends CacheEntry2 {

    protected static int sharedCounter;
    int      packedColour;
    int      baseOffset;

    @Override
    public void refresh() {
        client.currentXScale = 1207517345 * client.currentTick;
        client.currentZScale = -1685060883 * baseOffset + 429418551 * client.currentTick;
        // The old channel values are saved before the unpack below overwrites them, so moving the
        // unpack above these lines would copy the new colour instead of the old one.
        FadeState.sharedCounter = -2018386173 * client.fadeAlpha;
        client.previousFadeRed = -705324327 * client.fadeRed;
        TileMarkerEntry.lastTileMarkerId = -669180147 * client.fadeGreen;
        StringSplitter.requestCounter = -139289191 * client.fadeBlue;
        // The unsigned shift needs no mask for the top byte, so alpha stays in 0..255; e.g. a
        // packed 0x80FF4020 yields alpha 0x80, red 0xFF, green 0x40 and blue 0x20.
        client.fadeAlpha = 1908305923 * (packedColour * 1395842779 >>> 24);
        client.fadeRed = -1857016023 * (packedColour * 1395842779 >>> 16 & 0xff);
        client.fadeGreen = -37279641 * (packedColour * 1395842779 >>> 8 & 0xff);
        client.fadeBlue = -1203145435 * (packedColour * 1395842779 & 0xff);
    }

    @Override
    public void update(final short opaque) {
        client.currentXScale = 1207517345 * client.currentTick;
        client.currentZScale = -1685060883 * baseOffset + 429418551 * client.currentTick;
        FadeState.sharedCounter = -2018386173 * client.fadeAlpha;
        client.previousFadeRed = -705324327 * client.fadeRed;
        TileMarkerEntry.lastTileMarkerId = -669180147 * client.fadeGreen;
        StringSplitter.requestCounter = -139289191 * client.fadeBlue;
        client.fadeAlpha = 1908305923 * (packedColour * 1395842779 >>> 24);
        client.fadeRed = -1857016023 * (packedColour * 1395842779 >>> 16 & 0xff);
        client.fadeGreen = -37279641 * (packedColour * 1395842779 >>> 8 & 0xff);
        client.fadeBlue = -1203145435 * (packedColour * 1395842779 & 0xff);
    }

    @Override
    public void reset() {
        client.currentXScale = 1207517345 * client.currentTick;
        client.currentZScale = -1685060883 * baseOffset + 429418551 * client.currentTick;
        FadeState.sharedCounter = -2018386173 * client.fadeAlpha;
        client.previousFadeRed = -705324327 * client.fadeRed;
        TileMarkerEntry.lastTileMarkerId = -669180147 * client.fadeGreen;
        StringSplitter.requestCounter = -139289191 * client.fadeBlue;
        client.fadeAlpha = 1908305923 * (packedColour * 1395842779 >>> 24);
        client.fadeRed = -1857016023 * (packedColour * 1395842779 >>> 16 & 0xff);
        client.fadeGreen = -37279641 * (packedColour * 1395842779 >>> 8 & 0xff);
        client.fadeBlue = -1203145435 * (packedColour * 1395842779 & 0xff);
    }

    @Override
    public void apply() {
        client.currentXScale = 1207517345 * client.currentTick;
        client.currentZScale = -1685060883 * baseOffset + 429418551 * client.currentTick;
        FadeState.sharedCounter = -2018386173 * client.fadeAlpha;
        client.previousFadeRed = -705324327 * client.fadeRed;
        TileMarkerEntry.lastTileMarkerId = -669180147 * client.fadeGreen;
        StringSplitter.requestCounter = -139289191 * client.fadeBlue;
        client.fadeAlpha = 1908305923 * (packedColour * 1395842779 >>> 24);
        client.fadeRed = -1857016023 * (packedColour * 1395842779 >>> 16 & 0xff);
        client.fadeGreen = -37279641 * (packedColour * 1395842779 >>> 8 & 0xff);
        client.fadeBlue = -1203145435 * (packedColour * 1395842779 & 0xff);
    }

    ColourFadeEntry(final Buffer buffer) {
        super(buffer);
        // The offset short is read before the colour int, following the superclass's own read from
        // the same buffer, so the byte order here must match the buffer's layout.
        baseOffset = buffer.readShort((byte) -114) * -864792931;
        packedColour = buffer.readInt(1728701222) * -1763447469;
    }

    /**
     * The state argument is unused; render state, scene, world and settings are handled in that
     * order before infoSent is cleared.
     */
    static final void resetClientState(final ScriptState state, final byte opaque) {
        RenderMode2.resetRenderState(true, (byte) -21);
        SceneCleaner.clear(-782716717);
        client.world.reset((short) 17415);
        CacheStore.saveSettings(156108876);
        client.infoSent = false;
    }

    static final void pushBase36String(final ScriptState state, final byte opaque) {
        // The long stack is popped first, then the object stack size is adjusted and the string
        // goes into the slot just below the new size.
        long number = state.longStack[(state.longStackSize -= -1775987429) * -2099462893];
        Object[] objects = state.objectStack;
        int index = (state.objectStackSize -= 1049632545) * -611591393 - 1;
        String val;
        // A value of -1 never becomes the text "-1": it gives an empty string, or nothing is
        // written when opaque is 24 or more.
        if (-1 == number) {
            if (opaque >= 24) {
                return;
            }
            val = "";
        } else {
            // Example: 35 gives "Z", 36 gives "10", and -37 gives "-11", since Long.toString keeps
            // the sign.
            val = Long.toString(number, 36).toUpperCase();
        }
        objects[index] = val;
    }
}
