/**
 * Holds a component instruction.
 */
public class InterfaceOps {

	InterfaceOps() throws Throwable {
		// Always throws, so this holder of one op is never instantiated.
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void dispatch(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
