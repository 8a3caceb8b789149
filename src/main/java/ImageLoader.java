/**
 * Reads an image from an archive as ARGB pixels.
 */
public class ImageLoader {

	ImageLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * The first frame of image id, placed within its full padded size; null when the archive has
	 * no such image.
	 */
	static RawImage load(CacheStore store, int id, int unused) {
		IndexedBitmap[] frames = ArrayUtil.decode(ArrayUtil.bytes(store, id), false);
		// A missing or empty entry gives null rather than an exception.
		if (frames == null || frames.length == 0)
			return null;
		// Only the first frame is used; any later frames are dropped.
		IndexedBitmap frame = frames[0];
		return new RawImage(frame.available(), frame.capacity(), frame.readArray(true));
	}

	/** A loaded frame as ARGB pixels within its full padded size; null for no frame. */
	static RawImage toImage(ByteStream frame) {
		// A null frame gives null rather than an exception.
		return frame == null ? null : new RawImage(frame.available(), frame.capacity(), frame.readArray(true));
	}
}
