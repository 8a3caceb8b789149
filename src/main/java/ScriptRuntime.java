public class ScriptRuntime {
	/**
	 * Only static members are used; the constructor throws, so no instance is ever made.
	 */
	ScriptRuntime() throws Throwable {
		throw new Error();
	}

	/**
	 * Script op 972: takes the walk destination flag off the map. The flag is the one the walk packet
	 * sets (IntValueDelta, first commit: ScriptRuntime.targetX/targetY, now ClientDropper's), cleared
	 * to -1 as SceneRenderer clears it when the player reaches it.
	 */
	static final void reset(byte unused) {
		// Both coordinates are stored scaled, as ClientDropper's readers expect, and both are
		// reset together.
		ClientDropper.flagX = 1030790659;
		ClientDropper.flagY = -1684789985;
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
