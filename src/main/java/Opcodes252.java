/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes252 {
	Opcodes252() throws Throwable {
		throw new Error();
	}

	/**
	 * Drops the long on top of the long stack.
	 */
	static final void handleOpcode252(ScriptState state, int unused) {
		state.longStackSize -= -1775987429;
	}
}
