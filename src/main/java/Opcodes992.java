/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes992 {
	Opcodes992() throws Throwable {
		throw new Error();
	}

	/**
	 * Pops a count, then drops that many further ints from the int stack.
	 */
	static final void popCountFromStack(ScriptState state, int unused) {
		// The count itself comes off the top of the int stack first.
		int count = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// A count of zero drops nothing beyond the count. The dropped values are left in the
		// array.
		state.intStackSize -= count * -1158629699;
	}
}
