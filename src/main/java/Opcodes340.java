/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes340 {
	/**
	 * Always throws, so no instance is ever created.
	 */
	Opcodes340() throws Throwable {
		throw new Error();
	}

	/**
	 * Pops a string and an index below it, and pushes the character at that index.
	 */
	static final void charAtStack(ScriptState state, int unused) {
		int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// A popped object that is not a String throws ClassCastException here; a null one fails at
		// charAt.
		String text = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		// charAt throws for a negative index or one not below the length; the char is stored as
		// its code unit.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = text.charAt(index);
	}

	/**
	 * Pops a component id and sets that component's second resolved string
	 * (LookupExecutor.runStringOpB), as StorageMode.executeLookup does for the first.
	 */
	static final void executeLookup(ScriptState state, int unused) {
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The config slot comes from the id's upper sixteen bits; a negative id shifts to a
		// negative index and throws.
		LookupExecutor.runStringOpB(ComponentLookup.getInterfaceComponent(componentId, (byte) 29), CacheEntry.componentConfigs[componentId >> 16], state, 1908503461);
	}
}
