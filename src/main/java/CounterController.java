/**
 * Holds a counter limited to 0, 1 or 2, stored scaled in the inherited value field, and steps it
 * back from 2 to 1 depending on the counter controller held by the shared preferences. Setters
 * scale their argument in and getters unscale it. The four resetIfMatch variants share one body:
 * first the step-down, then a range check that restores the default 2. getStatus returns 1, so the
 * inherited apply methods always write.
 */
public class CounterController extends DisplayController
{
    public static final int COUNT_MAX = 2;
    public static final int COUNT_ZERO = 0;
    public static final int COUNT_ONE = 1;
    /**
     * Hides the DisplayController static of the same name, so code reaching sharedCounter through
     * CounterController reads this field, not the base one.
     */
    public static int sharedCounter;

    @Override
    void setLevel(final int i) {
        value = i * -1314283653;
    }
    
    public CounterController(final int i, final DisplayPreferences context) {
        super(i, context);
    }
    
    @Override
    void setState(final int i) {
        value = i * -1314283653;
    }
    
    @Override
    int getDefaultValue(final int i) {
        return 2;
    }
    
    @Override
    int getStatus(final int i, final int guard) {
        return 1;
    }
    
    @Override
    void setValue(final int i, final int guard) {
        value = i * -1314283653;
    }
    
    public CounterController(final DisplayPreferences context) {
        super(context);
    }
    
    public int getCountForIndex(final int i) {
        return 1262577587 * value;
    }

    @Override
    int getUpperBound() {
        return 2;
    }
    
    @Override
    int getMaxValue() {
        return 2;
    }
    
    @Override
    int getStepCount(final int i) {
        return 1;
    }
    
    public int getCount() {
        return 1262577587 * value;
    }
    
    @Override
    void setIndex(final int i) {
        value = i * -1314283653;
    }
    
    @Override
    void setMode(final int i) {
        value = i * -1314283653;
    }
    
    public void resetIfMatch(final byte b) {
        // Only when both the preferences' counter controller and this one read 2 is the value
        // lowered; storing -1314283653 is storing 1 in scaled form.
        if (context.counterController.getCounterValue((short)3540) == 2 && 2 == 1262577587 * value) {
            value = -1314283653;
        }
        // Runs after the step-down, so a value of 3 or -1 is reset to 2 even when the first check
        // did nothing.
        if (1262577587 * value < 0 || 1262577587 * value > 2) {
            value = getDefaultValue(-38782935) * -1314283653;
        }
    }
    
    public void resetIfMatchAgain() {
        if (context.counterController.getCounterValue((short)23686) == 2 && 2 == 1262577587 * value) {
            value = -1314283653;
        }
        if (1262577587 * value < 0 || 1262577587 * value > 2) {
            value = getDefaultValue(-1646867596) * -1314283653;
        }
    }
    
    public void resetIfMatchOnce() {
        if (context.counterController.getCounterValue((short)26606) == 2 && 2 == 1262577587 * value) {
            value = -1314283653;
        }
        if (1262577587 * value < 0 || 1262577587 * value > 2) {
            value = getDefaultValue(920009187) * -1314283653;
        }
    }
    
    public int getCountAlt() {
        return 1262577587 * value;
    }
    
    public int getCountSecond() {
        return 1262577587 * value;
    }
    
    public void resetIfMatchTwice() {
        if (context.counterController.getCounterValue((short)17120) == 2 && 2 == 1262577587 * value) {
            value = -1314283653;
        }
        if (1262577587 * value < 0 || 1262577587 * value > 2) {
            value = getDefaultValue(908478396) * -1314283653;
        }
    }
    
    @Override
    int getCountFor(final int i) {
        return 1;
    }
}
