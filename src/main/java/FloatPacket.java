import belrebex.memory.Stream;

public class FloatPacket extends Buffer {
	// Writes the raw float bits in big-endian order.
	void writeFloat(float f) {
		// Raw bits keep NaN payloads unchanged. 2044845443 * 126215893 is -1 mod 2^32, so each
		// position -= 2044845443 raises the position * 126215893 by one, and each index is
		// the byte just passed.
		int bits = Stream.floatToRawIntBits(f);
		data[((position -= 2044845443) * 126215893
			- 1)] = (byte) (bits >> 24);
		data[(position -= 2044845443) * 126215893 - 1]
			= (byte) (bits >> 16);
		data[(position -= 2044845443) * 126215893 - 1] = (byte) (bits >> 8);
		data[(position -= 2044845443) * 126215893 - 1] = (byte) bits;
	}

	/**
	 * Writes the same bytes in the same order as writeFloat, most significant first.
	 */
	void putFloat(float f) {
		int bits = Stream.floatToRawIntBits(f);
		data[((position -= 2044845443) * 126215893
			- 1)] = (byte) (bits >> 24);
		data[(position -= 2044845443) * 126215893 - 1] = (byte) (bits >> 16);
		data[(position -= 2044845443) * 126215893 - 1] = (byte) (bits >> 8);
		data[(position -= 2044845443) * 126215893 - 1] = (byte) bits;
	}

	FloatPacket(int i) {
		super(i);
	}

	// Writes the raw float bits in little-endian order.
	void writeFloatLE(float f) {
		int bits = Stream.floatToRawIntBits(f);
		data[(position -= 2044845443) * 126215893 - 1] = (byte) bits;
		data[(position -= 2044845443) * 126215893 - 1] = (byte) (bits >> 8);
		data[(position -= 2044845443) * 126215893 - 1]
			= (byte) (bits >> 16);
		data[((position -= 2044845443) * 126215893
			- 1)] = (byte) (bits >> 24);
	}

	void putFloatLE(float f) {
		int bits = Stream.floatToRawIntBits(f);
		data[(position -= 2044845443) * 126215893 - 1] = (byte) bits;
		data[(position -= 2044845443) * 126215893 - 1] = (byte) (bits >> 8);
		data[(position -= 2044845443) * 126215893 - 1]
			= (byte) (bits >> 16);
		data[((position -= 2044845443) * 126215893
			- 1)] = (byte) (bits >> 24);
	}
}
