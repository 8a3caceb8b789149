/**
 * The arguments of a listener hook, as ScriptArgs.buildArgs pops them.
 */
public class ScriptListenerParser {

	ScriptListenerParser() throws Throwable {
		throw new Error();
	}

	static Object[] parseListener(String signature, ScriptState state, int unused) {
		// Same pops as buildArgs, and the same null for a script id of -1.
		return ScriptArgs.buildArgs(signature, state, unused);
	}
}
