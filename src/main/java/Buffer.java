import java.math.BigInteger;
import java.nio.charset.Charset;

/**
 * A byte array with a read and write position. Every number is big-endian unless its name says
 * otherwise. position holds the offset times 2044845443's inverse: 126215893 * position is the
 * offset, and position -= 2044845443 advances it by one byte.
 *
 * The transformed forms the game packets use: "add" stores a byte plus 128, "neg" stores its
 * negation, "sub" stores 128 minus it; a short or int of a mixed order names its byte order.
 */
public class Buffer {

	public byte[] data;
	public int position;

	/** The strings' encoding; a character it lacks is written as '?'. */
	static final Charset CP1252 = Charset.forName("windows-1252");

	/** CRC-64 table (reflected ECMA-182 polynomial), used for cache key hashes. */
	static long[] crcTable = new long[256];
	/** CRC-32 table (reflected 0xEDB88320 polynomial). */
	static int[] crc32Table = new int[256];

	static {
		// Both tables are filled for each byte value by eight shift-and-xor steps, before any CRC
		// is taken.
		for (int i = 0; i < 256; i++) {
			long crc = i;
			for (int bit = 0; bit < 8; bit++) {
				if ((crc & 1L) == 1L) {
					// Reflected form: shift right, and xor in the polynomial when the low bit
					// falls off.
					crc = crc >>> 1 ^ 0xC96C5795D7870F42L;
				} else {
					crc >>>= 1;
				}
			}
			crcTable[i] = crc;
			int crc32 = i;
			for (int bit = 0; bit < 8; bit++) {
				if ((crc32 & 1) == 1) {
					crc32 = crc32 >>> 1 ^ 0xEDB88320;
				} else {
					crc32 >>>= 1;
				}
			}
			crc32Table[i] = crc32;
		}
	}

	public Buffer(int size) {
		this.data = new byte[size];
		this.position = 0;
	}

	public Buffer(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	/** Reads and writes data from its start from now on. */
	void assign(byte[] data, int unused) {
		this.data = data;
		this.position = 0;
	}

	int next() {
		// Advances one byte first, then reads the byte just passed. The value is signed, so
		// callers mask with 0xff.
		return this.data[(this.position -= 2044845443) * 126215893 - 1];
	}

	void put(int value) {
		// Advances one byte first, then stores into the byte just passed; only the low 8 bits of
		// value are kept.
		this.data[(this.position -= 2044845443) * 126215893 - 1] = (byte) value;
	}

	int peek() {
		// Reads at the current offset without moving.
		return this.data[126215893 * this.position];
	}

	/** Lets the array go; the buffer holds none after. */
	public void release(byte unused) {
		// Any read or write after this throws NullPointerException until assign gives a new array.
		this.data = null;
	}

	// ---- bytes

	public int readUnsignedByte(byte unused) {
		return next() & 0xff;
	}

	public int readUnsignedByte(int unused) {
		return readUnsignedByte((byte) 0);
	}

	public int readUByte(byte unused) {
		return readUnsignedByte((byte) 0);
	}

	public int readUnsignedByteOrZero(byte unused) {
		return readUnsignedByte((byte) 0);
	}

	public int readOpcode(byte unused) {
		return readUnsignedByte((byte) 0);
	}

	public int readFlag(byte unused) {
		return readUnsignedByte((byte) 0);
	}

	public int readFlags(int unused) {
		return readUnsignedByte((byte) 0);
	}

	public int readType(byte unused) {
		return readUnsignedByte((byte) 0);
	}

	public int readTypeCode(byte unused) {
		return readUnsignedByte((byte) 0);
	}

	public int readSmall(byte unused) {
		return readUnsignedByte((byte) 0);
	}

	public byte readByte(byte unused) {
		return (byte) next();
	}

	public byte readByte(int unused) {
		return readByte((byte) 0);
	}

	public byte readSByte(int unused) {
		return readByte((byte) 0);
	}

	public byte readSByteC(int unused) {
		return readByte((byte) 0);
	}

	public byte readOffset(int unused) {
		return readByte((byte) 0);
	}

	public void skip(int unused) {
		// Moves past one byte without reading it.
		this.position -= 2044845443;
	}

	/** add: the byte was stored plus 128. */
	public int readUnsignedByteAdd(byte unused) {
		// Precedence makes this (next() - 128) & 0xff. A stored 0x80 gives 0, and 0x7f gives 255.
		return next() - 128 & 0xff;
	}

	public int readUByteOffset(byte unused) {
		return readUnsignedByteAdd((byte) 0);
	}

	public int readUByteAlt2(int unused) {
		return readUnsignedByteAdd((byte) 0);
	}

	public byte readByteAdd(int unused) {
		return (byte) (next() - 128);
	}

	public byte readSByteA(byte unused) {
		return readByteAdd(0);
	}

	/** neg: the byte was stored negated. */
	public int readUnsignedByteNeg(byte unused) {
		// A stored 0xff gives 1, and a stored 0 gives 0.
		return -next() & 0xff;
	}

	public int readUByteB(byte unused) {
		return readUnsignedByteNeg((byte) 0);
	}

	public byte readByteNeg(byte unused) {
		return (byte) -next();
	}

	public byte readSByteB(byte unused) {
		return readByteNeg((byte) 0);
	}

	/** sub: the byte was stored as 128 minus it. */
	public int readUnsignedByteSub(byte unused) {
		// (128 - next()) & 0xff, so a stored 126 gives 2.
		return 128 - next() & 0xff;
	}

	public int readUByteS(int unused) {
		return readUnsignedByteSub((byte) 0);
	}

	public int readUByte4(byte unused) {
		return readUnsignedByteSub((byte) 0);
	}

	public void writeByte(int value, int unused) {
		put(value);
	}

	// ---- shorts

	public int readUnsignedShort(byte unused) {
		// Advances two bytes, then reads them back high byte first.
		this.position += 205276410;
		return (this.data[126215893 * this.position - 2] & 0xff) << 8 | this.data[126215893 * this.position - 1] & 0xff;
	}

	public int readUnsignedShort(int unused) {
		return readUnsignedShort((byte) 0);
	}

	public int readUShort(byte unused) {
		return readUnsignedShort((byte) 0);
	}

	public int readUShort(int unused) {
		return readUnsignedShort((byte) 0);
	}

	public int readId(byte unused) {
		return readUnsignedShort((byte) 0);
	}

	public int readCoordinate(byte unused) {
		return readUnsignedShort((byte) 0);
	}

	public int readShortBE(byte unused) {
		return readUnsignedShort((byte) 0);
	}

	public int readShort(byte unused) {
		int value = readUnsignedShort((byte) 0);
		// Two's complement: 65535 gives -1, and 32768 gives -32768.
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public int readShort(int unused) {
		return readShort((byte) 0);
	}

	/** Low byte first. */
	public int readUnsignedShortLE(byte unused) {
		// Java evaluates operands left to right, so the first next() is the low byte.
		return next() & 0xff | (next() & 0xff) << 8;
	}

	public int readUnsignedShortLE(int unused) {
		return readUnsignedShortLE((byte) 0);
	}

	public int readShortLE(byte unused) {
		return readUnsignedShortLE((byte) 0);
	}

	public int readUShortAlt(int unused) {
		return readUnsignedShortLE((byte) 0);
	}

	public int readUShortD(int unused) {
		return readUnsignedShortLE((byte) 0);
	}

	/** High byte first, low byte stored plus 128. */
	public int readUnsignedShortAdd(byte unused) {
		// Stored bytes 0x12, 0x80 give 0x1200.
		return (next() & 0xff) << 8 | next() - 128 & 0xff;
	}

	public int readShortOffset(byte unused) {
		return readUnsignedShortAdd((byte) 0);
	}

	public int readUShortB(int unused) {
		return readUnsignedShortAdd((byte) 0);
	}

	public int readUShortE(byte unused) {
		return readUnsignedShortAdd((byte) 0);
	}

	/** Low byte first and stored plus 128. */
	public int readUShortC(byte unused) {
		// Stored bytes 0x80, 0x12 give 0x1200.
		return next() - 128 & 0xff | (next() & 0xff) << 8;
	}

	public int readUShortF(byte unused) {
		return readUShortC((byte) 0);
	}

	public void writeShort(int value, short unused) {
		// Only the low 16 bits of value are written.
		put(value >> 8);
		put(value);
	}

	public void writeShort(int value, int unused) {
		writeShort(value, (short) 0);
	}

	/** Fills the short reserved just before a block of length bytes that ends at position. */
	public void writeLengthShort(int length, short unused) {
		// Example: a block of 10 bytes ending at offset 30 puts the length in bytes 18 and 19.
		int offset = 126215893 * this.position - length;
		this.data[offset - 2] = (byte) (length >> 8);
		this.data[offset - 1] = (byte) length;
	}

	public void writeLength(int length, short unused) {
		writeLengthShort(length, unused);
	}

	// ---- 24 bits

	public int readMedium(byte unused) {
		return (next() & 0xff) << 16 | (next() & 0xff) << 8 | next() & 0xff;
	}

	public int readUnsignedMedium(int unused) {
		return readMedium((byte) 0);
	}

	public int readKey(byte unused) {
		return readMedium((byte) 0);
	}

	public int readKey(int unused) {
		return readMedium((byte) 0);
	}

	public void writeMedium(int value, int unused) {
		writeKey(value, (short) 0);
	}

	public void writeKey(int value, short unused) {
		// Only the low 24 bits of value are written.
		put(value >> 16);
		put(value >> 8);
		put(value);
	}

	// ---- ints

	public int readInt(int unused) {
		return (next() & 0xff) << 24 | (next() & 0xff) << 16 | (next() & 0xff) << 8 | next() & 0xff;
	}

	public int readInt(byte unused) {
		return readInt(0);
	}

	public int readIntLength(int unused) {
		return readInt(0);
	}

	public int readIntSigned(int unused) {
		return readInt(0);
	}

	public int readTimeOffset(int unused) {
		return readInt(0);
	}

	public float readFloat(int unused) {
		return Float.intBitsToFloat(readInt(0));
	}

	/** Low byte first. */
	public int readIntLE(int unused) {
		return next() & 0xff | (next() & 0xff) << 8 | (next() & 0xff) << 16 | (next() & 0xff) << 24;
	}

	/** Byte order 2, 3, 0, 1 (the second short first, each short high byte first). */
	public int readIntAlt(int unused) {
		// Stored bytes 01 02 03 04 give 0x03040102.
		return (next() & 0xff) << 8 | next() & 0xff | (next() & 0xff) << 24 | (next() & 0xff) << 16;
	}

	public int readIntMiddle(int unused) {
		return readIntAlt(0);
	}

	/** Byte order 1, 0, 3, 2 (the first short first, each short low byte first). */
	public int readIntMixed(byte unused) {
		// Stored bytes 01 02 03 04 give 0x02010403.
		return (next() & 0xff) << 16 | (next() & 0xff) << 24 | next() & 0xff | (next() & 0xff) << 8;
	}

	public void writeInt(int value, int unused) {
		put(value >> 24);
		put(value >> 16);
		put(value >> 8);
		put(value);
	}

	public void writeInt(int value, short unused) {
		writeInt(value, 0);
	}

	public void writeValue(int value, short unused) {
		writeInt(value, 0);
	}

	public void writeIntAlt(int value, int unused) {
		writeInt(value, 0);
	}

	/** Writes the low size bytes of value, high first. */
	public void writeValue(int value, int size, int unused) {
		// Size 3 writes bits 23 down to 0; size 0 writes nothing.
		for (int shift = 8 * (size - 1); shift >= 0; shift -= 8) {
			put(value >> shift);
		}
	}

	/** Reads a value of size bytes as writeValue writes it. */
	public int readTypedValue(int size, short unused) {
		int value = 0;
		for (int i = 0; i < size; i++) {
			// Size 4 can give a negative int; a size above 4 keeps only the last four bytes.
			value = value << 8 | next() & 0xff;
		}
		return value;
	}

	// ---- longs

	public long readLong(int unused) {
		// Both halves are masked, so the sign of one does not spill into the other.
		long high = readInt(0) & 0xffffffffL;
		long low = readInt(0) & 0xffffffffL;
		return (high << 32) + low;
	}

	public long readLong(byte unused) {
		return readLong(0);
	}

	public long readObject(int unused) {
		return readLong(0);
	}

	public void writeLong(long value) {
		writeInt((int) (value >>> 32), 0);
		writeInt((int) value, 0);
	}

	// ---- variable-length numbers

	/** One byte below 128, else two bytes with the top bit of the first cleared. */
	public int readSmart(int unused) {
		// A peek only, so the first byte is still there for the one- or two-byte read.
		int first = peek() & 0xff;
		if (first < 128) {
			return readUnsignedByte((byte) 0);
		}
		// Bytes 0x80 0x80 give 128; the largest, 0xff 0xff, gives 32767.
		return readUnsignedShort((byte) 0) - 32768;
	}

	public int readSize(byte unused) {
		return readSmart(0);
	}

	public int readUnsignedSmart(byte unused) {
		return readSmart(0);
	}

	public int readSize(int unused) {
		return readSmart(0);
	}

	public int readLength(int unused) {
		return readSmart(0);
	}

	public int readUnsigned(int unused) {
		return readSmart(0);
	}

	public int readSmallInt(byte unused) {
		return readSmart(0);
	}

	public void writeSize(int value, int unused) {
		// Only 0 to 32767 reads back through readSmart; 128 is written as 0x80 0x80.
		if (value >= 0 && value < 128) {
			put(value);
		} else {
			writeShort(value + 32768, 0);
		}
	}

	public void ensureCapacity(int value, int unused) {
		writeSize(value, unused);
	}

	/** A short, or an int with the top bit set; 32767 as a short stands for -1. */
	public int readBigSmart(int unused) {
		// peek returns the byte signed, so a negative value means its top bit is set and four
		// bytes follow.
		if (peek() < 0) {
			return readInt(0) & 0x7fffffff;
		}
		int value = readUnsignedShort((byte) 0);
		// A short carries 0 to 32766; 32767 stands for -1.
		return value == 32767 ? -1 : value;
	}

	public int readSmartInt(int unused) {
		return readBigSmart(0);
	}

	public int readSmartShort(int unused) {
		return readBigSmart(0);
	}

	public int readLargeSmart(int unused) {
		return readBigSmart(0);
	}

	public int readIntSmall(int unused) {
		return readBigSmart(0);
	}

	public int readValue(byte unused) {
		return readBigSmart(0);
	}

	public int readValue(int unused) {
		return readBigSmart(0);
	}

	// ---- strings (cp1252, ended by a zero byte)

	public String readString(int unused) {
		int start = 126215893 * this.position;
		// Consumes the zero byte. Running past the array end throws.
		while (next() != 0) {
		}
		// The length leaves out the terminator: "ab" with its zero, read from offset 5, ends at 8
		// and gives 2.
		int length = 126215893 * this.position - start - 1;
		return length == 0 ? "" : new String(this.data, start, length, CP1252);
	}

	public String readStringTerm(int unused) {
		return readString(0);
	}

	public String readNameString(int unused) {
		return readString(0);
	}

	public String readEntryString(int unused) {
		return readString(0);
	}

	/**
	 * A type id of one unsigned byte (ObjectSpawnState reads the spawn's loc shape type with it and
	 * looks the id up among the WidgetTypes).
	 */
	public int readStringValue(byte unused) {
		return readUnsignedByte((byte) 0);
	}

	public String readCString(int unused) {
		return readString(0);
	}

	/** Null where the string starts with its terminator. */
	public String readNullableString(int unused) {
		if (peek() == 0) {
			// Consumes the lone terminator, so the next field lines up.
			this.position -= 2044845443;
			return null;
		}
		return readString(0);
	}

	/** A zero version byte, then the string. */
	public String readVersionedString(int unused) {
		// The version byte is skipped without being checked.
		next();
		return readString(0);
	}

	/** Steps over the string that ends the record. */
	public void finish(int unused) {
		skipBytes(unused);
	}

	/** Steps over a string. */
	public void skipBytes(int unused) {
		while (next() != 0) {
		}
	}

	public void writeString(String value, byte unused) {
		// A zero character is written as a zero byte, so a later read ends the string there.
		byte[] bytes = value.getBytes(CP1252);
		writeBytes(bytes, 0, bytes.length, 0);
		put(0);
	}

	// ---- byte blocks

	public void readBytes(byte[] destination, int offset, int length, int unused) {
		// Fills destination from offset up to offset + length, exclusive.
		for (int i = offset; i < length + offset; i++) {
			destination[i] = (byte) next();
		}
	}

	public void writeBytes(byte[] source, int offset, int length, int unused) {
		for (int i = offset; i < offset + length; i++) {
			put(source[i]);
		}
	}

	public void write(byte[] source, int offset, int length, int unused) {
		writeBytes(source, offset, length, unused);
	}

	// ---- checks and ciphers

	static int crc32(byte[] data, int start, int end) {
		// Starts at all ones and is inverted at the end; end is exclusive.
		int crc = -1;
		for (int i = start; i < end; i++) {
			crc = crc >>> 8 ^ crc32Table[(crc ^ data[i]) & 0xff];
		}
		return ~crc;
	}

	/** Writes the CRC-32 of the bytes from start to position after them. */
	public int closeBlock(int start, int unused) {
		// start is a plain byte offset, not in the scaled form position uses.
		int crc = crc32(this.data, start, 126215893 * this.position);
		writeInt(crc, 0);
		return crc;
	}

	/** The last four bytes before position hold the CRC-32 of the bytes before them. */
	public boolean checkDigest(byte unused) {
		// Moves back four bytes, so the CRC covers only what precedes the stored value; readInt
		// then returns position to where it was.
		this.position += -410552820;
		int crc = crc32(this.data, 0, 126215893 * this.position);
		int stored = readInt(0);
		return crc == stored;
	}

	/** Encrypts the bytes written so far with RSA and replaces them with a length byte and the result. */
	public void rsaEncrypt(BigInteger modulus, BigInteger exponent, int unused) {
		int length = 126215893 * this.position;
		// Rewinds to copy out everything written so far.
		this.position = 0;
		byte[] plain = new byte[length];
		readBytes(plain, 0, length, 0);
		// BigInteger reads plain as signed, so a first byte with its top bit set gives a negative
		// number.
		byte[] encrypted = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
		this.position = 0;
		// One length byte, so only the low 8 bits of a longer length are kept.
		writeByte(encrypted.length, 0);
		writeBytes(encrypted, 0, encrypted.length, 0);
	}

	/** XTEA over the whole 8-byte blocks from start to end, with the four keys. */
	public void xteaEncrypt(int[] keys, int start, int end, byte unused) {
		int saved = this.position;
		// start and end are plain byte offsets; position is set here in its scaled form.
		this.position = start * -2044845443;
		// Only whole blocks are ciphered: 20 bytes give 2 blocks, and the last 4 stay as they
		// were.
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = readInt(0);
			int v1 = readInt(0);
			int sum = 0;
			// The XTEA round constant 0x9E3779B9, as a signed int.
			int delta = -1640531527;
			for (int round = 32; round-- > 0;) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
			}
			// Moves back eight bytes, so the block is written over where it was read.
			this.position += -821105640;
			writeInt(v0, 0);
			writeInt(v1, 0);
		}
		// Restores position, so the caller carries on after the ciphered span.
		this.position = saved;
	}

	public void writeRsa(BigInteger modulus, BigInteger exponent, int unused) {
		rsaEncrypt(modulus, exponent, unused);
	}

	public void writeIntArray(int[] keys, int start, int end, byte unused) {
		xteaEncrypt(keys, start, end, unused);
	}

	/** Deciphers the bytes before position with the XTEA keys. */
	public void xteaDecrypt(int[] keys, int unused) {
		// Covers offset 0 to position; a tail of under 8 bytes stays as it is.
		xteaDecrypt(keys, 0, 126215893 * this.position);
	}

	/** Reverses xteaEncrypt. */
	public void xteaDecrypt(int[] keys, int start, int end) {
		int saved = this.position;
		this.position = start * -2044845443;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = readInt(0);
			int v1 = readInt(0);
			int delta = -1640531527;
			// delta * 32 wraps to the value the encryption's sum reached after its 32 rounds.
			int sum = delta * 32;
			for (int round = 32; round-- > 0;) {
				// The rounds undo the encryption in reverse, v1 before v0 and with the key indices
				// swapped.
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			this.position += -821105640;
			writeInt(v0, 0);
			writeInt(v1, 0);
		}
		this.position = saved;
	}

	// A route (see TileRoute) is read as a one-byte waypoint count, two int base offsets and a
	// signed short delta per coordinate.
	public int readCount(int unused) {
		return readUnsignedByte((byte) 0);
	}

	public int readOffset(byte unused) {
		return readInt(0);
	}

	public int readDelta(int unused) {
		return readShort(0);
	}
}
