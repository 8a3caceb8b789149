/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class RendererExtras {
	/**
	 * Holds only static handlers; the constructor always throws Error, so no instance can be made.
	 */
	RendererExtras() throws Throwable {
		throw new Error();
	}

	/**
	 * Pushes the fog setting.
	 */
	static final void pushFogState(ScriptState state, byte unused) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.options.component28.getValue(-1163590097);
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode934(boolean flag, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
