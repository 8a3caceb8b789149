import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One archive of the disk cache: an index file with six bytes an entry (the entry's length and
 * its first sector, three bytes each) over a data file shared by all archives. The data file is
 * made of 520-byte sectors: a 10-byte header (entry id, part number, next sector, archive id)
 * then 510 bytes of the entry. Access is synchronized on the shared data file.
 */
public class CacheArchive {

	static final int SECTOR_SIZE = 520;
	static final int HEADER_SIZE = 10;
	static final int DATA_SIZE = SECTOR_SIZE - HEADER_SIZE;

	int archive;
	RandomAccessFile data;
	RandomAccessFile index;
	/** The largest entry read back; a longer length in the index is taken as damage. */
	int maxSize;

	CacheArchive(int archive, RandomAccessFile data, RandomAccessFile index, int maxSize) {
		this.archive = archive;
		this.data = data;
		this.index = index;
		this.maxSize = maxSize;
	}

	/** The entry's bytes, or null where it is missing or its sectors do not chain up. */
	byte[] readEntry(int id, byte unused) {
		synchronized (data) {
			try {
				// The index must hold all six bytes of the entry: id 10 needs 66 bytes.
				if (index.length() < (long) (id * 6 + 6)) {
					return null;
				}
				byte[] header = new byte[HEADER_SIZE];
				index.seek((long) id * 6L);
				index.readFully(header, 0, 6);
				// Three bytes each, big-endian: 00 02 08 is a length of 520.
				int length = (header[0] & 0xff) << 16 | (header[1] & 0xff) << 8 | header[2] & 0xff;
				int sector = (header[3] & 0xff) << 16 | (header[4] & 0xff) << 8 | header[5] & 0xff;
				// Sector 0 never starts an entry, so 0 means no data; the data file's sector count
				// caps the rest.
				if (length < 0 || length > maxSize || sector <= 0 || (long) sector > data.length() / SECTOR_SIZE) {
					return null;
				}
				byte[] entry = new byte[length];
				int done = 0;
				// part counts from 0 and must match each sector header, so a chain that loops or
				// runs into another entry stops the read.
				for (int part = 0; done < length; part++) {
					// The chain ended (next 0) before length bytes were read.
					if (sector == 0) {
						return null;
					}
					// Every sector but the last carries 510 bytes: a 1200-byte entry takes 510,
					// 510 and 180.
					int chunk = Math.min(DATA_SIZE, length - done);
					data.seek((long) sector * SECTOR_SIZE);
					data.readFully(header, 0, HEADER_SIZE);
					int sectorId = (header[0] & 0xff) << 24 | (header[1] & 0xff) << 16 | (header[2] & 0xff) << 8 | header[3] & 0xff;
					int sectorPart = (header[4] & 0xff) << 8 | header[5] & 0xff;
					int next = (header[6] & 0xff) << 16 | (header[7] & 0xff) << 8 | header[8] & 0xff;
					int sectorArchive = header[9] & 0xff;
					if (sectorId != id || sectorPart != part || sectorArchive != archive) {
						return null;
					}
					if (next < 0 || (long) next > data.length() / SECTOR_SIZE) {
						return null;
					}
					data.readFully(entry, done, chunk);
					done += chunk;
					sector = next;
				}
				return entry;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Writes the entry over its old sectors where it has any, and at the end of the data file
	 * past them. True once it is written whole.
	 */
	boolean writeEntry(int id, byte[] bytes, int length, int unused) {
		synchronized (data) {
			try {
				int sector = 0;
				boolean overwrite = false;
				byte[] header = new byte[HEADER_SIZE];
				if (index.length() >= (long) (id * 6 + 6)) {
					index.seek((long) id * 6L);
					index.readFully(header, 0, 6);
					sector = (header[3] & 0xff) << 16 | (header[4] & 0xff) << 8 | header[5] & 0xff;
					overwrite = sector > 0 && (long) sector <= data.length() / SECTOR_SIZE;
				}
				if (!overwrite) {
					// New sectors go at the end, the file length rounded up to whole sectors: 1041
					// bytes gives sector 3.
					sector = (int) ((data.length() + SECTOR_SIZE - 1) / SECTOR_SIZE);
					// Sector 0 is kept free, so an empty data file starts at 1.
					if (sector == 0) {
						sector = 1;
					}
				}
				header[0] = (byte) (length >> 16);
				header[1] = (byte) (length >> 8);
				header[2] = (byte) length;
				header[3] = (byte) (sector >> 16);
				header[4] = (byte) (sector >> 8);
				header[5] = (byte) sector;
				// The index entry is written before the sectors it points to.
				index.seek((long) id * 6L);
				index.write(header, 0, 6);
				int done = 0;
				for (int part = 0; done < length; part++) {
					int next = 0;
					if (overwrite) {
						data.seek((long) sector * SECTOR_SIZE);
						// A sector past the file's end has no header to check; next stays 0 and
						// writing goes on at the end.
						if (data.length() >= (long) sector * SECTOR_SIZE + HEADER_SIZE) {
							data.readFully(header, 0, HEADER_SIZE);
							int sectorId = (header[0] & 0xff) << 24 | (header[1] & 0xff) << 16 | (header[2] & 0xff) << 8 | header[3] & 0xff;
							int sectorPart = (header[4] & 0xff) << 8 | header[5] & 0xff;
							next = (header[6] & 0xff) << 16 | (header[7] & 0xff) << 8 | header[8] & 0xff;
							if (sectorId != id || sectorPart != part || (header[9] & 0xff) != archive
									|| next < 0 || (long) next > data.length() / SECTOR_SIZE) {
								next = 0;
							}
						}
						// Once the old chain breaks, every later sector is taken at the end.
						if (next == 0) {
							overwrite = false;
						}
					}
					int chunk = Math.min(DATA_SIZE, length - done);
					// The last sector's next is 0, which ends the chain on reading.
					if (length - done <= DATA_SIZE) {
						next = 0;
					} else if (next == 0) {
						next = (int) ((data.length() + SECTOR_SIZE - 1) / SECTOR_SIZE);
						if (next == 0) {
							next = 1;
						}
						// The current sector may itself be at the end and not yet written, so the
						// length still counts it out; the next one goes after it.
						if (next == sector) {
							next++;
						}
					}
					header[0] = (byte) (id >> 24);
					header[1] = (byte) (id >> 16);
					header[2] = (byte) (id >> 8);
					header[3] = (byte) id;
					header[4] = (byte) (part >> 8);
					header[5] = (byte) part;
					header[6] = (byte) (next >> 16);
					header[7] = (byte) (next >> 8);
					header[8] = (byte) next;
					header[9] = (byte) archive;
					data.seek((long) sector * SECTOR_SIZE);
					data.write(header, 0, HEADER_SIZE);
					// A last sector is written short; it holds only chunk bytes after its header.
					data.write(bytes, done, chunk);
					done += chunk;
					sector = next;
				}
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}
}
