/**
 * Reads an effect id and a sequence id, then drives one effect in the shared EffectRegistry. The
 * four start hooks play that effect with the sequence and return true, while update, refresh,
 * reset and apply stop it by its id. Within each group, the calls differ only in their final
 * argument. A static script handler alongside pops a position and a duration and hands them to the
 * environment controller.
 */
public class EffectSequenceEntry extends CacheEntry2 {

    EffectSequenceEntry(final Buffer buffer) {
        super(buffer);
        // The effect id is a short and the sequence id a single byte, read in that order.
        effectId = buffer.readShort((byte) -93) * -1445668581;
        sequenceId = buffer.readByte((byte) -63) * -864439783;
    }

    @Override
    boolean startEffect(final byte opaque) {
        EffectRegistry.effects.play(effectId * -901457645, sequenceId * 883526185, (short) 3974);
        return true;
    }

    @Override
    public void update(final short opaque) {
        EffectRegistry.effects.stop(-901457645 * effectId, -1317284268);
    }

    @Override
    boolean startOnce() {
        EffectRegistry.effects.play(effectId * -901457645, sequenceId * 883526185, (short) 10946);
        return true;
    }

    @Override
    public void refresh() {
        EffectRegistry.effects.stop(-901457645 * effectId, -1795607294);
    }

    @Override
    boolean startLooped() {
        EffectRegistry.effects.play(effectId * -901457645, sequenceId * 883526185, (short) 16286);
        return true;
    }

    @Override
    public void reset() {
        EffectRegistry.effects.stop(-901457645 * effectId, -1753679562);
    }

    @Override
    boolean startFading() {
        EffectRegistry.effects.play(effectId * -901457645, sequenceId * 883526185, (short) 26462);
        return true;
    }

    @Override
    public void apply() {
        EffectRegistry.effects.stop(-901457645 * effectId, -1947318158);
    }

    public static int sharedCount;

    int         sequenceId;
    int         effectId;

    static final void addTimedLight(final ScriptState state, final int opaque) throws ScriptException {
        // One subtraction pops all four ints at once, and they are read upward from the new stack
        // size as x, y, z and then the duration.
        state.intStackSize -= -339551500;
        final int x = state.intStack[state.intStackSize * -117934955];
        final int y = state.intStack[state.intStackSize * -117934955 + 1];
        final int z = state.intStack[state.intStackSize * -117934955 + 2];
        final int durationMillis = state.intStack[state.intStackSize * -117934955 + 3];
        final Position position = Position.obtain(x, y, z);
        // A range of -1 means unlimited.
        if (-1.0f == position.x) {
            position.x = Float.POSITIVE_INFINITY;
        }
        if (-1.0f == position.y) {
            position.y = Float.POSITIVE_INFINITY;
        }
        if (-1.0f == position.z) {
            position.z = Float.POSITIVE_INFINITY;
        }
        EnvironmentControl.controller.setTarget(position, -66995803);
        // The duration is divided by 1000.0f in floating point, so 2500 ms becomes 2.5 seconds
        // rather than truncating to 2.
        EnvironmentControl.controller.setDuration(durationMillis / 1000.0f, 1451340091);
        // The position is recycled only after both controller calls have been given it.
        position.recycle();
    }


}
