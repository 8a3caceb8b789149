/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes340 {
	Opcodes340() throws Throwable {
		throw new Error();
	}

	/**
	 * Pops a string and an index below it, and pushes the character at that index.
	 */
	static final void charAtStack(ScriptState state, int unused) {
		int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		String text = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = text.charAt(index);
	}

	/**
	 * No handler for this instruction is left in the sources, and its name alone does not say what
	 * it takes from the stacks or leaves on them, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void executeLookup(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
