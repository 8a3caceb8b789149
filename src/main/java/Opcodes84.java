/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes84 {
	Opcodes84() throws Throwable {
		// Fails any attempt to create an instance.
		throw new Error();
	}

	/**
	 * Pops an int into the varbit that the instruction names: the counterpart of
	 * PlayerActions.invokeMapMethod. An operand of 0 picks the default handlers, any other value the
	 * alternate ones.
	 */
	static final void handleOpcode84(ScriptState state, byte unused) {
		// The object operand at this counter must be a VarBitDefinition, or the cast throws.
		VarBitDefinition entry = (VarBitDefinition) state.currentScript.objectValues[state.programCounter * 1798300503];
		// Both handler sets are keyed by the varbit's varp table; only operand 0 picks the primary
		// set.
		VarValueHandler handler = (VarValueHandler) (0 == state.intOperands[state.programCounter * 1798300503]
				? state.primaryHandlers.get(entry.reader.varpTable)
				: state.secondaryHandlers.get(entry.reader.varpTable));
		// The top int is popped as the value to write.
		handler.setVarBitValue(entry, state.intStack[(state.intStackSize -= -1158629699) * -117934955], -574654798);
	}
}
