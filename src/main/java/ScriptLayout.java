public class ScriptLayout {

	ScriptLayout() throws Throwable {
		throw new Error();
	}

	/** Lays out the component from the script's stack, as MenuState.applyLayout. */
	static void apply(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		// Passes every argument through unchanged.
		MenuState.applyLayout(component, config, state, unused);
	}
}
