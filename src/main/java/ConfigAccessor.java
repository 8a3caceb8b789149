/**
 * Reads and writes the client's config values (varps, by ConfigReader) and varbits; ClientHelper
 * keeps them in a DataStore.
 */
public interface ConfigAccessor {
	/**
	 * Every int, long and Object accessor names its config by a ConfigReader, while the varbit
	 * methods take a VarBitDefinition instead.
	 */
	int getInt(ConfigReader config, int dummy);

	void setInt(ConfigReader config, int value);

	long getLong(ConfigReader config, int dummy);

	void setLong(ConfigReader config, long value);

	/**
	 * Object values come back as plain Object, so the caller must cast them to use them.
	 */
	Object getObjectWithFlag(ConfigReader config, byte dummy);

	void setObjectWithFlag(ConfigReader config, Object value, byte dummy);

	Object getObject(ConfigReader config);

	void setIntAt(ConfigReader config, int value, int dummy);

	int readVarBit(VarBitDefinition varBit);

	/**
	 * ConfigException is unchecked, so this throws clause and those of setVarBit and setVarBitWith
	 * only document it, and callers need not catch it.
	 */
	void writeVarBit(VarBitDefinition varBit, int value) throws ConfigException;

	int getVarBit(VarBitDefinition varBit);

	void setLongWithFlag(ConfigReader config, long value);

	int getVarBitWith(VarBitDefinition varBit, int dummy);

	void putInt(ConfigReader config, int value);

	void writeInt(ConfigReader config, int value);

	int fetchInt(ConfigReader config);

	void setVarBit(VarBitDefinition varBit, int value) throws ConfigException;

	Object fetchObject(ConfigReader config);

	void setObject(ConfigReader config, Object value);

	void storeObject(ConfigReader config, Object value);

	void setVarBitWith(VarBitDefinition varBit, int value, int dummy) throws ConfigException;

	int readInt(ConfigReader config);

	long fetchLong(ConfigReader config);

	long readLong(ConfigReader config);
}
