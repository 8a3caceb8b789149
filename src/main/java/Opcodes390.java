/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes390 {
	/**
	 * Always throws, so no instance is ever created.
	 */
	Opcodes390() throws Throwable {
		throw new Error();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode390(ScriptState state, byte unused) {
		// Nothing is popped or pushed before this throws.
		throw new RuntimeException();
	}

	/**
	 * Pops a component id, then a variable index and a value, and sets that component's own value of
	 * the variable: the id form of Mode.updateBoundValue, as Opcodes179.pushVarValue is the id form of
	 * HuffmanCodec.pushVarValue. A value equal to the definition's own clears the component's entry.
	 */
	static final void executeSetOp(ScriptState state, int unused) {
		// The id is popped before the lookup runs, so if the lookup throws, the index and value
		// below it stay on the stack.
		Component2 component = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 74);
		state.intStackSize -= 1977707898;
		int index = state.intStack[state.intStackSize * -117934955];
		// The value sits one slot above the index, so the script pushes the index first.
		int value = state.intStack[1 + state.intStackSize * -117934955];
		// Both branches key on the same index, so a later set after a clear starts from the
		// definition's value.
		if (value != 315478319 * DefinitionStore.packetSender.getAttribute(index, -2096949205).defaultInt) component.setBoundValue(index, value, 2038475147);
		else component.clearBoundValue(index, 701486290);
	}

	/**
	 * Pops a component id and sets a value of that component's script frame from the next two ints
	 * (SceneTile.setItemParam): the id form of Category.scriptRunWidgetAction, as ScriptOps.openInterface
	 * and ModelKind.applyComponentValue are of the other two frame setters.
	 */
	static final void executeFrameValueOp(ScriptState state, byte unused) {
		// Only the id is popped here; any further operands stay on the stacks for setItemParam.
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		SceneTile.setItemParam(ComponentLookup.getInterfaceComponent(componentId, (byte) 9), state, (byte) -54);
	}
}
