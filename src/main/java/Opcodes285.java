/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes285 {
	Opcodes285() throws Throwable {
		throw new Error();
	}

	/**
	 * Stores a value into the script array that the operand names. The index lies below the value
	 * on the stack.
	 */
	static final void handleOpcode285(ScriptState state, byte unused) {
		int array = state.intOperands[state.programCounter * 1798300503];
		// 1977707898 is twice -1158629699 modulo 2^32, so one subtraction moves the counter as far
		// as two pops do in pushVarValue.
		state.intStackSize -= 1977707898;
		int index = state.intStack[state.intStackSize * -117934955];
		int value = state.intStack[state.intStackSize * -117934955 + 1];
		// Bounds come from arraySizes, not the Java array length.
		if (index < 0 || index >= state.arraySizes[array]) {
			throw new RuntimeException();
		}
		state.intArrays[array][index] = value;
	}
}
