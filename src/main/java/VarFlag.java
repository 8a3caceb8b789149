/**
 * Six instances hold kindValue, their number 0 to 5 multiplied by a constant. The static block
 * aliases them in order, so CORE is zero and PERSISTENT is five. one is built by its field
 * initializer, before the static block builds the rest. isWithinTypeRange is true from the
 * rangeMin id to the rangeMax id inclusive, or at the special id. showInterface throws
 * RuntimeException when no Loader matches the code, and otherwise sets the camera mode.
 * getEnergyLevel and sendMenuAction forward to state components.
 */
public class VarFlag {

    static VarFlag zero;
    static VarFlag five;
    static VarFlag four;
    static VarFlag one = new VarFlag(1);
    static VarFlag three;
    static VarFlag two;
    /** The six flags by what they mark on a variable type (ScriptVarType), in flag order. */
    static VarFlag CORE;
    static VarFlag NUMERIC;
    static VarFlag COMMON;
    static VarFlag NETWORKED;
    static VarFlag CONFIGURABLE;
    static VarFlag PERSISTENT;
    int kindValue;
    public static int defaultIndex;

    static {
        five = new VarFlag(5);
        four = new VarFlag(4);
        two = new VarFlag(2);
        three = new VarFlag(3);
        zero = new VarFlag(0);
        CORE = zero;
        NUMERIC = one;
        COMMON = two;
        NETWORKED = three;
        CONFIGURABLE = four;
        PERSISTENT = five;
    }

    VarFlag(int kindValue) {
        kindValue *= -1447074225;
        this.kindValue = kindValue;
    }

    public static boolean isWithinTypeRange(int val, byte ignored) {
        return val >= 1321382897 * WidgetType.rangeMin.id && val <= WidgetType.rangeMax.id * 1321382897 || val == WidgetType.special.id * 1321382897;
    }

    static final void showInterface(ScriptState state, int ignored) throws ScriptException {
        state.intStackSize -= -1158629699;
        int id = state.intStack[-117934955 * state.intStackSize];
        Loader loader = Loader.findByCode(id);
        if(null == loader) {
            throw new RuntimeException();
        } else {
            ClientFlushHelper.camera.setMode(loader, (byte) -86);
        }
    }

    static final void getEnergyLevel(ScriptState state, int ignored) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.context.component13B.getCurrentLevelFor(300302578);
    }

    static final void sendMenuAction(ScriptState state, byte ignored) {
        CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
        MenuState.applyLayout(path.component, path.config, state, (byte) 0);
    }

}
