/**
 * Holds static helpers that return a fresh copy of a byte or short array, or null for null, plus
 * shared colour tables and a few script and login handlers. hashString folds each character's
 * CP-1252 encoding into a running times-31 hash. executeSwitchScene takes a scene id from a
 * script's int stack and applies it to preference component17 only when it differs from the
 * current value. selectLoginMessage picks a login step from the current game state and, while in
 * game, from whether the game connection has a socket.
 */
public class ArrayUtils {

    static DataCache cacheE;
    public static int[] intValues;
    /** RGB for each packed 16-bit HSL colour; ColorMath.buildRgbPalettes fills it. */
    public static int[] hslPalette;
    /** Colours that replace the palette's for the light colours read from a buffer; null uses the palette. */
    static int[] colorOverrides;

    /**
     * A new array of the same length receives every element, so later writes to either array never
     * reach the other; copyShorts, duplicateBytes, duplicateShorts and cloneShorts do the same for
     * their types.
     */
    public static byte[] copyBytes(byte[] source) {
        if (null == source) {
            return null;
        } else {
            byte[] target = new byte[source.length];
            System.arraycopy(source, 0, target, 0, source.length);
            return target;
        }
    }

    public static short[] copyShorts(short[] source) {
        if (null == source) {
            return null;
        } else {
            short[] target = new short[source.length];
            System.arraycopy(source, 0, target, 0, source.length);
            return target;
        }
    }

    public static byte[] duplicateBytes(byte[] source) {
        if (null == source) {
            return null;
        } else {
            byte[] target = new byte[source.length];
            System.arraycopy(source, 0, target, 0, source.length);
            return target;
        }
    }

    public static short[] duplicateShorts(short[] source) {
        if (null == source) {
            return null;
        } else {
            short[] target = new short[source.length];
            System.arraycopy(source, 0, target, 0, source.length);
            return target;
        }
    }

    public static short[] cloneShorts(short[] source) {
        if (null == source) {
            return null;
        } else {
            short[] target = new short[source.length];
            System.arraycopy(source, 0, target, 0, source.length);
            return target;
        }
    }

    /**
     * Throwing here means no instance can be made; every member is used statically.
     */
    ArrayUtils() throws Throwable {
        throw new Error();
    }

    static final void executeSwitchScene(ScriptState state, int unused) {
        // Reads the scene id from the int stack, adjusting the stored stack size before indexing.
        int sceneId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // An equal value does nothing, so no settings notification and no infoSent reset happen.
        if (sceneId != GameState.preferences.component17.getValue((byte) 14)) {
            GameState.preferences.applyToComponentRange(GameState.preferences.component17, sceneId, 126215893);
            CacheStore.onSettingsChanged(156108876);
            client.infoSent = false;
        }
    }

    public static int hashString(CharSequence sequence, int unused) {
        int length = sequence.length();
        int hash = 0;
        for (int index = 0; index < length; ++index) {
            // (hash << 5) - hash is hash * 31, so for "ab" the result is 31 * e(a) + e(b), where e
            // is the encoded character; overflow wraps silently and an empty sequence gives 0.
            hash = (hash << 5) - hash + ByteUtil.encodeCp1252Char(sequence.charAt(index), (byte) 102);
        }
        return hash;
    }

    static void selectLoginMessage(int unused) {
        if (CanvasHolder.isInGameState(2033567995 * client.gameState, (byte) 0)) {
            // The socket the logins open, as updateLoginScreenState reads it (the lobby's while in it).
            if (client.gameConnection.getSocket((byte) 11) == null) {
                LoginStep.setStep(16, (byte) -38);
            } else {
                LoginStep.setStep(12, (byte) -55);
            }
        } else if (16 == 2033567995 * client.gameState || 0 == 2033567995 * client.gameState) {
            LoginStep.setStep(11, (byte) 44);
        } else if (client.gameState * 2033567995 == 10) {
            LoginStep.setStep(11, (byte) 77);
        }
    }
}
