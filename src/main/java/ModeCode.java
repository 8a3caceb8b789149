/**
 * Nine shared ModeCode instances for numbers 0 to 8, each storing its number times a fixed
 * multiplier, with unrelated static helpers beside them: a script op that swaps a popped skill
 * index for a StatsContainer value, a pooling step for Renderable objects and a list of five
 * DefaultType values.
 */
public class ModeCode {
	static ModeCode modeSeven;
	public static ModeCode modeOne;
	static ModeCode modeTwo;
	public static ModeCode modeThree;
	int code;
	public static ModeCode modeFive;
	static ModeCode modeSix;
	public static ModeCode modeFour;
	static ModeCode modeEight;
	static ModeCode modeZero = new ModeCode(0);

	static {
		modeOne = new ModeCode(1);
		modeTwo = new ModeCode(2);
		modeThree = new ModeCode(3);
		modeFour = new ModeCode(4);
		modeFive = new ModeCode(5);
		modeSix = new ModeCode(6);
		modeSeven = new ModeCode(7);
		modeEight = new ModeCode(8);
	}

	// The states of an AudioStreamer, in the order its comparisons need.
	static final ModeCode IDLE = modeZero, REQUESTED = modeOne, FADING = modeTwo, READY = modeThree,
			PLAYING = modeFour, STOPPED = modeFive, ENDED = modeSix;

	ModeCode(int i) {
		code = 1457467859 * i;
	}

	/** Pushes the popped skill's experience (StatsContainer; of its three (int, int) getters, a choice). */
	static final void pushLookupResult(ScriptState scriptState, int i) {
		// The two size updates cancel, so the stack depth ends unchanged and the result takes the
		// popped index's slot.
		int index = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1]
				= ((StatsContainer) Opcode.varProvider).getCurrentLevelA(index, -1158629699);
	}
	
	/**
	 * The transform is cleared even when the object is dropped. The pool holds at most 200
	 * entries, and an object released to a full pool is simply discarded. The check and the push
	 * run under one lock on the pool, so two calls of this method cannot both pass the check at
	 * 199.
	 */
	static void releaseToPool(Renderable obj, byte ignored) {
		obj.transform = null;
		synchronized (Renderable.pool) {
			if (Renderable.pool.size() < 200) {
				Renderable.pool.push(obj);
			}
		}
	}

	/**
	 * A new array is built on each call, so a caller that changes it affects no other caller.
	 */
	static DefaultType[] listDefaultTypes(int i) {
		return new DefaultType[] {DefaultType.primary, DefaultType.secondary, DefaultType.tertiary,
				DefaultType.quaternary, DefaultType.quinary};
	}
}
