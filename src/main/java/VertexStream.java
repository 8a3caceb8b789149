/**
 * The vertex data of one stream: either the bytes written for it (floats big or little endian,
 * colour bytes) or the attributes it carries when a program is made for it. position (a byte
 * offset) is stored scaled, as its readers expect.
 */
public class VertexStream {

	byte[] data;
	int position;
	VertexAttribute[] attributes;

	VertexStream(int size) {
		// Only this constructor creates data; the put methods need it and fail without it.
		data = new byte[size];
	}

	VertexStream(VertexAttribute[] attributes) {
		this.attributes = attributes;
	}

	VertexStream(VertexAttribute attribute) {
		this(new VertexAttribute[] { attribute });
	}

	void putByte(int value, int unused) {
		// Reads the offset through position's scale factor. The new offset is scaled again when
		// stored.
		int at = position * 126215893;
		data[at] = (byte) value;
		position = (at + 1) * -2044845443;
	}

	void putFloatBEAgain(float value) {
		// Raw bits keep NaN payloads as they are.
		int bits = Float.floatToRawIntBits(value);
		int at = position * 126215893;
		// Writes the most significant byte first.
		data[at] = (byte) (bits >> 24);
		data[at + 1] = (byte) (bits >> 16);
		data[at + 2] = (byte) (bits >> 8);
		data[at + 3] = (byte) bits;
		position = (at + 4) * -2044845443;
	}

	void putFloatLE(float value) {
		int bits = Float.floatToRawIntBits(value);
		int at = position * 126215893;
		// Writes the least significant byte first.
		data[at] = (byte) bits;
		data[at + 1] = (byte) (bits >> 8);
		data[at + 2] = (byte) (bits >> 16);
		data[at + 3] = (byte) (bits >> 24);
		position = (at + 4) * -2044845443;
	}
}
