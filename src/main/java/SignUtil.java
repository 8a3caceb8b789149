public class SignUtil {
    private static final int hashSeed = 2166;
    public static final int zero = 0;
    public static final int negativeA = -2005530520;
    public static final int negativeB = -2005530519;
    public static final int one = 1;

    /**
     * Throws on every call so the class is never instantiated; only its static helpers and
     * constants are meant to be used.
     */
    private SignUtil() throws Throwable {
        throw new Error();
    }

    /** Returns whether {@code value} is strictly less than zero. */
    public static final boolean isNegative(int value) {
        return value < 0;
    }

    /** Returns whether {@code value} is greater than or equal to zero. */
    public static final boolean isNotNegative(int value) {
        return value >= 0;
    }

    /** Returns whether {@code value} is strictly less than zero. */
    public static final boolean isNegativeChecked(int value) {
        return value < 0;
    }

    /** Returns whether {@code value} is strictly less than zero. */
    public static final boolean isNegativeStrict(int value) {
        return value < 0;
    }
}
