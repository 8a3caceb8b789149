/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes211 {
	Opcodes211() throws Throwable {
		throw new Error();
	}

	/**
	 * Pops an int into the int local that the operand of the current instruction names.
	 */
	static final void handleOpcode211(ScriptState state, int unused) {
		// The operand read at programCounter picks the local; the popped stack top is what gets
		// stored.
		state.localInts[state.intOperands[state.programCounter * 1798300503]] = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
	}
}
