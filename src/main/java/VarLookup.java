/**
 * Finds the varbit and varp definitions that a definition's conditions name.
 */
public interface VarLookup {
	VarBitType getVarbit(Object domain, int id, int unused);

	Object getVarp(int id, byte unused);
}
