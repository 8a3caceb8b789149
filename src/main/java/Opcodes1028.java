/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes1028 {
	/**
	 * Throws on instantiation, so this class's handlers are only reached statically.
	 */
	Opcodes1028() throws Throwable {
		throw new Error();
	}

	/**
	 * Pushes the long local that the operand of the current instruction names.
	 */
	static final void pushStackValue(ScriptState state, byte unused) {
		// The operand indexes localLongs. An out-of-range operand throws
		// ArrayIndexOutOfBoundsException before anything is stored.
		state.longStack[(state.longStackSize -= 1775987429) * -2099462893 - 1] = state.localLongs[state.intOperands[state.programCounter * 1798300503]];
	}
}
