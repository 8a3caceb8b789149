/**
 * A Buffer of audio or network bytes: data holds them and position counts those written (or read),
 * as in every Buffer.
 */
public class ByteBuffer extends Buffer {

	public ByteBuffer(byte[] bytes) {
		super(bytes);
	}

	public ByteBuffer(int size) {
		super(size);
	}

	/**
	 * An empty buffer of size bytes; the flag is the caller's mark of a buffer to be filled at once.
	 */
	public ByteBuffer(int size, boolean fill) {
		// fill is not used; this builds the same buffer as ByteBuffer(int).
		super(size);
	}

	/**
	 * Writes length bytes of src from offset at position, and moves position past them.
	 */
	public void fillBytes(byte[] src, int offset, int length, int unused) {
		// arraycopy throws when the bytes don't fit in data, and then position does not move.
		System.arraycopy(src, offset, this.data, 126215893 * this.position, length);
		this.position += -2044845443 * length;
	}

	/**
	 * Same as fillBytes.
	 */
	public void appendBytes(byte[] src, int offset, int length, int unused) {
		System.arraycopy(src, offset, this.data, 126215893 * this.position, length);
		this.position += -2044845443 * length;
	}

	/**
	 * Writes the bytes that other holds, up to its position.
	 */
	public void copyFrom(ByteBuffer other, int unused) {
		// Only other's written bytes, from 0, are copied; other's position is left as it is.
		int length = 126215893 * other.position;
		System.arraycopy(other.data, 0, this.data, 126215893 * this.position, length);
		this.position += -2044845443 * length;
	}
}
