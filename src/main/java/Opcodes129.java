/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes129 {
	/**
	 * Throws on instantiation, so this class's handlers are only reached statically.
	 */
	Opcodes129() throws Throwable {
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode129(ScriptState state, byte unused) {
		// Nothing is popped or pushed before this throw, so the stacks are left as they were.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode143(ScriptState state, byte unused) {
		// The byte parameter is never read. The outcome is the same for every call.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode796(ScriptState state, int unused) {
		// This throws with no message, so the failure shows only the exception type.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode901(ScriptState state, byte unused) {
		// This takes a byte where some siblings take an int. That parameter is never read either
		// way.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode1066(ScriptState state, int unused) {
		// The program counter is not advanced here, and no stack is touched before failing.
		throw new RuntimeException();
	}
}
