/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes819 {
	Opcodes819() throws Throwable {
		// Fails any attempt to create an instance.
		throw new Error();
	}

	/**
	 * Pushes the int operand of the current instruction.
	 */
	static final void pushConstant(ScriptState state, int unused) {
		// Takes one new top slot; a full stack fails with an array bounds exception.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.intOperands[state.programCounter * 1798300503];
	}
}
