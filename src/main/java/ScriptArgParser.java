/**
 * The trigger list of a hook whose signature ends in 'Y', as ResourceLookup.popIntArrayIfFlagged
 * pops it.
 */
public class ScriptArgParser {

	ScriptArgParser() throws Throwable {
		throw new Error();
	}

	static int[] popIntArrayIfFlagged(String signature, ScriptState state, byte unused) {
		// Passes signature, state and the trailing int through unchanged.
		return ResourceLookup.popIntArrayIfFlagged(signature, state, unused);
	}
}
