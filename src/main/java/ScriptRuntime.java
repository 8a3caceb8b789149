public class ScriptRuntime {
	ScriptRuntime() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that DualBounds.runForActivePath (active component) hands on. No body for it is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void runComponentScript(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		throw new RuntimeException();
	}
}
