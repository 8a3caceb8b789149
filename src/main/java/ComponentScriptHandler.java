public class ComponentScriptHandler {

	/**
	 * Static ops only; the constructor throws, so the class is never instantiated.
	 */
	ComponentScriptHandler() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that MapMarker.openInterfaceFromStack (popped id) hands on. No body for it is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void popSceneLocation(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		// Throws before reading the state, so neither stack changes.
		throw new RuntimeException();
	}

	/**
	 * The script op that UrlOpener.runForKindFive hands on. No body for it is left in the sources
	 * and nothing shows what it takes from the stacks, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void run(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Throws before reading the state, so neither stack changes.
		throw new RuntimeException();
	}
}
