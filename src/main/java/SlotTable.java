/*
 * Decodes a named list of ComponentSlot entries from a Buffer, stores them in a growable array and
 * serves case-insensitive lookups and a cached name-sorted index order. The constructor runs
 * decodeFrom, and readFrom, parseFrom, loadFrom, restoreFrom and importFrom read exactly the same
 * layout. The order getters all share the sortedIndices cache, which addEntry, appendEntry,
 * removeAt, removeEntryAt and removeSlot discard. The count field is never used directly: reads
 * multiply it by 1685253077 and changes add or subtract 527496573. resetCounters touches only
 * SizeTable, not any table.
 */
import java.util.BitSet;

/**
 * A named table of component slots read from a Buffer. It keeps a lazily built name-sorted
 * index order that every mutation discards.
 */
public class SlotTable extends LinkedNode {

	static {
		new BitSet(65536);
	}

	public byte kind;
	public byte category;
	public String name = null;
	/**
	 * Set from bit 0 of the header flags; when true each slot record starts with a long that is
	 * read and dropped.
	 */
	boolean hasKeys;
	/**
	 * Starts true and the readers only ever set it to true, so every decoded slot reads a name
	 * string.
	 */
	boolean hasNames = true;
	long extraKey;
	/**
	 * Cached name-sorted order of entry indices; null means it must be rebuilt on the next order
	 * request.
	 */
	int[] sortedIndices;
	public int count = 0;
	/**
	 * May be longer than count after growth, and is null when the table is empty because no slots
	 * were decoded or the last one was removed.
	 */
	public ComponentSlot[] entries;

	// Reads the table header followed by its slots.
	void decodeFrom(Buffer buf, int unused) {
		// Flag bit 0 enables per-slot keys, bit 1 enables names, and bit 2 means an explicit
		// format byte follows; for example flags 5 sets hasKeys and reads a format byte.
		int flags = buf.readUnsignedByte((byte) -74);
		if ((flags & 1) != 0) {
			this.hasKeys = true;
		}
		if ((flags & 2) != 0) {
			this.hasNames = true;
		}
		// Format 2 is assumed unless bit 2 supplies one; only a format of 3 or more adds an extra
		// byte to each slot record.
		int format = 2;
		if ((flags & 4) != 0) {
			format = buf.readUnsignedByte((byte) -32);
		}
		this.key = buf.readLong(-622457069) * 7863879224277138209L;
		this.extraKey = buf.readLong(-1631612710) * -1729442578358149495L;
		this.name = buf.readString(1703023179);
		// This byte is read and dropped so the following kind and category bytes land at the right
		// place in the stream.
		buf.readUnsignedByte((byte) -54);
		this.kind = buf.readByte(126215893);
		this.category = buf.readByte(126215893);
		// The slot count is an unsigned short, so a table holds at most 65535 decoded slots.
		this.count = buf.readUnsignedShort((byte) -43) * 527496573;
		// With a count of zero the entries array is left as it was, which is null for a freshly
		// constructed table.
		if (0 < this.count * 1685253077) {
			this.entries = new ComponentSlot[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				ComponentSlot slot = new ComponentSlot();
				if (this.hasKeys) {
					// The per-slot key is consumed to keep the stream aligned but is not stored
					// anywhere.
					buf.readLong(155080028);
				}
				if (this.hasNames) {
					slot.name = buf.readString(1703023179);
				}
				slot.type = buf.readByte(126215893);
				slot.index = buf.readUnsignedShort((byte) -16) * 975219251;
				// With format 3 and all flag bits set, one slot record is an 8-byte key, a name
				// string, a type byte, a 2-byte index and this 1 trailing byte.
				if (format >= 3) {
					buf.readUnsignedByte((byte) -72);
				}
				this.entries[index] = slot;
			}
		}
	}

	public SlotTable(Buffer buf) {
		this.decodeFrom(buf, -2132519523);
	}

	/**
	 * Linear scan returning the first slot whose name matches ignoring case, or -1 if none does;
	 * every scanned entry needs a non-null name, and an empty table returns -1 because the loop
	 * never runs.
	 */
	public int findIndex(String name) {
		for (int index = 0; index < this.count * 1685253077; ++index) {
			if (this.entries[index].name.equalsIgnoreCase(name)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Reads the same layout as decodeFrom; like every reader it leaves sortedIndices untouched and
	 * never clears a flag that is already true.
	 */
	void readFrom(Buffer buf) {
		int flags = buf.readUnsignedByte((byte) 79);
		if ((flags & 1) != 0) {
			this.hasKeys = true;
		}
		if ((flags & 2) != 0) {
			this.hasNames = true;
		}
		int format = 2;
		if ((flags & 4) != 0) {
			format = buf.readUnsignedByte((byte) 6);
		}
		this.key = buf.readLong(-986113274) * 7863879224277138209L;
		this.extraKey = buf.readLong(-58574031) * -1729442578358149495L;
		this.name = buf.readString(1703023179);
		buf.readUnsignedByte((byte) 36);
		this.kind = buf.readByte(126215893);
		this.category = buf.readByte(126215893);
		this.count = buf.readUnsignedShort((byte) -16) * 527496573;
		if (0 < this.count * 1685253077) {
			this.entries = new ComponentSlot[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				ComponentSlot slot = new ComponentSlot();
				if (this.hasKeys) {
					buf.readLong(-984017213);
				}
				if (this.hasNames) {
					slot.name = buf.readString(1703023179);
				}
				slot.type = buf.readByte(126215893);
				slot.index = buf.readUnsignedShort((byte) -119) * 975219251;
				if (format >= 3) {
					buf.readUnsignedByte((byte) 105);
				}
				this.entries[index] = slot;
			}
		}
	}

	/**
	 * Builds an array of the slot names and an identity index array, passes both to
	 * SortUtil.sortWithIndices and caches the index array; later calls return that same array
	 * until a mutation nulls it, so callers must not modify it.
	 */
	public int[] getNameOrder() {
		if (null == this.sortedIndices) {
			String[] names = new String[this.count * 1685253077];
			this.sortedIndices = new int[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				names[index] = this.entries[index].name;
				this.sortedIndices[index] = index;
			}
			SortUtil.sortWithIndices(names, this.sortedIndices, (byte) 0);
		}
		return this.sortedIndices;
	}

	/**
	 * Returns the same cached array as getNameOrder, building it the same way when it is null.
	 */
	public int[] getLookupOrder() {
		if (null == this.sortedIndices) {
			String[] names = new String[this.count * 1685253077];
			this.sortedIndices = new int[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				names[index] = this.entries[index].name;
				this.sortedIndices[index] = index;
			}
			SortUtil.sortWithIndices(names, this.sortedIndices, (byte) 0);
		}
		return this.sortedIndices;
	}

	/**
	 * Returns the same cached array as getNameOrder, building it the same way when it is null.
	 */
	public int[] getIndexOrder() {
		if (null == this.sortedIndices) {
			String[] names = new String[this.count * 1685253077];
			this.sortedIndices = new int[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				names[index] = this.entries[index].name;
				this.sortedIndices[index] = index;
			}
			SortUtil.sortWithIndices(names, this.sortedIndices, (byte) 0);
		}
		return this.sortedIndices;
	}

	/**
	 * Returns the same cached array as getNameOrder, building it the same way when it is null.
	 */
	public int[] getAlphaOrder() {
		if (null == this.sortedIndices) {
			String[] names = new String[this.count * 1685253077];
			this.sortedIndices = new int[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				names[index] = this.entries[index].name;
				this.sortedIndices[index] = index;
			}
			SortUtil.sortWithIndices(names, this.sortedIndices, (byte) 0);
		}
		return this.sortedIndices;
	}

	/**
	 * Reads the same layout as decodeFrom, byte for byte.
	 */
	void parseFrom(Buffer buf) {
		int flags = buf.readUnsignedByte((byte) -80);
		if ((flags & 1) != 0) {
			this.hasKeys = true;
		}
		if ((flags & 2) != 0) {
			this.hasNames = true;
		}
		int format = 2;
		if ((flags & 4) != 0) {
			format = buf.readUnsignedByte((byte) 23);
		}
		this.key = buf.readLong(-1466661942) * 7863879224277138209L;
		this.extraKey = buf.readLong(946534223) * -1729442578358149495L;
		this.name = buf.readString(1703023179);
		buf.readUnsignedByte((byte) -17);
		this.kind = buf.readByte(126215893);
		this.category = buf.readByte(126215893);
		this.count = buf.readUnsignedShort((byte) -64) * 527496573;
		if (0 < this.count * 1685253077) {
			this.entries = new ComponentSlot[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				ComponentSlot slot = new ComponentSlot();
				if (this.hasKeys) {
					buf.readLong(-1306381592);
				}
				if (this.hasNames) {
					slot.name = buf.readString(1703023179);
				}
				slot.type = buf.readByte(126215893);
				slot.index = buf.readUnsignedShort((byte) -42) * 975219251;
				if (format >= 3) {
					buf.readUnsignedByte((byte) -2);
				}
				this.entries[index] = slot;
			}
		}
	}

	/**
	 * Grows the array to count plus 5 when it is null or full; for example with count 5 and length
	 * 5 it copies into a new array of 10, stores the entry at index 5 and leaves count at 6.
	 */
	void addEntry(ComponentSlot entry) {
		if (this.entries == null || this.count * 1685253077 >= this.entries.length) {
			int newSize = this.count * 1685253077 + 5;
			this.ensureCapacity(newSize, 348884622);
		}
		// The compound assignment raises count first, so the new entry goes at the new count minus
		// one, the first free slot.
		this.entries[(this.count += 527496573) * 1685253077 - 1] = entry;
		// The appended slot invalidates the cached order, which is rebuilt on the next request.
		this.sortedIndices = null;
	}

	/**
	 * Same steps as addEntry.
	 */
	void appendEntry(ComponentSlot entry, int unused) {
		if (this.entries == null || this.count * 1685253077 >= this.entries.length) {
			int newSize = this.count * 1685253077 + 5;
			this.ensureCapacity(newSize, 311589863);
		}
		this.entries[(this.count += 527496573) * 1685253077 - 1] = entry;
		this.sortedIndices = null;
	}

	/**
	 * Shifts every entry after index down by one; for example with count 4, removing index 1
	 * leaves count 3 and copies the entries at 2 and 3 into 1 and 2. Index must be below the old
	 * count.
	 */
	void removeAt(int index) {
		this.count -= 527496573;
		if (0 == this.count * 1685253077) {
			// Dropping the array when empty means the next add allocates a fresh array of 5.
			this.entries = null;
		} else {
			System.arraycopy(this.entries, index + 1, this.entries, index, this.count * 1685253077 - index);
		}
		this.sortedIndices = null;
	}

	/**
	 * Copies the first count entries into a new array of the given size, so capacity must be at
	 * least count or the copy fails.
	 */
	void ensureCapacity(int capacity, int unused) {
		if (this.entries != null) {
			ComponentSlot[] temp = new ComponentSlot[capacity];
			System.arraycopy(this.entries, 0, temp, 0, this.count * 1685253077);
			this.entries = temp;
		} else {
			this.entries = new ComponentSlot[capacity];
		}
	}

	/**
	 * Returns the same cached array as getNameOrder, building it the same way when it is null.
	 */
	public int[] getOrderedIndices(byte unused) {
		if (null == this.sortedIndices) {
			String[] names = new String[this.count * 1685253077];
			this.sortedIndices = new int[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				names[index] = this.entries[index].name;
				this.sortedIndices[index] = index;
			}
			SortUtil.sortWithIndices(names, this.sortedIndices, (byte) 0);
		}
		return this.sortedIndices;
	}

	/**
	 * Same steps as removeAt.
	 */
	void removeEntryAt(int index) {
		this.count -= 527496573;
		if (0 == this.count * 1685253077) {
			this.entries = null;
		} else {
			System.arraycopy(this.entries, index + 1, this.entries, index, this.count * 1685253077 - index);
		}
		this.sortedIndices = null;
	}

	/**
	 * Returns the same cached array as getNameOrder, building it the same way when it is null.
	 */
	public int[] getSortedOrder() {
		if (null == this.sortedIndices) {
			String[] names = new String[this.count * 1685253077];
			this.sortedIndices = new int[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				names[index] = this.entries[index].name;
				this.sortedIndices[index] = index;
			}
			SortUtil.sortWithIndices(names, this.sortedIndices, (byte) 0);
		}
		return this.sortedIndices;
	}

	/**
	 * Same case-insensitive first-match scan as findIndex, returning -1 when nothing matches.
	 */
	public int lookupIndex(String name) {
		for (int index = 0; index < this.count * 1685253077; ++index) {
			if (this.entries[index].name.equalsIgnoreCase(name)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Same case-insensitive first-match scan as findIndex, returning -1 when nothing matches.
	 */
	public int indexOfIgnoreCase(String name, int unused) {
		for (int index = 0; index < this.count * 1685253077; ++index) {
			if (this.entries[index].name.equalsIgnoreCase(name)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Reads the same layout as decodeFrom, byte for byte.
	 */
	void loadFrom(Buffer buf) {
		int flags = buf.readUnsignedByte((byte) 40);
		if ((flags & 1) != 0) {
			this.hasKeys = true;
		}
		if ((flags & 2) != 0) {
			this.hasNames = true;
		}
		int format = 2;
		if ((flags & 4) != 0) {
			format = buf.readUnsignedByte((byte) -54);
		}
		this.key = buf.readLong(-1855393763) * 7863879224277138209L;
		this.extraKey = buf.readLong(312665462) * -1729442578358149495L;
		this.name = buf.readString(1703023179);
		buf.readUnsignedByte((byte) -8);
		this.kind = buf.readByte(126215893);
		this.category = buf.readByte(126215893);
		this.count = buf.readUnsignedShort((byte) -50) * 527496573;
		if (0 < this.count * 1685253077) {
			this.entries = new ComponentSlot[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				ComponentSlot slot = new ComponentSlot();
				if (this.hasKeys) {
					buf.readLong(-31585866);
				}
				if (this.hasNames) {
					slot.name = buf.readString(1703023179);
				}
				slot.type = buf.readByte(126215893);
				slot.index = buf.readUnsignedShort((byte) -98) * 975219251;
				if (format >= 3) {
					buf.readUnsignedByte((byte) 15);
				}
				this.entries[index] = slot;
			}
		}
	}

	/**
	 * Reads the same layout as decodeFrom, byte for byte.
	 */
	void restoreFrom(Buffer buf) {
		int flags = buf.readUnsignedByte((byte) -62);
		if ((flags & 1) != 0) {
			this.hasKeys = true;
		}
		if ((flags & 2) != 0) {
			this.hasNames = true;
		}
		int format = 2;
		if ((flags & 4) != 0) {
			format = buf.readUnsignedByte((byte) 56);
		}
		this.key = buf.readLong(1257808584) * 7863879224277138209L;
		this.extraKey = buf.readLong(1819455667) * -1729442578358149495L;
		this.name = buf.readString(1703023179);
		buf.readUnsignedByte((byte) 58);
		this.kind = buf.readByte(126215893);
		this.category = buf.readByte(126215893);
		this.count = buf.readUnsignedShort((byte) -103) * 527496573;
		if (0 < this.count * 1685253077) {
			this.entries = new ComponentSlot[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				ComponentSlot slot = new ComponentSlot();
				if (this.hasKeys) {
					buf.readLong(1948735174);
				}
				if (this.hasNames) {
					slot.name = buf.readString(1703023179);
				}
				slot.type = buf.readByte(126215893);
				slot.index = buf.readUnsignedShort((byte) -71) * 975219251;
				if (format >= 3) {
					buf.readUnsignedByte((byte) -81);
				}
				this.entries[index] = slot;
			}
		}
	}

	/**
	 * Reads the same layout as decodeFrom, byte for byte.
	 */
	void importFrom(Buffer buf) {
		int flags = buf.readUnsignedByte((byte) -1);
		if ((flags & 1) != 0) {
			this.hasKeys = true;
		}
		if ((flags & 2) != 0) {
			this.hasNames = true;
		}
		int format = 2;
		if ((flags & 4) != 0) {
			format = buf.readUnsignedByte((byte) -18);
		}
		this.key = buf.readLong(-1647547637) * 7863879224277138209L;
		this.extraKey = buf.readLong(-815527563) * -1729442578358149495L;
		this.name = buf.readString(1703023179);
		buf.readUnsignedByte((byte) -45);
		this.kind = buf.readByte(126215893);
		this.category = buf.readByte(126215893);
		this.count = buf.readUnsignedShort((byte) -60) * 527496573;
		if (0 < this.count * 1685253077) {
			this.entries = new ComponentSlot[this.count * 1685253077];
			for (int index = 0; index < this.count * 1685253077; ++index) {
				ComponentSlot slot = new ComponentSlot();
				if (this.hasKeys) {
					buf.readLong(-1797175345);
				}
				if (this.hasNames) {
					slot.name = buf.readString(1703023179);
				}
				slot.type = buf.readByte(126215893);
				slot.index = buf.readUnsignedShort((byte) -13) * 975219251;
				if (format >= 3) {
					buf.readUnsignedByte((byte) 70);
				}
				this.entries[index] = slot;
			}
		}
	}

	/**
	 * Same steps as removeAt, including nulling entries once the last slot is gone.
	 */
	void removeSlot(int index, int unused) {
		this.count -= 527496573;
		if (0 == this.count * 1685253077) {
			this.entries = null;
		} else {
			System.arraycopy(this.entries, index + 1, this.entries, index, this.count * 1685253077 - index);
		}
		this.sortedIndices = null;
	}

	/**
	 * Sets two static fields of SizeTable to zero and changes no SlotTable state.
	 */
	public static void resetCounters(byte unused) {
		SizeTable.state = 0;
		SizeTable.totalWeight = 0;
	}
}
