/**
 * Where the values of varps (by ConfigReader) and varbits are read from: a VarProvider, whose two
 * reads are getFlagCountA and getFlagCountC.
 */
public interface ValueSource extends VarProvider {
	int getFlagCountA(ConfigReader definition, int dummy);

	int getFlagCountB(ConfigReader definition);

	int getFlagCountD(ConfigReader definition);

	int getFlagCountC(VarBitDefinition definition, int dummy);

	int getFlagCountE(VarBitDefinition definition);

	int getFlagCountF(VarBitDefinition definition);

	/**
	 * Varp reads go to getFlagCountA with the int passed through unchanged. B, D, E and F back no
	 * default here.
	 */
	default int getVarValue(ConfigReader type, int unused) {
		return getFlagCountA(type, unused);
	}

	/**
	 * Varbit reads go to getFlagCountC.
	 */
	default int getVarBitValue(VarBitDefinition type, int unused) {
		return getFlagCountC(type, unused);
	}
}
