/**
 * What a store of player variables answers: ints, longs and objects by ConfigReader, and bit
 * ranges by VarBitDefinition. flagEnabled is the flag the server sends alongside. Scripts read and
 * write a domain's varbits through it (VarValueHandler) and store every kind of value (EventListener).
 */
public abstract class VarStore implements VarValueHandler, EventListener {
	/**
	 * Static, so every store shares one flag.
	 */
	static boolean flagEnabled;

	/**
	 * Each value kind has several abstract getters and setters of the same shape. A concrete
	 * subclass must implement all of them.
	 */
	public abstract int getVarInt(ConfigReader reader, int n);

	public abstract void setVarValue(ConfigReader reader, int n, int n2);

	/**
	 * This method and getVarBitInt also satisfy VarValueHandler, so scripts reach varbits through
	 * them.
	 */
	public abstract void setVarBitValue(VarBitDefinition varBitDefinition, int n, int n2);

	public abstract int getVarBitValue(VarBitDefinition varBitDefinition);

	public abstract void setVarLong(ConfigReader configReader, long l);

	public abstract Object getVarObject(ConfigReader configReader, byte by);

	public abstract int readVarValue(ConfigReader configReader);

	public abstract void setVarObject(ConfigReader configReader, Object object, byte by);

	public abstract int getVarValue(ConfigReader configReader);

	public abstract int getVarBitInt(VarBitDefinition varBitDefinition, int n);

	public abstract void putVarValue(ConfigReader configReader, int n);

	public abstract int readVarBitValue(VarBitDefinition varBitDefinition);

	/**
	 * Object values have their own put, set, store, get, read and fetch methods, separate from the
	 * int and long ones.
	 */
	public abstract void putVarObject(ConfigReader configReader, Object object);

	public abstract void setVarInt(ConfigReader configReader, int n);

	public abstract void putVarLong(ConfigReader configReader, long l);

	public abstract Object readVarObject(ConfigReader configReader);

	public abstract Object fetchVarObject(ConfigReader configReader);

	public abstract long getVarLong(ConfigReader configReader, int n);

	public abstract void putVarBitValue(VarBitDefinition varBitDefinition, int n);

	public abstract void storeVarBitValue(VarBitDefinition varBitDefinition, int n);

	public abstract long readVarLong(ConfigReader configReader);

	public abstract long fetchVarLong(ConfigReader configReader);

	public abstract void storeVarValue(ConfigReader configReader, int n);

	public abstract void storeVarObject(ConfigReader configReader, Object object);

}
