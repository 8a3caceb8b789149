/**
 * Three fixed mode instances, each holding its number 0 to 2 multiplied by a constant, are
 * reachable under several alias names, and findByValue maps a number back to its instance. The
 * class also holds int-stack script handlers, a check on the default option's opcode and a chat
 * character filter. Static initialisation runs in text order, so each alias is filled only after
 * the MODE_ instances exist.
 */
public class InputModeType
{
    int value;
    static InputModeType MODE_0;
    static InputModeType MODE_2;
    static InputModeType MODE_1;
    static {
        MODE_0 = new InputModeType(0);
        MODE_1 = new InputModeType(1);
        MODE_2 = new InputModeType(2);
        // The first, second and third declarations below carry no initialiser, so these
        // assignments stay. CONFIG, POINT and COMPONENT do have initialisers, which run after this
        // block and so copy instances that already exist.
        first = MODE_0;
        second = MODE_1;
        third = MODE_2;
    }
    /** The three modes under the names AnimationLoader orders them by. */
    static InputModeType first, second, third;
    /** The three modes under the names CodecFactory reads a codec's kind by. */
    static InputModeType CONFIG = MODE_0, POINT = MODE_1, COMPONENT = MODE_2;
    
    InputModeType(final int value) {
        this.value = 847108659 * value;
    }
    
    static InputModeType[] getValues() {
        return new InputModeType[] { MODE_0, MODE_1, MODE_2 };
    }
    
    static InputModeType findByValue(final int value) {
        // Each candidate's stored value is multiplied by 1023979771 before it is compared with the
        // argument. A number matching no candidate yields null, so callers must handle that.
        final InputModeType[] orderedValues = AnimationLoader.getOrderedValues(2006232165);
        for (int i = 0; i < orderedValues.length; ++i) {
            final InputModeType inputModeType = orderedValues[i];
            if (value == inputModeType.value * 1023979771) {
                return inputModeType;
            }
        }
        return null;
    }
    
    static final void discardTopValue(final ScriptState scriptState, final int unused) {
        scriptState.intStackSize -= -1158629699;
    }
    
    static final void pushRegionLookup(final ScriptState scriptState, final byte flag) {
        scriptState.intStackSize -= 1977707898;
        final int regionId = scriptState.intStack[-117934955 * scriptState.intStackSize];
        // The region id is read at the new stack size and the packed coordinates in the slot above
        // it. For packed 0x4005 the lookup gets 1 from the high 14 bits and 5 from the low 14
        // bits.
        final int packedCoords = scriptState.intStack[1 + scriptState.intStackSize * -117934955];
        // packedCoords holds two 14-bit coordinates
        final int nearestTile = WorldMap.findNearestElement(regionId, packedCoords >> 14 & 0x3FFF, packedCoords & 0x3FFF);
        if (nearestTile < 0) {
            if (flag <= 0) {
                return;
            }
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = -1;
        }
        else {
            // The nearest element found by WorldMap is pushed as the result, in the slot just
            // below the raised stack size.
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = nearestTile;
        }
    }
    
    static boolean isStateComplete(final byte unused) {
        if (null == DefaultOption.entry) {
            return false;
        }
        // The default option (what a plain click does): opcodes of 2000 or more are reduced before
        // the comparison, in a copy, so the entry keeps its opcode.
        int opcode = 522913343 * DefaultOption.entry.opcode;
        if (opcode >= 2000) {
            opcode -= 2000;
        }
        // An entry with opcode 3007 is reduced to 1007 and passes, just as 1007 itself does; every
        // other opcode returns false.
        if (opcode == 1007) {
            return true;
        }
        return false;
    }
    
    static final boolean isAllowedChatChar(final char c, final int unused) {
        // Control characters are rejected before any table is consulted, so one listed in symbols
        // or extraChars is still refused.
        if (Character.isISOControl(c)) {
            return false;
        }
        if (ActiveSession.isBasicChar(c, -1158629699)) {
            return true;
        }
        // The two tables are scanned in turn after the basic-character test; an empty table simply
        // matches nothing.
        final char[] symbols = ChatCharacters.symbols;
        for (int i = 0; i < symbols.length; ++i) {
            if (c == symbols[i]) {
                return true;
            }
        }
        final char[] extraChars = ChatCharacters.extraChars;
        for (int j = 0; j < extraChars.length; ++j) {
            if (extraChars[j] == c) {
                return true;
            }
        }
        return false;
    }
}
