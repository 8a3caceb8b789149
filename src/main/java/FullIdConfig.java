public class FullIdConfig {
	static CursorSetter cursorSetter = new CursorSetter();

	/**
	 * Always throws Error, so the class is reached only through its static members.
	 */
	FullIdConfig() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that CallbackQueue.updateComponentState (active component) hands on. No body
	 * for it is left in the sources and nothing shows what it takes from the stacks, so it fails as
	 * an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void applyState(Component2 component, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
