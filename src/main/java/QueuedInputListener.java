/**
 * Turns press, release and move callbacks into queued input events: each splits its packed
 * argument into upper and lower 16-bit halves and appends one event to the shared
 * InputQueue.events list while holding that list's monitor, while start, stop and state-change
 * callbacks do nothing. Two static script helpers push a preference value or the found string onto
 * a ScriptState stack.
 */
final class QueuedInputListener implements InputEventListener {
    @Override
    public void onStart(boolean flag) {}

    @Override
    public void onPress(int packed, int first, int second, int extra) {
        // The arithmetic shift keeps the sign, so a packed value of 0xFFFF0001 gives high -1 and
        // low 1.
        int high = packed >> 16;
        int low = packed & 0xffff;
        synchronized (InputQueue.events) {
            InputQueue.events.add(InputEventFactory.create(high, low, first, second, 283217163));
        }
    }

    @Override
    public void onStop(boolean flag) {}

    @Override
    public void onStateChange(boolean flag, int value) {}

    @Override
    public void onRelease(int packed, int first, int second) {
        int high = packed >> 16;
        int low = packed & 0xffff;
        synchronized (InputQueue.events) {
            InputQueue.events.add(InputEventFactory.create(high, low, first, second, 283217163));
        }
    }

    @Override
    public void onMove(int packed, int first, int second) {
        int high = packed >> 16;
        int low = packed & 0xffff;
        synchronized (InputQueue.events) {
            InputQueue.events.add(InputEventFactory.create(high, low, first, second, 283217163));
        }
    }

    static final void pushValueOption(ScriptState state, int check) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component29.getValue((byte) 1);
    }

    static final void pushContextString(ScriptState state, int check) {
        state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = state.found.stringValue;
    }
}
