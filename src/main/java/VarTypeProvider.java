/**
 * Finds the definitions of variables: a variable of a domain (VarpTable) by id, and a variable
 * bit by id. Executor looks them up in the loaded definitions.
 */
public interface VarTypeProvider {
	VarBitDefinition getVarBit(int id);

	ConfigReader getVarModel(VarpTable varp, int id, int unused);

	VarBitDefinition getVarBitAlt(int id, byte unused);

	ConfigReader getVarModelAlt(VarpTable varp, int id);

	/**
	 * Forwards to getVarModel, so implementers supply only the abstract lookups.
	 */
	default ConfigReader getVarType(VarpTable varp, int id, int unused) {
		return getVarModel(varp, id, unused);
	}

	/**
	 * Forwards to getVarBitAlt, not to getVarBit.
	 */
	default VarBitDefinition getVarBitType(int id, byte unused) {
		return getVarBitAlt(id, unused);
	}
}
