import java.util.HashMap;
import java.util.Iterator;

/**
 * The source of one archive's data. Its index and groups are read from the local cache files
 * first; what is missing there or fails its check is asked of the update server and written back
 * to the cache files. The expected crc, digest and version of the index come from the master
 * index (ModelStore), those of each group from the index. Groups on disk and from the server carry
 * their version in two trailing bytes; the crc covers the bytes before them.
 */
public class StoreEntry {
	int archiveId;
	CacheArchive dataFile;
	CacheArchive indexFile;
	AbstractPacketQueue updateQueue;
	StringSplitter secondarySource;
	RequestQueueWorker diskWorker;
	int crc;
	byte[] digest;
	int version;
	boolean urgent;
	int groupCount;
	boolean secondaryValid;
	CacheIndex index;
	CacheRequest indexRead;
	BufferedResourceRequest indexDownload;
	/**
	 * Keyed by group id, one request per group: an ArchiveRequest from the disk worker or a
	 * BufferedResourceRequest from the update server.
	 */
	HashMap requests = new HashMap();
	/**
	 * Sized by the index capacity, so indexed by group id, not by position in groupIds.
	 */
	boolean[] fromServer;
	boolean[] checked;
	boolean prefetch;
	/**
	 * Every group before this position in groupIds is checked.
	 */
	int prefetchCursor;
	static final int MAX_PREFETCH_REQUESTS = 20;

	StoreEntry(int archiveId, CacheArchive dataFile, CacheArchive indexFile, AbstractPacketQueue updateQueue,
			StringSplitter secondarySource, RequestQueueWorker diskWorker, int crc, byte[] digest, int version,
			boolean urgent, int groupCount) {
		this.archiveId = archiveId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.updateQueue = updateQueue;
		this.secondarySource = secondarySource;
		this.diskWorker = diskWorker;
		this.urgent = urgent;
		// index is still null here, so nothing is dropped.
		updatePrimary(crc, digest, version, groupCount, 0);
		if (this.indexFile != null && this.diskWorker != null) {
			// Without an index file or disk worker, the index comes only from the update server.
			this.indexRead = this.diskWorker.queueRead(archiveId, this.indexFile, 0);
		}
	}

	/** The checksum the master index gives this archive, as the login reports it. */
	public int getValue(int unused) {
		return crc;
	}

	/**
	 * Takes the master index's new entry for this archive. An index that no longer matches it is
	 * dropped, with every request, and read again.
	 */
	public void updatePrimary(int crc, byte[] digest, int version, int groupCount, int unused) {
		this.crc = crc;
		this.digest = digest;
		this.version = version;
		this.groupCount = groupCount;
		// The disk read is already used up by now, so after this the next getIndex asks the update
		// server.
		if (this.index != null && (this.index.crc * -1666599461 != crc || this.index.revision * 1218891665 != version)) {
			this.index = null;
			this.requests.clear();
			this.fromServer = null;
			this.checked = null;
			this.prefetchCursor = 0;
		}
	}

	public boolean usesSecondary(int unused) {
		return this.secondarySource != null;
	}

	public void setSecondaryValid(boolean valid, int unused) {
		this.secondaryValid = valid;
	}

	/**
	 * The secondary index agrees with the master index when it names the same crc and version.
	 */
	public boolean verifySecondary(int crc, byte[] digest, int version, int groupCount, int unused) {
		return crc == this.crc && version == this.version;
	}

	CacheIndex decodeIndex(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			// A RuntimeException while decoding counts as no index, as a version mismatch does.
			CacheIndex decoded = new CacheIndex(data, this.crc, this.digest);
			if (decoded.revision * 1218891665 != this.version) {
				return null;
			}
			return decoded;
		} catch (RuntimeException exception) {
			return null;
		}
	}

	void setIndex(CacheIndex index) {
		this.index = index;
		this.fromServer = new boolean[index.capacity * -1145029277];
		this.checked = new boolean[index.capacity * -1145029277];
	}

	/**
	 * Returns the index once it is here, else null after moving its load on by one step.
	 */
	public CacheIndex getIndex(int unused) {
		if (this.index != null) {
			return this.index;
		}
		if (this.indexDownload == null) {
			if (this.indexRead != null) {
				if (this.indexRead.running) {
					return null;
				}
				// A missing or rejected cached index falls through to a server download.
				CacheIndex decoded = decodeIndex(this.indexRead.getBytes());
				this.indexRead = null;
				if (decoded != null) {
					setIndex(decoded);
					return this.index;
				}
			}
			// When the primary queue is full nothing is asked; the next call tries again.
			if (this.updateQueue == null || this.updateQueue.isPrimaryFull((byte) 0)) {
				return null;
			}
			this.indexDownload = this.updateQueue.createPacketDeferred(255, this.archiveId, (byte) 0, true, 0);
			return null;
		}
		if (this.indexDownload.running) {
			return null;
		}
		byte[] data = this.indexDownload.getChunk(0);
		this.indexDownload = null;
		CacheIndex decoded = decodeIndex(data);
		if (decoded == null) {
			return null;
		}
		if (this.indexFile != null && this.diskWorker != null) {
			// Written back only after decoding succeeds, so a rejected download never reaches the
			// cache files.
			this.diskWorker.queueWrite(this.archiveId, data, this.indexFile);
		}
		setIndex(decoded);
		return this.index;
	}

	/**
	 * Whether data is the group the index names: its crc over all but the two version bytes, and
	 * the version in those bytes.
	 */
	boolean matches(int group, byte[] data) {
		if (data == null || data.length < 2) {
			return false;
		}
		int length = data.length - 2;
		// The last two bytes hold the version, high byte first: 0x12, 0x34 reads as 0x1234.
		int trailer = (data[length] & 0xff) << 8 | data[length + 1] & 0xff;
		// Only the low 16 bits of the index version fit in the trailer.
		return NamedTimestamp.computeChecksum(data, length, 0) == this.index.crcs[group]
				&& trailer == (this.index.groupVersions[group] & 0xffff);
	}

	boolean requestFromServer(int group) {
		if (this.updateQueue == null) {
			return false;
		}
		// Urgent archives use the primary queue, others the overflow queue; when it is full
		// nothing is recorded, so the next getGroup asks again.
		if (this.urgent ? this.updateQueue.isPrimaryFull((byte) 0) : this.updateQueue.isOverflowFull((short) 0)) {
			return false;
		}
		this.fromServer[group] = true;
		this.requests.put(group, this.updateQueue.createPacketDeferred(this.archiveId, group, (byte) 0, this.urgent, 0));
		return true;
	}

	/**
	 * Returns the packed group with its version bytes once it is here and checked, else null after
	 * moving its load on by one step. Call getIndex first.
	 */
	public byte[] getGroup(int group, int unused) {
		// Group ids may be sparse, so the bound is the index capacity, not groupIds.length.
		if (this.index == null || group < 0 || group >= this.fromServer.length) {
			return null;
		}
		Object request = this.requests.get(group);
		if (request == null) {
			// Once a group has been asked of the server, it never goes back to the disk.
			if (!this.fromServer[group] && this.dataFile != null && this.diskWorker != null) {
				this.requests.put(group, this.diskWorker.queueRead(group, this.dataFile, 0));
			} else {
				requestFromServer(group);
			}
			return null;
		}
		// A download is a CacheRequest too: only the disk worker's reads are ArchiveRequests.
		if (request instanceof ArchiveRequest) {
			CacheRequest read = (CacheRequest) request;
			if (read.running) {
				return null;
			}
			this.requests.remove(group);
			if (matches(group, read.getBytes())) {
				this.checked[group] = true;
				return read.getBytes();
			}
			// A missing or stale disk copy falls back to the server.
			requestFromServer(group);
			return null;
		}
		BufferedResourceRequest download = (BufferedResourceRequest) request;
		if (download.running) {
			return null;
		}
		this.requests.remove(group);
		byte[] packed = download.getChunk(0);
		if (packed == null || NamedTimestamp.computeChecksum(packed, packed.length, 0) != this.index.crcs[group]) {
			// An empty download or one that fails the crc is dropped; fromServer stays set, so the
			// next call asks the server again.
			return null;
		}
		// Appends the version bytes, so the stored copy passes matches when it is next read from
		// disk.
		byte[] data = new byte[packed.length + 2];
		System.arraycopy(packed, 0, data, 0, packed.length);
		data[packed.length] = (byte) (this.index.groupVersions[group] >> 8);
		data[packed.length + 1] = (byte) this.index.groupVersions[group];
		if (this.dataFile != null && this.diskWorker != null) {
			this.diskWorker.queueWrite(group, data, this.dataFile);
		}
		this.checked[group] = true;
		return data;
	}

	/**
	 * Asks for every group of the archive, a few at a time from process, so that all of them are
	 * checked and, where missing, fetched into the cache files.
	 */
	public void load(byte unused) {
		this.prefetch = true;
		this.prefetchCursor = 0;
	}

	/**
	 * One tick of upkeep: moves the index load on and, while prefetching, keeps up to
	 * MAX_PREFETCH_REQUESTS group loads going.
	 */
	public void process(byte unused) {
		if (getIndex(0) == null || !this.prefetch) {
			return;
		}
		int outstanding = 0;
		// At most MAX_PREFETCH_REQUESTS groups are left pending per tick.
		for (int i = this.prefetchCursor; i < this.index.groupIds.length && outstanding < MAX_PREFETCH_REQUESTS; ++i) {
			int group = this.index.groupIds[i];
			if (!this.checked[group]) {
				getGroup(group, 0);
				if (!this.checked[group]) {
					++outstanding;
				}
			}
			// The cursor moves only past a checked prefix. With groups 0 to 2 checked and 3
			// pending, it stops at 3, and later ticks scan again from there.
			if (outstanding == 0) {
				this.prefetchCursor = i + 1;
			}
		}
		// Prefetching ends once every group is checked.
		if (this.prefetchCursor >= this.index.groupIds.length) {
			this.prefetch = false;
		}
	}

	/** Whether the archive's index is here, so its groups can be counted. */
	public boolean isActive(int unused) {
		return getIndex(0) != null;
	}

	/** The number of groups the index names. */
	public int getTotalCount(int unused) {
		return this.index == null ? 0 : this.index.groupIds.length;
	}

	/** The number of groups that are here and checked. */
	public int getLoadedCount(int unused) {
		int count = 0;
		for (int i = 0; i < getTotalCount(0); ++i) {
			if (this.checked[this.index.groupIds[i]]) {
				++count;
			}
		}
		return count;
	}

	/** The number of checked groups the cache files held (not asked of the update server). */
	public int getValidCount(int unused) {
		int count = 0;
		for (int i = 0; i < getTotalCount(0); ++i) {
			int group = this.index.groupIds[i];
			if (this.checked[group] && !this.fromServer[group]) {
				++count;
			}
		}
		return count;
	}

	/** How far the groups are checked, 0 to 100 (0 while the index is not here). */
	public int getCount(int unused) {
		if (getIndex(0) == null) {
			return 0;
		}
		int total = getTotalCount(0);
		// An index with no groups counts as complete; 37 checked of 50 gives 74.
		return total == 0 ? 100 : getLoadedCount(0) * 100 / total;
	}

	/**
	 * Drops finished server requests that brought nothing, so those groups are asked for again.
	 */
	public void cleanUp(int unused) {
		// Removes through the iterator so the map can change during the walk.
		for (Iterator it = this.requests.values().iterator(); it.hasNext();) {
			Object request = it.next();
			if (request instanceof BufferedResourceRequest && !((BufferedResourceRequest) request).running
					&& ((BufferedResourceRequest) request).getChunk(0) == null) {
				it.remove();
			}
		}
	}
}
