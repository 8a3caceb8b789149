/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes179 {
	Opcodes179() throws Throwable {
		// Throwing here keeps the class from ever being instantiated.
		throw new Error();
	}

	/**
	 * Pushes a variable of the component given on the stack, the variable id below it. String
	 * variables go to the object stack, all others to the int stack, as HuffmanCodec.pushVarValue
	 * does for the active component.
	 */
	static final void pushVarValue(ScriptState state, byte unused) {
		// The component id is on top, so it is popped first; the var id lies beneath it.
		Component2 component = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 78);
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The definition decides which stack gets the result and supplies the fallback value.
		ParamDefinition varDefinition = DefinitionStore.packetSender.getAttribute(id, -2104188838);
		if (varDefinition.isString((byte) 77))
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = component.getStringValue(id, varDefinition.defaultString, 1280769767);
		else
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = component.getIntValue(id, 315478319 * varDefinition.defaultInt, -1418458192);
	}

	/**
	 * No handler for this instruction is left in the sources, and its name alone does not say what
	 * it takes from the stacks or leaves on them, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void runCommandOp(ScriptState state, int unused) {
		// Nothing on the stacks or in the program counter changes before this throw.
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name alone does not say what
	 * it takes from the stacks or leaves on them, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void pushSendAction(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
