public class ComponentScripts {

	/**
	 * Static ops only; the constructor throws, so the class is never instantiated.
	 */
	ComponentScripts() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that ForceDefinition.executeByteArrayCall (popped id) hands on. No body for it
	 * is left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void applyByteArrays(Component2 component, byte[] first, byte[] second, ScriptState state, int unused) {
		// first and second are never read, because the call throws before using them or the state.
		throw new RuntimeException();
	}

	/**
	 * The script op that PairDelta.executeForComponent (popped id) hands on. No body for it is left
	 * in the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void execute(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Throws before reading the state, so neither stack changes.
		throw new RuntimeException();
	}

	/**
	 * The script op that RandomKeys.scriptOpRefreshPanel (active component) hands on. No body for
	 * it is left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void applyStringLookup(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		// Throws before reading the state, so neither stack changes.
		throw new RuntimeException();
	}

	/**
	 * The script op that ScriptCommands2.execCommandB (popped id) hands on. No body for it is left
	 * in the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void applyComponentOp(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Throws before reading the state, so neither stack changes.
		throw new RuntimeException();
	}

	/**
	 * The script op that ModelOverlay.updateEntity (active component) hands on. No body for it is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void run(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Throws before reading the state, so neither stack changes.
		throw new RuntimeException();
	}
}
