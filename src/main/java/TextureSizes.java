/**
 * Base for frame and tick timers. Subclasses supply the clock readings and the wait length.
 * createTimer picks SystemNanoTimer and falls back to MilliTimer. The four final wait methods
 * share one pattern: sleep for getWaitNanos when it is positive, then return computeDelay for the
 * target. The class also holds static helpers for alpha blending, two script stack handlers and
 * power-of-two rounding.
 */
public abstract class TextureSizes {

    static int tickCount;

    abstract void resetLastTime();

    abstract void resetLastTimeB();

    abstract void setPriority(byte payload);

    abstract int computeTicks(long current);

    /**
     * A zero or negative wait skips sleeping and goes straight to computeDelay.
     */
    final int waitUntil(long target) {
        long wait = getWaitNanos(1771986925);
        if (wait > 0L) {
            BufferSlicer.sleepNanos(wait);
        }
        return computeDelay(target);
    }

    abstract long getTimeAt(int delta);

    abstract long getWaitNanos(int ignored);

    abstract long getCurrentTimeB();

    abstract long getCurrentTimeC();

    abstract long getCurrentTimeD();

    abstract long getCurrentTimeE();

    TextureSizes() {
    }

    abstract long getCurrentTimeF();

    abstract long getRemainingMillis();

    /**
     * Any Throwable from SystemNanoTimer, Errors included, falls back to MilliTimer, so a timer is
     * always returned.
     */
    public static TextureSizes createTimer() {
        TextureSizes timer;
        try {
            timer = new SystemNanoTimer();
        } catch (Throwable e) {
            timer = new MilliTimer();
        }
        return timer;
    }

    /**
     * Same steps as waitUntil.
     */
    final int waitForFrame(long target) {
        long wait = getWaitNanos(737332732);
        if (wait > 0L) {
            BufferSlicer.sleepNanos(wait);
        }
        return computeDelay(target);
    }

    final int waitForTick(long target) {
        long wait = getWaitNanos(1230526516);
        if (wait > 0L) {
            BufferSlicer.sleepNanos(wait);
        }
        return computeDelay(target);
    }

    final int waitForSync(long target) {
        long wait = getWaitNanos(-420735132);
        if (wait > 0L) {
            BufferSlicer.sleepNanos(wait);
        }
        return computeDelay(target);
    }

    abstract int computeMillis(long current);

    abstract int computeFrames(long current);

    abstract int computeDelay(long target);

    abstract int computeSteps(long current);

    abstract int computeUnits(long current);

    /**
     * Red and blue are scaled together through mask 0xff00ff, and green separately; then both
     * halves shift right by 8, dividing by 256 rather than 255. The result's alpha byte is always
     * 0, and channels never carry into each other. Example: src 0xFF0000FF over any dst gives
     * 0x000000FE.
     */
    public static int blendColour(int dst, int src, byte ignored) {
        int alpha = src >>> 24;
        int invAlpha = 255 - alpha;
        return (((alpha * (src & 0xff00ff) & ~0xff00ff) | ((src & 0xff00) * alpha & 0xff0000)) >>> 8)
                + (((invAlpha * (dst & 0xff00ff) & ~0xff00ff) | ((dst & 0xff00) * invAlpha & 0xff0000)) >>> 8);
    }

    static final void isAvailableSlot(ScriptState state, int ignored) {
        // The two adjustments to intStackSize cancel out, so the handler pops one index and pushes
        // one result.
        int i = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // friends[i] is read only in list state 2 and when i is below friendCount. Otherwise 0 is
        // pushed.
        if (2 == client.friendListState * 995972985
                && i < client.friendCount * -1864493739) {
            // The friend entry's flag 1 (locked); Language.pushIsOpen reads the other flag.
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = client.friends[i].locked ? 1
                    : 0;
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        }
    }

    static final void getTargetName(ScriptState state, short ignored) {
        Frame2 label = state.activeEntity.getOverlay(1095783346);
        // An empty string replaces a missing overlay, so exactly one object is pushed either way.
        if (null == label) {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        } else {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = label
                    .getLabel((byte) 28);
        }
    }

    /**
     * Spreads the highest set bit of value - 1 into all lower bits, then adds one. Examples: 5
     * gives 8, 8 gives 8, 1 gives 1, 0 gives 0, and anything above 2^30 wraps to
     * Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int value, short ignored) {
        value--;
        int bits1 = value | value >>> 1;
        int bits2 = bits1 | bits1 >>> 2;
        int bits3 = bits2 | bits2 >>> 4;
        int bits4 = bits3 | bits3 >>> 8;
        return 1 + (bits4 | bits4 >>> 16);
    }

    /**
     * nextPowerOfTwo under the name the definitions give it: the size of a hash table for count
     * entries.
     */
    public static int sizeFor(int count, short ignored) {
        return nextPowerOfTwo(count, ignored);
    }
}
