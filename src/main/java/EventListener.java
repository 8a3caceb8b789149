/**
 * Takes the values that scripts store into the variables of one domain (PixelFormat2): a
 * VarStore, registered by domain in a ScriptState's handler tables.
 */
public interface EventListener {

	void setVarValue(ConfigReader reader, int value, int unused);

	void setVarLong(ConfigReader reader, long value);

	void setVarObject(ConfigReader reader, Object value, byte unused);
}
