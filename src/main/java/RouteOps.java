public class RouteOps {

	/**
	 * The script op that CollisionNode.executeMoveRoute (active component) hands on. No body for it
	 * is left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void execute(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		// Always throws, so a script that reaches this op stops here with its stacks left as they
		// were.
		throw new RuntimeException();
	}
}
