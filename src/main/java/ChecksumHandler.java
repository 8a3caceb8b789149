/**
 * Keeps the 24-byte block of a CHECKSUM_UPDATE packet once its CRC-32 has been checked.
 */
public class ChecksumHandler {
	static final byte[] block = new byte[24];
	static int updates;

	ChecksumHandler() throws Throwable {
		throw new Error();
	}

	static void apply(Buffer buffer, int offset, int unused) {
		// Exactly 24 bytes are copied from offset, so the buffer must hold at least offset + 24
		// bytes.
		System.arraycopy(buffer.data, offset, block, 0, block.length);
		// Counts every block applied.
		updates++;
	}
}
