/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes800 {
	Opcodes800() throws Throwable {
		// Fails any attempt to create an instance.
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode800(ScriptState state, int unused) {
		// Throws before touching the state.
		throw new RuntimeException();
	}

	/**
	 * Pops a skill index and pushes the player's current level in that skill, as the skill update
	 * packet stores it (NodeLinkedList, UPDATE_SKILL).
	 */
	static final void pushPlayerStat(ScriptState state, int unused) {
		// The popped skill index goes unchecked into counters, so an index outside that array
		// throws.
		int skill = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The result takes the slot the index was popped from, leaving stack depth unchanged.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = VarDomains.defaultDomain.counters[skill].getSecondaryLimit(-1540505361);
	}
}
