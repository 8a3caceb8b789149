/**
 * Splits a flat definition id into the group and file that hold it: each group holds
 * 2^bits files, so the group is the id shifted right by bits and the file the low bits.
 */
public class ArchiveSplit {
	public static ArchiveSplit DEFAULT = new ArchiveSplit(8);
	int bits;

	ArchiveSplit(int bits) {
		this.bits = bits;
	}

	public int getFilesPerGroup(byte unused) {
		// bits must stay below 32, since in Java 1 << 32 is 1, not 2^32.
		return 1 << this.bits;
	}

	public int getGroupIndex(int id, int unused) {
		// The shift treats the id as unsigned, so a negative id gives a large group, not a
		// negative one.
		return id >>> this.bits;
	}

	public int getFileIndex(int id, int unused) {
		// With bits 8, id 1000 is in group 3, file 232.
		return id & (1 << this.bits) - 1;
	}

	public int getGroupId(int id, int unused) {
		return getGroupIndex(id, unused);
	}

	public int getFileId(int id, int unused) {
		return getFileIndex(id, unused);
	}

	public int getArchiveId(int id, int unused) {
		return getGroupIndex(id, unused);
	}

	public int getOffset(int id, int unused) {
		return getGroupIndex(id, unused);
	}

	public int getLength(int id, int unused) {
		return getFileIndex(id, unused);
	}

	public int initialize(byte unused) {
		return getFilesPerGroup(unused);
	}

	public int reset(byte unused) {
		return getFilesPerGroup(unused);
	}
}
