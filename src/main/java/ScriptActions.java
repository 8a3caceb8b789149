/**
 * Holds an instruction that takes two ints from the script stack.
 */
public class ScriptActions {

	ScriptActions() throws Throwable {
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode. The cutscene's tile
	 * entry (TileMarkerEntry) calls the same function, in the same (a, b, 0) form, after moving the
	 * camera.
	 */
	static final void execute(int first, int second, int third, int unused) {
		// Always throws, whatever the arguments; none is read.
		throw new RuntimeException();
	}
}
