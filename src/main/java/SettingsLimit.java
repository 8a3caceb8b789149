/*
 * Adapts a CacheStore to the LocShape interface by reporting its progress: 100 once the store is
 * complete, otherwise the store's own percentage. Both kind queries return the fixed default
 * MenuState. The file also carries static script handlers. They pop an interface id from the
 * ScriptState int stack, resolve a component and its config from that id, and then link, unlink or
 * invoke on it, or they push values looked up in preferences or the active world map. A CP-1252
 * encoder writes characters as single bytes into a caller's array.
 */
import java.awt.datatransfer.Clipboard;

public class SettingsLimit implements LocShape {

    /**
     * Set only by the constructor, and queried by each progress method.
     */
    CacheStore store;
    public static Clipboard clipboard;
    static DataCache cacheF;

    /**
     * Returns 100 on completion rather than trusting the percentage, so a finished store always
     * reports the full value.
     */
    @Override
    public int getLimit() {
        if (store.isComplete(-1123808458)) {
            return 100;
        }
        return store.getPercentage(-1178402668);
    }

    /**
     * Gives the same completion check and fallback as getLimit. The index does not enter the
     * result.
     */
    @Override
    public int getLimitFor(int index) {
        if (store.isComplete(-178500831)) {
            return 100;
        }
        return store.getPercentage(-1178402668);
    }

    /**
     * Returns the same default state for every index.
     */
    @Override
    public MenuState getKind(int index) {
        return MenuState.defaultState;
    }

    /**
     * Follows the same rule as getLimit: 100 when complete, otherwise the store's percentage.
     */
    @Override
    public int getCapacity() {
        if (store.isComplete(398745929)) {
            return 100;
        }
        return store.getPercentage(-1178402668);
    }

    @Override
    public MenuState getDefaultKind() {
        return MenuState.defaultState;
    }

    /**
     * The store must be non-null, because every progress method calls it directly.
     */
    SettingsLimit(CacheStore cacheStore) {
        store = cacheStore;
    }

    /**
     * Pops one component id from the script stack and resolves both the component and its config
     * from it. The boolean picks between unlinking and linking the component under that config.
     */
    static final void dispatchAction(boolean unlink, ScriptState state, int flags) {
        int comp = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        Component2 component = ComponentLookup.getInterfaceComponent(comp, (byte) 63);
        // The upper 16 bits of the id select the config. For example, 0x00050003 >> 16 = 5.
        ComponentConfig config = CacheEntry.componentConfigs[comp >> 16];
        if (unlink) {
            Base64Codec.unlinkNodeFromCache(config, component, (short) 16443);
        } else {
            WindowMode.linkChildWidget(config, component, -2016176242);
        }
    }

    /**
     * Uses the same id to resolve both the component and the config at index id >> 16, then hands
     * both with the script state to the invoke routine.
     */
    static final void invokeCommand(ScriptState state, int a) {
        int interfaceId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        VarDefinition.invokeOnComponent(ComponentLookup.getInterfaceComponent(interfaceId, (byte) 114),
                CacheEntry.componentConfigs[interfaceId >> 16], state, 230899391);
    }

    /**
     * Returns the shared static label. The argument plays no part.
     */
    public static String getLabel(int flags) {
        return GameState3.label;
    }

    /**
     * Encodes seq[start, end) into buffer starting at offset, one byte per character, using the
     * Windows-1252 mapping. Characters 1 to 127 and 160 to 255 are copied unchanged. The Unicode
     * punctuation and letters that CP-1252 places in 0x80 to 0x9F get their byte, and anything
     * else becomes '?' (63). The buffer must have room for end - start bytes from offset.
     */
    public static int encodeCp1252(CharSequence seq, int start, int end, byte[] buffer, int offset, byte fuckery) {
        int length = end - start;
        for (int index = 0; index < length; index++) {
            // A negative last argument throws IllegalStateException on the first character. With
            // an empty range the loop never runs and nothing is thrown.
            if (fuckery <= -1) {
                throw new IllegalStateException();
            }
            char ch = seq.charAt(index + start);
            if (fuckery > -1) {
                // NUL (0) also enters this path. It is neither Latin-1 nor any mapped symbol, so
                // it is written as '?'.
                if ((ch <= 0) || (ch >= 128)) {
                    if ((ch >= 160) && (ch <= 255)) {
                        if (fuckery <= -1) {
                            throw new IllegalStateException();
                        }
                        // Latin-1 characters keep their code, so 'é' (233) is stored as the byte
                        // -23, which is 0xE9.
                        buffer[(offset + index)] = (byte) ch;
                        continue;
                    } else if (8364 == ch) {
                        // The euro sign U+20AC maps to 0x80, stored as -128.
                        buffer[(index + offset)] = (byte) -128;
                        continue;
                    }
                    // From here each guarded block falls through to the next test when the
                    // character does not match. The character named in a guard is written only
                    // after that block closes. For example, 'ƒ' skips the whole chain and reaches
                    // the write of -125 (0x83).
                    if (('‚' == ch) && (fuckery > -1)) {
                        buffer[(index + offset)] = (byte) -126;
                        continue;
                    }
                    if (('ƒ' != ch) || (fuckery <= -1)) {
                        if ((fuckery > -1) && (ch == '„')) {
                            buffer[(index + offset)] = (byte) -124;
                            continue;
                        }
                        if (ch == '…') {
                            buffer[(offset + index)] = (byte) -123;
                            continue;
                        }
                        if (('†' != ch) || (fuckery <= -1)) {
                            if (('‡' != ch) || (fuckery <= -1)) {
                                if ('ˆ' == ch) {
                                    buffer[(offset + index)] = (byte) -120;
                                    continue;
                                }
                                if (ch == '‰') {
                                    buffer[(index + offset)] = (byte) -119;
                                    continue;
                                }
                                if (ch == 'Š') {
                                    if (fuckery <= -1) {
                                        throw new IllegalStateException();
                                    }
                                    buffer[(index + offset)] = (byte) -118;
                                    continue;
                                }
                                if (('‹' != ch) || (fuckery <= -1)) {
                                    if ('Œ' == ch) {
                                        buffer[(index + offset)] = (byte) -116;
                                        continue;
                                    }
                                    if ('Ž' == ch) {
                                        if (fuckery <= -1) {
                                            throw new IllegalStateException();
                                        }
                                        buffer[(index + offset)] = (byte) -114;
                                        continue;
                                    }
                                    if (('‘' != ch) || (fuckery <= -1)) {
                                        if (('’' != ch) || (fuckery <= -1)) {
                                            if ((fuckery > -1) && (ch == '“')) {
                                                buffer[(index + offset)] = (byte) -109;
                                                continue;
                                            }
                                            if ((fuckery > -1) && (ch == '”')) {
                                                buffer[(offset + index)] = (byte) -108;
                                                continue;
                                            }
                                            if ('•' == ch) {
                                                buffer[(index + offset)] = (byte) -107;
                                                continue;
                                            }
                                            if (ch == '–') {
                                                buffer[(index + offset)] = (byte) -106;
                                                continue;
                                            }
                                            if (ch == '—') {
                                                buffer[(index + offset)] = (byte) -105;
                                                continue;
                                            }
                                            if (('˜' != ch) || (fuckery <= -1)) {
                                                if (('™' != ch) || (fuckery <= -1)) {
                                                    if ('š' == ch) {
                                                        buffer[(index + offset)] = (byte) -102;
                                                        continue;
                                                    }
                                                    if ((fuckery > -1) && (ch == '›')) {
                                                        buffer[(index + offset)] = (byte) -101;
                                                        continue;
                                                    }
                                                    if (ch == 'œ') {
                                                        buffer[(offset + index)] = (byte) -100;
                                                        continue;
                                                    }
                                                    if ('ž' == ch) {
                                                        buffer[(offset + index)] = (byte) -98;
                                                        continue;
                                                    }
                                                    // The final fallback covers C1 controls 128 to 159,
                                                    // characters above 255 and anything else without a
                                                    // mapping, and writes '?'.
                                                    if ((ch != 'Ÿ') || (fuckery <= -1)) {
                                                        buffer[(index + offset)] = 63;
                                                        continue;
                                                    }
                                                    buffer[(index + offset)] = (byte) -97;
                                                    continue;
                                                }
                                                if (fuckery <= -1) {
                                                    throw new IllegalStateException();
                                                }
                                                buffer[(index + offset)] = (byte) -103;
                                                continue;
                                            }
                                            if (fuckery <= -1) {
                                                throw new IllegalStateException();
                                            }
                                            buffer[(offset + index)] = (byte) -104;
                                            continue;
                                        }
                                        if (fuckery <= -1) {
                                            throw new IllegalStateException();
                                        }
                                        buffer[(offset + index)] = (byte) -110;
                                        continue;
                                    }
                                    if (fuckery <= -1) {
                                        throw new IllegalStateException();
                                    }
                                    buffer[(offset + index)] = (byte) -111;
                                    continue;
                                }
                                if (fuckery <= -1) {
                                    throw new IllegalStateException();
                                }
                                buffer[(offset + index)] = (byte) -117;
                                continue;
                            }
                            if (fuckery <= -1) {
                                throw new IllegalStateException();
                            }
                            buffer[(offset + index)] = (byte) -121;
                            continue;
                        }
                        if (fuckery <= -1) {
                            throw new IllegalStateException();
                        }
                        buffer[(offset + index)] = (byte) -122;
                        continue;
                    }
                    if (fuckery <= -1) {
                        throw new IllegalStateException();
                    }
                    buffer[(index + offset)] = (byte) -125;
                    continue;
                }
            }
            // Plain ASCII from 1 to 127 arrives here and is copied byte for byte.
            buffer[(offset + index)] = (byte) ch;
        }
        // The count is end - start, not the number of characters that mapped exactly. If end is
        // less than start, nothing is written and a negative count is returned.
        return length;
    }

    /**
     * Pops a key and pushes the status that the preferences component reports for it, so the stack
     * ends the same size, with the result replacing the key.
     */
    static final void pushLookup(ScriptState state, int a) {
        int key = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        state.intStack[((state.intStackSize -= 1158629699) * -117934955) - 1] = GameState.preferences.component11.getStatus(key,
                156767822);
    }

    /**
     * Pops one packed location and always pushes two ints. If there is no active map or the
     * conversion fails, both are -1. Otherwise they are entries 1 and 2 of the shared result
     * buffer, in that order.
     */
    static final void pushLocationInfo(ScriptState state, int flags) {
        int location = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        WorldMapArea objectBuildData = WorldMap.getActive();
        if (null != objectBuildData) {
            // packed location: level in bits 28-29, x in bits 14-27, y in bits 0-13
            if (objectBuildData.toLocalCoordsOnPlane((location >> 28) & 3, (location >> 14) & 16383, location & 16383,
                    BoolHelper.resultBuffer, (short) 7297)) {
                // These values are read only after the call has returned true, because on success
                // it has filled the shared buffer it was handed.
                state.intStack[((state.intStackSize -= 1158629699) * -117934955) - 1] = BoolHelper.resultBuffer[1];
                state.intStack[((state.intStackSize -= 1158629699) * -117934955) - 1] = BoolHelper.resultBuffer[2];
            } else {
                // A failed conversion pushes -1, -1 so the stack shape stays the same as on
                // success.
                state.intStack[((state.intStackSize -= 1158629699) * -117934955) - 1] = -1;
                state.intStack[((state.intStackSize -= 1158629699) * -117934955) - 1] = -1;
            }
        } else {
            state.intStack[((state.intStackSize -= 1158629699) * -117934955) - 1] = -1;
            state.intStack[((state.intStackSize -= 1158629699) * -117934955) - 1] = -1;
        }
    }
}
