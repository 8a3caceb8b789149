/**
 * Keeps a table of int and string parameters keyed by id, filled from a buffer and read back with
 * a default supplied by the caller. decode, decodeAll and readAll read opcode bytes until a zero
 * and pass each one to decodeOpcode. decodeOpcode acts only on 249, whose payload is a count and
 * then, for each entry, a flag byte, a key, and either a string or an int. Lookups return the
 * default when there is no table or no entry for the id.
 */
public class ParamsNode extends DualNode {
	/**
	 * Null until a 249 block is read; it holds IntNode values for int entries and ObjectNode
	 * values for string entries.
	 */
	LongHashTable params;

	void readParams(Buffer packet, int opcode) {
		// Reads the same layout as decodeOpcode; any other opcode consumes no bytes.
		if (opcode == 249) {
			int count = packet.readUByte((byte) 50);
			if (null == params) {
				// The table is sized from the first block's count only; entries from later 249
				// blocks go into the same table.
				int size
					= TextureSizes.nextPowerOfTwo(count, (short) 851);
				params = new LongHashTable(size);
			}
			for (int index = 0; index < count; index++) {
				// A flag of exactly 1 means a string follows; any other value means an int
				// follows.
				int isString
					= packet.readUByte((byte) 36) == 1 ? 1 : 0;
				int key = packet.readSmallInt((byte) 41);
				if (isString == 1) {
					ObjectNode stringNode
						= (new ObjectNode
						   (packet
						    .readString(1703023179)));
					params.put(stringNode, key);
				} else {
					IntNode intNode
						= new IntNode(packet
								  .readInt(1279626551));
					params.put(intNode, key);
				}
			}
		}
	}

	void decode(Buffer packet, int i) {
		for (;;) {
			int opcode = packet.readUByte((byte) 101);
			// The terminating zero is consumed, so the buffer is left just past it.
			if (opcode == 0)
				break;
			decodeOpcode(packet, opcode, (byte) 3);
		}
	}

	void decodeOpcode(Buffer packet, int opcode, byte b) {
		if (opcode == 249) {
			int count = packet.readUByte((byte) -65);
			if (null == params) {
				int size
					= TextureSizes.nextPowerOfTwo(count, (short) 851);
				params = new LongHashTable(size);
			}
			for (int index = 0; index < count; index++) {
				int isString
					= packet.readUByte((byte) 86) == 1 ? 1 : 0;
				int key = packet.readSmallInt((byte) -49);
				if (isString == 1) {
					ObjectNode stringNode
						= (new ObjectNode
						   (packet
						    .readString(1703023179)));
					params.put(stringNode, key);
				} else {
					IntNode intNode
						= new IntNode(packet
								  .readInt(1388667227));
					params.put(intNode, key);
				}
			}
		}
	}

	/**
	 * The id must name an int entry, because a string entry under that id fails the cast to
	 * IntNode with a ClassCastException.
	 */
	public int getIntParam(int id, int defaultValue, int dummy) {
		if (null == params)
			return defaultValue;
		IntNode intNode
			= (IntNode) params.get(id);
		if (null == intNode)
			return defaultValue;
		// The stored value is multiplied by 1627367037 before it is returned, so callers get that
		// product rather than the raw field.
		return 1627367037 * intNode.value;
	}

	/**
	 * Returns the given string, which may be null, when nothing is stored; an int entry under the
	 * id fails the cast to ObjectNode.
	 */
	public String getStringParam(int id, String string, int dummy) {
		if (null == params)
			return string;
		ObjectNode stringNode
			= (ObjectNode) params.get(id);
		if (stringNode == null)
			return string;
		return (String) stringNode.value;
	}

	public String findStringParam(int id, String string) {
		if (null == params)
			return string;
		ObjectNode stringNode
			= (ObjectNode) params.get(id);
		if (stringNode == null)
			return string;
		return (String) stringNode.value;
	}

	/**
	 * Uses the same opcode loop as decode, as does readAll.
	 */
	void decodeAll(Buffer packet) {
		for (;;) {
			int opcode = packet.readUByte((byte) 23);
			if (opcode == 0)
				break;
			decodeOpcode(packet, opcode, (byte) 3);
		}
	}

	public int findIntParam(int id, int defaultValue) {
		if (null == params)
			return defaultValue;
		IntNode intNode
			= (IntNode) params.get(id);
		if (null == intNode)
			return defaultValue;
		return 1627367037 * intNode.value;
	}

	void readAll(Buffer packet) {
		for (;;) {
			int opcode = packet.readUByte((byte) 78);
			if (opcode == 0)
				break;
			decodeOpcode(packet, opcode, (byte) 3);
		}
	}

	ParamsNode() {
	}

	/**
	 * Same lookup and multiplication as getIntParam; intParamOrDefault, intParamFor, intParamValue
	 * and findIntParam follow the same steps.
	 */
	public int lookupIntParam(int id, int defaultValue) {
		if (null == params)
			return defaultValue;
		IntNode intNode
			= (IntNode) params.get(id);
		if (null == intNode)
			return defaultValue;
		return 1627367037 * intNode.value;
	}

	public int intParamOrDefault(int id, int defaultValue) {
		if (null == params)
			return defaultValue;
		IntNode intNode
			= (IntNode) params.get(id);
		if (null == intNode)
			return defaultValue;
		return 1627367037 * intNode.value;
	}

	public int intParamFor(int id, int defaultValue) {
		if (null == params)
			return defaultValue;
		IntNode intNode
			= (IntNode) params.get(id);
		if (null == intNode)
			return defaultValue;
		return 1627367037 * intNode.value;
	}

	/**
	 * Same lookup as getStringParam; findStringParam, stringParamOrDefault and stringParamFor do
	 * the same.
	 */
	public String lookupStringParam(int id, String string) {
		if (null == params)
			return string;
		ObjectNode stringNode
			= (ObjectNode) params.get(id);
		if (stringNode == null)
			return string;
		return (String) stringNode.value;
	}

	public String stringParamOrDefault(int id, String string) {
		if (null == params)
			return string;
		ObjectNode stringNode
			= (ObjectNode) params.get(id);
		if (stringNode == null)
			return string;
		return (String) stringNode.value;
	}

	public int intParamValue(int id, int defaultValue) {
		if (null == params)
			return defaultValue;
		IntNode intNode
			= (IntNode) params.get(id);
		if (null == intNode)
			return defaultValue;
		return 1627367037 * intNode.value;
	}

	public String stringParamFor(int id, String string) {
		if (null == params)
			return string;
		ObjectNode stringNode
			= (ObjectNode) params.get(id);
		if (stringNode == null)
			return string;
		return (String) stringNode.value;
	}

	// Pops two ints from the script stack and pushes their sum.
	static final void addIntegers(ScriptState scriptstate, int i) {
		// Subtracting 1977707898 lowers the size, as read through -117934955, by two, so the two
		// operands sit at that size and in the slot above it.
		scriptstate.intStackSize -= 1977707898;
		int left
			= scriptstate.intStack[(scriptstate.intStackSize *
						     -117934955)];
		int right
			= scriptstate.intStack[(-117934955 *
						     scriptstate.intStackSize)
					       + 1];
		// Subtracting 1158629699 raises the read size by one, and the sum goes into the slot just
		// below it, where the left operand was. For example, a size of 5 drops to 3, slots 3 and 4
		// are added into slot 3, and the size ends at 4.
		scriptstate.intStack[((scriptstate.intStackSize
					       -= 1158629699) * -117934955
					      - 1)]
			= right + left;
	}
}
