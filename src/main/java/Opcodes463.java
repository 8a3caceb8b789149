/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes463 {
	/**
	 * Always throws, so this class is never instantiated.
	 */
	Opcodes463() throws Throwable {
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name alone does not say what
	 * it takes from the stacks or leaves on them, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void executeLookupOp(ScriptState state, int unused) {
		// Always throws; the script stops here.
		throw new RuntimeException();
	}
}
