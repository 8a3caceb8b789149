/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes252 {
	Opcodes252() throws Throwable {
		// Throwing here keeps the class from being instantiated; only its statics are used.
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode252(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
