/**
 * A fixed set of states told apart by code.
 */
public class EffectState {
	public int code;
	static EffectState STATE_0 = new EffectState(0);

	EffectState(int i) {
		// code holds the argument times an odd factor. That mapping is one-to-one on int, so
		// distinct arguments always give distinct codes.
		code = -865261429 * i;
	}

	static int sharedIndex;

	public static EffectState STATE_1 = new EffectState(1);

	public static EffectState STATE_2 = new EffectState(2);

	public static EffectState STATE_3 = new EffectState(3);

	static EffectState STATE_4 = new EffectState(4);

	public static EffectState STATE_5 = new EffectState(5);

	public static EffectState STATE_6 = new EffectState(6);

	public static EffectState STATE_7 = new EffectState(7);

	static EffectState STATE_8 = new EffectState(8);

	public static EffectState STATE_9 = new EffectState(9);

	static final void pushLocalizedText(ScriptState state, byte i) {
		// Turns the int read from the stack into epoch millis and writes it out as a string
		// formatted for the client language.
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = StereoPanCalculator.formatDate(PlayerLocation.toEpochMillis(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (short) 128), client.language.getValue(1679695063), (byte) -100);
	}

	static final void handleRemove(ScriptState state, int i) {
		state.intStackSize -= -1158629699;
		int id = state.intStack[-117934955 * state.intStackSize];
		CacheManager.cache.release(id, 1430254100);
	}

	// The states under the names the sound code compares them by, in the order a sound goes
	// through them; no caller names STATE_3.
	static final EffectState IDLE = STATE_0;
	static final EffectState WAITING = STATE_1;
	static final EffectState LOADED = STATE_2;
	static final EffectState PAUSED = STATE_4;
	static final EffectState FADING = STATE_5;
	// AmbientEffect's names for the two ends a MoveContext reaches, FINISHED and FAILED.
	static final EffectState STOPPED = STATE_7;
	static final EffectState FINISHED = STATE_7;
	static final EffectState DONE = STATE_9;
	static final EffectState FAILED = STATE_9;
	static final EffectState stateStopped = STOPPED;
	static final EffectState stateDone = DONE;
}
