/**
 * Builds a script's counts, switch tables and constant slots from one buffer. decodeHeader reads a
 * trailer at the end of the buffer that holds the counts and tables, then reads the name from
 * offset 0 and sizes localTypes. The constructor then reads, up to the start of the trailer, one
 * type index and one value per slot in order. Each value goes into intValues, objectValues or both
 * at the slot's index, and its final category goes into localTypes.
 */
public class ScriptDefinition extends DualNode {
	/** The recolour table shared with LocDefinition2 and the others; the login reset makes it anew. */
	static short[] colours;
	public int switchTableCount;
	public String name;
	/**
	 * Holds one entry per slot, sized by the trailer's first int; a switch-typed slot may end up
	 * recorded as INT_TYPE or OBJECT_TYPE instead.
	 */
	public Category2[] localTypes;
	public SlotContext slotContext;
	public int intArgCount;
	public int intLocalCount;
	public int stringArgCount;
	ValueResolver resolver;
	public int stringLocalCount;
	/**
	 * Runs parallel to localTypes and stays null until some slot needs an int; objectValues works
	 * the same way for objects.
	 */
	public int[] intValues;
	public int instructionCount;
	/**
	 * Holds one table per switch table in the trailer, each mapping an int key to an IntNode
	 * value; it stays null when the trailer lists no tables.
	 */
	public LongHashTable[] tables;
	public Object[] objectValues;

	/**
	 * Reads an unsigned short and returns that index into types; an index outside the array throws
	 * a RuntimeException with an empty message.
	 */
	Category2 readType(Buffer packet, Category2[] types) {
		int key = packet.readUShort((byte) -7);
		if (key >= 0 && key < types.length)
			return types[key];
		throw new RuntimeException("");
	}

	Category2 readLocalType
		(Buffer packet, Category2[] types, int i) {
		int key = packet.readUShort((byte) -122);
		if (key >= 0 && key < types.length)
			return types[key];
		throw new RuntimeException("");
	}

	/**
	 * Reads one value for the slot at index according to category and then records the category;
	 * index must be below localTypes.length, or an array store throws.
	 */
	void decodeValue
		(Buffer packet,
		 int index, Category2 category) {
		int localCount = localTypes.length;
		// VARP_A and VARP_B take the last branch; every other category is checked in turn below.
		if (category != Category2.VARP_A
		    && Category2.VARP_B != category) {
			if (Category2.SWITCH_TYPE == category) {
				// A byte selects a VarBaseType through ScriptObject._balloc over
				// VarBaseType.getTypes, and its typeCode multiplied by 608863601 decides how the
				// value is read.
				switch ((608863601 * (((VarBaseType)
						       (ScriptObject._balloc
							(VarBaseType
							     .getTypes
							 (168792444),
							 (packet
							     .readUByte
							  ((byte) -59)),
							 (short) 11900))))
						  .typeCode)) {
				// Case 0 stores a string and leaves the category as SWITCH_TYPE; only cases 1 and
				// 2 rewrite it.
				case 0:
					if (objectValues == null)
						objectValues = new Object
								   [localCount];
					// intern makes equal strings read by any call share one instance.
					objectValues[index]
						= (packet.readString
						   (1703023179).intern());
					break;
				case 1:
					if (intValues == null)
						intValues = new int[localCount];
					category = Category2.INT_TYPE;
					intValues[index]
						= packet.readInt
						      (1776986021);
					break;
				case 2:
					if (objectValues == null)
						objectValues = new Object
								   [localCount];
					category = Category2.OBJECT_TYPE;
					objectValues[index]
						= (packet.readObject
						   (665792932));
					break;
				// Any other code stops decoding with a RuntimeException before the slot's category
				// is recorded.
				default:
					throw new RuntimeException();
				}
			} else if (Category2.ENTRY_A == category
				   || category == Category2.ENTRY_B) {
				// Entry slots read a key for the resolver into objectValues and then a byte into
				// intValues, so the slot uses both arrays.
				int key = packet.readUShort((byte) -82);
				if (objectValues == null)
					objectValues = new Object[localCount];
				objectValues[index]
					= resolver.resolveKey(key, (byte) -71);
				if (intValues == null)
					intValues = new int[localCount];
				intValues[index]
					= packet.readUByte((byte) 60);
			} else {
				if (null == intValues)
					intValues = new int[localCount];
				// An intLike category reads an int through readInt, while any other category,
				// including null, reads a single unsigned byte.
				if (null != category && category.intLike)
					intValues[index]
						= packet.readInt
						      (1952319738);
				else
					intValues[index]
						= packet.readUByte
						      ((byte) -24);
			}
		} else {
			// A byte picks a VarpTable through ScriptObject._balloc over VarpTable.orderedKinds,
			// and the key that follows is resolved against that table.
			VarpTable vartable
				= (VarpTable) ScriptObject._balloc((VarpTable
								       .orderedKinds
								   (-1392466722)),
								(packet
								     .readUByte
								 ((byte) 82)),
								(short) -11191);
			int key = packet.readUShort((byte) -78);
			if (null == objectValues)
				objectValues = new Object[localCount];
			objectValues[index] = (resolver.resolveVarKey
					       (vartable, key, 325033394));
			if (null == intValues)
				intValues = new int[localCount];
			intValues[index] = packet.readUByte((byte) 13);
		}
		// Reached only after the value was read without throwing; it stores the category, which
		// may have been rewritten.
		localTypes[index] = category;
	}

	/**
	 * Reads and stores values the same way as decodeValue, for slot i; the constructor calls this
	 * method.
	 */
	void readValue
		(Buffer packet, int i, Category2 category,
		 int dummy) {
		int localCount = localTypes.length;
		if (category != Category2.VARP_A
		    && Category2.VARP_B != category) {
			if (Category2.SWITCH_TYPE == category) {
				switch ((608863601 * (((VarBaseType)
						       (ScriptObject._balloc
							(VarBaseType
							     .getTypes
							 (-1030890681),
							 (packet
							     .readUByte
							  ((byte) -22)),
							 (short) -3985))))
						  .typeCode)) {
				case 0:
					if (objectValues == null)
						objectValues = new Object
								   [localCount];
					objectValues[i]
						= (packet.readString
						   (1703023179).intern());
					break;
				case 1:
					if (intValues == null)
						intValues = new int[localCount];
					category = Category2.INT_TYPE;
					intValues[i]
						= packet.readInt
						      (1341129456);
					break;
				case 2:
					if (objectValues == null)
						objectValues = new Object
								   [localCount];
					category = Category2.OBJECT_TYPE;
					objectValues[i]
						= (packet.readObject
						   (-1915894395));
					break;
				default:
					throw new RuntimeException();
				}
			} else if (Category2.ENTRY_A == category
				   || category == Category2.ENTRY_B) {
				int key = packet.readUShort((byte) -105);
				if (objectValues == null)
					objectValues = new Object[localCount];
				objectValues[i]
					= resolver.resolveKey(key, (byte) 0);
				if (intValues == null)
					intValues = new int[localCount];
				intValues[i]
					= packet.readUByte((byte) -45);
			} else {
				if (null == intValues)
					intValues = new int[localCount];
				if (null != category && category.intLike)
					intValues[i]
						= packet.readInt
						      (1292776039);
				else
					intValues[i]
						= packet.readUByte
						      ((byte) -41);
			}
		} else {
			VarpTable vartable
				= (VarpTable) ScriptObject._balloc((VarpTable
								       .orderedKinds
								   (-1392466722)),
								(packet
								     .readUByte
								 ((byte) -39)),
								(short) 21749);
			int key = packet.readUShort((byte) -61);
			if (null == objectValues)
				objectValues = new Object[localCount];
			objectValues[i] = (resolver.resolveVarKey
					   (vartable, key, 325033394));
			if (null == intValues)
				intValues = new int[localCount];
			intValues[i] = packet.readUByte((byte) -54);
		}
		// The value's bytes are consumed before the category is stored, so a failed read leaves
		// this slot unrecorded.
		localTypes[i] = category;
	}

	// The last two bytes of the buffer give the length of the trailer
	// that precedes them; the instructions end where that trailer begins.
	int decodeHeader(Buffer packet, int i) {
		// Jumps to the last two bytes, which hold the length of the switch-table block. The
		// position is kept multiplied by -2044845443 and read back by multiplying by 126215893,
		// because their product is 1 modulo 2^32.
		packet.position = (-2044845443
					  * (packet.data.length
					     - 2));
		int headerLength = packet.readUShort((byte) -93);
		// The trailer is 16 fixed bytes, an int and six unsigned shorts, followed by headerLength
		// bytes of tables. For example, a 100-byte buffer with headerLength 20 gives 62, with the
		// counts at 62 to 77 and the tables at 78 to 97.
		int dataOffset = (packet.data.length - 2
				  - headerLength - 16);
		packet.position = -2044845443 * dataOffset;
		int localTypeCount = packet.readInt(1986976130);
		// Each count is stored multiplied by its own constant rather than as the raw value.
		intArgCount = packet.readUShort((byte) -34) * 1904419571;
		stringArgCount
			= packet.readUShort((byte) -34) * 2018137101;
		intLocalCount = packet.readUShort((byte) -17) * -1716369519;
		stringLocalCount
			= packet.readUShort((byte) -14) * -756019493;
		switchTableCount
			= packet.readUShort((byte) -86) * 476716091;
		instructionCount
			= packet.readUShort((byte) -81) * 1708690035;
		int tableCount = packet.readUByte((byte) 35);
		if (tableCount > 0) {
			tables = new LongHashTable[tableCount];
			for (int tableIndex = 0; tableIndex < tableCount;
			     tableIndex++) {
				int popcount = packet.readUShort
						   ((byte) -67);
				// The table is sized from its entry count through TextureSizes.nextPowerOfTwo.
				int size
					= TextureSizes.nextPowerOfTwo(popcount,
								      (short) 851);
				LongHashTable table = new LongHashTable(size);
				tables[tableIndex] = table;
				// The post-decrement test runs the body exactly popcount times; each entry is an
				// int key followed by an int value, stored as an IntNode.
				while (popcount-- > 0) {
					int key = packet.readInt
						      (2060571259);
					int value = packet.readInt
							    (1542764562);
					table.put(new IntNode(value),
						  key);
				}
			}
		}
		// The name is a C string at the very start, so reading returns to offset 0; the
		// constructor then reads slots from just after the name.
		packet.position = 0;
		name = packet.readCString(1609117291);
		// A count read as a negative int makes this allocation throw NegativeArraySizeException.
		localTypes = new Category2[localTypeCount];
		return dataOffset;
	}

	Category2 typeFor(Buffer packet, Category2[] types) {
		int key = packet.readUShort((byte) -28);
		if (key >= 0 && key < types.length)
			return types[key];
		throw new RuntimeException("");
	}

	/**
	 * decodeHeader must run first, since it creates localTypes and leaves the position after the
	 * name, where the slot data begins.
	 */
	public ScriptDefinition
	    (Buffer packet, ValueResolver resolver) {
		this.resolver = resolver;
		int end = decodeHeader(packet, 1271560289);
		int index = 0;
		Category2[] types = VarTypeTable.getAllKinds(-1215708960);
		// Reads pairs until the position reaches end; these bytes must hold at most
		// localTypes.length pairs, or the store into the next slot throws.
		while (126215893 * packet.position < end) {
			readValue(packet, index,
				  readLocalType(packet, types, 944999176),
				  -1821882531);
			index++;
		}
	}

	/**
	 * Follows the same layout and steps as decodeHeader: trailer counts and switch tables, then
	 * the name from offset 0, and it returns the offset where slot data ends.
	 */
	int readHeader(Buffer packet) {
		packet.position = (-2044845443
					  * (packet.data.length
					     - 2));
		int headerLength = packet.readUShort((byte) -110);
		int dataOffset = (packet.data.length - 2
				  - headerLength - 16);
		packet.position = -2044845443 * dataOffset;
		int localTypeCount = packet.readInt(1194146081);
		intArgCount = packet.readUShort((byte) -13) * 1904419571;
		stringArgCount
			= packet.readUShort((byte) -45) * 2018137101;
		intLocalCount
			= packet.readUShort((byte) -44) * -1716369519;
		stringLocalCount
			= packet.readUShort((byte) -39) * -756019493;
		switchTableCount
			= packet.readUShort((byte) -100) * 476716091;
		instructionCount
			= packet.readUShort((byte) -114) * 1708690035;
		int tableCount = packet.readUByte((byte) 44);
		if (tableCount > 0) {
			tables = new LongHashTable[tableCount];
			for (int tableIndex = 0; tableIndex < tableCount;
			     tableIndex++) {
				int remaining = packet.readUShort
						    ((byte) -112);
				int capacity
					= TextureSizes.nextPowerOfTwo(remaining,
								      (short) 851);
				LongHashTable map = new LongHashTable(capacity);
				tables[tableIndex] = map;
				// As in decodeHeader, the loop runs remaining times, reading one key and one value
				// per entry.
				while (remaining-- > 0) {
					int key = packet.readInt
						      (1941694207);
					int value = packet.readInt
							    (1206540854);
					map.put(new IntNode(value),
						key);
				}
			}
		}
		packet.position = 0;
		name = packet.readCString(1560624453);
		localTypes = new Category2[localTypeCount];
		return dataOffset;
	}

	/**
	 * Reads and stores values the same way as decodeValue, for slot i.
	 */
	void decodeLocal
		(Buffer packet, int i, Category2 category) {
		int localCount = localTypes.length;
		if (category != Category2.VARP_A
		    && Category2.VARP_B != category) {
			if (Category2.SWITCH_TYPE == category) {
				switch ((608863601 * (((VarBaseType)
						       (ScriptObject._balloc
							(VarBaseType
							     .getTypes
							 (1665004012),
							 (packet
							     .readUByte
							  ((byte) -6)),
							 (short) 13709))))
						  .typeCode)) {
				case 0:
					if (objectValues == null)
						objectValues = new Object
								   [localCount];
					objectValues[i]
						= (packet.readString
						   (1703023179).intern());
					break;
				case 1:
					if (intValues == null)
						intValues = new int[localCount];
					category = Category2.INT_TYPE;
					intValues[i]
						= packet.readInt
						      (1534986661);
					break;
				case 2:
					if (objectValues == null)
						objectValues = new Object
								   [localCount];
					category = Category2.OBJECT_TYPE;
					objectValues[i]
						= (packet.readObject
						   (-2028197171));
					break;
				default:
					throw new RuntimeException();
				}
			} else if (Category2.ENTRY_A == category
				   || category == Category2.ENTRY_B) {
				int key = packet.readUShort((byte) -27);
				if (objectValues == null)
					objectValues = new Object[localCount];
				objectValues[i]
					= resolver.resolveKey(key, (byte) -43);
				if (intValues == null)
					intValues = new int[localCount];
				intValues[i]
					= packet.readUByte((byte) -5);
			} else {
				if (null == intValues)
					intValues = new int[localCount];
				if (null != category && category.intLike)
					intValues[i]
						= packet.readInt
						      (1200914249);
				else
					intValues[i]
						= packet.readUByte
						      ((byte) -63);
			}
		} else {
			// A varp slot reads a table byte, then a key, then a byte into intValues, in that
			// order.
			VarpTable vartable
				= (VarpTable) ScriptObject._balloc((VarpTable
								       .orderedKinds
								   (-1392466722)),
								(packet
								     .readUByte
								 ((byte) -62)),
								(short) 29978);
			int key = packet.readUShort((byte) -85);
			if (null == objectValues)
				objectValues = new Object[localCount];
			objectValues[i] = (resolver.resolveVarKey
					   (vartable, key, 325033394));
			if (null == intValues)
				intValues = new int[localCount];
			intValues[i] = packet.readUByte((byte) -81);
		}
		// Recorded only after all of the value's bytes have been consumed.
		localTypes[i] = category;
	}
}
