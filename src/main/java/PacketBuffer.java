public class PacketBuffer extends Buffer implements BitBuffer {

	/**
	 * Counts bits, not bytes, while the buffer is in bit mode.
	 */
	int bitPosition;
	/**
	 * Each keyed byte read or written takes one value from this stream, so both peers must stay in
	 * step.
	 */
	IsaacRandom keyStream;
	/**
	 * Entry n holds the low n bits set, for n 0..32; entry 32 is -1, all 32 bits.
	 */
	static int[] bitMasks = new int[] {0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535,
			131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455,
			536870911, 1073741823, Integer.MAX_VALUE, -1};

	public boolean isNextByteMarkerCheck() {
		// Peeks without consuming a key: the byte is de-keyed and is a marker when 128 or above.
		if ((this.data[126215893 * this.position] - this.keyStream.peekInt(-1064108919) & 0xff) < 128) {
			return false;
		} else {
			return true;
		}
	}

	public void installKeyStream(IsaacRandom keyStream, int unused) {
		this.keyStream = keyStream;
	}

	/**
	 * bitPosition is in bits; byteCount is turned into bits before subtracting.
	 */
	public int bitsRemainingFor(int byteCount) {
		// Example: 10 bytes with 50 bits used leaves 30.
		return byteCount * 8 - -812088987 * this.bitPosition;
	}

	/**
	 * Same test as isNextByteMarkerCheck, and likewise takes no key.
	 */
	public boolean isNextByteMarker(short unused) {
		if ((this.data[126215893 * this.position] - this.keyStream.peekInt(-1064108919) & 0xff) < 128) {
			return false;
		} else {
			return true;
		}
	}

	public int readSmartIndex(int unused) {
		// Each byte read consumes one key, so reads and writes must stay in the same order as the
		// peer.
		int first = this.data[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextInt((byte) 32) & 0xff;
		// Below 128 the value is one byte. Otherwise it takes two bytes with the top bit dropped:
		// 0x81 then 0x02 gives 0x0102 = 258. Range 0..32767.
		if (first < 128) {
			return first;
		} else {
			return (first - 128 << 8) + (this.data[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextInt((byte) 32) & 0xff);
		}
	}

	/**
	 * One key is subtracted per byte, in order. Skipping or reordering a read puts every later
	 * byte out of step.
	 */
	public void readKeyedBytes(byte[] destination, int offset, int length, int unused) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.data[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextInt((byte) 32));
		}
	}

	public void markBitPosition(byte unused) {
		// Switches to bit mode at the current byte position (position times 8).
		this.bitPosition = this.position * -1717729912;
	}

	/**
	 * Same result as bitsRemainingFor.
	 */
	public int bitsUsedFor(int byteCount, int unused) {
		return byteCount * 8 - -812088987 * this.bitPosition;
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
	        bitsToRead += (data[byteIndex++] & bitMasks[remainingBits]) << totalBits - remainingBits;
	        totalBits -= remainingBits;
	        remainingBits = 8;  // Move to the next byte
	    }

	    if (totalBits == remainingBits) {
	        // The value ends exactly on a byte boundary: take the remaining low bits unshifted.
	        bitsToRead += data[byteIndex] & bitMasks[remainingBits];
	    } else {
	        // The wanted bits sit in the middle of the last byte; shift right past the unused low
	        // bits, then mask.
	        bitsToRead += data[byteIndex] >> remainingBits - totalBits
	                      & bitMasks[totalBits];
	    }

	    return bitsToRead;
	}

	/**
	 * Same as readKeyedBytes.
	 */
	public void readKeyedBytesInto(byte[] destination, int offset, int length) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.data[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextInt((byte) 32));
		}
	}

	public void markBitStart() {
		this.bitPosition = this.position * -1717729912;
	}

	public PacketBuffer(int size) {
		super(size);
	}

	public void alignToByte() {
		// Rounds up to the next whole byte: bit 13 gives byte position 2.
		this.position = (-812088987 * this.bitPosition + 7) / 8 * -2044845443;
	}

	/**
	 * Same as readKeyedBytes.
	 */
	public void readKeyedBytesFromMark(byte[] destination, int offset, int length) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.data[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextInt((byte) 32));
		}
	}

	/**
	 * Same as readKeyedBytes.
	 */
	public void readKeyedBytesTail(byte[] destination, int offset, int length) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.data[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextInt((byte) 32));
		}
	}

	/**
	 * Same rounding up as alignToByte.
	 */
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
	    // The key is added here, and keyed reads subtract it; the sum wraps to a byte.
	    data[(position) * 126215893 - 1] = (byte) (value + keyStream.nextInt((byte) 32));
	}

	public void markBitCheckpoint() {
		this.bitPosition = this.position * -1717729912;
	}

	public int readBitsChecked(int bitCount) {
		int byteIndex = -812088987 * this.bitPosition >> 3;
		int remainingBits = 8 - (this.bitPosition * -812088987 & 7);
		int accumulated = 0;
		// Advances before reading, as readBitsValue does.
		this.bitPosition += bitCount * -126695315;
		// Same bit reading as readBitsValue; values of up to 32 bits fit the mask table.
		for (; bitCount > remainingBits; remainingBits = 8) {
			accumulated += (this.data[byteIndex++] & bitMasks[remainingBits]) << bitCount - remainingBits;
			bitCount -= remainingBits;
		}
		int result;
		if (bitCount == remainingBits) {
			result = accumulated + (this.data[byteIndex] & bitMasks[remainingBits]);
		} else {
			result = accumulated + (this.data[byteIndex] >> remainingBits - bitCount & bitMasks[bitCount]);
		}
		return result;
	}

	/**
	 * Same as readKeyedBytes.
	 */
	public void readKeyedBytesRange(byte[] destination, int offset, int length) {
		for (int i = 0; i < length; i++) {
			destination[i + offset] = (byte) (this.data[(this.position -= 2044845443) * 126215893 - 1] - this.keyStream.nextInt((byte) 32));
		}
	}

	/**
	 * Same rounding up as alignToByte.
	 */
	public void alignToByteEnd() {
		this.position = (-812088987 * this.bitPosition + 7) / 8 * -2044845443;
	}

	/**
	 * Same rounding up as alignToByte.
	 */
	public void alignToByteStart() {
		this.position = (-812088987 * this.bitPosition + 7) / 8 * -2044845443;
	}

	/**
	 * Same rounding up as alignToByte.
	 */
	public void alignToByteNext() {
		this.position = (-812088987 * this.bitPosition + 7) / 8 * -2044845443;
	}

	public void writeKeyedByteOffset(int value, byte unused) {
		// Same as writeKeyedValue: one key added per byte.
		this.data[(this.position -= 2044845443) * 126215893 - 1] = (byte) (value + this.keyStream.nextInt((byte) 32));
	}

	public PacketBuffer(byte[] data) {
		super(data);
	}

	/**
	 * Same as installKeyStream; the stream set last is the one used.
	 */
	public void initialize(IsaacRandom keyStream, int unused) {
		this.keyStream = keyStream;
	}

	/**
	 * Same as installKeyStream; the stream set last is the one used.
	 */
	public void setCipher(IsaacRandom keyStream, int unused) {
		this.keyStream = keyStream;
	}

	/** True where the next opcode takes a second byte, as isNextByteMarker. */
	public boolean isNextByteSmall(short unused) {
		return isNextByteMarker(unused);
	}

	public void readKeyedBytesInto(byte[] destination, int offset, int length, int unused) {
		readKeyedBytesInto(destination, offset, length);
	}

	/** The masks start on a byte boundary: the bit reads before them already ended on one. */
	public void prepareRead(byte unused) {
	}

	/** Deciphers the bytes before position with the XTEA keys. */
	public void readIntArray(int[] keys, int unused) {
		xteaDecrypt(keys, 0, 126215893 * this.position);
	}

	public void writeRange(int[] keys, int start, int end, byte unused) {
		// keys, start and end go straight to xteaEncrypt.
		xteaEncrypt(keys, start, end, unused);
	}

	/** Fills the short reserved before a block of length bytes that ends at position. */
	public void setLength(int length, short unused) {
		writeLengthShort(length, unused);
	}

	public void writeLength(int length, byte unused) {
		writeLengthByte(length, (byte) 0);
	}

	public void setLength(int length, byte unused) {
		writeLengthByte(length, unused);
	}

	/** Fills the byte reserved before a block of length bytes that ends at position. */
	public void writeLengthByte(int length, byte unused) {
		// Example: position 12 and length 10: the block fills bytes 2..11, so the length goes to
		// byte 1. Only the low byte of length is kept.
		this.data[126215893 * this.position - length - 1] = (byte) length;
	}

	/** The size byte of a packet of variable size, written ahead of its body. */
	public void writeSized(int size, int unused) {
		// Always one plain byte, unkeyed.
		writeByte(size, 0);
	}

	public void writeSizeByte(int length, byte unused) {
		writeLengthByte(length, unused);
	}

	public void writeSizeByte(int length, short unused) {
		writeLengthByte(length, (byte) 0);
	}

	public void writeSmart(int size, int unused) {
		// Always one plain byte, unkeyed.
		writeByte(size, 0);
	}

	public void writeVarInt(int size, int unused) {
		// Always one plain byte, unkeyed.
		writeByte(size, 0);
	}

	public void writeUnsignedByte(int value, int unused) {
		writeByte(value, 0);
	}

	public void writeBoolean(int value, int unused) {
		writeByte(value, 0);
	}

	public void writeFlag(int value, int unused) {
		writeByte(value, 0);
	}

	public void writeFlags(int value, int unused) {
		writeByte(value, 0);
	}

	public void writeMask(int value, int unused) {
		writeByte(value, 0);
	}

	/** add: the byte plus 128. */
	public void writeByteAdd(int value, int unused) {
		// Example: 5 goes out as 133, and 200 wraps to 72.
		writeByte(value + 128, 0);
	}

	/** neg: the byte negated. */
	public void writeByteNeg(int value, byte unused) {
		// Example: 5 goes out as its low byte, 251.
		writeByte(-value, 0);
	}

	public void writeId(int value, int unused) {
		writeShort(value, 0);
	}

	/** High byte first, low byte plus 128. */
	public void writeShortAdd(int value, int unused) {
		// Only the low byte gets 128 added; the high byte goes out plain.
		writeByte(value >> 8, 0);
		writeByte(value + 128, 0);
	}

	public void writeShortAdd(int value, byte unused) {
		writeShortAdd(value, 0);
	}

	/** Low byte first. */
	public void writeShortLE(int value, int unused) {
		// Example: 0x1234 goes out as 34 12.
		writeByte(value, 0);
		writeByte(value >> 8, 0);
	}

	public void writeShortLE(int value, byte unused) {
		writeShortLE(value, 0);
	}

	/** Low byte first and plus 128. */
	public void writeShortLEAdd(int value, int unused) {
		// Example: 0x1234 goes out as B4 12.
		writeByte(value + 128, 0);
		writeByte(value >> 8, 0);
	}

	public void writeShortAlt(int value, byte unused) {
		writeShortLEAdd(value, 0);
	}

	public void writeShortAlt(int value, int unused) {
		writeShortLEAdd(value, 0);
	}

	/** Byte order 2, 3, 0, 1, as readIntAlt reads it. */
	public void writeIntMiddle(int value, int unused) {
		// Example: 0x11223344 goes out as 33 44 11 22.
		writeByte(value >> 8, 0);
		writeByte(value, 0);
		writeByte(value >> 24, 0);
		writeByte(value >> 16, 0);
	}

	/** Byte order 1, 0, 3, 2, as readIntMixed reads it. */
	public void writeIntInverseMiddle(int value, int unused) {
		// Example: 0x11223344 goes out as 22 11 44 33.
		writeByte(value >> 16, 0);
		writeByte(value >> 24, 0);
		writeByte(value, 0);
		writeByte(value >> 8, 0);
	}

	public void writeIntLittle(int value, int unused) {
		writeIntLE(value, unused);
	}

	/** Low byte first. */
	public void writeIntLE(int value, int unused) {
		// Example: 0x11223344 goes out as 44 33 22 11.
		writeByte(value, 0);
		writeByte(value >> 8, 0);
		writeByte(value >> 16, 0);
		writeByte(value >> 24, 0);
	}

	public void writeCString(String value, byte unused) {
		writeString(value, unused);
	}
}
