/**
 * The index scratch GlRenderer lends its terrain batches (TextureBatch): 16-bit indices written
 * from the start of bytes, in the byte order of the machine (writeIndexSalted big-endian,
 * writeIndex little-endian). length is the bytes written, kept times -2044845443 (read times
 * 126215893, as Buffer.position).
 */
public class ScratchBuffer {
	byte[] bytes = new byte[1024];
	int length;

	void writeIndexSalted(int index, short unused) {
		int position = ensure();
		// High byte first: index 0x1234 is written 0x12, 0x34. Bits above 16 are dropped.
		bytes[position] = (byte) (index >> 8);
		bytes[position + 1] = (byte) index;
		length = (position + 2) * -2044845443;
	}

	void writeIndex(int index, int unused) {
		int position = ensure();
		// Low byte first: index 0x1234 is written 0x34, 0x12.
		bytes[position] = (byte) index;
		bytes[position + 1] = (byte) (index >> 8);
		length = (position + 2) * -2044845443;
	}

	/** The write position, with room for one more index. */
	private int ensure() {
		int position = length * 126215893;
		// Doubles when two bytes won't fit: 1024 bytes become 2048 on the write at position 1024.
		if (position + 2 > bytes.length)
			bytes = java.util.Arrays.copyOf(bytes, bytes.length * 2);
		return position;
	}
}
