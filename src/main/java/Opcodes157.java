/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes157 {
	/**
	 * Throws on instantiation, so this class's handlers are only reached statically.
	 */
	Opcodes157() throws Throwable {
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode157(ScriptState state, int unused) {
		// Nothing is popped or pushed before this throw, so the stacks are left as they were.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode199(ScriptState state, int unused) {
		// This throws with no message, so the failure shows only the exception type.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode595(ScriptState state, short unused) {
		// This takes a short where its siblings take an int. That parameter is never read.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode740(ScriptState state, int unused) {
		// The int parameter is never read. The outcome is the same for every call.
		throw new RuntimeException();
	}
}
