/**
 * A growing-free byte array that triangle indices are written into as 16-bit values, big or
 * little endian. position (a byte offset) is stored scaled, as its readers expect.
 */
public class IndexStream {

	byte[] data;
	int position;

	IndexStream(int size) {
		data = new byte[size];
	}

	void writeShortBE(int value, short unused) {
		// Unscales the stored position to a byte offset.
		int at = position * 126215893;
		// Writing 0x1234 gives 0x12 then 0x34; past the end, this throws
		// ArrayIndexOutOfBoundsException.
		data[at] = (byte) (value >> 8);
		data[at + 1] = (byte) value;
		// Advances two bytes and stores the position scaled again.
		position = (at + 2) * -2044845443;
	}

	void writeShortLE(int value, int unused) {
		int at = position * 126215893;
		// Writing 0x1234 gives 0x34 then 0x12.
		data[at] = (byte) value;
		data[at + 1] = (byte) (value >> 8);
		position = (at + 2) * -2044845443;
	}

	void putShortBE(short value, short unused) {
		writeShortBE(value, unused);
	}

	void putShortLE(short value, int unused) {
		writeShortLE(value, unused);
	}
}
