/**
 * A buffer that definitions decode their opcodes from, and the shared string decoding of the
 * cp1252 bytes that buffers read.
 */
public class ByteDecoder2 extends Buffer {
	static ObjectCache pool = new ObjectCache(64);
	static byte[] compressedData;

	public ByteDecoder2(byte[] data) {
		super(data);
	}

	/**
	 * Decodes length bytes from offset as cp1252; the byte argument is never read.
	 */
	public static String decodeString(byte[] bytes, int offset, int length, byte unused) {
		return Cp1252Codec.decodeRange(bytes, offset, length);
	}
}
