/*
 * Holds a value in the range 0 to 1 that moves linearly toward a new target over a time span. The
 * target comes either from a SoundTarget source or from setTarget when there is no source. Tweens
 * chain through a parent, and the combined getters multiply values or weights up that chain. The
 * value only moves when one of the advance methods, which all share the same logic, is called
 * repeatedly. Static handlers also act on a ScriptState's int stack and components, and a helper
 * packs a location's data into a long key.
 */
import java.awt.Font;

public class FloatTween {

    SoundTarget source;

    long startTime;

    float startValue;

    long endTime;

    float weight;

    /**
     * A negative target means no transition is in progress; the constructor, setTarget's callers
     * and every finished transition leave it at -1.
     */
    float target;

    /**
     * Starts at 1.0 and is clamped to [0, 1] at the end of every advance call.
     */
    float value;

    /**
     * The chain walks in this class stop only at null, so a chain must end in a tween with no
     * parent.
     */
    FloatTween parent;

    /**
     * Multiplies this value by each ancestor's value, then clamps. For example, 0.5 under a parent
     * at 0.8 gives 0.4.
     */
    public float getCombinedValue() {
        float output = value;
        FloatTween p = parent;
        while (null != p) {
            output *= p.getValueSecond((byte) -69);
            p = p.getParentSecond(-2125373260);
        }
        return Math.min(Math.max(output, 0), 1);
    }

    public FloatTween getParent() {
        return parent;
    }

    /**
     * Unlike the value getters, this starts from this tween itself and is not clamped. Own weight
     * 2 under a parent weight 0.5 gives 1.0.
     */
    public float getCombinedWeight(int i) {
        FloatTween p = this;
        float output = 1;
        while (null != p) {
            output *= p.getWeight(150638525);
            p = p.getParentSecond(1712523558);
        }
        return output;
    }

    // Starts a transition when the source changes, then interpolates linearly between
    // startValue and target over the stored time span; times are kept scaled by fixed multipliers.
    void advance(int i) {
        long now;
        if (null != source) {
            float oldValue = source.currentValue(435253589);
            // A new transition starts only when none is active, so a source change during a
            // transition is picked up only after that transition ends.
            if (oldValue != value && target < 0) {
                startValue = value;
                target = oldValue;
                startTime = ClockUtils.nextMonotonicTime(390963249) * 7921042635125665287L;
                endTime = startTime * 9187092673861294579L + 1728018191407733876L;
            }
        }
        if (target >= 0) {
            now = ClockUtils.nextMonotonicTime(1331371318);
            // Once the current time passes the stored end, value snaps to the target and the
            // transition is cleared.
            if (now > -8991835397595893715L * endTime) {
                value = target;
                target = -1;
            } else {
                // Linear interpolation by the elapsed fraction of the span. Start 0.2, target 1.0,
                // halfway through gives 0.2 + 0.8 × 0.5 = 0.6.
                value = startValue + (target - startValue) / (endTime * -8991835397595893715L - 7211918915914850231L * startTime) * (now - startTime * 7211918915914850231L);
                // An exact match ends the transition early, so the next call can start a new one.
                if (target == value) target = -1;
            }
        }
        // The clamp keeps value within [0, 1] even when the source reports a value above 1.
        value = Math.min(1, Math.max(value, 0));
    }

    public float getCombinedValueSecond(int i) {
        float output = value;
        FloatTween p = parent;
        while (null != p) {
            output *= p.getValueSecond((byte) -32);
            p = p.getParentSecond(2092932344);
        }
        return Math.min(Math.max(output, 0), 1);
    }

    /**
     * A new tween starts at full value with no transition pending, so it reads as 1.0 until a
     * source change or setTarget moves it.
     */
    FloatTween(int i, float weight, Object arg, LocCache cache, SoundTarget source, FloatTween parent) {
        startTime = -7921042635125665287L;
        endTime = -2599824352233414565L;
        this.parent = parent;
        this.source = source;
        value = 1.0F;
        this.weight = weight;
        startValue = -1.0F;
        target = -1.0F;
    }

    public FloatTween getParentSecond(int i) {
        return parent;
    }

    public float getValue() {
        return value;
    }

    float getWeight(int i) {
        return weight;
    }

    public float getCombinedWeightSecond() {
        FloatTween p = this;
        float output = 1.0F;
        while (p != null) {
            output *= p.getWeight(-208649181);
            p = p.getParentSecond(497167446);
        }
        return output;
    }

    void advanceSecond() {
        if (null != source) {
            float oldValue = source.currentValue(2024601150);
            if (oldValue != value && target < 0.0F) {
                startValue = value;
                target = oldValue;
                startTime = ClockUtils.nextMonotonicTime(-1096068266) * 7921042635125665287L;
                endTime = startTime * 9187092673861294579L + 1728018191407733876L;
            }
        }
        long now;
        if (target >= 0.0F) {
            now = ClockUtils.nextMonotonicTime(-1272680505);
            if (now > -8991835397595893715L * endTime) {
                value = target;
                target = -1.0F;
            } else {
                value = startValue + (target - startValue) / (endTime * -8991835397595893715L - 7211918915914850231L * startTime) * (now - startTime * 7211918915914850231L);
                if (target == value) target = -1.0F;
            }
        }
        value = Math.min(1.0F, Math.max(value, 0.0F));
    }

    void advanceThird() {
        if (source != null) {
            float oldValue = source.currentValue(1386849400);
            if (oldValue != value && target < 0.0F) {
                startValue = value;
                target = oldValue;
                startTime = ClockUtils.nextMonotonicTime(2093614143) * 7921042635125665287L;
                endTime = startTime * 9187092673861294579L + 1728018191407733876L;
            }
        }
        long now;
        if (target >= 0.0F) {
            now = ClockUtils.nextMonotonicTime(1709619686);
            if (now > endTime * -8991835397595893715L) {
                value = target;
                target = -1.0F;
            } else {
                value = startValue + (target - startValue) / (endTime * -8991835397595893715L - 7211918915914850231L * startTime) * (now - startTime * 7211918915914850231L);
                if (target == value) target = -1.0F;
            }
        }
        value = Math.min(1.0F, Math.max(value, 0.0F));
    }

    void advanceFourth() {
        if (null != source) {
            float f = source.currentValue(244527355);
            if (f != value && target < 0.0F) {
                startValue = value;
                target = f;
                startTime = ClockUtils.nextMonotonicTime(361441244) * 7921042635125665287L;
                endTime = startTime * 9187092673861294579L + 1728018191407733876L;
            }
        }
        long now;
        if (target >= 0.0F) {
            now = ClockUtils.nextMonotonicTime(-560436762);
            if (now > -8991835397595893715L * endTime) {
                value = target;
                target = -1.0F;
            } else {
                value = startValue + (target - startValue) / (endTime * -8991835397595893715L - startTime * 7211918915914850231L) * (now - startTime * 7211918915914850231L);
                if (target == value) target = -1.0F;
            }
        }
        value = Math.min(1.0F, Math.max(value, 0.0F));
    }

    public float getValueSecond(byte i) {
        return value;
    }

    public float getCombinedValueThird() {
        FloatTween p = parent;
        float output = value;
        while (p != null) {
            output *= p.getValueSecond((byte) 20);
            p = p.getParentSecond(1505309329);
        }
        return Math.min(Math.max(output, 0), 1);
    }

    public float getValueThird() {
        return value;
    }

    float getWeightSecond() {
        return weight;
    }

    public FloatTween getParentThird() {
        return parent;
    }

    /**
     * This has an effect only when there is no source. It restarts from the current value and
     * replaces any transition in progress. A negative target leaves the tween idle, since advance
     * animates only when target >= 0.
     */
    public void setTarget(float target, int i) {
        if (null == source) {
            this.target = target;
            startValue = value;
            startTime = 7921042635125665287L * ClockUtils.nextMonotonicTime(-1422145658);
            endTime = startTime * 9187092673861294579L + 1728018191407733876L;
        }
    }

    public FloatTween getParentFourth() {
        return parent;
    }

    static Font font;

    /**
     * Chooses the secondary camera path when useSecondary is set, otherwise the primary one.
     */
    static final void renderEntry(ScriptState state, int i) {
        CameraPath entry = state.useSecondary ? state.secondaryPath : state.primaryPath;
        LookupExecutor.runStringOpA(entry.component, entry.config, state, -119231826);
    }

    static final void invokeWithStackArgs(ScriptState state, int i) {
        // Pops three ints from the int stack and reads them in order as source, destination and
        // action id.
        state.intStackSize -= 819078199;
        int source = state.intStack[state.intStackSize * -117934955];
        int dest = state.intStack[-117934955 * state.intStackSize + 1];
        int actionId = state.intStack[-117934955 * state.intStackSize + 2];
        // Only the low 16 bits of the source entry are passed on.
        DefinitionGroup.insertChild(state.primaryPath.config, source & 0xffff, dest, actionId, state.useSecondary, state, (byte) 18);
    }

    static final void resetWidget(ScriptState state, int i) {
        // Pops one component id and looks it up in the primary path's config.
        Component2 top = state.primaryPath.config.getComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], -2044845443);
        // Both child arrays are dropped before the refresh, so the component has no children when
        // it is refreshed.
        top.children = null;
        top.baseChildren = null;
        CameraTools.refresh(top, 1481191054);
    }

    static final void setIntArrayElement(Component2 widget, int idx, int idx3, ScriptState issuedBy, int i) {
        // A widget without an int array raises an error. An idx outside the array raises
        // ArrayIndexOutOfBoundsException.
        if (null == widget.intValues) {
            throw new RuntimeException();
        }
        widget.intValues[idx] = idx3;
    }

    // Packs coordinates, type, rotation, definition flags and id into a single key.
    static long buildLocationKey(LocationEntity utility, int x, int y, byte i) {
        // The layout is x in the low bits, y from bit 7, type from bit 14, rotation from bit 20,
        // bit 30 always set, bit 22 and the sign bit set by definition flags, and the id from bit
        // 32. For x=3 and y=2, the low bits are 3 | 256 = 259.
        long value = 0L;
        long flag = Long.MIN_VALUE;
        long second = 4194304L;
        LocDefinition2 typeSpec = client.definitions.getLocLoader(-1192198133).loadDefinition(utility.getId((byte) -98), -1069770506);
        value = value | x | y << 7 | utility.getType((byte) 3) << 14 | utility.getRotation(1342929908) << 20;
        value |= 1073741824L;
        // The sign bit marks definitions whose interact type, read through its multiplier, is
        // zero.
        if (0 == -815249253 * typeSpec.interactType) {
            value |= flag;
        }
        // Bit 22 marks a render mode that reads as 1.
        if (1 == -1505424325 * typeSpec.renderMode) {
            value |= second;
        }
        value |= ((long) utility.getId((byte) -111) << 32);
        return value;
    }

}
