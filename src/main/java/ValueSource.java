/**
 * Where the values of varps (by ConfigReader) and varbits are read from.
 */
public interface ValueSource {
	int getFlagCountA(ConfigReader definition, int dummy);

	int getFlagCountB(ConfigReader definition);

	int getFlagCountD(ConfigReader definition);

	int getFlagCountC(VarBitDefinition definition, int dummy);

	int getFlagCountE(VarBitDefinition definition);

	int getFlagCountF(VarBitDefinition definition);
}
