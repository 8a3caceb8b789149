/**
 * Decodes an opcode stream into a name and two parallel tables that map chars to 16-bit values,
 * then answers lookups by linear search. Each decode loop reads one unsigned-byte opcode at a time
 * until it reads 0, passing the rest to an opcode handler. Opcode 1 sets the name, 2 fills the
 * first table and 3 the second; any other opcode reads no bytes. Post-decode methods set bit
 * 0x8000 on every stored value; each one ORs, so calling several of them changes nothing further.
 * Lookups return -1 when a table is absent or the char is not listed.
 */
public class CharMapDefinition extends DualNode
{
	public String name;

	public char[] firstChars;

	public int[] secondValues;

	public char[] secondChars;

	public int[] firstValues;

	// Sets the high bit on every stored value.
	void postDecode() {
		// Either table stays null if its opcode never appeared in the stream, hence the null
		// checks before each loop.
		if (firstValues != null) {
			for (int i = 0; i < firstValues.length; i++) {
				// OR only sets bit 15, e.g. a stored 65 becomes 32833 (0x8041), while a value
				// already at or above 0x8000 is left unchanged.
				firstValues[i] |= 0x8000;
			}
		}
		if (secondValues != null) {
			for (int i = 0; i < secondValues.length; i++) {
				secondValues[i] |= 0x8000;
			}
		}
	}

	void decode(Buffer buffer, short dummy) {
		while (true) {
			// An opcode of 0 ends the record, so every record in the stream must finish with a
			// zero byte.
			int opcode = buffer.readUnsignedByte((byte) -25);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, (byte) -20);
		}
		if (dummy >= 160) {
			return;
		}
	}

	void readValues(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -30);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, (byte) 1);
		}
	}

	void decodeOpcode(Buffer buffer, int opcode, byte dummy) {
		if (opcode == 1)
			this.name = buffer.readString(1703023179);
		else if (opcode == 2) {
			// The count is a single unsigned byte, so a table holds at most 255 entries, each read
			// as an unsigned short value followed by one char byte.
			int count = buffer.readUnsignedByte((byte) 93);
			// A repeated opcode 2 replaces both arrays, so only the last table read survives.
			this.firstValues = new int[count];
			this.firstChars = new char[count];
			for (int index = 0; index < count; index++) {
				this.firstValues[index] = buffer.readUnsignedShort((byte) -4);
				byte b = buffer.readByte(126215893);
				// A byte of 0 is kept as char 0 rather than passed to the decoder.
				this.firstChars[index] = b == 0 ? (char) 0
						: ChatSettings.decodeCp1252Char(b,
								(short) 28631);
			}
		} else if (3 == opcode) {
			int count = buffer.readUnsignedByte((byte) 37);
			this.secondValues = new int[count];
			this.secondChars = new char[count];
			for (int index = 0; index < count; index++) {
				this.secondValues[index] = buffer.readUnsignedShort((byte) -96);
				byte b = buffer.readByte(126215893);
				this.secondChars[index] = b == 0 ? (char) 0
						: ChatSettings.decodeCp1252Char(b,
								(short) 20673);
			}
		}
	}

	/**
	 * Scans in order and returns the first match, so a char listed twice yields its earlier value;
	 * -1 when absent.
	 */
	public int lookupFirst(char c, byte dummy) {
		if (null == firstValues)
			return -1;
		for (int i = 0; i < firstValues.length; i++) {
			if (firstChars[i] == c)
				return firstValues[i];
		}
		return -1;
	}

	/**
	 * Same search as lookupSecond over the second table.
	 */
	public int getSecondValue(char c) {
		if (secondValues == null)
			return -1;
		for (int i = 0; i < this.secondValues.length; i++) {
			if (this.secondChars[i] == c)
				return this.secondValues[i];
		}
		return -1;
	}

	/**
	 * Same effect as postDecode, applied to the second table first.
	 */
	void applyFlags() {
		if (secondValues != null) {
			for (int i = 0; i < this.secondValues.length; i++)
				secondValues[i] |= 0x8000;
		}
		if (firstValues != null) {
			for (int i = 0; i < this.firstValues.length; i++)
				firstValues[i] |= 0x8000;
		}
	}

	/**
	 * Same loop as readValues and decode.
	 */
	void load(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -44);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, (byte) -85);
		}
	}

	public int lookupSecond(char c, int dummy) {
		if (null == secondValues)
			return -1;
		for (int index = 0; index < secondValues.length; index++) {
			if (secondChars[index] == c)
				return secondValues[index];
		}
		return -1;
	}

	CharMapDefinition() {
	}

	public int getFirstValue(char c) {
		if (null == firstValues)
			return -1;
		for (int i = 0; i < firstValues.length; i++) {
			if (firstChars[i] == c)
				return firstValues[i];
		}
		return -1;
	}

	public int findSecondValue(char c) {
		if (secondValues == null)
			return -1;
		for (int i = 0; i < this.secondValues.length; i++) {
			if (this.secondChars[i] == c)
				return this.secondValues[i];
		}
		return -1;
	}

	void markEntries() {
		if (secondValues != null) {
			for (int i = 0; i < this.secondValues.length; i++)
				secondValues[i] |= 0x8000;
		}
		if (firstValues != null) {
			for (int i = 0; i < this.firstValues.length; i++)
				firstValues[i] |= 0x8000;
		}
	}

	void finishDecode() {
		if (secondValues != null) {
			for (int i = 0; i < this.secondValues.length; i++)
				secondValues[i] |= 0x8000;
		}
		if (firstValues != null) {
			for (int i = 0; i < this.firstValues.length; i++)
				firstValues[i] |= 0x8000;
		}
	}

	/**
	 * Same parsing as decodeOpcode, passing different constants to the Buffer and decoder calls.
	 */
	void readOpcode(Buffer buffer, int opcode) {
		if (opcode == 1)
			this.name = buffer.readString(1703023179);
		else if (opcode == 2) {
			int count = buffer.readUnsignedByte((byte) 2);
			this.firstValues = new int[count];
			this.firstChars = new char[count];
			for (int index = 0; index < count; index++) {
				this.firstValues[index] = buffer
						.readUnsignedShort((byte) -26);
				byte b = buffer.readByte(126215893);
				this.firstChars[index] = b == 0 ? (char) 0
						: ChatSettings.decodeCp1252Char(b,
								(short) -20899);
			}
		} else if (3 == opcode) {
			int count = buffer.readUnsignedByte((byte) 55);
			this.secondValues = new int[count];
			this.secondChars = new char[count];
			for (int index = 0; index < count; index++) {
				this.secondValues[index] = buffer
						.readUnsignedShort((byte) -51);
				byte b = buffer.readByte(126215893);
				this.secondChars[index] = b == 0 ? (char) 0
						: ChatSettings.decodeCp1252Char(b,
								(short) 3378);
			}
		}
	}

	/**
	 * Also identical in effect to decodeOpcode.
	 */
	void parseOpcode(Buffer buffer, int opcode) {
		if (opcode == 1)
			this.name = buffer.readString(1703023179);
		else if (opcode == 2) {
			int count = buffer.readUnsignedByte((byte) -5);
			this.firstValues = new int[count];
			this.firstChars = new char[count];
			for (int index = 0; index < count; index++) {
				this.firstValues[index] = buffer
						.readUnsignedShort((byte) -81);
				byte b = buffer.readByte(126215893);
				this.firstChars[index] = b == 0 ? (char) 0
						: ChatSettings.decodeCp1252Char(b,
								(short) 14135);
			}
		} else if (3 == opcode) {
			int count = buffer.readUnsignedByte((byte) -9);
			this.secondValues = new int[count];
			this.secondChars = new char[count];
			for (int index = 0; index < count; index++) {
				this.secondValues[index] = buffer
						.readUnsignedShort((byte) -46);
				byte b = buffer.readByte(126215893);
				this.secondChars[index] = b == 0 ? (char) 0
						: ChatSettings.decodeCp1252Char(b,
								(short) 31676);
			}
		}
	}

	void flagEntries(byte dummy) {
		if (secondValues != null) {
			for (int i = 0; i < this.secondValues.length; i++)
				secondValues[i] |= 0x8000;
		}
		if (firstValues != null) {
			for (int i = 0; i < this.firstValues.length; i++)
				firstValues[i] |= 0x8000;
		}
	}
}
