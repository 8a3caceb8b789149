/**
 * The trigger list of a hook whose signature ends in 'Y', as ResourceLookup.popIntArrayIfFlagged
 * pops it.
 */
public class ScriptTriggers {

	ScriptTriggers() throws Throwable {
		throw new Error();
	}

	static int[] parseTriggers(String signature, ScriptState state, byte unused) {
		// Pure delegation, with the byte passed on unchanged.
		return ResourceLookup.popIntArrayIfFlagged(signature, state, unused);
	}
}
