/**
 * Gives the cached size of a config value, by its varp (ConfigReader) or its varbit; the forms that
 * take the same key give the same size.
 */
public interface SizeResolver {
	/**
	 * For one ConfigReader, the three varp forms must answer alike, so callers may use any of
	 * them.
	 */
	int getCachedSizeByLocation(ConfigReader configReader);

	int getCachedSizeByLocationId(ConfigReader configReader);

	int getCachedSizeByLocationIndex(ConfigReader configReader, int dummy);

	int getCachedSizeByObject(VarBitDefinition varBitDefinition, int dummy);

	int getCachedSizeByObjectId(VarBitDefinition varBitDefinition);

	int getCachedSizeByObjectIndex(VarBitDefinition varBitDefinition);
}
