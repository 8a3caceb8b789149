/**
 * Loads images from an archive and decodes them. An image file holds the palette-indexed pixels
 * of one or more frames and ends with a trailer: the frame count in its last two bytes, before
 * that the full width and height, the palette size less one, and the x offsets, y offsets,
 * widths and heights of the frames, each as unsigned shorts; the palette's 24-bit colours stand
 * just before the trailer. Each frame's pixels start with a flags byte (bit 0: stored column by
 * column, bit 1: an alpha plane follows the indices).
 */
public class ArrayUtil {

	ArrayUtil() throws Throwable {
		throw new Error();
	}

	static byte[] bytes(CacheStore store, int id) {
		// Flat storage is used when the group is not valid, or when the index or the group holds a
		// single file. Otherwise file 0 of the group is taken.
		if (!store.isValidGroup(id) || store.index.fileCounts.length == 1 || store.index.fileCounts[id] == 1) {
			return store.takeFlat(id);
		}
		return store.takeFile(id, 0);
	}

	static int u16(byte[] data, int pos) {
		return (data[pos] & 0xff) << 8 | data[pos + 1] & 0xff;
	}

	/**
	 * The frames of an image file, as IndexedBitmap, or as ByteStreamSub where sub is set.
	 */
	static IndexedBitmap[] decode(byte[] data, boolean sub) {
		// A missing file gives null, not an empty array.
		if (data == null) {
			return null;
		}
		int count = u16(data, data.length - 2);
		// A count of 0 gives an empty array.
		IndexedBitmap[] frames = sub ? new ByteStreamSub[count] : new IndexedBitmap[count];
		// The trailer takes 7 fixed bytes (width, height, palette size, count) plus 8 per frame.
		// With one frame, the full width starts 15 bytes before the end.
		int pos = data.length - 7 - count * 8;
		int fullWidth = u16(data, pos);
		int fullHeight = u16(data, pos + 2);
		// Stored less one, so a byte of 255 gives 256 entries.
		int paletteSize = (data[pos + 4] & 0xff) + 1;
		pos += 5;
		for (int i = 0; i < count; ++i) {
			IndexedBitmap frame = sub ? new ByteStreamSub() : new IndexedBitmap();
			frame.leftOffset = u16(data, pos + i * 2);
			// The four tables follow one another with count shorts each: x offsets, y offsets,
			// widths, then heights.
			frame.topOffset = u16(data, pos + (count + i) * 2);
			frame.width = u16(data, pos + (count * 2 + i) * 2);
			frame.height = u16(data, pos + (count * 3 + i) * 2);
			// These margins are derived and turn negative when a frame overruns the full size.
			frame.rightOffset = fullWidth - frame.width - frame.leftOffset;
			frame.bottomOffset = fullHeight - frame.height - frame.topOffset;
			frames[i] = frame;
		}
		int[] palette = new int[paletteSize];
		// Entry 0 is not stored, so the colours start (paletteSize - 1) * 3 bytes before the
		// trailer.
		pos = data.length - 7 - count * 8 - (paletteSize - 1) * 3;
		for (int i = 1; i < paletteSize; ++i) {
			palette[i] = (data[pos] & 0xff) << 16 | (data[pos + 1] & 0xff) << 8 | data[pos + 2] & 0xff;
			// A stored 0 becomes 1, so index 0 is the only entry left at 0.
			if (palette[i] == 0) {
				palette[i] = 1;
			}
			pos += 3;
		}
		// Pixel data starts at byte 0, and the frames follow one another in order.
		pos = 0;
		for (int i = 0; i < count; ++i) {
			IndexedBitmap frame = frames[i];
			// Every frame shares the one palette array.
			frame.palette = palette;
			int width = frame.width;
			int height = frame.height;
			int size = width * height;
			frame.indexData = new byte[size];
			int flags = data[pos++] & 0xff;
			// Column-major data is written back at x + y * width, so indexData is always
			// row-major.
			if ((flags & 1) == 0) {
				for (int p = 0; p < size; ++p) {
					frame.indexData[p] = data[pos++];
				}
			} else {
				for (int x = 0; x < width; ++x) {
					for (int y = 0; y < height; ++y) {
						frame.indexData[x + y * width] = data[pos++];
					}
				}
			}
			// The alpha plane follows the same order flag as the indices and comes right after
			// them.
			if ((flags & 2) != 0) {
				frame.alphaData = new byte[size];
				if ((flags & 1) == 0) {
					for (int p = 0; p < size; ++p) {
						frame.alphaData[p] = data[pos++];
					}
				} else {
					for (int x = 0; x < width; ++x) {
						for (int y = 0; y < height; ++y) {
							frame.alphaData[x + y * width] = data[pos++];
						}
					}
				}
			}
		}
		return frames;
	}

	static ByteStream first(IndexedBitmap[] frames) {
		// Null for a missing file or for zero frames.
		return frames == null || frames.length == 0 ? null : frames[0];
	}

	public static ByteStream[] loadAll(CacheStore store, int id, int unused) {
		return decode(bytes(store, id), false);
	}

	public static ByteStream[] loadByteStreams(CacheStore store, int id, int unused) {
		return decode(bytes(store, id), false);
	}

	public static ByteStream loadOne(CacheStore store, int id, int unused) {
		return first(decode(bytes(store, id), false));
	}

	public static ByteStream loadStream(CacheStore store, int id) {
		return first(decode(bytes(store, id), false));
	}

	public static ByteStream load(CacheStore store, int id) {
		return first(decode(bytes(store, id), false));
	}

	public static ByteStream loadModelData(CacheStore store, int id, int unused) {
		return first(decode(bytes(store, id), false));
	}

	public static ByteStream loadFromArchive(CacheStore store, int id, int unused) {
		return first(decode(bytes(store, id), false));
	}

	public static Object loadArray(CacheStore store, int id) {
		return decode(bytes(store, id), false);
	}

	public static Object loadArray(CacheStore store, int id, int unused) {
		return decode(bytes(store, id), false);
	}

	public static Object copy(CacheStore store, int id, int unused) {
		return decode(bytes(store, id), false);
	}

	public static Object loadStreams(CacheStore store, int id) {
		return decode(bytes(store, id), true);
	}

	public static Object deserialize(byte[] data) {
		return decode(data, false);
	}
}
