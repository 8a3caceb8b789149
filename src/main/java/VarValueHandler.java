/**
 * Reads and writes the varbits of one domain for scripts, found by the domain of the varbit's varp
 * in a ScriptState's handler tables.
 */
public interface VarValueHandler {
	int getVarBitInt(VarBitDefinition variable, int unused);

	/**
	 * VarStore declares both methods, so every VarStore is a handler.
	 */
	void setVarBitValue(VarBitDefinition variable, int value, int unused);
}
