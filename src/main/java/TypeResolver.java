/**
 * Finds the config definitions of varps (by their VarpTable type) and of varbits, by id: the
 * lookups of VarTypeProvider under the names StatsContainer gives them.
 */
public interface TypeResolver extends VarTypeProvider {
	ConfigReader findWorldEntity(VarpTable entityType, int id, int dummy);

	ConfigReader findWorldEntityByType(VarpTable entityType, int typeId);

	VarBitDefinition findSceneEntity(int id);

	VarBitDefinition findSceneEntityByType(int typeId, byte dummy);

	/**
	 * The defaults only forward: the plain lookups go to the find methods, the Alt ones to the
	 * ByType ones.
	 */
	default VarBitDefinition getVarBit(int id) {
		return findSceneEntity(id);
	}

	default ConfigReader getVarModel(VarpTable varp, int id, int unused) {
		// The unused argument goes on as findWorldEntity's dummy.
		return findWorldEntity(varp, id, unused);
	}

	default VarBitDefinition getVarBitAlt(int id, byte unused) {
		return findSceneEntityByType(id, unused);
	}

	default ConfigReader getVarModelAlt(VarpTable varp, int id) {
		return findWorldEntityByType(varp, id);
	}
}
