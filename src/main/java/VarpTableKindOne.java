/**
 * The domain SPECIAL_VARP aliases. Each of its four fetch overrides returns -1 for a reader whose
 * var type is ScriptVarType.unset and that type's default otherwise. An unset type read through
 * resolveValue on an active reader therefore gives -1 rather than a default.
 */
final class VarpTableKindOne extends VarpTable {
	@Override
	Object fetchSecondary(ConfigReader config, int i) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(1314739705);
	}

	@Override
	Object fetchTertiary(ConfigReader config) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(1094591546);
	}

	VarpTableKindOne(TypeKey key, int index, boolean interpolation, boolean shared) {
		super(key, index, interpolation, shared, null);
	}

	@Override
	Object fetchPrimary(ConfigReader config) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(1097697963);
	}

	@Override
	Object fetchQuaternary(ConfigReader config) {
		if (config.varType == ScriptVarType.unset) {
			return -1;
		}
		return config.varType.getDefaultValue(-823449642);
	}
}
