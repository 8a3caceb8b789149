/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes156 {
	/**
	 * Throws on instantiation, so this class's handlers are only reached statically.
	 */
	Opcodes156() throws Throwable {
		throw new Error();
	}

	/**
	 * The reading counterpart of PixelFormat2.dispatchLinkedEvent, the other linked-variable
	 * instruction (Category2.VARP_B beside VARP_A, the same operands): pushes the variable the
	 * instruction names by its value type, an int, a long or an object, from the domain's store the
	 * operand picks (0 the primary handlers, else the secondary ones). VarStore's getVarLong and
	 * getVarObject are read nowhere else.
	 */
	static final void handleOpcode156(ScriptState state, byte unused) {
		// The object slot at the program counter must hold a ConfigReader, or this cast throws
		// ClassCastException.
		ConfigReader reader = (ConfigReader) state.currentScript.objectValues[state.programCounter * 1798300503];
		VarStore store = (VarStore) (0 == state.intOperands[state.programCounter * 1798300503]
				? state.primaryHandlers.get(reader.varpTable)
				: state.secondaryHandlers.get(reader.varpTable));
		// The variable's value type, not the instruction, decides which stack receives the result.
		VarBaseType type = reader.varType.getValueType((byte) -3);
		if (VarBaseType.TYPE_A == type) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = store.getVarInt(reader, -574654798);
		} else if (VarBaseType.TYPE_B == type) {
			state.longStack[(state.longStackSize -= 1775987429) * -2099462893 - 1] = store.getVarLong(reader, 0);
		} else if (VarBaseType.TYPE_C == type) {
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = store.getVarObject(reader, (byte) 0);
		} else {
			// Any value type other than TYPE_A, TYPE_B or TYPE_C fails here, after the store
			// lookup but before any push.
			throw new RuntimeException();
		}
	}
}
