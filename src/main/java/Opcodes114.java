/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes114 {
	/**
	 * Throws on instantiation, so this class's handlers are only reached statically.
	 */
	Opcodes114() throws Throwable {
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode114(ScriptState state, int unused) {
		// Nothing is popped or pushed before this throw, so the stacks are left as they were.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode344(ScriptState state, int unused) {
		// This throws with no message, so the failure shows only the exception type.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode408(ScriptState state, int unused) {
		// The int parameter is never read. The outcome is the same for every call.
		throw new RuntimeException();
	}
}
