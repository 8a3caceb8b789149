/**
 * The script op MapPosition.scriptMoveFast hands the active component to (the sibling of
 * ScriptMovement.moveTo). No body for it is left in the sources and nothing shows what it takes
 * from the stacks, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
 */
public class ScriptFastMovement {
	ScriptFastMovement() throws Throwable {
		throw new Error();
	}

	static void moveFast(Component2 component, ComponentConfig config, ScriptState state, short unused) {
		// Always throws; nothing is popped, so the stacks stay as they were.
		throw new RuntimeException();
	}
}
