/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes1125 {
	/**
	 * Throws on instantiation, so this class's handlers are only reached statically.
	 */
	Opcodes1125() throws Throwable {
		throw new Error();
	}

	/**
	 * Pushes a copy of the int on top of the int stack.
	 */
	static final void pushIntFromStack(ScriptState state, int unused) {
		// The top is read before the size changes, so the new top copies the old one. On an empty
		// stack the index is -1 and this read throws.
		int value = state.intStack[state.intStackSize * -117934955 - 1];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = value;
	}
}
