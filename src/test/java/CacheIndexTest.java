import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Cache job: reference tables (CacheIndex), the index of an archive: checked against the crc and
 * digest the master index gives, then its group ids, crcs, versions and file ids (the name
 * hashes are read by name in CacheStoreTest).
 */
public class CacheIndexTest {

	static int crc(byte[] data) {
		return NamedTimestamp.computeChecksum(data, data.length, 0);
	}

	/** Format 7: counts and ids as big smarts; groups 3 and 10, group 10 with files 0 and 4. */
	static byte[] format7() {
		Buffer buffer = new Buffer(64);
		buffer.writeByte(7, 0);
		buffer.writeInt(9, 0);
		// Flags 0: no name hashes.
		buffer.writeByte(0, 0);
		// Group count 2; the group id deltas 3 and 7 give ids 3 and 10.
		buffer.writeShort(2, 0);
		buffer.writeShort(3, 0);
		buffer.writeShort(7, 0);
		buffer.writeInt(0x1111, 0);
		buffer.writeInt(0x2222, 0);
		buffer.writeInt(5, 0);
		buffer.writeInt(6, 0);
		// File counts: 1 for group 3, 2 for group 10.
		buffer.writeShort(1, 0);
		buffer.writeShort(2, 0);
		// File id deltas: group 3 gets file 0; group 10 gets 0, then 0 + 4 = 4.
		buffer.writeShort(0, 0);
		buffer.writeShort(0, 0);
		buffer.writeShort(4, 0);
		byte[] data = new byte[126215893 * buffer.position];
		System.arraycopy(buffer.data, 0, data, 0, data.length);
		return CacheFiles.container(data);
	}

	@Test
	public void decodesAFormat7TableWithSparseIds() {
		byte[] data = format7();
		CacheIndex index = new CacheIndex(data, crc(data), null);
		// The revision is stored encoded; this factor recovers 9.
		assertEquals(9, index.revision * 1218891665);
		assertArrayEquals(new int[] { 3, 10 }, index.groupIds);
		// Arrays are sized to the highest group id + 1 = 11.
		assertEquals(11, index.crcs.length);
		assertEquals(0x2222, index.crcs[10]);
		assertEquals(5, index.groupVersions[3]);
		assertEquals(1, index.fileCapacities[3]);
		assertNull(index.fileIds[3]);
		// Capacity is the highest file id + 1 = 5.
		assertEquals(5, index.fileCapacities[10]);
		assertArrayEquals(new int[] { 0, 4 }, index.fileIds[10]);
		assertEquals(0, index.fileCounts[4]);
	}

	@Test(expected = RuntimeException.class)
	public void aCrcOtherThanTheMasterIndexsIsRefused() {
		byte[] data = format7();
		new CacheIndex(data, crc(data) + 1, null);
	}

	@Test(expected = RuntimeException.class)
	public void aDigestOtherThanTheMasterIndexsIsRefused() {
		byte[] data = format7();
		new CacheIndex(data, crc(data), new byte[64]);
	}

	@Test(expected = RuntimeException.class)
	public void formatsBelow5AreRefused() {
		// Format 4 is below the lowest accepted format, 5.
		byte[] data = CacheFiles.container(new byte[] { 4, 0, 0 });
		new CacheIndex(data, crc(data), null);
	}
}
