/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes800 {
	Opcodes800() throws Throwable {
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode800(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name alone does not say what
	 * it takes from the stacks or leaves on them, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void pushPlayerStat(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
