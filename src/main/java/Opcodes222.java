/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes222 {
	Opcodes222() throws Throwable {
		throw new Error();
	}

	/**
	 * Drops the int on top of the int stack.
	 */
	static final void handleOpcode222(ScriptState state, int unused) {
		state.intStackSize -= -1158629699;
	}
}
