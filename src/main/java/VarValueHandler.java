/**
 * Reads and writes the variables of one domain for scripts, found by the variable's domain in a
 * ScriptState's handler tables.
 */
public interface VarValueHandler {
	int getVarInt(ConfigReader variable, int unused);

	void setVarValue(ConfigReader variable, int value, int unused);
}
