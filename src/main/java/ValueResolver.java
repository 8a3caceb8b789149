/**
 * Turns the keys a script definition stores into the values they stand for: a varbit's key into
 * its definition, or the key of a var table into that var's definition. These are the lookups of
 * VarTypeProvider; Executor answers them from the loaded definitions.
 */
public interface ValueResolver extends VarTypeProvider {
	/**
	 * Passes the byte through unchanged and returns the varbit definition for key.
	 */
	default Object resolveKey(int key, byte unused) {
		return getVarBitType(key, unused);
	}

	default Object resolveVarKey(VarpTable table, int key, int unused) {
		return getVarType(table, key, unused);
	}
}
