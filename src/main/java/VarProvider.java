/**
 * The values of variables, with the definitions that name them (VarTypeProvider): what
 * VisibilityCondition and the transforms of npcs and locations read.
 */
public interface VarProvider extends VarTypeProvider {
	/**
	 * ValueSource implements this by handing both arguments to getFlagCountA.
	 */
	int getVarValue(ConfigReader type, int unused);

	int getVarBitValue(VarBitDefinition type, int unused);
}
