/**
 * The current values of varbits and varps that a definition's conditions test.
 */
public interface VarValues {
	int getVarbitValue(VarBitType varbit, int unused);

	int getVarpValue(Object varp, int unused);
}
