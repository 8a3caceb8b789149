public class KeyedPacket extends Packet {

	int bitPosition;
	KeyStream keyStream;
	/**
	 * Entry n holds the low n bits set, for n 0..32; entry 32 is -1, all 32 bits.
	 */
	static int[] bitMasks = new int[] {0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535,
			131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455,
			536870911, 1073741823, Integer.MAX_VALUE, -1};

	public boolean isNextByteMarkerCheck() {
		// Peeks without consuming a key: the byte is de-keyed and is a marker when 128 or above.
		if ((this.payload[126215893 * this.position] - this.keyStream.peekKey(-1064108919) & 0xff) < 128) {
			return false;
		} else {
			return true;
		}
	}

	public void installKeyStream(KeyStream keyStream, int unused) {
		this.keyStream = keyStream;
	}

	/**
	 * bitPosition is in bits; byteCount is turned into bits before subtracting.
	 */
	public int bitsRemainingFor(int byteCount) {
		return byteCount * 8 - -812088987 * this.bitPosition;
	}

	public boolean isNextByteMarker(short unused) {
		if ((this.payload[126215893 * this.position] - this.keyStream.peekKey(-1064108919) & 0xff) < 128) {
			return false;
		} else {
			return true;
		}
	}

	public int readSmartIndex(int unused) {
		// Each byte read consumes one key, so reads and writes must stay in the same order as the
		// peer.
		int first = this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32) & 0xff;
		// Below 128 the value is one byte. Otherwise it takes two bytes with the top bit dropped:
		// 0x81 then 0x02 gives 0x0102 = 258. Range 0..32767.
		if (first < 128) {
			return first;
		} else {
			return (first - 128 << 8) + (this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32) & 0xff);
		}
	}

	public void readKeyedBytes(byte[] destination, int offset, int length, int unused) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32));
		}
	}

	public void markBitPosition(byte unused) {
		// Switches to bit mode at the current byte position (position times 8).
		this.bitPosition = this.position * -1717729912;
	}

	public void writeKeyedByte(int value) {
		this.payload[(this.position -= 2044845443) * 126215893 - 1] = (byte) (value + this.keyStream.nextKey((byte) 32));
	}

	public void replaceKeyStream(KeyStream keyStream) {
		this.keyStream = keyStream;
	}

	public int bitsUsedFor(int byteCount, int unused) {
		return byteCount * 8 - -812088987 * this.bitPosition;
	}

	public int readUnsignedSmart() {
		int first = this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32) & 0xff;
		if (first < 128) {
			return first;
		} else {
			return (first - 128 << 8) + (this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32) & 0xff);
		}
	}

	public void resetKeyStream(KeyStream keyStream2) {
		keyStream = keyStream2;
	}

	public void updateKeyStream(KeyStream keyStream) {
		this.keyStream = keyStream;
	}

	/**
	 * Reads a specified number of bits from the byte array and combines them into an integer.
	 * This method handles the extraction of bits across byte boundaries as needed.
	 *
	 * @param totalBits the number of bits to read
	 * @param unused not used in the method body
	 * @return the integer value composed of the read bits
	 */
	public int readBitsValue(int totalBits, int unused) {
	    // Example: bitPosition 13 gives byte 1, with 3 unread bits left in it.
	    int byteIndex = -812088987 * bitPosition >> 3;    // Determine the byte index
	    int remainingBits = 8 - (bitPosition * -812088987 & 7);  // Calculate remaining bits in the current byte
	    int bitsToRead = 0;
	    // The cursor advances by the full count before reading, so it points past the value.
	    bitPosition += totalBits * -126695315;  // Update bit position

	    while (totalBits > remainingBits) {
	        // Leading bits are taken high first and shifted into place above the bits still to
	        // come.
	        bitsToRead += (payload[byteIndex++] & bitMasks[remainingBits]) << totalBits - remainingBits;
	        totalBits -= remainingBits;
	        remainingBits = 8;  // Move to the next byte
	    }

	    if (totalBits == remainingBits) {
	        bitsToRead += payload[byteIndex] & bitMasks[remainingBits];
	    } else {
	        // The wanted bits sit in the middle of the last byte; shift right past the unused low
	        // bits, then mask.
	        bitsToRead += payload[byteIndex] >> remainingBits - totalBits
	                      & bitMasks[totalBits];
	    }

	    return bitsToRead;
	}

	public void readKeyedBytesInto(byte[] destination, int offset, int length) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32));
		}
	}

	public void markBitStart() {
		this.bitPosition = this.position * -1717729912;
	}

	public void assignKeyStream(KeyStream keyStream) {
		this.keyStream = keyStream;
	}

	public KeyedPacket(int size) {
		super(size);
	}

	public int readUnsignedSmartValue() {
		int first = this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32) & 0xff;
		if (first < 128) {
			return first;
		} else {
			return (first - 128 << 8) + (this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32) & 0xff);
		}
	}

	public int readLargeSmart() {
		int first = this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32) & 0xff;
		if (first < 128) {
			return first;
		} else {
			return (first - 128 << 8) + (this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32) & 0xff);
		}
	}

	public void alignToByte() {
		// Rounds up to the next whole byte: bit 13 gives byte position 2.
		this.position = (-812088987 * this.bitPosition + 7) / 8 * -2044845443;
	}

	public void readKeyedBytesFromMark(byte[] destination, int offset, int length) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32));
		}
	}

	public void readKeyedBytesTail(byte[] destination, int offset, int length) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32));
		}
	}

	public void alignToByteAt(int unused) {
		this.position = (-812088987 * this.bitPosition + 7) / 8 * -2044845443;
	}

	public void markBitEnd() {
		this.bitPosition = this.position * -1717729912;
	}

	/**
	 * Writes a keyed value to the byte array by adjusting the position and adding the keyed value.
	 *
	 * @param value the value to be written, which will be adjusted with the key stream
	 */
	public void writeKeyedValue(int value) {
	    // Adjust the position and write the value plus the keyed value
	    position -= 2044845443;  // Adjust the position
	    payload[(position) * 126215893 - 1] = (byte) (value + keyStream.nextKey((byte) 32));
	}

	public void markBitCheckpoint() {
		this.bitPosition = this.position * -1717729912;
	}

	public int readBitsChecked(int bitCount) {
		int byteIndex = -812088987 * this.bitPosition >> 3;
		int remainingBits = 8 - (this.bitPosition * -812088987 & 7);
		int accumulated = 0;
		this.bitPosition += bitCount * -126695315;
		// Same bit reading as readBitsValue; values of up to 32 bits fit the mask table.
		for (; bitCount > remainingBits; remainingBits = 8) {
			accumulated += (this.payload[byteIndex++] & bitMasks[remainingBits]) << bitCount - remainingBits;
			bitCount -= remainingBits;
		}
		int result;
		if (bitCount == remainingBits) {
			result = accumulated + (this.payload[byteIndex] & bitMasks[remainingBits]);
		} else {
			result = accumulated + (this.payload[byteIndex] >> remainingBits - bitCount & bitMasks[bitCount]);
		}
		return result;
	}

	public void readKeyedBytesRange(byte[] destination, int offset, int length) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.payload[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextKey((byte) 32));
		}
	}

	public void alignToByteEnd() {
		this.position = (-812088987 * this.bitPosition + 7) / 8 * -2044845443;
	}

	public void alignToByteStart() {
		this.position = (-812088987 * this.bitPosition + 7) / 8 * -2044845443;
	}

	public void alignToByteNext() {
		this.position = (-812088987 * this.bitPosition + 7) / 8 * -2044845443;
	}

	public void writeKeyedByteOffset(int value, byte unused) {
		this.payload[(this.position -= 2044845443) * 126215893 - 1] = (byte) (value + this.keyStream.nextKey((byte) 32));
	}
}
