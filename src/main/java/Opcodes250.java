/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes250 {
	Opcodes250() throws Throwable {
		throw new Error();
	}

	/**
	 * Drops the object on top of the object stack.
	 */
	static final void handleOpcode250(ScriptState state, int unused) {
		state.objectStackSize -= -1049632545;
	}
}
