/**
 * The domain PLAYER aliases. Its four fetch overrides return -1 for an unset var type and that
 * type's default otherwise. Two static helpers sit beside them: a script op that replaces a popped
 * index with 1 or 0 depending on whether that client.entryTable entry's state is 1, and a byte
 * check that treats zero and unmapped high characters as unprintable.
 */
final class VarpTableKindZero extends VarpTable {
	VarpTableKindZero(TypeKey key, int index, boolean interpolation, boolean shared) {
		super(key, index, interpolation, shared, null);
	}

	@Override
	Object fetchTertiary(ConfigReader config) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(2117663995);
	}

	@Override
	Object fetchSecondary(ConfigReader config, int i) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(2044922645);
	}

	@Override
	Object fetchPrimary(ConfigReader config) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(-702174526);
	}

	@Override
	Object fetchQuaternary(ConfigReader config) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(1374858059);
	}

	static final void pushArrayElementFlag(ScriptState scriptState, int i) {
		int index = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
		// The popped value indexes client.entryTable directly. Only a state of exactly 1 pushes 1;
		// every other state pushes 0.
		int value = client.entryTable[index].getState(1762976456);
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1]
				= 1 == value ? 1 : 0;
	}

	/**
	 * Zero is never printable. Bytes 128 to 159 count as printable only if their
	 * Cp1252Codec.highChars slot is not '\0'; for example 0x80 checks slot 0. Every other value,
	 * including 1 to 31 and 127, returns true.
	 */
	public static boolean isPrintableByte(byte raw, int i) {
		// Masking with 0xff maps the signed byte to 0 to 255, so (byte) 0x80 is read as 128 rather
		// than -128 and reaches the high-character check.
		int value = raw & 0xff;
		if (0 == value) {
			return false;
		}
		if (value >= 128 && value < 160 && '\0' == Cp1252Codec.highChars[value - 128]) {
			return false;
		}
		return true;
	}
}
