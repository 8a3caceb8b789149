/**
 * The table of kind two: as the other kinds, an unset var type yields -1 from every fetch, and any
 * other type yields its default.
 */
final class VarpTableKindTwo extends VarpTable {
	@Override
	Object fetchPrimary(ConfigReader config) {
		// Compared by identity, so only the shared unset instance yields -1.
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		// All four fetches return the type's default. Only the int handed to getDefaultValue
		// differs between them.
		return config.varType.getDefaultValue(1632428257);
	}

	@Override
	Object fetchQuaternary(ConfigReader config) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(91126598);
	}

	@Override
	Object fetchTertiary(ConfigReader config) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(-713467246);
	}

	@Override
	Object fetchSecondary(ConfigReader config, int i) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(1474440237);
	}

	VarpTableKindTwo(TypeKey key, int index, boolean interpolation, boolean shared) {
		// Kind two always passes null as the last argument to the base constructor.
		super(key, index, interpolation, shared, null);
	}
}
