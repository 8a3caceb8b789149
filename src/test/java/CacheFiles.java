import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/**
 * Test data for the cache tests (a helper, not a test): packs groups into containers and an
 * index with the client's own Buffer writers, writes them to a disk cache in a temporary folder
 * (data file, one index file per archive, index file 255 for the archive indexes) with
 * CacheArchive, and opens the archive the way the loading stages do (HeightMap.loadSpriteModel
 * over the master index the update server sends, here made with no RSA keys).
 */
final class CacheFiles {

	/**
	 * Written both into each group's version bytes and into its index entry.
	 */
	static final int VERSION = 1;

	/** A container of type 0: the type byte, the length, the data. */
	static byte[] container(byte[] data) {
		// 1 type byte + 4 length bytes.
		Buffer buffer = new Buffer(data.length + 5);
		buffer.writeByte(0, 0);
		buffer.writeInt(data.length, 0);
		buffer.writeBytes(data, 0, data.length, 0);
		return buffer.data;
	}

	/** A group's data: one file as it is, more as the files, one size delta each, and 1 chunk. */
	static byte[] groupData(byte[][] files) {
		// A one-file group has no size table or chunk byte.
		if (files.length == 1) {
			return files[0];
		}
		// One chunk: 4 bytes for each file size plus the chunk count byte.
		int length = 1 + 4 * files.length;
		for (byte[] file : files) {
			length += file.length;
		}
		Buffer buffer = new Buffer(length);
		for (byte[] file : files) {
			buffer.writeBytes(file, 0, file.length, 0);
		}
		int previous = 0;
		for (byte[] file : files) {
			// Each size is a delta from the previous file's length: 5, 11, 700 become 5, 6, 689.
			buffer.writeInt(file.length - previous, 0);
			previous = file.length;
		}
		// The chunk count is the last byte.
		buffer.writeByte(1, 0);
		return buffer.data;
	}

	/** The packed groups as stored: container, then the two version bytes. */
	static byte[][] packedGroups(byte[][][] groups) {
		byte[][] packed = new byte[groups.length][];
		for (int group = 0; group < groups.length; group++) {
			if (groups[group] != null) {
				byte[] container = container(groupData(groups[group]));
				packed[group] = new byte[container.length + 2];
				System.arraycopy(container, 0, packed[group], 0, container.length);
				// Only the second version byte is set, so the pair reads as VERSION big-endian.
				packed[group][container.length + 1] = VERSION;
			}
		}
		return packed;
	}

	/**
	 * An index of format 6 (revision 3) over the groups that are not null, file ids from 0; with
	 * names, group g is named names[g] and its file f "f" + f.
	 */
	static byte[] index(byte[][][] groups, byte[][] packed, String[] names) {
		Buffer buffer = new Buffer(4096);
		buffer.writeByte(6, 0);
		buffer.writeInt(3, 0);
		buffer.writeByte(names != null ? 1 : 0, 0);
		int count = 0;
		for (byte[][] files : groups) {
			count += files != null ? 1 : 0;
		}
		// Count first, then ids as deltas from the previous id: groups 0 and 2 become 0, 2.
		buffer.writeSize(count, 0);
		int last = 0;
		for (int group = 0; group < groups.length; group++) {
			if (groups[group] != null) {
				buffer.writeSize(group - last, 0);
				last = group;
			}
		}
		for (int group = 0; names != null && group < groups.length; group++) {
			if (groups[group] != null) {
				buffer.writeInt(ArrayUtils.hashString(names[group], 0), 0);
			}
		}
		for (int group = 0; group < groups.length; group++) {
			if (groups[group] != null) {
				// The crc excludes the 2 trailing version bytes.
				buffer.writeInt(NamedTimestamp.computeChecksum(packed[group], packed[group].length - 2, 0), 0);
			}
		}
		for (int group = 0; group < groups.length; group++) {
			if (groups[group] != null) {
				buffer.writeInt(VERSION, 0);
			}
		}
		for (byte[][] files : groups) {
			if (files != null) {
				buffer.writeSize(files.length, 0);
			}
		}
		for (byte[][] files : groups) {
			for (int file = 0; files != null && file < files.length; file++) {
				// A delta of 0 and then 1 for each later file gives ids 0..n-1.
				buffer.writeSize(file == 0 ? 0 : 1, 0);
			}
		}
		for (int group = 0; names != null && group < groups.length; group++) {
			for (int file = 0; groups[group] != null && file < groups[group].length; file++) {
				buffer.writeInt(ArrayUtils.hashString("f" + file, 0), 0);
			}
		}
		// Only the bytes written are kept.
		byte[] data = new byte[126215893 * buffer.position];
		System.arraycopy(buffer.data, 0, data, 0, data.length);
		return container(data);
	}

	/**
	 * The master index: a 5-byte header, the count, 80 bytes an archive (crc, version, group count,
	 * an unused int, the whirlpool digest of its index) and the check block (a 0, then the digest of
	 * the count and entries).
	 */
	static byte[] masterIndex(int archiveId, byte[] index, int groupCount) {
		// Archives 0..archiveId get entries; all but ours are zero.
		int count = archiveId + 1;
		// 5-byte header + count byte, 80 bytes per archive, then the 0 byte and the 64-byte
		// digest.
		Buffer buffer = new Buffer(6 + 80 * count + 65);
		// The 5 header bytes are left as zeros.
		buffer.position = 5 * -2044845443;
		buffer.writeByte(count, 0);
		for (int archive = 0; archive < count; archive++) {
			boolean ours = archive == archiveId;
			buffer.writeInt(ours ? NamedTimestamp.computeChecksum(index, index.length, 0) : 0, 0);
			buffer.writeInt(ours ? 3 : 0, 0);
			buffer.writeInt(ours ? groupCount : 0, 0);
			buffer.writeInt(0, 0);
			byte[] digest = ours ? Anchor.computeDigest(index, 0, index.length, 0) : new byte[64];
			buffer.writeBytes(digest, 0, 64, 0);
		}
		buffer.writeByte(0, 0);
		// The digest starts after the header: 1 + 80 * 6 = 481 bytes for archive 5.
		byte[] check = Anchor.computeDigest(buffer.data, 5, 1 + 80 * count, 0);
		buffer.writeBytes(check, 0, 64, 0);
		return buffer.data;
	}

	/** Writes the archive to a new disk cache and opens it; see the other form. */
	static CacheStore open(int archiveId, byte[][][] groups, String[] names) throws Exception {
		byte[][] packed = packedGroups(groups);
		// Passing the same array twice tells the long wait that disk and index agree.
		return open(archiveId, groups, names, packed, packed);
	}

	/**
	 * Writes the archive to a new disk cache and opens it as the loading stages open the definition
	 * and model archives (packed groups kept, a file dropped once read): the index
	 * names the crcs of the packed groups "indexed", the data file holds "onDisk". Waits until
	 * every group has been read from disk (CacheStore.isReady, the loading bar's check), at most
	 * a few seconds (a fraction of one where the two differ, so some groups never come).
	 */
	static CacheStore open(int archiveId, byte[][][] groups, String[] names, byte[][] indexed, byte[][] onDisk) throws Exception {
		// the statics the startup would set are put back afterwards, the store keeps what it needs
		ModelStore oldModelStore = CacheWriter.modelStore;
		RandomAccessFile oldDataFile = client.dataFile;
		RandomAccessFile[] oldCacheDirs = Base37Codec.cacheDirs;
		CacheArchive oldIndexArchive = EffectDef.archive;
		StoreEntry[] oldCaches = ResourceLoader.caches;
		// Only this archive's slot is saved and restored.
		StoreEntry oldEntry = oldCaches != null ? oldCaches[archiveId] : null;
		try {
			File dir = Files.createTempDirectory("cache").toFile();
			// Files are registered after the directory and deleted in reverse order, so they go
			// first and the directory can then be deleted.
			dir.deleteOnExit();
			client.dataFile = file(dir, "data");
			// Sized so that index archiveId exists.
			Base37Codec.cacheDirs = new RandomAccessFile[archiveId + 1];
			Base37Codec.cacheDirs[archiveId] = file(dir, "idx" + archiveId);
			// Archive 255 holds each archive's index as entry archiveId.
			EffectDef.archive = new CacheArchive(255, client.dataFile, file(dir, "idx255"), 2000000);
			CacheArchive archive = new CacheArchive(archiveId, client.dataFile, Base37Codec.cacheDirs[archiveId], 2000000);
			byte[] index = index(groups, indexed, names);
			for (int group = 0; group < groups.length; group++) {
				if (onDisk[group] != null) {
					archive.writeEntry(group, onDisk[group], onDisk[group].length, 0);
				}
			}
			EffectDef.archive.writeEntry(archiveId, index, index.length, 0);
			// the update server's master index, as ModelStore takes it from its download
			CacheWriter.modelStore = new ModelStore(new SocketPacketQueue(), null, new RequestQueueWorker(), null, null);
			byte[] master = masterIndex(archiveId, index, groups.length);
			CacheWriter.modelStore.primaryRequest.buffer = new Buffer(master);
			// Position at the end and running false mark the master index as fully downloaded.
			CacheWriter.modelStore.primaryRequest.buffer.position = master.length * -2044845443;
			CacheWriter.modelStore.primaryRequest.running = false;
			if (!CacheWriter.modelStore.tryLoadPrimaryIndex(0)) {
				throw new IllegalStateException("master index");
			}
			CacheStore store = HeightMap.loadSpriteModel(new FontLoader(archiveId), false, 1, false, false, 0);
			// 400 * 10 ms when both arrays are the same; otherwise 300 ms, since mismatched groups
			// never become ready without a server reply.
			for (int tries = 0; !store.isReady(0) && tries < (indexed == onDisk ? 400 : 30); tries++) {
				Thread.sleep(10);
			}
			return store;
		} finally {
			CacheWriter.modelStore = oldModelStore;
			client.dataFile = oldDataFile;
			Base37Codec.cacheDirs = oldCacheDirs;
			EffectDef.archive = oldIndexArchive;
			if (oldCaches != null) {
				oldCaches[archiveId] = oldEntry;
			}
			// All three statics are reset to the saved array.
			ResourceLoader.caches = ResourceRegistry.configs = ResourceRegistry.archiveLoaders = oldCaches;
		}
	}

	static RandomAccessFile file(File dir, String name) throws IOException {
		File file = new File(dir, name);
		file.deleteOnExit();
		return new RandomAccessFile(file, "rw");
	}
}
