/*
 * Holds one int value stored through a constant multiplier, alongside unrelated static helpers.
 * Two of them are script handlers that resolve an interface component and hand it, with its
 * config, to an operation; another returns a constant skill index. nextBoundedInt draws uniformly
 * distributed ints below a bound, falling back to a lazily created shared Random when given null.
 */
import java.util.Random;

public class RandomHelper {

    static DisplayOption subState;
    public int value;

    public RandomHelper(int value) {
        this.value = (-1914291129 * value);
    }

    static final void openWidget(ScriptState state, int dummy) {
        final int componentId = state.intStack
                [(state.intStackSize -= -1158629699) * -117934955];
        final Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte) 6);
        // The high 16 bits of the id select the config. For example, id 0x00050003 uses
        // componentConfigs[5].
        final ComponentConfig ifType = CacheEntry.componentConfigs[componentId >> 16];
        ObjectDefinition2.handleStackOp(component, ifType, state, (byte) -21);
    }

    static final void runComponentScript(ScriptState scriptState, int dummy) {
        // useSecondary chooses which stored path supplies the component and config passed to the
        // operation.
        CameraPath path = (scriptState.useSecondary ? scriptState.secondaryPath : scriptState.primaryPath);
        ComponentScriptOps.runComponentOp(path.component, path.config, scriptState, -1285815303);
    }

    static int getSkillIndex(byte dummy) {
        return 13;
    }

    /**
     * A null random falls back to one shared instance, which is created at most once under
     * MathUtil.lock. bound must be positive.
     */
    public static int nextBoundedInt(Random random, int bound, byte dummy) {
        if (null == random) {
            random = MathUtil.sharedRandom;
            // Checked again inside the lock, so threads that all passed the first check still end
            // up sharing one instance.
            if (null == random) {
                synchronized (MathUtil.lock) {
                    if (null == MathUtil.sharedRandom)
                        MathUtil.sharedRandom = new Random();
                    random = MathUtil.sharedRandom;
                }
            }
        }
        if (bound <= 0)
            throw new IllegalArgumentException();
        // Power-of-two bounds take the high bits of bound times the unsigned 32-bit draw. Bound 8
        // with an unsigned draw of 3758096384 gives 8 * 3758096384 >> 32 = 7.
        if (BitUtil2.isPowerOfTwo(bound, 3816494))
            return (int) ((bound
                           * (random.nextInt()
                              & 4294967295L)) >>
                          32);
        // Reject values from the incomplete top range so every result is equally likely
        int limit = Integer.MIN_VALUE - (int) (4294967296L % (long) bound);
        // For bound 3, 2^32 % 3 = 1, so limit wraps around to Integer.MAX_VALUE. Only that single
        // draw is rejected, leaving 2^32 - 1 accepted values, which is a multiple of 3.
        int candidate;
        do {
            candidate = random.nextInt();
        } while (candidate >= limit);
        return RandomUtil.wrapIndex(candidate, bound, 2038372770);
    }
}
