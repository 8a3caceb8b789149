/**
 * Holds one static script op; its constructor always throws, so it is never instantiated.
 */
public class ParticleEmitterRaw {

	ParticleEmitterRaw() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that BitUtil.handleWidgetScript (popped id) hands on. No body for it is left in
	 * the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void popIntToField(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
