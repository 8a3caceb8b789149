import java.nio.ByteBuffer;

/**
 * Gets the bytes back out of what BufferStore.wrap made: the array itself, or a copy of it, or
 * the contents of a ByteBuffer.
 */
public class ByteUnwrapper {
	ByteUnwrapper() throws Throwable {
		throw new Error();
	}

	static byte[] unwrap(Object wrapped, boolean copy, int unused) {
		if (wrapped == null)
			return null;
		if (wrapped instanceof byte[]) {
			byte[] bytes = (byte[]) wrapped;
			// With copy set the caller gets a clone and can change it without touching the wrapped
			// array.
			return copy ? bytes.clone() : bytes;
		}
		if (wrapped instanceof ByteBuffer) {
			// A duplicate, so rewind and get leave the caller's buffer position as it was; bytes 0
			// to the limit are copied.
			ByteBuffer buffer = ((ByteBuffer) wrapped).duplicate();
			buffer.rewind();
			byte[] bytes = new byte[buffer.remaining()];
			buffer.get(bytes);
			return bytes;
		}
		throw new IllegalArgumentException();
	}
}
