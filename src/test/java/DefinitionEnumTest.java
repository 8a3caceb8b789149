import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Cache job: enums (ConfigTable2) read by their loader (FloorDefinitionLoader.getTable) from the
 * enum archive (id >> 8 the group, id & 255 the file): key and value types, default, a keyed map
 * (opcodes 5/6) or a dense array (7/8), ended by 0; the reverse lookup the script ops use.
 */
public class DefinitionEnumTest {

	static byte[] keyed() {
		Buffer buffer = new Buffer(64);
		// Opcodes 1 and 2 give the key and value types as chars, 3 the default string, and 5 a
		// count followed by int key / string value pairs.
		buffer.writeByte(1, 0);
		buffer.writeByte('i', 0);
		buffer.writeByte(2, 0);
		buffer.writeByte('s', 0);
		buffer.writeByte(3, 0);
		buffer.writeString("none", (byte) 0);
		buffer.writeByte(5, 0);
		buffer.writeByte(3, 0);
		int[] keys = { 9, 3, 7 };
		// Two keys map to "seven", so its reverse lookup must return both.
		String[] values = { "seven", "three", "seven" };
		for (int i = 0; i < 3; i++) {
			buffer.writeInt(keys[i], 0);
			buffer.writeString(values[i], (byte) 0);
		}
		buffer.writeByte(0, 0);
		return buffer.data;
	}

	static byte[] dense() {
		Buffer buffer = new Buffer(32);
		// A dense array of 4 slots with 2 of them set: slot 1 is 11 and slot 3 is 33.
		buffer.writeByte(8, 0);
		buffer.writeByte(4, 0);
		buffer.writeByte(2, 0);
		buffer.writeByte(1, 0);
		buffer.writeInt(11, 0);
		buffer.writeByte(3, 0);
		buffer.writeInt(33, 0);
		buffer.writeByte(0, 0);
		return buffer.data;
	}

	static FloorDefinitionLoader loader() throws Exception {
		// Archive 17 has one group: id 0 is the keyed enum and id 1 the dense one.
		return new FloorDefinitionLoader(OpCode.ALPHA, Language.english, CacheFiles.open(17, new byte[][][] { { keyed(), dense() } }, null));
	}

	@Test
	public void decodesAnEnumFromItsArchive() throws Exception {
		ConfigTable2 table = loader().getTable(0, 0);
		assertEquals('s', table.key);
		assertEquals("none", table.defaultString);
		assertEquals("three", table.getEntry(3));
		assertNull(table.getEntry(4));
		// The reverse lookup gives keys in ascending order (7, 9), though 9 was written first.
		assertArrayEquals(new int[] { 7, 9 }, table.getIndices("seven"));
	}

	@Test
	public void aDenseEnumKeepsItsSlots() throws Exception {
		ConfigTable2 table = loader().getTable(1, 0);
		assertArrayEquals(new int[] { 0, 11, 0, 33 }, table.data);
		assertEquals(33, table.getEntry(3));
		// An unset slot inside the array and a slot past its end both give null.
		assertNull(table.getEntry(2));
		assertNull(table.getEntry(4));
	}
}
