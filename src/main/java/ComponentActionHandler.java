public class ComponentActionHandler {

	/**
	 * Static holder only; the constructor throws, so no instance is ever made.
	 */
	ComponentActionHandler() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that ModelConfig.runAltAction (active component) hands on. No body for it is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void runComponentAction(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Throws before reading either stack, so the stacks stay as the caller left them.
		throw new RuntimeException();
	}
}
