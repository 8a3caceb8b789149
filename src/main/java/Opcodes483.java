/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes483 {
	Opcodes483() throws Throwable {
		throw new Error();
	}

	/**
	 * Pops a component id and sets that component's flag from the next int
	 * (UpdateLoopRunnable.setComponentFlag): the id form of Opcodes591.refreshComponent, as
	 * Mode.executeLookupOp is of CacheIndex.refreshComponent.
	 */
	static final void executeLookupOp(ScriptState state, int unused) {
		// The id is taken from the int stack and intStackSize moved in one step, before any lookup
		// uses it.
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The id's upper 16 bits index componentConfigs: 0x00050003 gives entry 5.
		UpdateLoopRunnable.setComponentFlag(ComponentLookup.getInterfaceComponent(componentId, (byte) 51), CacheEntry.componentConfigs[componentId >> 16], state, (byte) 1);
	}
}
