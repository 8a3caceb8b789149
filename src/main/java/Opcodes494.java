/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes494 {
	/**
	 * Always throws, so this class is never instantiated.
	 */
	Opcodes494() throws Throwable {
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode494(ScriptState state, byte unused) {
		// Always throws; the script stops here.
		throw new RuntimeException();
	}
}
