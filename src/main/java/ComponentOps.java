public class ComponentOps {

	/**
	 * Static ops only; the constructor throws, so the class is never instantiated.
	 */
	ComponentOps() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that EventQueueTask.opOpenSubInterface (popped id) and
	 * ClientModeValue.runCommand (active component) hands on. No body for it is left in the sources
	 * and nothing shows what it takes from the stacks, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void apply(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Throws at once, before touching either stack, so a caller sees the stacks as they were.
		throw new RuntimeException();
	}

	/**
	 * The script op that PlayerActions.pushWidgetBounds (active component) hands on. No body for it
	 * is left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void pushBounds(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
