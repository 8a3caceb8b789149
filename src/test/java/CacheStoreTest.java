import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Cache job: loading an archive from the local cache files through HeightMap.loadSpriteModel (the
 * files opened by the test as client.openCache opens them): the index comes from index
 * file 255, checked against the master index; the groups are checked and split into their files;
 * a group that fails its check is asked of the update server and what comes is written back.
 */
public class CacheStoreTest {

	/**
	 * Group 1 is absent; group 2 has three files, so it is stored with a size table.
	 */
	static final byte[][][] GROUPS = {
			{ "one file".getBytes() },
			null,
			{ "first".getBytes(), "second file".getBytes(), new byte[700] } };

	@Test
	public void loadsFilesOfAnArchiveFromTheDiskCache() throws Exception {
		CacheStore store = CacheFiles.open(5, GROUPS, new String[] { "alpha", null, "gamma" });
		assertTrue(store.isReady(0));
		assertArrayEquals("one file".getBytes(), store.getFile(0, 0, 0));
		assertArrayEquals("second file".getBytes(), store.getFile(2, 1, 0));
		assertEquals(700, store.getFile(2, 2, 0).length);
		// by name: the group's and the file's name hashes in the index
		assertArrayEquals("first".getBytes(), store.readFile("gamma", "f0", 0));
		// "Gamma" finds group 2, so name hashing must ignore case.
		assertEquals(2, store.getGroupId("Gamma", (byte) 0));
		assertEquals(-1, store.getGroupId("none", (byte) 0));
	}

	@Test
	public void aFileReadAgainIsUnpackedFromTheKeptGroup() throws Exception {
		// opened as the definition archives are: a file is dropped once read, the packed group kept
		CacheStore store = CacheFiles.open(5, GROUPS, null);
		byte[] first = store.getFile(2, 1, 0);
		byte[] again = store.getFile(2, 1, 0);
		assertNotSame(first, again);
		assertArrayEquals("second file".getBytes(), again);
	}

	@Test
	public void aFileOfAOneGroupArchiveIsAskedForByItsFlatId() throws Exception {
		// as a loading screen's config resource asks for its file (ConfigResource.isReady)
		CacheStore store = CacheFiles.open(5, new byte[][][] { { "one".getBytes(), "two".getBytes() } }, null);
		// A one-group archive takes the file id alone.
		assertTrue(store.requestFile(1, 0));
		assertArrayEquals("two".getBytes(), store.getFile(1, 0));
	}

	@Test
	public void missingGroupsAndFilesGiveNothing() throws Exception {
		CacheStore store = CacheFiles.open(5, GROUPS, null);
		assertNull(store.getFile(1, 0, 0));
		assertNull(store.getFile(2, 3, 0));
		// Group 7 is beyond the table.
		assertNull(store.getFile(7, 0, 0));
		// Without name hashes, every name lookup gives -1.
		assertEquals(-1, store.getGroupId("alpha", (byte) 0));
	}

	@Test
	public void aGroupFailingItsCrcOnDiskIsFetchedFromTheUpdateServerAndWrittenBack() throws Exception {
		byte[][] damaged = CacheFiles.packedGroups(GROUPS);
		// Byte 7 lies in the data after the 5-byte header, so its crc no longer matches the index.
		damaged[2][7] ^= 1;
		CacheStore store = CacheFiles.open(5, GROUPS, null, CacheFiles.packedGroups(GROUPS), damaged);
		assertFalse(store.isReady(0));
		assertNull(store.getFile(2, 0, 0));
		assertArrayEquals("one file".getBytes(), store.getFile(0, 0, 0));
		// the master index request and the one for group 2 of archive 5
		assertEquals(2, store.archive.updateQueue.getQueuedCount(0));
		// the server's reply (the container, without the version bytes) is used and written back
		byte[] good = CacheFiles.packedGroups(GROUPS)[2];
		BufferedResourceRequest reply = (BufferedResourceRequest) store.archive.requests.get(2);
		// The version bytes are dropped as the server sends the group; the position at the end and
		// running false mark the reply as complete.
		reply.buffer = new Buffer(java.util.Arrays.copyOf(good, good.length - 2));
		reply.buffer.position = (good.length - 2) * -2044845443;
		reply.running = false;
		assertArrayEquals("first".getBytes(), store.getFile(2, 0, 0));
		byte[] onDisk = null;
		// Write-back happens on the worker thread, so it is polled for up to 1 s.
		for (int tries = 0; tries < 100 && !java.util.Arrays.equals(good, onDisk = store.archive.dataFile.readEntry(2, (byte) 0)); tries++) {
			Thread.sleep(10);
		}
		assertArrayEquals(good, onDisk);
	}
}
