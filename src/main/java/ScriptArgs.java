/**
 * Pops the arguments of a script hook from the script's stacks by its signature: for each
 * signature character from the last to the first, a string from the object stack for 's' and an
 * int otherwise; then the script id. The id is element 0 and the arguments follow in signature
 * order, as the run script packet builds them.
 */
public class ScriptArgs {

	ScriptArgs() throws Throwable {
		throw new Error();
	}

	static Object[] buildArgs(String signature, ScriptState state, int unused) {
		Object[] args = new Object[signature.length() + 1];
		// Last character first, as the last argument was pushed last: "is" pops the string, then
		// the int, and gives {id, int, string}.
		for (int index = signature.length() - 1; index >= 0; --index) {
			if (signature.charAt(index) == 's') {
				args[index + 1] = state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
			} else {
				args[index + 1] = new Integer(state.intStack[(state.intStackSize -= -1158629699) * -117934955]);
			}
		}
		// The id was pushed below the arguments, so it comes off last.
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// On -1 the arguments are already popped, so the stacks end the same either way.
		if (id == -1) {
			return null;
		}
		args[0] = new Integer(id);
		return args;
	}
}
