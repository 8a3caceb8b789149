/**
 * Nine fixed option objects, each holding an integer code, exposed through the OptionSource
 * getters and three value arrays. The static block builds every instance once, when the class
 * loads.
 */
public class DisplayOption implements OptionSource {

    public static DisplayOption OPTION_THREE;
    public static DisplayOption OPTION_MINUS_THREE;
    static DisplayOption OPTION_TWO;
    static DisplayOption OPTION_FOUR;
    static DisplayOption OPTION_SIX;
    static DisplayOption OPTION_FIVE;
    static DisplayOption OPTION_SEVEN;
    static DisplayOption OPTION_EIGHT;
    /**
     * Held multiplied by -774856135, and every getter multiplies by -1743999991. The two factors
     * multiply to 1 modulo 2^32, so OPTION_FOUR returns 4.
     */
    int code;
    public static DisplayOption OPTION_MINUS_TWO;

    static {
        OPTION_MINUS_TWO = new DisplayOption(-2);
        OPTION_MINUS_THREE = new DisplayOption(-3);
        OPTION_TWO = new DisplayOption(2);
        OPTION_THREE = new DisplayOption(3);
        OPTION_FOUR = new DisplayOption(4);
        OPTION_FIVE = new DisplayOption(5);
        OPTION_SIX = new DisplayOption(6);
        OPTION_SEVEN = new DisplayOption(7);
        OPTION_EIGHT = new DisplayOption(8);
    }

    /** The option a request is at before any reply: -2, under the names its readers use. */
    static final DisplayOption DEFAULT = OPTION_MINUS_TWO, DEFAULT_OPTION = DEFAULT, defaultValue = DEFAULT;

    DisplayOption(int code) {
        this.code = -774856135 * code;
    }

    @Override
    public int getCode() {
        return this.code * -1743999991;
    }

    @Override
    public int getCodeValue() {
        return this.code * -1743999991;
    }

    /**
     * Each call returns a new array in one fixed order that is not ascending by code: -2, 4, -3,
     * 6, 2, 5, 3, 8, 7. The three array methods differ only in name.
     */
    public static DisplayOption[] getValuesOrdered() {
        return new DisplayOption[] { OPTION_MINUS_TWO, OPTION_FOUR, OPTION_MINUS_THREE, OPTION_SIX, OPTION_TWO, OPTION_FIVE,
                OPTION_THREE, OPTION_EIGHT, OPTION_SEVEN };
    }

    public static DisplayOption[] getValuesSorted() {
        return new DisplayOption[] { OPTION_MINUS_TWO, OPTION_FOUR, OPTION_MINUS_THREE, OPTION_SIX, OPTION_TWO, OPTION_FIVE,
                OPTION_THREE, OPTION_EIGHT, OPTION_SEVEN };
    }

    public static DisplayOption[] getValues() {
        return new DisplayOption[] { OPTION_MINUS_TWO, OPTION_FOUR, OPTION_MINUS_THREE, OPTION_SIX, OPTION_TWO, OPTION_FIVE,
                OPTION_THREE, OPTION_EIGHT, OPTION_SEVEN };
    }

    /**
     * arg is ignored, and the result equals getCode.
     */
    @Override
    public int getCodeWith(int arg) {
        return this.code * -1743999991;
    }

    /** The code again, under the name RenderConstants reads it by; arg is ignored. */
    public int getId(int arg) {
        return this.code * -1743999991;
    }

}
