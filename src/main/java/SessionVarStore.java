import java.util.HashMap;
import java.util.Map;

/**
 * The variables of the session data the world login hands over (ActiveSession.sessionData), as the
 * scripts reach them under VarpTable.SESSION_KEY once op 310 finds the data
 * (ResourceRegistry.sessionDataReceived). The bytes are a run of typed entries of the session
 * domain (its definitions: AreaDefinition.noiseD), each read as DefinitionProvider.readParamTyped
 * reads the login's account vars: a key, then the value its var type gives. A var not in the data
 * reads as its type's default; scripts may store into the copy.
 */
public class SessionVarStore extends VarStore {
	/** The values by slot (ConfigReader.slotIndex). */
	final Map<Integer, Object> values = new HashMap<>();

	SessionVarStore(Buffer data) {
		PacketBuffer buffer = new PacketBuffer(data.data);
		// position is scaled. The loop stops once every byte is read, so empty data gives an empty
		// store.
		while (126215893 * buffer.position < data.data.length) {
			CompositeKey entry = AreaDefinition.noiseD.readParamTyped(buffer, 0);
			// The key picks the var's definition, whose slot becomes the map key.
			ConfigReader reader = AreaDefinition.noiseD.getDefinition(1459219943 * entry.intKey, 423096624);
			// A key seen twice keeps its last value.
			values.put(-2070231395 * reader.slotIndex, entry.value);
		}
	}

	Object get(ConfigReader reader) {
		Object value = values.get(-2070231395 * reader.slotIndex);
		// A stored null also falls back to the type's default, just as a missing var does.
		return value != null ? value : reader.varType.getDefaultValue(0);
	}

	void put(ConfigReader reader, Object value) {
		values.put(-2070231395 * reader.slotIndex, value);
	}

	int getInt(ConfigReader reader) {
		// Casts the stored value, so a var holding another type throws ClassCastException.
		return ((Integer) get(reader)).intValue();
	}

	long getLong(ConfigReader reader) {
		return ((Long) get(reader)).longValue();
	}

	void putBits(VarBitDefinition varBit, int value) {
		try {
			// Writes the whole var back with the bits replaced; setBits throwing leaves the var
			// unchanged.
			put(varBit.reader, varBit.setBits(getInt(varBit.reader), value, (byte) 0));
		} catch (VarBitValueException e) {
			// The rejected value is dropped without telling the caller.
			return;
		}
	}

	int getBits(VarBitDefinition varBit) {
		return varBit.getBits(getInt(varBit.reader), (byte) 0);
	}

	/**
	 * The extra int parameters are ignored; every alias below routes to get, put, getBits or
	 * putBits.
	 */
	public int getVarInt(ConfigReader reader, int n) {
		return getInt(reader);
	}

	public void setVarValue(ConfigReader reader, int n, int n2) {
		// Autoboxed to Integer, so getInt reads it back.
		put(reader, n);
	}

	public void setVarBitValue(VarBitDefinition varBitDefinition, int n, int n2) {
		putBits(varBitDefinition, n);
	}

	public int getVarBitValue(VarBitDefinition varBitDefinition) {
		return getBits(varBitDefinition);
	}

	public void setVarLong(ConfigReader configReader, long l) {
		// Stored as Long, so reading this var with getInt throws ClassCastException.
		put(configReader, l);
	}

	public Object getVarObject(ConfigReader configReader, byte by) {
		return get(configReader);
	}

	public int readVarValue(ConfigReader configReader) {
		return getInt(configReader);
	}

	public void setVarObject(ConfigReader configReader, Object object, byte by) {
		// Any object is accepted; its type is checked only when read back as an int or long.
		put(configReader, object);
	}

	public int getVarValue(ConfigReader configReader) {
		return getInt(configReader);
	}

	public int getVarBitInt(VarBitDefinition varBitDefinition, int n) {
		return getBits(varBitDefinition);
	}

	public void putVarValue(ConfigReader configReader, int n) {
		put(configReader, n);
	}

	public int readVarBitValue(VarBitDefinition varBitDefinition) {
		return getBits(varBitDefinition);
	}

	public void putVarObject(ConfigReader configReader, Object object) {
		put(configReader, object);
	}

	public void setVarInt(ConfigReader configReader, int n) {
		put(configReader, n);
	}

	public void putVarLong(ConfigReader configReader, long l) {
		put(configReader, l);
	}

	public Object readVarObject(ConfigReader configReader) {
		return get(configReader);
	}

	public Object fetchVarObject(ConfigReader configReader) {
		return get(configReader);
	}

	public long getVarLong(ConfigReader configReader, int n) {
		return getLong(configReader);
	}

	public void putVarBitValue(VarBitDefinition varBitDefinition, int n) {
		putBits(varBitDefinition, n);
	}

	public void storeVarBitValue(VarBitDefinition varBitDefinition, int n) {
		putBits(varBitDefinition, n);
	}

	public long readVarLong(ConfigReader configReader) {
		return getLong(configReader);
	}

	public long fetchVarLong(ConfigReader configReader) {
		return getLong(configReader);
	}

	public void storeVarValue(ConfigReader configReader, int n) {
		put(configReader, n);
	}

	public void storeVarObject(ConfigReader configReader, Object object) {
		put(configReader, object);
	}
}
