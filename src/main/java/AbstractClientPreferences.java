/**
 * The arguments of a component's script hook, as ScriptArgs.buildArgs pops them.
 */
public class AbstractClientPreferences {

	/**
	 * Holds only a static helper; the constructor always throws, so no instance is made.
	 */
	AbstractClientPreferences() throws Throwable {
		throw new Error();
	}

	static Object[] parseArgs(String signature, ScriptState state, int unused) {
		return ScriptArgs.buildArgs(signature, state, unused);
	}
}
