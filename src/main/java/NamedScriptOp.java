public class NamedScriptOp {

	NamedScriptOp() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that MapTileRenderer.runScriptNamed (popped id) hands on. No body for it is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an unknown
	 * key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void execute(Component2 component, ScriptState state, int unused) {
		// Always throws, so any script that reaches this op stops with an exception.
		throw new RuntimeException();
	}
}
