/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes12 {
	/**
	 * Throws on instantiation, so this class's handlers are only reached statically.
	 */
	Opcodes12() throws Throwable {
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode12(ScriptState state, int unused) {
		// Nothing is popped or pushed before this throw, so the stacks are left as they were.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode1105(ScriptState state, int unused) {
		// This throws with no message, so the failure shows only the exception type.
		throw new RuntimeException();
	}
}
