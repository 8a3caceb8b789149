/**
 * Keeps a table of entries as parallel arrays, with optional long keys and strings plus a type
 * byte, a packed bit word, an int and a boolean for each entry, alongside a list of extra
 * long/string pairs and a keyed side table of int, long or string values. A decode method fills
 * all of this from a Buffer in a layout versioned 1 to 6. Append, remove, set and read methods
 * then edit the arrays in place, keeping the scaled counts, the cached sort order and the two
 * marker indices in step. recomputeMarkers runs after type changes and removals so that maxIndex
 * names the entry with the highest type, which it tags with 126. The class also carries static
 * helpers for a pooled flag, a staged config loader and a script stack write.
 */
public class RenderUtil {

	/**
	 * Set only by the decode methods, from a header int multiplied by -1352589093.
	 */
	int		seedA;
	public String	label;
	/**
	 * Read like seedA; for format versions up to 3, a nonzero value also gets 750839072 added.
	 */
	int		seedB;
	/**
	 * Entry count in scaled form. Every read multiplies it by -1978877517, and decode stores the
	 * read count times -1442800261, so subtracting 1442800261 adds one entry and subtracting
	 * -1442800261 removes one. New code must use the same factors or the loops and arrays fall out
	 * of step.
	 */
	public int		count;
	/**
	 * Number of extra pairs, scaled the same way: decode stores 307191927 times the read count,
	 * reads multiply by -256083641, and each append or removal adds or subtracts 307191927.
	 */
	public int				extraCount;
	/**
	 * Set from bit 0 of the decoded flags byte and never cleared in this class; it decides whether
	 * longKeys and extraLongs exist and whether a positive long must be passed to the append
	 * methods.
	 */
	boolean					longsEnabled;
	/**
	 * Set from bit 1 of the flags byte; it decides whether stringValues and extraStrings exist and
	 * whether the append methods require a non-empty string.
	 */
	boolean					stringsEnabled;
	long[]					longKeys;
	public String[]			stringValues;
	/**
	 * One type byte per entry; 125 and 126 carry meaning in recomputeMarkers, and setTypeAt
	 * refuses 126 and 127.
	 */
	public byte[]					types;
	/**
	 * One int per entry whose bit ranges are read by the readBits methods and written by
	 * setBitsAlt.
	 */
	int[]					packedBits;
	public int[]					intValues;
	public boolean[]				boolValues;
	/**
	 * Keyed side table of int, long and string nodes, built by decode from version 3 or created
	 * with capacity 4 by the first set call.
	 */
	LongHashTable 								table;
	/**
	 * Index of the highest-type entry in scaled form: reads multiply it by 1007787679, and a
	 * product of -1 means no entry is marked.
	 */
	public int	maxIndex		= 26346145;
	/**
	 * Index of an entry of type 125 in scaled form, read by multiplying with -308733097; -1 after
	 * reading means none is recorded.
	 */
	public int								markerIndex	= 1710620569;
	/**
	 * Cached sort order built by getSortedIndices; appendMain and removeMainAt clear it so it is
	 * rebuilt.
	 */
	int[]							sortedIndices;
	long[] extraLongs;
	public String[] extraStrings;
	long storedLong;
	static final byte TYPE_NONE = 0;
	/**
	 * recomputeMarkers records an entry of type 125 in markerIndex and writes 126 onto the highest
	 * entry; setTypeAt refuses 126 and 127 as new values.
	 */
	static final byte TYPE_HIGH = 125;
	static final byte TYPE_MARK = 126;
	static final byte TYPE_CLEAR = 127;
	public static final byte TYPE_UNSET = -1;
	/**
	 * Equals the highest format version the decode methods accept.
	 */
	static final int MAX_FORMAT = 6;
	/**
	 * The four header bytes are read in this order right after flagBool.
	 */
	public byte		firstByte;
	public byte		secondByte;
	public byte		thirdByte;
	public byte		fourthByte;
	/**
	 * True only when its header byte, which follows the label and the skipped version 4 int,
	 * equals 1.
	 */
	public boolean	flagBool;

	/**
	 * Scans linearly and returns the first index whose string equals s, or -1. A null or empty s
	 * returns -1 without touching stringValues; otherwise stringValues must exist and hold no null
	 * below the count, since equals is called on each stored string.
	 */
	public int indexOfString(String s) {
		if (null != s && s.length() != 0) {
			for (int i = 0; i < count * -1978877517; i++) {
				if (stringValues[i].equals(s)) {
					return i;
				}
			}

			return -1;

		}
		return -1;
	}

	/**
	 * Extracts a bit field from entry i. The mask keeps bits 0 through width inclusive, and the
	 * result is shifted down by shift. A width of 31 uses -1 because in Java 1 << 32 wraps to 1.
	 * For example, word 54 (binary 110110) with shift 2 and width 4 gives mask 31, then 54 & 31 =
	 * 22, and 22 >>> 2 = 5. The byte argument is unused.
	 */
	public int readBits6(int i, int shift, int width, byte dummy) {
		int mask = 31 == width ? -1 : (1 << width + 1) - 1;
		return (packedBits[i] & mask) >>> shift;
	}

	/**
	 * Returns the string under key only when that node is an ObjectNode; a missing table, a
	 * missing node or a node of another kind all give null.
	 */
	public String getStringEntry3(int key) {
		if (table == null) {
			return null;
		}
		LinkedNode node = table.get(key);
		if (node != null && node instanceof ObjectNode) {
			return (String) ((ObjectNode) node).value;
		}
		return null;
	}

	/**
	 * Returns the int under key as a new Integer, decoded with the 1627367037 factor that the set
	 * methods compare against. It returns null when there is no table, no node, or the node is not
	 * an IntNode.
	 */
	public Integer getBoxedInt4(int key) {
		if (null == table) {
			return null;
		}
		LinkedNode node = table.get(key);
		if (null != node && node instanceof IntNode) {
			return new Integer(1627367037 * ((IntNode) node).value);
		}
		return null;
	}

	/**
	 * Runs the same scan as recomputeMarkers, which documents the marker rules and a worked
	 * example.
	 */
	void recomputeMarkers3()
	{
		if(0 == -1978877517 * count)
		{
			maxIndex = 26346145;
			markerIndex = 1710620569;
			return;
		}
		maxIndex = 26346145;
		markerIndex = 1710620569;
		int best = 0;
		byte bestType = types[0];
		for (int i = 1; i < -1978877517 * count; i++) 
		{
			if (types[i] > bestType) 
			{
				if (bestType == 125)
				{
					markerIndex = best * -1710620569;
				}
				best = i;
				bestType = types[i];
			} 
			else if (-1 == markerIndex * -308733097 && types[i] == 125) 
			{
				markerIndex = -1710620569 * i;
			}
		}
		maxIndex = best * -26346145;
		if (maxIndex * 1007787679 != -1) 
		{
			types[1007787679 * maxIndex] = 126;
		}
	}

	/**
	 * Builds the sort order on the first call and reuses it afterwards: SortUtil.sort gets a copy
	 * of the entry strings and an index list that starts as 0, 1, 2 and so on. stringValues must
	 * exist whenever count is above zero.
	 */
	public int[] getSortedIndices3() {
		if (sortedIndices == null) {
			// Copying the strings means whatever the sort does to strs leaves stringValues
			// untouched.
			String[] strs = new String[count * -1978877517];
			sortedIndices = new int[count * -1978877517];
			for (int i = 0; i < -1978877517 * count; i++) {
				strs[i] = stringValues[i];
				sortedIndices[i] = i;
			}
			SortUtil.sort(strs, sortedIndices, (byte) 0);
		}
		return sortedIndices;
	}

	/**
	 * Deletes extra pair index by shifting later pairs down one. extraCount drops first, so
	 * extraCount - index is the number of pairs after index. For example, with four pairs and
	 * index 1 the count becomes 3 and two pairs move from 2..3 to 1..2. Removing the last pair
	 * drops both arrays instead of shifting.
	 */
	void removeExtra(int index) {
		extraCount -= 307191927;
		if (0 == -256083641 * extraCount) {
			extraLongs = null;
			extraStrings = null;
		} else {
			if (null != extraLongs) {
				System.arraycopy(extraLongs, 1 + index, extraLongs, index, extraCount * -256083641 - index);
			}
			if (null != extraStrings) {
				System.arraycopy(extraStrings, index + 1, extraStrings, index, -256083641 * extraCount - index);
			}
		}
	}

	/**
	 * Reads the same layout with the same steps as decodeState.
	 */
	void decodeState3(Buffer buf) {
		int formatVersion = buf.readUnsignedByte((byte) 50);
		if (formatVersion >= 1 && formatVersion <= 6) {
			int flags = buf.readUnsignedByte((byte) -6);
			if ((flags & 1) != 0) {
				longsEnabled = true;
			}
			if ((flags & 2) != 0) {
				stringsEnabled = true;
			}
			if (!longsEnabled) {
				longKeys = null;
				extraLongs = null;
			}
			if (!stringsEnabled) {
				stringValues = null;
				extraStrings = null;
			}
			seedA = -1352589093 * buf.readInt(1720029003);
			seedB = -543297523 * buf.readInt(1735915773);
			if (formatVersion <= 3 && -860365115 * seedB != 0) {
				seedB += 750839072;
			}
			count = -1442800261 * buf.readUnsignedShort((byte) -69);
			extraCount = 307191927 * buf.readUnsignedByte((byte) 112);
			label = buf.readString(1703023179);
			if (formatVersion >= 4) {
				buf.readInt(1337862512);
			}
			flagBool = buf.readUnsignedByte((byte) -82) == 1;
			firstByte = buf.readByte(126215893);
			secondByte = buf.readByte(126215893);
			thirdByte = buf.readByte(126215893);
			fourthByte = buf.readByte(126215893);
			if (-1978877517 * count > 0) {
				if (longsEnabled && (null == longKeys || longKeys.length < count * -1978877517)) {
					longKeys = new long[count * -1978877517];
				}
				if (stringsEnabled && (null == stringValues || stringValues.length < count * -1978877517)) {
					stringValues = new String[-1978877517 * count];
				}
				if (types == null || types.length < -1978877517 * count) {
					types = new byte[-1978877517 * count];
				}
				if (null == packedBits || packedBits.length < -1978877517 * count) {
					packedBits = new int[count * -1978877517];
				}
				if (null == intValues || intValues.length < -1978877517 * count) {
					intValues = new int[count * -1978877517];
				}
				if (boolValues == null || boolValues.length < count * -1978877517) {
					boolValues = new boolean[-1978877517 * count];
				}
				for (int i = 0; i < count * -1978877517; i++) {
					if (longsEnabled) {
						longKeys[i] = buf.readLong(-1258750507);
					}
					if (stringsEnabled) {
						stringValues[i] = buf.readEntryString(888928750);
					}
					types[i] = buf.readByte(126215893);
					if (formatVersion >= 2) {
						packedBits[i] = buf.readInt(1827354159);
					}
					if (formatVersion >= 5) {
						intValues[i] = buf.readUnsignedShort((byte) -98);
					} else {
						intValues[i] = 0;
					}
					if (formatVersion >= 6) {
						boolValues[i] = buf.readUnsignedByte((byte) 8) == 1;
					} else {
						boolValues[i] = false;
					}
				}
				recomputeMarkers(-1031585288);
			}
			if (extraCount * -256083641 > 0) {
				if (longsEnabled && (null == extraLongs || extraLongs.length < extraCount * -256083641)) {
					extraLongs = new long[-256083641 * extraCount];
				}
				if (stringsEnabled && (null == extraStrings || extraStrings.length < -256083641 * extraCount)) {
					extraStrings = new String[extraCount * -256083641];
				}
				for (int i = 0; i < extraCount * -256083641; i++) {
					if (longsEnabled) {
						extraLongs[i] = buf.readLong(1449650394);
					}
					if (stringsEnabled) {
						extraStrings[i] = buf.readEntryString(871679056);
					}
				}
			}
			if (formatVersion >= 3) {
				int count2 = buf.readUnsignedShort((byte) -123);
				if (count2 > 0) {
					table = new LongHashTable(
							count2 < 16 ? TextureSizes.nextPowerOfTwo(count2, (short) 851) : 16);
					while (count2-- > 0) {
						int tags = buf.readInt(1319822643);
						int key = tags & (1 << 30) - 1;
						int tipo = tags >>> 30;
						if (tipo == 0) {
							int value = buf.readInt(1613020724);
							table.put(new IntNode(value), key);
						} else if (tipo == 1) {
							long value2 = buf.readLong(-636537958);
							table.put(new LongNode(value2), key);
						} else if (tipo == 2) {
							String value3 = buf.readString(1703023179);
							table.put(new ObjectNode(value3), key);
						}
					}
				}
			}
		} else {
			throw new RuntimeException("" + formatVersion);
		}
	}

	/**
	 * Switches GlobalFlags.enabled off and then runs GlobalReset.reset; the selection argument is
	 * ignored.
	 */
	static void clearGlobals(int selection) {
		GlobalFlags.enabled = false;
		GlobalReset.reset(-415099126);
	}

	/**
	 * Extracts bits the same way readBits6 does; bits is the highest bit kept and slotBits the
	 * shift.
	 */
	public int readBits5(int index, int slotBits, int bits) {
		int tipo = 31 == bits ? -1 : (1 << bits + 1) - 1;
		return (packedBits[index] & tipo) >>> slotBits;
	}

	/**
	 * Builds and caches the sort order the same way getSortedIndices3 does; the int argument is
	 * unused.
	 */
	public int[] getSortedIndices5(int dummy) {
		if (sortedIndices == null) {
			String[] strs = new String[count * -1978877517];
			sortedIndices = new int[count * -1978877517];
			for (int i = 0; i < -1978877517 * count; i++) {
				strs[i] = stringValues[i];
				sortedIndices[i] = i;
			}
			SortUtil.sort(strs, sortedIndices, (byte) 0);
		}
		return sortedIndices;
	}

	/**
	 * Applies the same type change and refusal rules as setTypeAt.
	 */
	int setTypeAt3(int i, byte type) {
		if (126 != type && 127 != type) {
			if (maxIndex * 1007787679 == i
					&& (markerIndex * -308733097 == -1 || types[markerIndex * -308733097] < 125)) {
				return -1;
			}
			if (types[i] == type) {
				return -1;
			}
			types[i] = type;
			recomputeMarkers(-2078213043);
			return i;
		}
		return -1;
	}

	/**
	 * Reads the same layout with the same steps as decodeState.
	 */
	void decodeState2(Buffer buf) {
		int formatVersion = buf.readUnsignedByte((byte) 10);
		if (formatVersion >= 1 && formatVersion <= 6) {
			int flags = buf.readUnsignedByte((byte) 50);
			if ((flags & 1) != 0) {
				longsEnabled = true;
			}
			if ((flags & 2) != 0) {
				stringsEnabled = true;
			}
			if (!longsEnabled) {
				longKeys = null;
				extraLongs = null;
			}
			if (!stringsEnabled) {
				stringValues = null;
				extraStrings = null;
			}
			seedA = -1352589093 * buf.readInt(1438573275);
			seedB = -543297523 * buf.readInt(2066927016);
			if (formatVersion <= 3 && -860365115 * seedB != 0) {
				seedB += 750839072;
			}
			count = -1442800261 * buf.readUnsignedShort((byte) -116);
			extraCount = 307191927 * buf.readUnsignedByte((byte) -60);
			label = buf.readString(1703023179);
			if (formatVersion >= 4) {
				buf.readInt(2102743640);
			}
			flagBool = buf.readUnsignedByte((byte) -94) == 1;
			firstByte = buf.readByte(126215893);
			secondByte = buf.readByte(126215893);
			thirdByte = buf.readByte(126215893);
			fourthByte = buf.readByte(126215893);
			if (-1978877517 * count > 0) {
				if (longsEnabled && (null == longKeys || longKeys.length < count * -1978877517)) {
					longKeys = new long[count * -1978877517];
				}
				if (stringsEnabled && (null == stringValues || stringValues.length < count * -1978877517)) {
					stringValues = new String[-1978877517 * count];
				}
				if (types == null || types.length < -1978877517 * count) {
					types = new byte[-1978877517 * count];
				}
				if (null == packedBits || packedBits.length < -1978877517 * count) {
					packedBits = new int[count * -1978877517];
				}
				if (null == intValues || intValues.length < -1978877517 * count) {
					intValues = new int[count * -1978877517];
				}
				if (boolValues == null || boolValues.length < count * -1978877517) {
					boolValues = new boolean[-1978877517 * count];
				}
				for (int i = 0; i < count * -1978877517; i++) {
					if (longsEnabled) {
						longKeys[i] = buf.readLong(98128184);
					}
					if (stringsEnabled) {
						stringValues[i] = buf.readEntryString(1506940490);
					}
					types[i] = buf.readByte(126215893);
					if (formatVersion >= 2) {
						packedBits[i] = buf.readInt(1563403582);
					}
					if (formatVersion >= 5) {
						intValues[i] = buf.readUnsignedShort((byte) -30);
					} else {
						intValues[i] = 0;
					}
					if (formatVersion >= 6) {
						boolValues[i] = buf.readUnsignedByte((byte) 31) == 1;
					} else {
						boolValues[i] = false;
					}
				}
				recomputeMarkers(-1163694283);
			}
			if (extraCount * -256083641 > 0) {
				if (longsEnabled && (null == extraLongs || extraLongs.length < extraCount * -256083641)) {
					extraLongs = new long[-256083641 * extraCount];
				}
				if (stringsEnabled && (null == extraStrings || extraStrings.length < -256083641 * extraCount)) {
					extraStrings = new String[extraCount * -256083641];
				}
				for (int i = 0; i < extraCount * -256083641; i++) {
					if (longsEnabled) {
						extraLongs[i] = buf.readLong(-1799885534);
					}
					if (stringsEnabled) {
						extraStrings[i] = buf.readEntryString(587731484);
					}
				}
			}
			if (formatVersion >= 3) {
				int count2 = buf.readUnsignedShort((byte) -121);
				if (count2 > 0) {
					table = new LongHashTable(
							count2 < 16 ? TextureSizes.nextPowerOfTwo(count2, (short) 851) : 16);
					while (count2-- > 0) {
						int tags = buf.readInt(1442664143);
						int key = tags & (1 << 30) - 1;
						int tipo = tags >>> 30;
						if (tipo == 0) {
							int value = buf.readInt(1437178088);
							table.put(new IntNode(value), key);
						} else if (tipo == 1) {
							long value2 = buf.readLong(755854108);
							table.put(new LongNode(value2), key);
						} else if (tipo == 2) {
							String value3 = buf.readString(1703023179);
							table.put(new ObjectNode(value3), key);
						}
					}
				}
			}
		} else {
			throw new RuntimeException("" + formatVersion);
		}
	}

	/**
	 * Replaces this object's state with one serialized record: header fields, then the per-entry
	 * arrays, the extra pairs and, from version 3, the keyed table. It must read every field the
	 * version defines in order, because each read advances the buffer.
	 */
	void decodeState(Buffer buf) {
		// The first byte is the layout version; a value outside 1 to 6 reaches the
		// RuntimeException at the bottom before any field is changed.
		int formatVersion = buf.readUnsignedByte((byte) -1);
		if (formatVersion >= 1 && formatVersion <= 6) {
			// Flags only switch kinds on; a kind already on from an earlier decode stays on.
			int flags = buf.readUnsignedByte((byte) -50);
			if ((flags & 1) != 0) {
				longsEnabled = true;
			}
			if ((flags & 2) != 0) {
				stringsEnabled = true;
			}
			// Arrays for a kind that is off are dropped here, and the allocation steps below only
			// recreate arrays for kinds that are on.
			if (!longsEnabled) {
				longKeys = null;
				extraLongs = null;
			}
			if (!stringsEnabled) {
				stringValues = null;
				extraStrings = null;
			}
			seedA = -1352589093 * buf.readInt(1965457538);
			seedB = -543297523 * buf.readInt(1291100401);
			// The offset applies only to a nonzero seedB, so a zero seed stays zero.
			if (formatVersion <= 3 && -860365115 * seedB != 0) {
				seedB += 750839072;
			}
			// count comes from an unsigned short (0 to 65535) and extraCount from an unsigned byte
			// (0 to 255), each stored in the scaled form the class reads.
			count = -1442800261 * buf.readUnsignedShort((byte) -84);
			extraCount = 307191927 * buf.readUnsignedByte((byte) -32);
			label = buf.readString(1703023179);
			// Version 4 and later carry an extra int that is read and dropped so the following
			// fields line up.
			if (formatVersion >= 4) {
				buf.readInt(1973556583);
			}
			flagBool = buf.readUnsignedByte((byte) -59) == 1;
			firstByte = buf.readByte(126215893);
			secondByte = buf.readByte(126215893);
			thirdByte = buf.readByte(126215893);
			fourthByte = buf.readByte(126215893);
			// Arrays that are already long enough are kept, so an array can be longer than count
			// and its slots past count may hold older data.
			if (-1978877517 * count > 0) {
				if (longsEnabled && (null == longKeys || longKeys.length < count * -1978877517)) {
					longKeys = new long[count * -1978877517];
				}
				if (stringsEnabled && (null == stringValues || stringValues.length < count * -1978877517)) {
					stringValues = new String[-1978877517 * count];
				}
				if (types == null || types.length < -1978877517 * count) {
					types = new byte[-1978877517 * count];
				}
				if (null == packedBits || packedBits.length < -1978877517 * count) {
					packedBits = new int[count * -1978877517];
				}
				if (null == intValues || intValues.length < -1978877517 * count) {
					intValues = new int[count * -1978877517];
				}
				if (boolValues == null || boolValues.length < count * -1978877517) {
					boolValues = new boolean[-1978877517 * count];
				}
				for (int i = 0; i < count * -1978877517; i++) {
					if (longsEnabled) {
						longKeys[i] = buf.readLong(1007357672);
					}
					if (stringsEnabled) {
						stringValues[i] = buf.readEntryString(2009016009);
					}
					types[i] = buf.readByte(126215893);
					// Before version 2 no packed word is read, and packedBits[i] keeps whatever
					// the array held, which is zero only in a newly allocated array.
					if (formatVersion >= 2) {
						packedBits[i] = buf.readInt(1688679435);
					}
					// Layouts older than 5 and 6 have no int or flag per entry, so these default
					// to 0 and false.
					if (formatVersion >= 5) {
						intValues[i] = buf.readUnsignedShort((byte) 0);
					} else {
						intValues[i] = 0;
					}
					if (formatVersion >= 6) {
						boolValues[i] = buf.readUnsignedByte((byte) 32) == 1;
					} else {
						boolValues[i] = false;
					}
				}
				// Markers are rebuilt only when there are entries; with a count of zero, maxIndex
				// and markerIndex keep their earlier values.
				recomputeMarkers(-1399003933);
			}
			// Each extra pair is stored as its long, if enabled, followed by its string, if
			// enabled.
			if (extraCount * -256083641 > 0) {
				if (longsEnabled && (null == extraLongs || extraLongs.length < extraCount * -256083641)) {
					extraLongs = new long[-256083641 * extraCount];
				}
				if (stringsEnabled && (null == extraStrings || extraStrings.length < -256083641 * extraCount)) {
					extraStrings = new String[extraCount * -256083641];
				}
				for (int i = 0; i < extraCount * -256083641; i++) {
					if (longsEnabled) {
						extraLongs[i] = buf.readLong(-204652192);
					}
					if (stringsEnabled) {
						extraStrings[i] = buf.readEntryString(1854213745);
					}
				}
			}
			// With count2 zero, or before version 3, an existing table is left in place rather
			// than cleared.
			if (formatVersion >= 3) {
				int count2 = buf.readUnsignedShort((byte) -40);
				if (count2 > 0) {
					// Fewer than 16 entries size the table through TextureSizes.nextPowerOfTwo; 16
					// or more start it at 16.
					table = new LongHashTable(
							count2 < 16 ? TextureSizes.nextPowerOfTwo(count2, (short) 851) : 16);
					while (count2-- > 0) {
						// low 30 bits hold the key, the top two bits the value type
						int tags = buf.readInt(1916097957);
						int key = tags & (1 << 30) - 1;
						// For example, tag 0x40000005 gives key 5 and type 1, so a long follows.
						// Type 3 reads no value and adds no node.
						int tipo = tags >>> 30;
						if (tipo == 0) {
							int value = buf.readInt(1383546777);
							table.put(new IntNode(value), key);
						} else if (tipo == 1) {
							long value2 = buf.readLong(-1600558613);
							table.put(new LongNode(value2), key);
						} else if (tipo == 2) {
							String value3 = buf.readString(1703023179);
							table.put(new ObjectNode(value3), key);
						}
					}
				}
			}
		} else {
			throw new RuntimeException("" + formatVersion);
		}
	}

	/**
	 * Applies the same type change and refusal rules as setTypeAt.
	 */
	int setTypeAt4(int i, byte type) {
		if (126 != type && 127 != type) {
			if (maxIndex * 1007787679 == i
					&& (markerIndex * -308733097 == -1 || types[markerIndex * -308733097] < 125)) {
				return -1;
			}
			if (types[i] == type) {
				return -1;
			}
			types[i] = type;
			recomputeMarkers(-2066386470);
			return i;
		}
		return -1;
	}

	/**
	 * Sets entry i's flag and returns i, or returns -1 when the flag already had that value, so
	 * callers can tell whether anything changed.
	 */
	int setBoolAt4(int i, boolean value) {
		if (value == boolValues[i]) {
			return -1;
		}
		boolValues[i] = value;
		return i;
	}

	/**
	 * Removes an extra pair the same way removeExtra does; the second argument is unused.
	 */
	void removeExtra3(int index, int dummy1) {
		extraCount -= 307191927;
		if (0 == -256083641 * extraCount) {
			extraLongs = null;
			extraStrings = null;
		} else {
			if (null != extraLongs) {
				System.arraycopy(extraLongs, 1 + index, extraLongs, index, extraCount * -256083641 - index);
			}
			if (null != extraStrings) {
				System.arraycopy(extraStrings, index + 1, extraStrings, index, -256083641 * extraCount - index);
			}
		}
	}

	/**
	 * Replaces each main array with one of length minCapacity that holds the first count values.
	 * The long and string arrays change only when their kind is on, and a null array is created
	 * empty. minCapacity must be at least count, or System.arraycopy throws.
	 */
	void growAllMain2(int minCapacity) {
		if (longsEnabled) {
			if (longKeys != null) {
				long[] ls = new long[minCapacity];
				System.arraycopy(longKeys, 0, ls, 0, -1978877517 * count);
				longKeys = ls;
			} else {
				longKeys = new long[minCapacity];
			}
		}
		if (stringsEnabled) {
			if (stringValues != null) {
				String[] strings = new String[minCapacity];
				System.arraycopy(stringValues, 0, strings, 0, count * -1978877517);
				stringValues = strings;
			} else {
				stringValues = new String[minCapacity];
			}
		}
		if (types != null) {
			byte[] is = new byte[minCapacity];
			System.arraycopy(types, 0, is, 0, -1978877517 * count);
			types = is;
		} else {
			types = new byte[minCapacity];
		}
		if (null != packedBits) {
			int[] is = new int[minCapacity];
			System.arraycopy(packedBits, 0, is, 0, count * -1978877517);
			packedBits = is;
		} else {
			packedBits = new int[minCapacity];
		}
		if (intValues != null) {
			int[] is = new int[minCapacity];
			System.arraycopy(intValues, 0, is, 0, -1978877517 * count);
			intValues = is;
		} else {
			intValues = new int[minCapacity];
		}
		if (null != boolValues) {
			boolean[] bools = new boolean[minCapacity];
			System.arraycopy(boolValues, 0, bools, 0, count * -1978877517);
			boolValues = bools;
		} else {
			boolValues = new boolean[minCapacity];
		}
	}

	/**
	 * Extracts bits the same way readBits6 does.
	 */
	public int readBits4(int index, int slotBits, int bits) {
		int tipo = 31 == bits ? -1 : (1 << bits + 1) - 1;
		return (packedBits[index] & tipo) >>> slotBits;
	}

	/**
	 * Looks up a string the same way getStringEntry3 does.
	 */
	public String getStringEntry2(int index) {
		if (table == null) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (table_sub != null && table_sub instanceof ObjectNode) {
			return (String) ((ObjectNode) table_sub).value;
		}
		return null;
	}

	/**
	 * Removes an extra pair the same way removeExtra does.
	 */
	void removeExtra2(int index) {
		extraCount -= 307191927;
		if (0 == -256083641 * extraCount) {
			extraLongs = null;
			extraStrings = null;
		} else {
			if (null != extraLongs) {
				System.arraycopy(extraLongs, 1 + index, extraLongs, index, extraCount * -256083641 - index);
			}
			if (null != extraStrings) {
				System.arraycopy(extraStrings, index + 1, extraStrings, index, -256083641 * extraCount - index);
			}
		}
	}

	/**
	 * Applies the same type change and refusal rules as setTypeAt.
	 */
	int setTypeAt2(int i, byte type) {
		if (126 != type && 127 != type) {
			if (maxIndex * 1007787679 == i
					&& (markerIndex * -308733097 == -1 || types[markerIndex * -308733097] < 125)) {
				return -1;
			}
			if (types[i] == type) {
				return -1;
			}
			types[i] = type;
			recomputeMarkers(-1097794651);
			return i;
		}
		return -1;
	}

	/**
	 * Returns the long under index as a new Long, decoded with the -3854009138199106265 factor
	 * that putLongEntry compares against. It returns null when the table or node is missing or the
	 * node is not a LongNode. The byte argument is unused.
	 */
	public Long getBoxedLong(int index, byte dummy) {
		if (table == null) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (null != table_sub && table_sub instanceof LongNode) {
			return new Long(-3854009138199106265L * ((LongNode) table_sub).value);
		}
		return null;
	}

	/**
	 * Writes newval into bits k through mbita of entry i's packed word and returns i, or -1 when
	 * those bits already match. The mask is the low mbita+1 bits XOR the low k bits, which leaves
	 * bits k..mbita set; for example, k 2 and mbita 4 give 31 ^ 3 = 28. Bits of newval that fall
	 * outside the range are dropped.
	 */
	int setBitsAlt(int i, int newval, int k, int mbita, int dummy3) {
		int tipo = (31 == mbita ? -1 : (1 << 1 + mbita) - 1) ^ (1 << k) - 1;
		int tipo2 = newval << k & tipo;
		int value = packedBits[i];
		if ((value & tipo) == tipo2) {
			return -1;
		}
		// This clears the range and ORs in the new bits, leaving every other bit as it was. For
		// example, word 127 with k 2, mbita 4 and newval 1 gives 127 & ~28 = 99, and 99 | 4 = 103.
		packedBits[i] = value & ~tipo | tipo2;
		return i;
	}

	/**
	 * Reads a boxed int the same way getBoxedInt4 does.
	 */
	public Integer getBoxedInt(int index) {
		if (null == table) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (null != table_sub && table_sub instanceof IntNode) {
			return new Integer(1627367037 * ((IntNode) table_sub).value);
		}
		return null;
	}

	/**
	 * Runs the same scan as recomputeMarkers.
	 */
	void recomputeMarkers2()
	{
		if(0 == -1978877517 * count)
		{
			maxIndex = 26346145;
			markerIndex = 1710620569;
			return;
		}
		maxIndex = 26346145;
		markerIndex = 1710620569;
		int best = 0;
		byte bestType = types[0];
		for (int i = 1; i < -1978877517 * count; i++) 
		{
			if (types[i] > bestType) 
			{
				if (bestType == 125)
				{
					markerIndex = best * -1710620569;
				}
				best = i;
				bestType = types[i];
			} 
			else if (-1 == markerIndex * -308733097 && types[i] == 125) 
			{
				markerIndex = -1710620569 * i;
			}
		}
		maxIndex = best * -26346145;
		if (maxIndex * 1007787679 != -1) 
		{
			types[1007787679 * maxIndex] = 126;
		}
	}

	/**
	 * Builds the object straight from a buffer through decodeStateTagged, so a version byte
	 * outside 1 to 6 makes the constructor throw.
	 */
	public RenderUtil(Buffer buf) {
		decodeStateTagged(buf, (byte) 72);
	}

	/**
	 * Writes a bit field the way setBitsAlt does, but into the int stored under index in the keyed
	 * table. It creates the table with capacity 4 if needed. It returns false only when an
	 * existing int node already holds those bits, and true after any write. The last argument is
	 * unused.
	 */
	boolean setBitsTagged(int index, int tag, int slotBits, int bitsadd, int i_152_) {
		int tipo = (bitsadd == 31 ? -1 : (1 << 1 + bitsadd) - 1) ^ (1 << slotBits) - 1;
		int chavetag = tag << slotBits & tipo;
		if (table != null) {
			LinkedNode hash = table.get(index);
			if (hash != null) {
				if (hash instanceof IntNode) {
					IntNode posicion = (IntNode) hash;
					if ((posicion.value * 1627367037 & tipo) == chavetag) {
						return false;
					}
					// The first write clears the field and the second ORs in the new bits, each
					// time decoding with 1627367037 and storing back through 1961591509.
					posicion.value = 1961591509 * (posicion.value * 1627367037 & ~tipo);
					posicion.value = 1961591509 * (posicion.value * 1627367037 | chavetag);
					return true;
				}
				// A node of another kind under this key is unlinked and replaced by an int node
				// that holds only the new field, so all its other bits start at zero.
				hash.unlinkAt(960040032);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new IntNode(chavetag), index);
		return true;
	}

	/**
	 * Writes a packed bit field the same way setBitsAlt does, with the same -1 or index result.
	 */
	int setBitsAlt2(int index, int data, int slotBits, int bits) {
		int dataMask = (31 == bits ? -1 : (1 << 1 + bits) - 1) ^ (1 << slotBits) - 1;
		int validData = data << slotBits & dataMask;
		int bitContainer = packedBits[index];
		if ((bitContainer & dataMask) == validData) {
			return -1;
		}
		packedBits[index] = bitContainer & ~dataMask | validData;
		return index;
	}

	/**
	 * Extracts bits the same way readBits6 does.
	 */
	public int readBits3(int index, int slotBits, int bits) {
		int tipo = 31 == bits ? -1 : (1 << bits + 1) - 1;
		return (packedBits[index] & tipo) >>> slotBits;
	}

	/**
	 * Appends an extra pair with the same checks and growth as appendExtra.
	 */
	void appendExtra4(long vlong, String vstring) {
		if (null != vstring && vstring.length() == 0) {
			vstring = null;
		}
		if (vlong > 0L != longsEnabled) {
			throw new RuntimeException("");
		}
		if (stringsEnabled != (vstring != null)) {
			throw new RuntimeException("");
		}
		if (vlong > 0L && (null == extraLongs || -256083641 * extraCount >= extraLongs.length)
				|| vstring != null && (null == extraStrings || -256083641 * extraCount >= extraStrings.length)) {
			growExtra(-256083641 * extraCount + 5, -806714852);
		}
		if (null != extraLongs) {
			extraLongs[-256083641 * extraCount] = vlong;
		}
		if (extraStrings != null) {
			extraStrings[-256083641 * extraCount] = vstring;
		}
		extraCount += 307191927;
	}

	/**
	 * Reads a boxed int the same way getBoxedInt4 does; the second argument is unused.
	 */
	public Integer getBoxedInt2(int index, int dummy) {
		if (null == table) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (null != table_sub && table_sub instanceof IntNode) {
			return new Integer(1627367037 * ((IntNode) table_sub).value);
		}
		return null;
	}

	/**
	 * Writes a bit field into the table the same way setBitsTagged does.
	 */
	boolean setBitsTagged2(int index, int tag, int slotBits, int bitsadd) {
		int mask = (bitsadd == 31 ? -1 : (1 << 1 + bitsadd) - 1) ^ (1 << slotBits) - 1;
		int data = tag << slotBits & mask;
		if (table != null) {
			LinkedNode hash = table.get(index);
			if (hash != null) {
				if (hash instanceof IntNode) {
					IntNode posicion = (IntNode) hash;
					if ((posicion.value * 1627367037 & mask) == data) {
						return false;
					}
					posicion.value = 1961591509 * (posicion.value * 1627367037 & ~mask);
					posicion.value = 1961591509 * (posicion.value * 1627367037 | data);
					return true;
				}
				hash.unlinkAt(391145068);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new IntNode(data), index);
		return true;
	}

	/**
	 * Stores a long under key the same way putLongEntry does.
	 */
	boolean putLongEntry3(int key, long value) {
		if (null != table) {
			LinkedNode node = table.get(key);
			if (null != node) {
				if (node instanceof LongNode) {
					LongNode kl_sub = (LongNode) node;
					if (kl_sub.value * -3854009138199106265L == value) {
						return false;
					}
					kl_sub.value = -6422198521283595625L * value;
					return true;
				}
				node.unlinkAt(2035452307);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new LongNode(value), key);
		return true;
	}

	/**
	 * Looks up a string the same way getStringEntry3 does; the byte is unused.
	 */
	public String getStringEntry(int index, byte dummy) {
		if (table == null) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (table_sub != null && table_sub instanceof ObjectNode) {
			return (String) ((ObjectNode) table_sub).value;
		}
		return null;
	}

	/**
	 * Removes entry i the same way removeMainAt does.
	 */
	void removeMainAt2(int i) {
		if (i < 0 || i >= -1978877517 * count) {
			throw new RuntimeException("");
		}
		count -= -1442800261;
		sortedIndices = null;
		if (-1978877517 * count == 0) {
			longKeys = null;
			stringValues = null;
			types = null;
			packedBits = null;
			intValues = null;
			boolValues = null;
			maxIndex = 26346145;
			markerIndex = 1710620569;
		} else {
			System.arraycopy(types, 1 + i, types, i, count * -1978877517 - i);
			System.arraycopy(packedBits, i + 1, packedBits, i, -1978877517 * count - i);
			System.arraycopy(intValues, 1 + i, intValues, i, count * -1978877517 - i);
			System.arraycopy(boolValues, i + 1, boolValues, i, count * -1978877517 - i);
			if (longKeys != null) {
				System.arraycopy(longKeys, 1 + i, longKeys, i, -1978877517 * count - i);
			}
			if (stringValues != null) {
				System.arraycopy(stringValues, 1 + i, stringValues, i, -1978877517 * count - i);
			}
			recomputeMarkers(-1845682534);
		}
	}

	/**
	 * Builds and caches the sort order the same way getSortedIndices3 does.
	 */
	public int[] getSortedIndices2() {
		if (sortedIndices == null) {
			String[] strs = new String[count * -1978877517];
			sortedIndices = new int[count * -1978877517];
			for (int i = 0; i < -1978877517 * count; i++) {
				strs[i] = stringValues[i];
				sortedIndices[i] = i;
			}
			SortUtil.sort(strs, sortedIndices, (byte) 0);
		}
		return sortedIndices;
	}

	/**
	 * Adds one pair to the end of the extra list. An empty string is first turned into null. A
	 * RuntimeException follows when a positive vlong does not match longsEnabled or when a
	 * string's presence does not match stringsEnabled, so a zero or negative long counts as no
	 * long at all.
	 */
	void appendExtra(long vlong, String vstring) {
		if (null != vstring && vstring.length() == 0) {
			vstring = null;
		}
		if (vlong > 0L != longsEnabled) {
			throw new RuntimeException("");
		}
		if (stringsEnabled != (vstring != null)) {
			throw new RuntimeException("");
		}
		// When a needed array is missing or full, growExtra resizes both kinds to extraCount + 5;
		// for example, five pairs in arrays of length 5 grow them to 10.
		if (vlong > 0L && (null == extraLongs || -256083641 * extraCount >= extraLongs.length)
				|| vstring != null && (null == extraStrings || -256083641 * extraCount >= extraStrings.length)) {
			growExtra(-256083641 * extraCount + 5, -128013525);
		}
		if (null != extraLongs) {
			extraLongs[-256083641 * extraCount] = vlong;
		}
		if (extraStrings != null) {
			extraStrings[-256083641 * extraCount] = vstring;
		}
		// The count advances by one pair only after both slots have been written.
		extraCount += 307191927;
	}

	/**
	 * Builds and caches the sort order the same way getSortedIndices3 does.
	 */
	public int[] getSortedIndices4() {
		if (sortedIndices == null) {
			String[] strs = new String[count * -1978877517];
			sortedIndices = new int[count * -1978877517];
			for (int i = 0; i < -1978877517 * count; i++) {
				strs[i] = stringValues[i];
				sortedIndices[i] = i;
			}
			SortUtil.sort(strs, sortedIndices, (byte) 0);
		}
		return sortedIndices;
	}

	/**
	 * Reads a boxed long the same way getBoxedLong does.
	 */
	public Long getBoxedLong5(int index) {
		if (table == null) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (null != table_sub && table_sub instanceof LongNode) {
			return new Long(-3854009138199106265L * ((LongNode) table_sub).value);
		}
		return null;
	}

	/**
	 * Resizes the main arrays the same way growAllMain2 does.
	 */
	void growMain3(int minCapacity) {
		if (longsEnabled) {
			if (longKeys != null) {
				long[] ls = new long[minCapacity];
				System.arraycopy(longKeys, 0, ls, 0, -1978877517 * count);
				longKeys = ls;
			} else {
				longKeys = new long[minCapacity];
			}
		}
		if (stringsEnabled) {
			if (stringValues != null) {
				String[] strings = new String[minCapacity];
				System.arraycopy(stringValues, 0, strings, 0, count * -1978877517);
				stringValues = strings;
			} else {
				stringValues = new String[minCapacity];
			}
		}
		if (types != null) {
			byte[] is = new byte[minCapacity];
			System.arraycopy(types, 0, is, 0, -1978877517 * count);
			types = is;
		} else {
			types = new byte[minCapacity];
		}
		if (null != packedBits) {
			int[] ns = new int[minCapacity];
			System.arraycopy(packedBits, 0, ns, 0, count * -1978877517);
			packedBits = ns;
		} else {
			packedBits = new int[minCapacity];
		}
		if (intValues != null) {
			int[] ns = new int[minCapacity];
			System.arraycopy(intValues, 0, ns, 0, -1978877517 * count);
			intValues = ns;
		} else {
			intValues = new int[minCapacity];
		}
		if (null != boolValues) {
			boolean[] omp = new boolean[minCapacity];
			System.arraycopy(boolValues, 0, omp, 0, count * -1978877517);
			boolValues = omp;
		} else {
			boolValues = new boolean[minCapacity];
		}
	}

	/**
	 * Sets entry i's flag the same way setBoolAt4 does; the third argument is unused.
	 */
	int setBoolAtTagged(int i, boolean newval, int i_153_) {
		if (newval == boolValues[i]) {
			return -1;
		}
		boolValues[i] = newval;
		return i;
	}

	/**
	 * Sets entry i's flag the same way setBoolAt4 does.
	 */
	int setBoolAt2(int i, boolean newval) {
		if (newval == boolValues[i]) {
			return -1;
		}
		boolValues[i] = newval;
		return i;
	}

	/**
	 * Gives the same result as growAllMain2, except that each new array is allocated first and
	 * filled only when an old one exists. appendMain calls it with count + 5. The byte is unused.
	 */
	void growMain(int i, byte dummy) {
		if (longsEnabled) {
			long[] ls = new long[i];
			if (longKeys != null) {
				System.arraycopy(longKeys, 0, ls, 0, -1978877517 * count);
			}
			longKeys = ls;
		}
		if (stringsEnabled) {
			String[] strings = new String[i];
			if (stringValues != null) {
				System.arraycopy(stringValues, 0, strings, 0, count * -1978877517);
			}
			stringValues = strings;
		}
		{
			byte[] is = new byte[i];
			if (types != null) {
				System.arraycopy(types, 0, is, 0, -1978877517 * count);
			}
			types = is;
		}
			{
			int[] is = new int[i];
			if (null != packedBits) {
				System.arraycopy(packedBits, 0, is, 0, count * -1978877517);
			}
			packedBits = is;
		}
		{
			int[] is = new int[i];
			if (intValues != null) {
				System.arraycopy(intValues, 0, is, 0, -1978877517 * count);
			}
			intValues = is;
		}
		{
			boolean[] omp = new boolean[i];
			if (null != boolValues) {
				System.arraycopy(boolValues, 0, omp, 0, count * -1978877517);
			}
			boolValues = omp;
		}
	}

	/**
	 * Builds and caches the sort order the same way getSortedIndices3 does.
	 */
	public int[] getSortedIndices() {
		if (sortedIndices == null) {
			String[] strs = new String[count * -1978877517];
			sortedIndices = new int[count * -1978877517];
			for (int i = 0; i < -1978877517 * count; i++) {
				strs[i] = stringValues[i];
				sortedIndices[i] = i;
			}
			SortUtil.sort(strs, sortedIndices, (byte) 0);
		}
		return sortedIndices;
	}

	/**
	 * Writes a bit field into the table the same way setBitsTagged does.
	 */
	boolean setBitsTagged3(int index, int tag, int slotBits, int bitsadd) {
		int mask = (bitsadd == 31 ? -1 : (1 << 1 + bitsadd) - 1) ^ (1 << slotBits) - 1;
		int data = tag << slotBits & mask;
		if (table != null) {
			LinkedNode hash = table.get(index);
			if (hash != null) {
				if (hash instanceof IntNode) {
					IntNode posicion = (IntNode) hash;
					if ((posicion.value * 1627367037 & mask) == data) {
						return false;
					}
					posicion.value = 1961591509 * (posicion.value * 1627367037 & ~mask);
					posicion.value = 1961591509 * (posicion.value * 1627367037 | data);
					return true;
				}
				hash.unlinkAt(2034944974);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new IntNode(data), index);
		return true;
	}

	/**
	 * Writes a bit field into the table the same way setBitsTagged does.
	 */
	boolean setBits(int index, int tag, int slotBits, int bitsadd) {
		int mask = (bitsadd == 31 ? -1 : (1 << 1 + bitsadd) - 1) ^ (1 << slotBits) - 1;
		int data = tag << slotBits & mask;
		if (table != null) {
			LinkedNode hash = table.get(index);
			if (hash != null) {
				if (hash instanceof IntNode) {
					IntNode posicion = (IntNode) hash;
					if ((posicion.value * 1627367037 & mask) == data) {
						return false;
					}
					posicion.value = 1961591509 * (posicion.value * 1627367037 & ~mask);
					posicion.value = 1961591509 * (posicion.value * 1627367037 | data);
					return true;
				}
				hash.unlinkAt(-1237099086);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new IntNode(data), index);
		return true;
	}

	/**
	 * Reads a boxed long the same way getBoxedLong does.
	 */
	public Long getBoxedLong2(int index) {
		if (table == null) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (null != table_sub && table_sub instanceof LongNode) {
			return new Long(-3854009138199106265L * ((LongNode) table_sub).value);
		}
		return null;
	}

	/**
	 * Resizes the extra arrays, not the main ones, to minCapacity and keeps their first extraCount
	 * values. Only kinds that are on are touched.
	 */
	void growAllMain4(int minCapacity) {
		if (longsEnabled) {
			if (extraLongs != null) {
				long[] ls = new long[minCapacity];
				System.arraycopy(extraLongs, 0, ls, 0, -256083641 * extraCount);
				extraLongs = ls;
			} else {
				extraLongs = new long[minCapacity];
			}
		}
		if (stringsEnabled) {
			if (extraStrings != null) {
				String[] strings = new String[minCapacity];
				System.arraycopy(extraStrings, 0, strings, 0, -256083641 * extraCount);
				extraStrings = strings;
			} else {
				extraStrings = new String[minCapacity];
			}
		}
	}

	/**
	 * Reads the full state the same way decodeState does and is the path the constructor takes. On
	 * a new object, fields that an older version does not carry keep their initial values, and
	 * with a count of zero the main arrays stay null. The byte is unused.
	 */
	void decodeStateTagged(Buffer buf, byte dummy) {
		int formatVersion = buf.readUnsignedByte((byte) 88);
		if (formatVersion >= 1 && formatVersion <= 6) {
			int flags = buf.readUnsignedByte((byte) -64);
			if ((flags & 1) != 0) {
				longsEnabled = true;
			}
			if ((flags & 2) != 0) {
				stringsEnabled = true;
			}
			if (!longsEnabled) {
				longKeys = null;
				extraLongs = null;
			}
			if (!stringsEnabled) {
				stringValues = null;
				extraStrings = null;
			}
			seedA = -1352589093 * buf.readInt(1183325841);
			seedB = -543297523 * buf.readInt(1251610583);
			if (formatVersion <= 3 && -860365115 * seedB != 0) {
				seedB += 750839072;
			}
			count = -1442800261 * buf.readUnsignedShort((byte) -90);
			extraCount = 307191927 * buf.readUnsignedByte((byte) -73);
			label = buf.readString(1703023179);
			if (formatVersion >= 4) {
				buf.readInt(1356534972);
			}
			flagBool = buf.readUnsignedByte((byte) 25) == 1;
			firstByte = buf.readByte(126215893);
			secondByte = buf.readByte(126215893);
			thirdByte = buf.readByte(126215893);
			fourthByte = buf.readByte(126215893);
			if (-1978877517 * count > 0) {
				if (longsEnabled && (null == longKeys || longKeys.length < count * -1978877517)) {
					longKeys = new long[count * -1978877517];
				}
				if (stringsEnabled && (null == stringValues || stringValues.length < count * -1978877517)) {
					stringValues = new String[-1978877517 * count];
				}
				if (types == null || types.length < -1978877517 * count) {
					types = new byte[-1978877517 * count];
				}
				if (null == packedBits || packedBits.length < -1978877517 * count) {
					packedBits = new int[count * -1978877517];
				}
				if (null == intValues || intValues.length < -1978877517 * count) {
					intValues = new int[count * -1978877517];
				}
				if (boolValues == null || boolValues.length < count * -1978877517) {
					boolValues = new boolean[-1978877517 * count];
				}
				for (int i = 0; i < count * -1978877517; i++) {
					if (longsEnabled) {
						longKeys[i] = buf.readLong(1027473066);
					}
					if (stringsEnabled) {
						stringValues[i] = buf.readEntryString(960885364);
					}
					types[i] = buf.readByte(126215893);
					if (formatVersion >= 2) {
						packedBits[i] = buf.readInt(1787123199);
					}
					if (formatVersion >= 5) {
						intValues[i] = buf.readUnsignedShort((byte) -87);
					} else {
						intValues[i] = 0;
					}
					if (formatVersion >= 6) {
						boolValues[i] = buf.readUnsignedByte((byte) 22) == 1;
					} else {
						boolValues[i] = false;
					}
				}
				recomputeMarkers(-730706282);
			}
			if (extraCount * -256083641 > 0) {
				if (longsEnabled && (null == extraLongs || extraLongs.length < extraCount * -256083641)) {
					extraLongs = new long[-256083641 * extraCount];
				}
				if (stringsEnabled && (null == extraStrings || extraStrings.length < -256083641 * extraCount)) {
					extraStrings = new String[extraCount * -256083641];
				}
				for (int i = 0; i < extraCount * -256083641; i++) {
					if (longsEnabled) {
						extraLongs[i] = buf.readLong(-634696426);
					}
					if (stringsEnabled) {
						extraStrings[i] = buf.readEntryString(1037969320);
					}
				}
			}
			if (formatVersion >= 3) {
				int count2 = buf.readUnsignedShort((byte) -46);
				if (count2 > 0) {
					table = new LongHashTable(
							count2 < 16 ? TextureSizes.nextPowerOfTwo(count2, (short) 851) : 16);
					while (count2-- > 0) {
						int tag = buf.readInt(1618451924);
						int key = tag & (1 << 30) - 1;
						int type = tag >>> 30;
						if (type == 0) {
							int value = buf.readInt(1245055850);
							table.put(new IntNode(value), key);
						} else if (type == 1) {
							long value2 = buf.readLong(106054333);
							table.put(new LongNode(value2), key);
						} else if (type == 2) {
							String value3 = buf.readString(1703023179);
							table.put(new ObjectNode(value3), key);
						}
					}
				}
			}
		} else {
			throw new RuntimeException("" + formatVersion);
		}
	}

	/**
	 * Stores an int under key the same way setIntEntry does.
	 */
	boolean setIntTagged(int key, int value) {
		if (table != null) {
			LinkedNode hash = table.get(key);
			if (hash != null) {
				if (hash instanceof IntNode) {
					IntNode posicion = (IntNode) hash;
					if (posicion.value * 1627367037 == value) {
						return false;
					}
					posicion.value = 1961591509 * value;
					return true;
				}
				hash.unlinkAt(-1267268255);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new IntNode(value), key);
		return true;
	}

	/**
	 * Resizes the extra arrays to minCapacity and keeps the first extraCount pairs; the
	 * appendExtra methods call it with extraCount + 5. A kind that is off keeps its array
	 * untouched. The second argument is unused.
	 */
	void growExtra(int minCapacity, int dummy) {
		if (longsEnabled) {
			if (extraLongs != null) {
				long[] ls = new long[minCapacity];
				System.arraycopy(extraLongs, 0, ls, 0, -256083641 * extraCount);
				extraLongs = ls;
			} else {
				extraLongs = new long[minCapacity];
			}
		}
		if (stringsEnabled) {
			if (extraStrings != null) {
				String[] strings = new String[minCapacity];
				System.arraycopy(extraStrings, 0, strings, 0, -256083641 * extraCount);
				extraStrings = strings;
			} else {
				extraStrings = new String[minCapacity];
			}
		}
	}

	/**
	 * Extracts bits the same way readBits6 does.
	 */
	public int readBits(int index, int slotBits, int bits) {
		int tipo = 31 == bits ? -1 : (1 << bits + 1) - 1;
		return (packedBits[index] & tipo) >>> slotBits;
	}

	/**
	 * Deletes entry i from every main array. An index below zero or at or past the count throws
	 * before anything changes. The cached sort order is dropped because positions shift.
	 */
	void removeMainAt(int i, byte dummy) {
		if (i < 0 || i >= -1978877517 * count) {
			throw new RuntimeException("");
		}
		// Decrementing first means count - i below is the number of entries after i. For example,
		// with five entries and i 1 the count becomes 4 and three entries move from 2..4 to 1..3.
		count -= -1442800261;
		sortedIndices = null;
		// Removing the only entry drops every main array and resets both markers instead of
		// shifting.
		if (-1978877517 * count == 0) {
			longKeys = null;
			stringValues = null;
			types = null;
			packedBits = null;
			intValues = null;
			boolValues = null;
			maxIndex = 26346145;
			markerIndex = 1710620569;
		} else {
			System.arraycopy(types, 1 + i, types, i, count * -1978877517 - i);
			System.arraycopy(packedBits, i + 1, packedBits, i, -1978877517 * count - i);
			System.arraycopy(intValues, 1 + i, intValues, i, count * -1978877517 - i);
			System.arraycopy(boolValues, i + 1, boolValues, i, count * -1978877517 - i);
			// The long and string arrays are optional, so they shift only if present; the other
			// four must exist whenever the count was above zero.
			if (longKeys != null) {
				System.arraycopy(longKeys, 1 + i, longKeys, i, -1978877517 * count - i);
			}
			if (stringValues != null) {
				System.arraycopy(stringValues, 1 + i, stringValues, i, -1978877517 * count - i);
			}
			// The removed entry may have been the marked one, so the markers are rebuilt from the
			// remaining types.
			recomputeMarkers(-756228559);
		}
	}

	/**
	 * Stores value as an int node under key and returns false when an int node already holds it.
	 * Otherwise it overwrites the node in place, or unlinks a node of another kind and inserts a
	 * new one, creating a table of capacity 4 when none exists. The third argument is unused.
	 */
	boolean setIntEntry(int key, int value, int dummy) {
		if (table != null) {
			LinkedNode hash = table.get(key);
			if (hash != null) {
				if (hash instanceof IntNode) {
					IntNode posicion = (IntNode) hash;
					if (posicion.value * 1627367037 == value) {
						return false;
					}
					posicion.value = 1961591509 * value;
					return true;
				}
				hash.unlinkAt(-118908448);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new IntNode(value), key);
		return true;
	}

	/**
	 * Removes entry i the same way removeMainAt does.
	 */
	void removeMainAt3(int i) {
		if (i < 0 || i >= -1978877517 * count) {
			throw new RuntimeException("");
		}
		count -= -1442800261;
		sortedIndices = null;
		if (-1978877517 * count == 0) {
			longKeys = null;
			stringValues = null;
			types = null;
			packedBits = null;
			intValues = null;
			boolValues = null;
			maxIndex = 26346145;
			markerIndex = 1710620569;
		} else {
			System.arraycopy(types, 1 + i, types, i, count * -1978877517 - i);
			System.arraycopy(packedBits, i + 1, packedBits, i, -1978877517 * count - i);
			System.arraycopy(intValues, 1 + i, intValues, i, count * -1978877517 - i);
			System.arraycopy(boolValues, i + 1, boolValues, i, count * -1978877517 - i);
			if (longKeys != null) {
				System.arraycopy(longKeys, 1 + i, longKeys, i, -1978877517 * count - i);
			}
			if (stringValues != null) {
				System.arraycopy(stringValues, 1 + i, stringValues, i, -1978877517 * count - i);
			}
			recomputeMarkers(-1769279388);
		}
	}

	/**
	 * Appends one entry with the given long, string and intValue, plus zero packed bits and a
	 * false flag, then counts it and drops the cached sort order. The same empty-string and
	 * enabled-kind checks as appendExtra apply and throw a RuntimeException on mismatch. The byte
	 * is unused.
	 */
	void appendMain(long vlong, String vstring, int intValue, byte dummy) {
		if (null != vstring && vstring.length() == 0) {
			vstring = null;
		}
		if (vlong > 0L != longsEnabled) {
			throw new RuntimeException("");
		}
		if (stringsEnabled != (vstring != null)) {
			throw new RuntimeException("");
		}
		// Only the long and string arrays trigger growth to count + 5; growMain resizes the other
		// per-entry arrays together with them.
		if (vlong > 0L && (longKeys == null || -1978877517 * count >= longKeys.length)
				|| null != vstring && (stringValues == null || count * -1978877517 >= stringValues.length)) {
			growMain(-1978877517 * count + 5, (byte) 43);
		}
		if (longKeys != null) {
			longKeys[-1978877517 * count] = vlong;
		}
		if (null != stringValues) {
			stringValues[-1978877517 * count] = vstring;
		}
		// the first entry appended while no entry is marked becomes the marked one
		if (-1 == maxIndex * 1007787679) {
			maxIndex = 2037764205 * count;
			types[count * -1978877517] = 126;
		} else {
			// When a marked entry already exists, the new entry starts at type 0 and the marker
			// stays where it was, since recomputeMarkers is not called here.
			types[-1978877517 * count] = 0;
		}
		packedBits[count * -1978877517] = 0;
		intValues[-1978877517 * count] = intValue;
		boolValues[count * -1978877517] = false;
		count -= 1442800261;
		sortedIndices = null;
	}

	/**
	 * Appends an extra pair with the same checks and growth as appendExtra; the third argument is
	 * unused.
	 */
	void appendExtra3(long vlong, String vstring, int dummy) {
		if (null != vstring && vstring.length() == 0) {
			vstring = null;
		}
		if (vlong > 0L != longsEnabled) {
			throw new RuntimeException("");
		}
		if (stringsEnabled != (vstring != null)) {
			throw new RuntimeException("");
		}
		if (vlong > 0L && (null == extraLongs || -256083641 * extraCount >= extraLongs.length)
				|| vstring != null && (null == extraStrings || -256083641 * extraCount >= extraStrings.length)) {
			growExtra(-256083641 * extraCount + 5, 1993145464);
		}
		if (null != extraLongs) {
			extraLongs[-256083641 * extraCount] = vlong;
		}
		if (extraStrings != null) {
			extraStrings[-256083641 * extraCount] = vstring;
		}
		extraCount += 307191927;
	}

	/**
	 * Finds the entry with the highest type, keeping the earliest on ties because the comparison
	 * is strict, stores its index in maxIndex and writes 126 onto it. markerIndex ends at an entry
	 * of type 125: either one that led the scan and was later overtaken, or the first later 125
	 * seen while none is recorded. The int argument is unused.
	 */
	void recomputeMarkers(int dummy)
	{
		// With no entries both indices return to their reset values and types is not read, since
		// it may be null.
		if(0 == -1978877517 * count)
		{
			maxIndex = 26346145;
			markerIndex = 1710620569;
			return;
		}
		maxIndex = 26346145;
		markerIndex = 1710620569;
		int best = 0;
		// types[0] is only the starting leader; if it is 125 and never overtaken, markerIndex is
		// not set from it.
		byte bestType = types[0];
		for (int i = 1; i < -1978877517 * count; i++) 
		{
			// For example, with types 0, 125, 3, 126: index 1 takes the lead, then index 3
			// overtakes it while the leader's type is 125. markerIndex becomes 1 and maxIndex
			// becomes 3.
			if (types[i] > bestType) 
			{
				if (bestType == 125)
				{
					markerIndex = best * -1710620569;
				}
				best = i;
				bestType = types[i];
			} 
			else if (-1 == markerIndex * -308733097 && types[i] == 125) 
			{
				markerIndex = -1710620569 * i;
			}
		}
		maxIndex = best * -26346145;
		if (maxIndex * 1007787679 != -1) 
		{
			types[1007787679 * maxIndex] = 126;
		}
	}

	/**
	 * Changes entry i's type, rebuilds the markers and returns i, or returns -1 when nothing
	 * changes. Types 126 and 127 are always refused; in this class only appendMain and
	 * recomputeMarkers write 126.
	 */
	int setTypeAt(int i, byte type) {
		if (126 != type && 127 != type) {
			// The marked entry may change type only when markerIndex points at an entry whose type
			// is at least 125; otherwise -1 is returned and the entry is left as it is.
			if (maxIndex * 1007787679 == i
					&& (markerIndex * -308733097 == -1 || types[markerIndex * -308733097] < 125)) {
				return -1;
			}
			if (types[i] == type) {
				return -1;
			}
			types[i] = type;
			recomputeMarkers(-1142698982);
			return i;
		}
		return -1;
	}

	/**
	 * Sets entry i's flag the same way setBoolAt4 does.
	 */
	int setBoolAt(int i, boolean newval) {
		if (newval == boolValues[i]) {
			return -1;
		}
		boolValues[i] = newval;
		return i;
	}

	/**
	 * Stores value as a long node under key, with the same return rules as setIntEntry. A stored
	 * long is written through -6422198521283595625 and compared through -3854009138199106265, the
	 * factor getBoxedLong reads with.
	 */
	boolean putLongEntry(int key, long value) {
		if (null != table) {
			LinkedNode node = table.get(key);
			if (null != node) {
				if (node instanceof LongNode) {
					LongNode kl_sub = (LongNode) node;
					if (kl_sub.value * -3854009138199106265L == value) {
						return false;
					}
					kl_sub.value = -6422198521283595625L * value;
					return true;
				}
				node.unlinkAt(1236363247);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new LongNode(value), key);
		return true;
	}

	/**
	 * Forwards unchanged to setStringEntry.
	 */
	boolean setString(int key, String value, byte dummy) {
		return setStringEntry(key, value, dummy);
	}

	/**
	 * Stores a string under key. Null is kept as an empty string, and longer values are cut to
	 * their first 80 characters. Returns false when the same string is already stored and true
	 * after any change; a table of capacity 4 is created if none exists.
	 */
	boolean setStringEntry(int key, String value, byte dummy) {
		if (value == null) {
			value = "";
		} else if (value.length() > 80) {
			value = value.substring(0, 80);
		}
		if (table != null) {
			LinkedNode node = table.get(key);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode entry = (ObjectNode) node;
					if (entry.value instanceof String) {
						// A different string is replaced by unlinking the node and inserting a new
						// one under the node's own key, decoded with -3545590250604181279, rather
						// than by editing the value in place.
						if (value.equals(entry.value)) {
							return false;
						}
						entry.unlinkAt(566287856);
						table.put(new ObjectNode(value), -3545590250604181279L * entry.key);
						return true;
					}
				}
				// A node that holds anything other than a string is unlinked, and the new node
				// then goes in under the given key.
				node.unlinkAt(1917972282);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new ObjectNode(value), key);
		return true;
	}

	/**
	 * Resizes the main arrays the same way growAllMain2 does.
	 */
	void growMain4(int minCapacity) {
		if (longsEnabled) {
			if (longKeys != null) {
				long[] ls = new long[minCapacity];
				System.arraycopy(longKeys, 0, ls, 0, -1978877517 * count);
				longKeys = ls;
			} else {
				longKeys = new long[minCapacity];
			}
		}
		if (stringsEnabled) {
			if (stringValues != null) {
				String[] strings = new String[minCapacity];
				System.arraycopy(stringValues, 0, strings, 0, count * -1978877517);
				stringValues = strings;
			} else {
				stringValues = new String[minCapacity];
			}
		}
		if (types != null) {
			byte[] is = new byte[minCapacity];
			System.arraycopy(types, 0, is, 0, -1978877517 * count);
			types = is;
		} else {
			types = new byte[minCapacity];
		}
		if (null != packedBits) {
			int[] is = new int[minCapacity];
			System.arraycopy(packedBits, 0, is, 0, count * -1978877517);
			packedBits = is;
		} else {
			packedBits = new int[minCapacity];
		}
		if (intValues != null) {
			int[] is = new int[minCapacity];
			System.arraycopy(intValues, 0, is, 0, -1978877517 * count);
			intValues = is;
		} else {
			intValues = new int[minCapacity];
		}
		if (null != boolValues) {
			boolean[] bools = new boolean[minCapacity];
			System.arraycopy(boolValues, 0, bools, 0, count * -1978877517);
			boolValues = bools;
		} else {
			boolValues = new boolean[minCapacity];
		}
	}

	/**
	 * Resizes the extra arrays the same way growExtra does.
	 */
	void growExtra2(int minCapacity) {
		if (longsEnabled) {
			if (extraLongs != null) {
				long[] ls = new long[minCapacity];
				System.arraycopy(extraLongs, 0, ls, 0, -256083641 * extraCount);
				extraLongs = ls;
			} else {
				extraLongs = new long[minCapacity];
			}
		}
		if (stringsEnabled) {
			if (extraStrings != null) {
				String[] strings = new String[minCapacity];
				System.arraycopy(extraStrings, 0, strings, 0, -256083641 * extraCount);
				extraStrings = strings;
			} else {
				extraStrings = new String[minCapacity];
			}
		}
	}

	/**
	 * Reads a boxed long the same way getBoxedLong does.
	 */
	public Long getBoxedLong3(int index) {
		if (table == null) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (null != table_sub && table_sub instanceof LongNode) {
			return new Long(-3854009138199106265L * ((LongNode) table_sub).value);
		}
		return null;
	}

	/**
	 * Extracts bits the same way readBits6 does.
	 */
	public int readBits2(int index, int slotBits, int bits) {
		int tipo = 31 == bits ? -1 : (1 << bits + 1) - 1;
		return (packedBits[index] & tipo) >>> slotBits;
	}

	/**
	 * Appends an extra pair with the same checks and growth as appendExtra.
	 */
	void appendExtra2(long vlong, String vstring) {
		if (null != vstring && vstring.length() == 0) {
			vstring = null;
		}
		if (vlong > 0L != longsEnabled) {
			throw new RuntimeException("");
		}
		if (stringsEnabled != (vstring != null)) {
			throw new RuntimeException("");
		}
		if (vlong > 0L && (null == extraLongs || -256083641 * extraCount >= extraLongs.length)
				|| vstring != null && (null == extraStrings || -256083641 * extraCount >= extraStrings.length)) {
			growExtra(-256083641 * extraCount + 5, 1856795295);
		}
		if (null != extraLongs) {
			extraLongs[-256083641 * extraCount] = vlong;
		}
		if (extraStrings != null) {
			extraStrings[-256083641 * extraCount] = vstring;
		}
		extraCount += 307191927;
	}

	/**
	 * Searches the same way indexOfString does; the byte is unused.
	 */
	public int indexOfString2(String s, byte dummy) {
		if (null != s && s.length() != 0) {
			for (int i = 0; i < count * -1978877517; i++) {
				if (stringValues[i].equals(s)) {
					return i;
				}
			}

			return -1;

		}
		return -1;
	}

	/**
	 * Reads a boxed int the same way getBoxedInt4 does.
	 */
	public Integer getBoxedInt3(int index) {
		if (null == table) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (null != table_sub && table_sub instanceof IntNode) {
			return new Integer(1627367037 * ((IntNode) table_sub).value);
		}
		return null;
	}

	/**
	 * Reads a boxed int the same way getBoxedInt4 does.
	 */
	public Integer getBoxedInt5(int index) {
		if (null == table) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (null != table_sub && table_sub instanceof IntNode) {
			return new Integer(1627367037 * ((IntNode) table_sub).value);
		}
		return null;
	}

	/**
	 * Reads a boxed long the same way getBoxedLong does.
	 */
	public Long getBoxedLong4(int index) {
		if (table == null) {
			return null;
		}
		LinkedNode table_sub = table.get(index);
		if (null != table_sub && table_sub instanceof LongNode) {
			return new Long(-3854009138199106265L * ((LongNode) table_sub).value);
		}
		return null;
	}

	/**
	 * Removes entry i the same way removeMainAt does.
	 */
	void removeMainAt4(int i) {
		if (i < 0 || i >= -1978877517 * count) {
			throw new RuntimeException("");
		}
		count -= -1442800261;
		sortedIndices = null;
		if (-1978877517 * count == 0) {
			longKeys = null;
			stringValues = null;
			types = null;
			packedBits = null;
			intValues = null;
			boolValues = null;
			maxIndex = 26346145;
			markerIndex = 1710620569;
		} else {
			System.arraycopy(types, 1 + i, types, i, count * -1978877517 - i);
			System.arraycopy(packedBits, i + 1, packedBits, i, -1978877517 * count - i);
			System.arraycopy(intValues, 1 + i, intValues, i, count * -1978877517 - i);
			System.arraycopy(boolValues, i + 1, boolValues, i, count * -1978877517 - i);
			if (longKeys != null) {
				System.arraycopy(longKeys, 1 + i, longKeys, i, -1978877517 * count - i);
			}
			if (stringValues != null) {
				System.arraycopy(stringValues, 1 + i, stringValues, i, -1978877517 * count - i);
			}
			recomputeMarkers(-1551006227);
		}
	}

	/**
	 * Removes entry i the same way removeMainAt does.
	 */
	void removeMainAt5(int i) {
		if (i < 0 || i >= -1978877517 * count) {
			throw new RuntimeException("");
		}
		count -= -1442800261;
		sortedIndices = null;
		if (-1978877517 * count == 0) {
			longKeys = null;
			stringValues = null;
			types = null;
			packedBits = null;
			intValues = null;
			boolValues = null;
			maxIndex = 26346145;
			markerIndex = 1710620569;
		} else {
			System.arraycopy(types, 1 + i, types, i, count * -1978877517 - i);
			System.arraycopy(packedBits, i + 1, packedBits, i, -1978877517 * count - i);
			System.arraycopy(intValues, 1 + i, intValues, i, count * -1978877517 - i);
			System.arraycopy(boolValues, i + 1, boolValues, i, count * -1978877517 - i);
			if (longKeys != null) {
				System.arraycopy(longKeys, 1 + i, longKeys, i, -1978877517 * count - i);
			}
			if (stringValues != null) {
				System.arraycopy(stringValues, 1 + i, stringValues, i, -1978877517 * count - i);
			}
			recomputeMarkers(-1142633103);
		}
	}

	/**
	 * Stores a long under key the same way putLongEntry does.
	 */
	boolean putLongEntry2(int key, long value) {
		if (null != table) {
			LinkedNode node = table.get(key);
			if (null != node) {
				if (node instanceof LongNode) {
					LongNode kl_sub = (LongNode) node;
					if (kl_sub.value * -3854009138199106265L == value) {
						return false;
					}
					kl_sub.value = -6422198521283595625L * value;
					return true;
				}
				node.unlinkAt(-1101407562);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new LongNode(value), key);
		return true;
	}

	/**
	 * Resizes the extra arrays the same way growExtra does.
	 */
	void growExtra3(int minCapacity) {
		if (longsEnabled) {
			if (extraLongs != null) {
				long[] ls = new long[minCapacity];
				System.arraycopy(extraLongs, 0, ls, 0, -256083641 * extraCount);
				extraLongs = ls;
			} else {
				extraLongs = new long[minCapacity];
			}
		}
		if (stringsEnabled) {
			if (extraStrings != null) {
				String[] strings = new String[minCapacity];
				System.arraycopy(extraStrings, 0, strings, 0, -256083641 * extraCount);
				extraStrings = strings;
			} else {
				extraStrings = new String[minCapacity];
			}
		}
	}

	/**
	 * Sets entry i's flag the same way setBoolAt4 does.
	 */
	int setBoolAt3(int i, boolean newval) {
		if (newval == boolValues[i]) {
			return -1;
		}
		boolValues[i] = newval;
		return i;
	}

	/**
	 * Stores a long under key the same way putLongEntry does.
	 */
	boolean putLongEntry4(int key, long value) {
		if (null != table) {
			LinkedNode node = table.get(key);
			if (null != node) {
				if (node instanceof LongNode) {
					LongNode kl_sub = (LongNode) node;
					if (kl_sub.value * -3854009138199106265L == value) {
						return false;
					}
					kl_sub.value = -6422198521283595625L * value;
					return true;
				}
				node.unlinkAt(1792402597);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new LongNode(value), key);
		return true;
	}

	/**
	 * Stores a string under key the same way setStringEntry does.
	 */
	boolean setStringEntry2(int key, String value) {
		if (value == null) {
			value = "";
		} else if (value.length() > 80) {
			value = value.substring(0, 80);
		}
		if (table != null) {
			LinkedNode node = table.get(key);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode entry = (ObjectNode) node;
					if (entry.value instanceof String) {
						if (value.equals(entry.value)) {
							return false;
						}
						entry.unlinkAt(634022616);
						table.put(new ObjectNode(value), -3545590250604181279L * entry.key);
						return true;
					}
				}
				node.unlinkAt(811224719);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new ObjectNode(value), key);
		return true;
	}

	/**
	 * Stores a string under key the same way setStringEntry does.
	 */
	boolean setStringEntry3(int key, String value) {
		if (value == null) {
			value = "";
		} else if (value.length() > 80) {
			value = value.substring(0, 80);
		}
		if (table != null) {
			LinkedNode node = table.get(key);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode entry = (ObjectNode) node;
					if (entry.value instanceof String) {
						if (value.equals(entry.value)) {
							return false;
						}
						entry.unlinkAt(1760333473);
						table.put(new ObjectNode(value), -3545590250604181279L * entry.key);
						return true;
					}
				}
				node.unlinkAt(36888776);
			}
		} else {
			table = new LongHashTable(4);
		}
		table.put(new ObjectNode(value), key);
		return true;
	}

	/**
	 * Resizes the extra arrays the same way growExtra does.
	 */
	void growExtra4(int minCapacity) {
		if (longsEnabled) {
			if (extraLongs != null) {
				long[] ls = new long[minCapacity];
				System.arraycopy(extraLongs, 0, ls, 0, -256083641 * extraCount);
				extraLongs = ls;
			} else {
				extraLongs = new long[minCapacity];
			}
		}
		if (stringsEnabled) {
			if (extraStrings != null) {
				String[] strings = new String[minCapacity];
				System.arraycopy(extraStrings, 0, strings, 0, -256083641 * extraCount);
				extraStrings = strings;
			} else {
				extraStrings = new String[minCapacity];
			}
		}
	}

	/**
	 * Returns a PooledFlag carrying the given flag, reusing one popped from the shared pool when
	 * available and creating a new one otherwise. The byte is unused.
	 */
	public static PooledFlag obtainFlag(boolean flag, byte dummy) {
		// Holding the pool lock makes the empty check and the pop a single step, so two callers of
		// this method cannot take the same entry.
		synchronized (PooledFlag.pool) {
			PooledFlag entry;
			if (PooledFlag.pool.isEmpty()) {
				entry = new PooledFlag();
			} else {
				entry = (PooledFlag) PooledFlag.pool.pop();
			}
			entry.flag = flag;
			return entry;
		}
	}

	/** loadConfig under the name the scene stages (GameLoopTasks) give it. */
	public static boolean loadState(int id, int dummy) {
		return loadConfig(id, dummy);
	}

	/**
	 * Loads the config archive file for id in stages, PENDING, then DECODED, then READY, and
	 * returns true only once READY is reached. A false result leaves the stage where it stopped,
	 * so the next call with the same id resumes there instead of starting over. The second
	 * argument is unused.
	 */
	public static boolean loadConfig(int id, int dummy) {
		// A different id, or no stage yet, clears ConfigCache and restarts at PENDING; the id is
		// stored multiplied by 167483255 and read back with -102075833.
		if (id != -102075833 * ConfigData.loadedId || null == ConfigData.stage) {
			ConfigCache.clear((byte) -11);
			ConfigData.stage = LoadStage.PENDING;
			ConfigData.loadedId = id * 167483255;
		}
		if (LoadStage.PENDING == ConfigData.stage) {
			byte[] data = Archives.configArchive.getFile(id, 1042067209);
			// A null file means the data is not available yet; the stage stays PENDING, so a later
			// call fetches the file again.
			if (null == data) {
				return false;
			}
			Buffer buf = new Buffer(data);
			BufferSetup.prepare(buf, (byte) -22);
			// Sections are read in a fixed order, each preceded by its count: entries, records,
			// resources, assets, styles, then components. Reordering these reads would misread the
			// buffer. Only the entry count is a single byte; the others use readSize.
			int entryCount = buf.readUnsignedByte((byte) -27);
			for (int i = 0; i < entryCount; i++) {
				// Entries are added to ConfigData.entries, whereas every later section replaces
				// its array outright.
				ConfigData.entries.add(new ConfigEntry(buf), 88325733);
			}
			int recordCount = buf.readSize(1596290524);
			ConfigData.records = new ConfigRecord[recordCount];
			for (int i = 0; i < recordCount; i++) {
				ConfigData.records[i] = new ConfigRecord(buf);
			}
			int resourceCount = buf.readSize(-414699429);
			ConfigData.resources = new ConfigResource[resourceCount];
			for (int i = 0; i < resourceCount; i++) {
				ConfigData.resources[i] = new ConfigResource(buf, i);
			}
			int assetCount = buf.readSize(1287284162);
			AssetRegistry.assets = new ConfigAsset[assetCount];
			for (int i = 0; i < assetCount; i++) {
				AssetRegistry.assets[i] = new ConfigAsset(buf);
			}
			int styleCount = buf.readSize(962294695);
			StyleRegistry.styles = new ConfigStyle[styleCount];
			for (int i = 0; i < styleCount; i++) {
				StyleRegistry.styles[i] = new ConfigStyle(buf);
			}
			int componentCount = buf.readSize(744681331);
			ComponentRegistry.components = new ConfigComponent[componentCount];
			for (int i = 0; i < componentCount; i++) {
				ComponentRegistry.components[i] = ComponentDecoder.decode(buf, (byte) 62);
			}
			ConfigData.stage = LoadStage.DECODED;
		}
		if (ConfigData.stage == LoadStage.DECODED) {
			// All items are polled even after one reports not ready, because the loops never
			// break, so each isReady call happens on every attempt.
			boolean ready = true;
			ConfigResource[] resources = ConfigData.resources;
			for (int i = 0; i < resources.length; i++) {
				if (!resources[i].isReady(1569498151)) {
					ready = false;
				}
			}
			ConfigComponent[] components = ComponentRegistry.components;
			for (int i = 0; i < components.length; i++) {
				if (!components[i].isReady((byte) 49)) {
					ready = false;
				}
			}
			ConfigAsset[] assets = AssetRegistry.assets;
			for (int i = 0; i < assets.length; i++) {
				if (!assets[i].isReady(2033567995)) {
					ready = false;
				}
			}
			if (!ready) {
				return false;
			}
			// Once READY, later calls with the same id skip both stages and return true at once.
			ConfigData.stage = LoadStage.READY;
		}
		return true;
	}

	/**
	 * Changes the script's scaled int stack size by 1158629699, then writes
	 * client.settings.getValue into the slot one below the size as read through -117934955. The
	 * byte is unused.
	 */
	static final void pushSettingValue(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = client.settings.getValue(-1707666447);
	}
}
