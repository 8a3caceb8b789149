/**
 * One archive of the cache. It reads its index and its packed groups through a StoreEntry,
 * unpacks a group into its files on first use and keeps them by group and file id. A packed group
 * is dropped once it is unpacked only where the archive is opened with discardPacked (the
 * archives read once, as the loading stages open them); with discardFiles at 1 a file is dropped
 * once it has been read.
 */
public class CacheStore {
	public static String defaultUrl;
	public static DetailLevels targetLevel = DetailLevels.levels[0];
	public static int maxLength;
	public static GzipDecompressor codec = new GzipDecompressor();
	public static EntityRegistry currentState;

	/**
	 * Each of these runs after a setting changes and writes the settings out.
	 */
	public static void flush(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void onSettingsChanged(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void resetAll(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void close(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void refresh(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void commit(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void resetStore(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void clearAll(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void flushChanges(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void applySettings(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void saveSettings(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void resetCaches(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void reset(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}

	public static void flushPending(int unused) {
		GraphicsSettings.saveRemoteSettings();
	}


	StoreEntry archive;
	boolean keepPacked;
	int discardFiles;
	CacheIndex index;
	Object[] packedGroups;
	Object[][] files;

	/**
	 * Asks the store the server's load requests name (CacheEntry.store) for group id at once; the
	 * fetched group is kept either way.
	 */
	static void loadDirect(int id, boolean cache, int unused) {
		CacheEntry.store.fetchGroup(id);
	}

	public CacheStore(StoreEntry archive, boolean discardPacked, int discardFiles) {
		// discardFiles is 0, 1 or 2; only 1 changes what takeFile does.
		if (discardFiles < 0 || discardFiles > 2) {
			throw new IllegalArgumentException("");
		}
		this.archive = archive;
		// When discardPacked is set, unpackGroup drops the packed bytes and trimArchiveCache does
		// nothing.
		this.keepPacked = !discardPacked;
		this.discardFiles = discardFiles;
	}

	/**
	 * The index is asked for again on every call until the archive has it.
	 */
	synchronized boolean hasIndex() {
		// The arrays are sized once, on the first call that gets an index, from its capacity field
		// as it is stored.
		if (this.index == null) {
			this.index = this.archive.getIndex(-1);
			if (this.index == null) {
				return false;
			}
			this.packedGroups = new Object[this.index.capacity * -1145029277];
			this.files = new Object[this.index.capacity * -1145029277][];
		}
		return true;
	}

	boolean isValidGroup(int group) {
		if (!hasIndex()) {
			return false;
		}
		// A group with a capacity of 0 has no files and counts as absent.
		return group >= 0 && group < this.index.fileCapacities.length && this.index.fileCapacities[group] != 0;
	}

	boolean isValidFile(int group, int file) {
		if (!hasIndex()) {
			return false;
		}
		// Files are indexed by id up to the group's capacity, not by their count.
		return group >= 0 && file >= 0 && group < this.index.fileCapacities.length && file < this.index.fileCapacities[group];
	}

	/**
	 * Asks the archive for the packed group and keeps it. Returns false while it is not there yet.
	 */
	synchronized boolean fetchGroup(int group) {
		// Callers check the index first: packedGroups is null until hasIndex succeeds.
		if (this.packedGroups[group] != null) {
			return true;
		}
		byte[] packed = this.archive.getGroup(group, -1);
		if (packed == null) {
			return false;
		}
		// Kept whatever keepPacked says; only unpackGroup drops it.
		this.packedGroups[group] = packed;
		return true;
	}

	/**
	 * Splits a group into its files. A group of one file is the whole unpacked buffer; otherwise
	 * the buffer ends with a chunk count and, per chunk, one size delta per file.
	 */
	synchronized boolean unpackGroup(int group) {
		return unpackGroup(group, null);
	}

	/**
	 * unpackGroup for a group enciphered with XTEA keys: whole 8-byte blocks of the container after
	 * its 5-byte header, up to its two version bytes, are deciphered first. Keys that are null or
	 * all 0 mean a plain group.
	 */
	synchronized boolean unpackGroup(int group, int[] keys) {
		if (!fetchGroup(group)) {
			return false;
		}
		int fileCount = this.index.fileCounts[group];
		int[] fileIds = this.index.fileIds[group];
		// Sized by capacity, so each file sits at its id, not its position in the list.
		if (this.files[group] == null) {
			this.files[group] = new Object[this.index.fileCapacities[group]];
		}
		Object[] groupFiles = this.files[group];
		boolean whole = true;
		for (int i = 0; i < fileCount; ++i) {
			int id = fileIds == null ? i : fileIds[i];
			// If any listed file is missing, the whole group is unpacked again and all its files
			// are replaced.
			if (groupFiles[id] == null) {
				whole = false;
				break;
			}
		}
		if (whole) {
			return true;
		}
		byte[] packed = (byte[]) this.packedGroups[group];
		if (keys != null && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
			// Cloned so the kept packed group stays enciphered and a later call deciphers from the
			// original.
			packed = packed.clone();
			new Buffer(packed).xteaDecrypt(keys, 5, packed.length - 2);
		}
		byte[] data = HeightMap.decompress(packed, -1);
		// Once it is dropped, a later unpack has to fetch the group again.
		if (!this.keepPacked) {
			this.packedGroups[group] = null;
		}
		if (fileCount == 1) {
			// A single file takes the whole buffer; there is no chunk table at its end.
			groupFiles[fileIds == null ? 0 : fileIds[0]] = data;
			return true;
		}
		int end = data.length;
		// The last byte is the chunk count, with chunks times files 4-byte deltas before it: 3
		// files in 2 chunks take 1 + 24 bytes.
		int chunks = data[--end] & 0xff;
		end -= fileCount * chunks * 4;
		Buffer buffer = new Buffer(data);
		int[] sizes = new int[fileCount];
		buffer.position = end * -2044845443;
		for (int chunk = 0; chunk < chunks; ++chunk) {
			int size = 0;
			for (int i = 0; i < fileCount; ++i) {
				// Sizes within a chunk are running deltas: 10, 5, -3 give 10, 15 and 12 bytes.
				size += buffer.readInt(1933654677);
				sizes[i] += size;
			}
		}
		// The first pass only sums each file's size; the second copies.
		byte[][] out = new byte[fileCount][];
		for (int i = 0; i < fileCount; ++i) {
			out[i] = new byte[sizes[i]];
			sizes[i] = 0;
		}
		// Back to the start of the table to read the same deltas again.
		buffer.position = end * -2044845443;
		// File bytes run from offset 0 up to the table, chunk by chunk, file by file.
		int offset = 0;
		for (int chunk = 0; chunk < chunks; ++chunk) {
			int size = 0;
			for (int i = 0; i < fileCount; ++i) {
				size += buffer.readInt(1933654677);
				System.arraycopy(data, offset, out[i], sizes[i], size);
				sizes[i] += size;
				offset += size;
			}
		}
		for (int i = 0; i < fileCount; ++i) {
			groupFiles[fileIds == null ? i : fileIds[i]] = out[i];
		}
		return true;
	}

	synchronized byte[] takeFile(int group, int file) {
		return takeFile(group, file, null);
	}

	synchronized byte[] takeFile(int group, int file, int[] keys) {
		if (!isValidFile(group, file)) {
			return null;
		}
		if (this.files[group] == null || this.files[group][file] == null) {
			if (!unpackGroup(group, keys)) {
				return null;
			}
		}
		byte[] data = (byte[]) this.files[group][file];
		// With discardFiles 1 a file is handed out once; a second read unpacks the group again,
		// fetching it if it was dropped.
		if (data != null && this.discardFiles == 1) {
			this.files[group][file] = null;
			// A one-file group drops its file array too.
			if (this.index.fileCounts[group] == 1) {
				this.files[group] = null;
			}
		}
		return data;
	}

	/**
	 * A flat id is a file of group 0 when the archive has one group, else the one file of group id.
	 */
	byte[] takeFlat(int id) {
		if (!hasIndex()) {
			return null;
		}
		// In an archive of one group the id is a file of group 0.
		if (this.index.fileCounts.length == 1) {
			return takeFile(0, id);
		}
		if (!isValidGroup(id)) {
			return null;
		}
		if (this.index.fileCounts[id] == 1) {
			return takeFile(id, 0);
		}
		// A group that holds other than one file has no flat id, so asking for one throws.
		throw new RuntimeException();
	}

	synchronized boolean isGroupReady(int group) {
		if (!isValidGroup(group)) {
			return false;
		}
		// Unpacked files count as ready even where the packed bytes were dropped.
		if (this.packedGroups[group] != null || this.files[group] != null) {
			return true;
		}
		return fetchGroup(group);
	}

	synchronized boolean isEntryReady(int group, int file) {
		if (!isValidFile(group, file)) {
			return false;
		}
		if (this.files[group] != null && this.files[group][file] != null) {
			return true;
		}
		return fetchGroup(group);
	}

	/**
	 * Whether the file id (its own group's only file, or file id of a one-group archive) is ready:
	 * isFlatReady under the name the sprite and model readers give it.
	 */
	boolean isFileReady(int id, int unused) {
		return isFlatReady(id);
	}

	boolean isFlatReady(int id) {
		if (!hasIndex()) {
			return false;
		}
		if (this.index.fileCounts.length == 1) {
			return isEntryReady(0, id);
		}
		if (!isValidGroup(id)) {
			return false;
		}
		if (this.index.fileCounts[id] == 1) {
			return isEntryReady(id, 0);
		}
		throw new RuntimeException();
	}

	synchronized boolean isAllReady() {
		if (!hasIndex()) {
			return false;
		}
		boolean ready = true;
		// Goes on past a missing group, so every missing group is asked for in the same pass.
		for (int i = 0; i < this.index.groupIds.length; ++i) {
			int group = this.index.groupIds[i];
			// Only packed groups count: a group held just unpacked reads as not ready and is
			// fetched again.
			if (this.packedGroups[group] == null) {
				fetchGroup(group);
				if (this.packedGroups[group] == null) {
					ready = false;
				}
			}
		}
		return ready;
	}

	/**
	 * The share of all groups that are here, from 0 to 100.
	 */
	synchronized int percentReady() {
		if (!hasIndex()) {
			return 0;
		}
		int total = 0;
		int ready = 0;
		for (int i = 0; i < this.packedGroups.length; ++i) {
			// Groups with no files are left out of both counts.
			if (this.index.fileCounts[i] > 0) {
				total += 100;
				if (this.packedGroups[i] != null || this.files[i] != null) {
					ready += 100;
				}
			}
		}
		// An archive with no files reads as fully loaded.
		if (total == 0) {
			return 100;
		}
		// With 3 of 4 groups here: 300 * 100 / 400 = 75.
		return ready * 100 / total;
	}

	int groupIdByName(String name) {
		if (!hasIndex()) {
			return -1;
		}
		if (this.index.groupLookup == null) {
			return -1;
		}
		// Names are matched by the hash of their lower-case form, so case does not matter.
		return this.index.groupLookup.getValue(ArrayUtils.hashString(name.toLowerCase(), -1));
	}

	int fileIdByName(int group, String name) {
		if (!isValidGroup(group) || this.index.lookups == null || this.index.lookups[group] == null) {
			return -1;
		}
		return this.index.lookups[group].getValue(ArrayUtils.hashString(name.toLowerCase(), -1));
	}

	byte[] takeFileByName(String groupName, String fileName) {
		int group = groupIdByName(groupName);
		if (group < 0) {
			return null;
		}
		int file = fileIdByName(group, fileName);
		if (file < 0) {
			return null;
		}
		return takeFile(group, file);
	}

	/** Drops the unpacked files of every group; the packed groups stay, so nothing is read again. */
	synchronized void trimArchiveCache(int age, byte unused) {
		// Skipped where packed groups are dropped, since the files could then only be had by
		// fetching again.
		if (this.files != null && this.keepPacked) {
			for (int group = 0; group < this.files.length; ++group) {
				this.files[group] = null;
			}
		}
	}

	/** Whether the file is unpacked and ready, as isEntryReady. */
	public boolean isFileLoaded(int group, int file, int unused) {
		return isEntryReady(group, file);
	}

	/**
	 * Frees, once loading is done, what the archive holds twice: where packed is set, the packed
	 * groups whose files stand unpacked; where unpacked is set, the unpacked files of the groups
	 * still held packed (unpacked again on their next read). A group held one way only stays: the
	 * last stage reads at once the groups that the finish stage fetched (LoadingStateManager).
	 */
	public synchronized void clearPending(boolean packed, boolean unpacked, byte unused) {
		// The files check in the loop condition covers an archive whose index is not in yet.
		for (int group = 0; this.files != null && group < this.files.length; ++group) {
			if (packed && this.files[group] != null) {
				this.packedGroups[group] = null;
			}
			// With both flags set, a group held both ways loses its packed copy first, so this
			// check finds it null and its files stay.
			if (unpacked && this.packedGroups[group] != null) {
				this.files[group] = null;
			}
		}
	}

	/** Whether the group is fetched, as isGroupReady. */
	public boolean isArchiveLoaded(int group, int unused) {
		return isGroupReady(group);
	}

	/** Asks for the group of a flat id; true once it is fetched. */
	public boolean requestFile(int id, int unused) {
		if (hasIndex() && this.index.fileCounts.length == 1) {
			// isValidFile loads the index before fetchGroup reads packedGroups.
			return isValidFile(0, id) && fetchGroup(0);
		}
		// Without an index isValidGroup fails first, so fetchGroup is not reached.
		return isValidGroup(id) && fetchGroup(id);
	}

	/** Whether the group of this name is fetched; false when there is no such group. */
	public boolean isReady(String groupName, int unused) {
		int group = groupIdByName(groupName);
		return group >= 0 && isGroupReady(group);
	}

	/** Whether the archive holds a group of this name, fetched or not. */
	public boolean hasEntry(String groupName, int unused) {
		return groupIdByName(groupName) >= 0;
	}

	/** Whether the group of this name is fetched, as isReady. */
	public boolean isLoaded(String groupName, int unused) {
		return isReady(groupName, unused);
	}

	/** True once the group of this id is fetched. */
	public boolean isLoaded(int group, int unused) {
		return isGroupReady(group);
	}

	/** How much of the group of this name is fetched, 0 or 100, as the group comes whole. */
	public int getLoadProgress(String groupName, int unused) {
		return isReady(groupName, unused) ? 100 : 0;
	}

	synchronized void dropGroup(int group) {
		if (isValidGroup(group)) {
			// The packed group, where still kept, lets the next read unpack without a fetch.
			this.files[group] = null;
		}
	}

	public byte[] getFileData(int group, int file, int unused) {
		return takeFile(group, file);
	}

	/** A file of a group enciphered with the XTEA keys (the interface groups). */
	public byte[] getFileWithKeys(int group, int file, int[] keys, int unused) {
		return takeFile(group, file, keys);
	}

	/** Whether the group is here, packed or unpacked: isGroupReady. */
	public boolean isGroupLoaded(int group, int unused) {
		return isGroupReady(group);
	}

	/** The flat file id (takeFlat). */
	public byte[] getFileBytes(int id, int unused) {
		return takeFlat(id);
	}

	/** The flat file id (takeFlat): the loading screen config reader's form (RenderUtil). */
	public byte[] getFile(int id, int unused) {
		return takeFlat(id);
	}

	public byte[] getFile(int group, int file, int unused) {
		return takeFile(group, file);
	}

	public byte[] getEntryData(int group, int file, int unused) {
		return takeFile(group, file);
	}

	public byte[] readEntry(int group, int file, int unused) {
		return takeFile(group, file);
	}

	public byte[] getData(int group, int file, int unused) {
		return takeFile(group, file);
	}

	public byte[] readFile(int group, int file, int unused) {
		return takeFile(group, file);
	}

	public byte[] read(int group, int file, int unused) {
		return takeFile(group, file);
	}

	public byte[] readFile(String groupName, String fileName, int unused) {
		return takeFileByName(groupName, fileName);
	}

	public byte[] readSource(String groupName, String fileName, int unused) {
		return takeFileByName(groupName, fileName);
	}

	public byte[] getEntry(String groupName, String fileName, int unused) {
		return takeFileByName(groupName, fileName);
	}

	public byte[] read(int id, int unused) {
		return takeFlat(id);
	}

	public byte[] readGroup(int id, int unused) {
		return takeFlat(id);
	}

	public boolean contains(int group, int unused) {
		return isGroupReady(group);
	}

	public boolean isFlagSet(int group, int unused) {
		return isGroupReady(group);
	}

	public boolean isPresent(int id, int unused) {
		return isFlatReady(id);
	}

	public boolean isReady(int unused) {
		return isAllReady();
	}

	public boolean isComplete(int unused) {
		return isAllReady();
	}

	public int getPercentage(int unused) {
		return percentReady();
	}

	/**
	 * Returns the percent ready, 0 to 100, as getPercentage does, not a count.
	 */
	public int getCount(byte unused) {
		return percentReady();
	}

	public int getRemaining(int unused) {
		return percentReady();
	}

	public int getFileCount(int group, byte unused) {
		if (!isValidGroup(group)) {
			return 0;
		}
		// The capacity that files are indexed by, not the number of files.
		return this.index.fileCapacities[group];
	}

	public int getEntrySize(int group, byte unused) {
		return getFileCount(group, unused);
	}

	public int getArchiveCount(int group, byte unused) {
		return getFileCount(group, unused);
	}

	public int getGroupCount(int unused) {
		if (!hasIndex()) {
			// -1 while the index is not in, unlike the 0 of getFileCount.
			return -1;
		}
		return this.index.fileCapacities.length;
	}

	public int getArchiveCount(int unused) {
		return getGroupCount(unused);
	}

	public int count(int unused) {
		return getGroupCount(unused);
	}

	public int[] getFileIds(int group, int unused) {
		if (!isValidGroup(group)) {
			return null;
		}
		int[] ids = this.index.fileIds[group];
		// A group without an id table has ids 0 to count - 1; a new array is built on each call.
		if (ids == null) {
			ids = new int[this.index.fileCounts[group]];
			for (int i = 0; i < ids.length; ++i) {
				ids[i] = i;
			}
		}
		return ids;
	}

	public int getGroupId(String name, byte unused) {
		return groupIdByName(name);
	}

	public int getIdByName(String name, byte unused) {
		return groupIdByName(name);
	}

	/**
	 * Fetches and unpacks a group ahead of its first read.
	 */
	public void loadArchive(int group, byte unused) {
		if (isValidGroup(group)) {
			unpackGroup(group);
		}
	}

	public void loadGroup(int group, byte unused) {
		loadArchive(group, unused);
	}

	public void prepare(int group, byte unused) {
		if (isValidGroup(group)) {
			unpackGroup(group);
		}
	}

	public void prepareGroup(int group, byte unused) {
		prepare(group, unused);
	}

	public void requestGroup(int group, byte unused) {
		requestArchive(group, unused);
	}

	public boolean isReady(int group, int file, int unused) {
		return isEntryReady(group, file);
	}

	public boolean hasFile(int group, int unused) {
		return isGroupReady(group);
	}

	public boolean isLoaded(int group, int file, int unused) {
		return isEntryReady(group, file);
	}

	public void requestArchive(int group, byte unused) {
		if (isValidGroup(group)) {
			fetchGroup(group);
		}
	}

	/**
	 * Drops the unpacked files of a group; it is unpacked again on the next read.
	 */
	public void remove(int group, byte unused) {
		dropGroup(group);
	}
}
