/**
 * Finds the config definitions of varps (by their VarpTable type) and of varbits, by id.
 */
public interface TypeResolver {
	ConfigReader findWorldEntity(VarpTable entityType, int id, int dummy);

	ConfigReader findWorldEntityByType(VarpTable entityType, int typeId);

	VarBitDefinition findSceneEntity(int id);

	VarBitDefinition findSceneEntityByType(int typeId, byte dummy);
}
