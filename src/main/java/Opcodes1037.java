/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes1037 {
	/**
	 * Throws on instantiation, so this class's handlers are only reached statically.
	 */
	Opcodes1037() throws Throwable {
		throw new Error();
	}

	/**
	 * Pops a component id, loads that component and runs ScriptRunner.execute on it: the id form of
	 * the instruction whose path form is CollisionMap2's.
	 */
	static final void executeLoadComponent(ScriptState state, int unused) {
		// The id is popped before the lookup, so execute runs with the stack already one int
		// shorter.
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		ScriptRunner.execute(ComponentLookup.getInterfaceComponent(componentId, (byte) 43), state, 874382640);
	}
}
