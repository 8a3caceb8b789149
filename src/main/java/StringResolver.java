public class StringResolver {
	static String loadingText;
	static String statusText;

	StringResolver() throws Throwable {
		throw new Error();
	}

	/**
	 * The hook a script sets on a component: the script id and its arguments, popped from the
	 * stacks. text gives the argument types, one character each; 's' is a string taken from the
	 * object stack, any other an int. The arguments are popped last first, then the script id;
	 * an id of -1 clears the hook (null).
	 */
	static Object[] resolve(String text, ScriptState state, int unused) {
		Object[] args = new Object[text.length() + 1];
		// Walks text backwards because the last argument is on top: for "is" it pops a string into
		// args[2], then an int into args[1].
		for (int i = args.length - 1; i >= 1; --i) {
			if (text.charAt(i - 1) == 's') {
				args[i] = state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
			} else {
				args[i] = Integer.valueOf(state.intStack[(state.intStackSize -= -1158629699) * -117934955]);
			}
		}
		// The id lies below the arguments; with empty text it is the only pop.
		int scriptId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// Every argument is popped even when the hook is cleared.
		if (scriptId == -1) {
			return null;
		}
		args[0] = Integer.valueOf(scriptId);
		return args;
	}

	static Object[] resolveArguments(String text, ScriptState state, int unused) {
		return resolve(text, state, unused);
	}

	static Object[] resolveString(String text, ScriptState state, int unused) {
		return resolve(text, state, unused);
	}

	static Object[] parseArguments(String text, ScriptState state, int unused) {
		return resolve(text, state, unused);
	}
}
