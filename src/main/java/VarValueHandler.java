/**
 * Reads and writes the variables of one domain for scripts, found by the variable's domain in a
 * ScriptState's handler tables.
 */
public interface VarValueHandler {
	int getValue(VarReference variable, int unused);

	void setValue(VarReference variable, int value, int unused);
}
