import static org.junit.Assert.*;

import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Cache job: the file store. Entries of the disk cache are read and written on the cache worker
 * thread (RequestQueueWorker) through CacheArchive: 6 bytes an entry in the index file (length,
 * first sector), 520-byte sectors in the data file (entry id, part, next sector, archive, data).
 */
public class CacheArchiveTest {

	/**
	 * Every call makes a new temporary directory, so tests never share file contents.
	 */
	static RandomAccessFile file(String name) throws Exception {
		return CacheFiles.file(Files.createTempDirectory("store").toFile(), name);
	}

	static byte[] bytes(int length) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			bytes[i] = (byte) (i * 7);
		}
		return bytes;
	}

	/**
	 * Polls for at most 400 * 5 ms = 2 s, then returns the request even if it is still running, so
	 * the test fails instead of hanging.
	 */
	static ArchiveRequest await(ArchiveRequest request) throws Exception {
		for (int tries = 0; request.running && tries < 400; tries++) {
			Thread.sleep(5);
		}
		return request;
	}

	@Test
	public void writesAndReadsAnEntryOnTheWorkerThread() throws Exception {
		CacheArchive archive = new CacheArchive(3, file("data"), file("idx3"), 2000000);
		RequestQueueWorker worker = new RequestQueueWorker();
		await(worker.queueWrite(17, bytes(1200), archive));
		assertArrayEquals(bytes(1200), await(worker.queueRead(17, archive, 0)).getBytes());
		assertNull(await(worker.queueRead(16, archive, 0)).getBytes());
	}

	@Test
	public void aReadIsAnsweredFromAWriteStillQueued() throws Exception {
		CacheArchive archive = new CacheArchive(3, file("data"), file("idx3"), 2000000);
		archive.writeEntry(5, bytes(10), 10, 0);
		archive.writeEntry(6, bytes(7), 7, 0);
		RequestQueueWorker worker = new RequestQueueWorker();
		// With the worker shut down, the queued write stays pending, so the read below can only be
		// answered from the queue.
		worker.shutdown(0);
		byte[] newer = bytes(20);
		ArchiveRequest write = worker.queueWrite(5, newer, archive);
		assertEquals(1, worker.getPendingCount((byte) 0));
		assertSame(newer, worker.getCachedOrLoad(5, archive, (byte) 0).getBytes());
		assertTrue(write.running);
		// another entry, or the same id in another archive, is read from the files at once
		ArchiveRequest read = worker.getCachedOrLoad(6, archive, (byte) 0);
		assertTrue(read.immediate);
		assertArrayEquals(bytes(7), read.getBytes());
		// Same data file, new index file: entry 5 has no record there.
		CacheArchive other = new CacheArchive(4, archive.data, file("idx4"), 2000000);
		assertNull(worker.getCachedOrLoad(5, other, (byte) 0).getBytes());
	}

	/** Entry 2 of archive 4: 600 bytes from sector 1 on to sector 2, laid out by hand. */
	static CacheArchive handLaid(int secondArchiveId) throws Exception {
		RandomAccessFile data = file("data");
		RandomAccessFile index = file("idx4");
		// Record 2 sits at 2 * 6 = 12: length 0x000258 = 600, first sector 1.
		index.seek(12);
		index.write(new byte[] { 0, 2, 88, 0, 0, 1 });
		// Sector 1 starts at 520; its header is a 4-byte entry id, 2-byte part, 3-byte next sector
		// and archive byte, leaving 510 data bytes.
		data.seek(520);
		data.write(new byte[] { 0, 0, 0, 2, 0, 0, 0, 0, 2, 4 });
		data.write(bytes(600), 0, 510);
		// Part 1, next sector 0, ends the chain; its archive byte comes from the parameter, so any
		// value but 4 fails the check.
		data.write(new byte[] { 0, 0, 0, 2, 0, 1, 0, 0, 0, (byte) secondArchiveId });
		data.write(bytes(600), 510, 90);
		return new CacheArchive(4, data, index, 2000000);
	}

	@Test
	public void readsTheSectorChainOfAnEntry() throws Exception {
		assertArrayEquals(bytes(600), handLaid(4).readEntry(2, (byte) 0));
		// The index file ends after record 2, so entry 3 reads as null.
		assertNull(handLaid(4).readEntry(3, (byte) 0));
	}

	@Test
	public void aSectorOfAnotherArchiveEndsTheRead() throws Exception {
		assertNull(handLaid(5).readEntry(2, (byte) 0));
	}

	@Test
	public void aRewrittenEntryReusesItsSectors() throws Exception {
		CacheArchive archive = new CacheArchive(3, file("data"), file("idx3"), 2000000);
		archive.writeEntry(1, bytes(1200), 1200, 0);
		// 1200 and 1100 bytes both take three sectors, so a rewrite over the same chain must not
		// grow the file.
		long length = archive.data.length();
		archive.writeEntry(1, bytes(1100), 1100, 0);
		assertEquals(length, archive.data.length());
		assertArrayEquals(bytes(1100), archive.readEntry(1, (byte) 0));
	}
}
