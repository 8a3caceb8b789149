/**
 * A display controller whose limits are all fixed: max, upper bound and default are -2, and every
 * count, status and step query returns 3 whatever is asked. Each setter stores its argument in the
 * inherited value field in multiplied form. The clamp methods pull any stored state below -3 back
 * to the default. A static helper links a script target from two stack values.
 */
public class LimitStateController extends DisplayController {

    static final int STATE_INVALID = -2;
    static final int STATE_LIMIT = -3;
    public static CacheEntry cacheEntry;

    @Override
    void setMode(int newMode) {
        value = -1314283653 * newMode;
    }

    @Override
    int getMaxValue() {
        return -2;
    }

    @Override
    int getCountFor(int unused) {
        return 3;
    }

    @Override
    int getUpperBound() {
        return -2;
    }

    @Override
    int getStatus(int unused, int unused2) {
        return 3;
    }

    @Override
    void setState(int newValue) {
        value = -1314283653 * newValue;
    }

    @Override
    int getStepCount(int unused) {
        return 3;
    }

    @Override
    int getDefaultValue(int unused) {
        return -2;
    }

    @Override
    void setLevel(int levelId) {
        value = -1314283653 * levelId;
    }

    @Override
    void setIndex(int index) {
        value = -1314283653 * index;
    }

    @Override
    void setValue(int newValue, int unused) {
        value = -1314283653 * newValue;
    }

    public void clampState() {
        // value times 1262577587 gives back what the setters stored. A state of -5 becomes -2,
        // while -3 and above stay as they are.
        if (value * 1262577587 < STATE_LIMIT) {
            value = getDefaultValue(714271701) * -1314283653;
        }
    }

    public void clampStateOnce() {
        if (value * 1262577587 < STATE_LIMIT) {
            value = getDefaultValue(-1089130455) * -1314283653;
        }
    }

    public void clampStateAgain() {
        if (value * 1262577587 < STATE_LIMIT) {
            value = getDefaultValue(-1406243246) * -1314283653;
        }
    }

    public LimitStateController(int value, PlatformState platform) {
        super(value, platform);
    }

    public int getStateValue() {
        return 1262577587 * value;
    }

    public int getStateRaw() {
        return 1262577587 * value;
    }

    public int getStateByte(byte unused) {
        return 1262577587 * value;
    }

    public LimitStateController(PlatformState platform) {
        super(platform);
    }

    public void clampStateUnlessFlagged(byte armed) {
        if (value * 1262577587 < STATE_LIMIT) {
            // An armed value of 1 or more leaves an out-of-range state as it is, while 0 or below
            // resets it as clampState does.
            if (armed >= 1) {
                return;
            }
            value = getDefaultValue(1063499723) * -1314283653;
        }
    }

    // Pops two ints from the script stack; both -1 clears the link.
    static final void setLinkedTarget(ScriptTarget target, ScriptState context, ScriptState state, byte unused) {
        // Drops the stack size by two and reads the two ints now just above it, with first in the
        // lower slot.
        state.intStackSize -= 1977707898;
        int first = state.intStack[state.intStackSize * -117934955];
        int second = state.intStack[1 + -117934955 * state.intStackSize];
        if (-1 == first && -1 == second) {
            target.linkedTarget = null;
        } else {
            target.linkedTarget = SceneState.getChildComponent(first, second, -2077865380);
        }
    }

}
