/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes264 {
	Opcodes264() throws Throwable {
		throw new Error();
	}

	/**
	 * Pushes one element of the script array that the operand names. The popped index must lie
	 * below the size the array was last allocated with.
	 */
	static final void handleOpcode264(ScriptState state, int unused) {
		int array = state.intOperands[state.programCounter * 1798300503];
		int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		if (index < 0 || index >= state.arraySizes[array]) {
			throw new RuntimeException();
		}
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.intArrays[array][index];
	}
}
