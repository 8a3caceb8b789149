public class DestinationHandler {

	/**
	 * The script op that SteeringBehaviour.applyDestination (active component) hands on. No body
	 * for it is left in the sources and nothing shows what it takes from the stacks, so it fails as
	 * an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void apply(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		// Throws for any arguments before anything on the stacks is touched.
		throw new RuntimeException();
	}
}
