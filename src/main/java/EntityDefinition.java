/**
 * Holds one definition's fields, which it fills from a buffer of opcode-tagged records. Each of
 * the three read loops takes an unsigned-byte opcode, stops at 0, and hands every other opcode to
 * readProperty, which reads that opcode's payload into the matching field. readPropertyA and
 * readPropertyB decode the same opcodes in the same way. Numeric fields are stored as the value
 * read times a fixed per-field factor, so code that reads them back must account for that factor.
 * A static script-stack helper sits alongside.
 */
public class EntityDefinition {
	public int originX;

	public int typeId = -1007787160;

	public int boundsX;

	public int originY;

	public int originZ;

	public int flags;

	public int tint = -472860485;

	public int scale;

	public boolean flagged;

	public int boundsY;

	public int boundsZ;

	public static int counter;

	/**
	 * Reads records until the zero opcode. The terminating 0 byte is consumed, so the buffer is
	 * left at the byte after it.
	 */
	void readAll(PacketBuffer packetBuffer) {
		for (;;) {
			int opcode = packetBuffer.readUnsignedByte((byte) 56);
			if (0 == opcode)
				break;
			readProperty(packetBuffer, opcode, 1729443212);
		}
	}

	EntityDefinition() {
		/* empty */
	}

	/**
	 * Opcodes outside 1 to 7 are skipped without reading any payload. An unknown opcode that
	 * carries data would therefore misalign every later read. Opcode 2 has no payload and only
	 * sets the flag.
	 */
	void readProperty(PacketBuffer packetBuffer, int opcode, int dummy) {
		if (1 == opcode)
			typeId = packetBuffer.readUnsignedShort((byte) -42) * -125973395;
		else if (opcode == 2)
			flagged = true;
		else if (3 == opcode) {
			// Three signed shorts are read in X, Y, Z order. Reordering the reads would swap the
			// axes.
			originX = packetBuffer.readShort(1970467270) * 1780326183;
			originY = packetBuffer.readShort(2146785292) * 806394553;
			originZ = packetBuffer.readShort(1955041571) * 331140671;
		} else if (4 == opcode)
			flags = packetBuffer.readUnsignedByte((byte) -5) * -1941260405;
		else if (5 == opcode)
			scale = packetBuffer.readInt(1262577587) * -533520737;
		else if (opcode == 6)
			tint = packetBuffer.readMedium((byte) 23) * 1630488389;
		else if (opcode == 7) {
			// This uses the same three-short layout as the origin, but stores the values into the
			// bounds fields with their own factors.
			boundsX = packetBuffer.readShort(2020375817) * -1198352783;
			boundsY = packetBuffer.readShort(1897845261) * 1042571023;
			boundsZ = packetBuffer.readShort(2078150688) * 1660535247;
		}
	}

	/**
	 * This is the same terminated loop as readAll.
	 */
	void readEntries(PacketBuffer packetBuffer) {
		for (;;) {
			int opcode = packetBuffer.readUnsignedByte((byte) -6);
			if (0 == opcode)
				break;
			readProperty(packetBuffer, opcode, -811877845);
		}
	}

	/**
	 * This is the same terminated loop as readAll.
	 */
	void readChunks(PacketBuffer packetBuffer, int dummy) {
		for (;;) {
			int opcode = packetBuffer.readUnsignedByte((byte) 78);
			if (0 == opcode)
				break;
			readProperty(packetBuffer, opcode, -967607562);
		}
	}

	/**
	 * Decodes the same opcodes with the same payloads and factors as readProperty.
	 */
	void readPropertyA(PacketBuffer packetBuffer, int opcode) {
		if (1 == opcode)
			typeId = packetBuffer.readUnsignedShort((byte) -92) * -125973395;
		else if (opcode == 2)
			flagged = true;
		else if (3 == opcode) {
			originX = packetBuffer.readShort(2092807648) * 1780326183;
			originY = packetBuffer.readShort(2051197315) * 806394553;
			originZ = packetBuffer.readShort(1992017032) * 331140671;
		} else if (4 == opcode)
			flags = packetBuffer.readUnsignedByte((byte) -24) * -1941260405;
		else if (5 == opcode)
			scale = packetBuffer.readInt(1262577587) * -533520737;
		else if (opcode == 6)
			tint = packetBuffer.readMedium((byte) -24) * 1630488389;
		else if (opcode == 7) {
			boundsX = packetBuffer.readShort(2039999031) * -1198352783;
			boundsY = packetBuffer.readShort(1898949949) * 1042571023;
			boundsZ = packetBuffer.readShort(1962484461) * 1660535247;
		}
	}

	/**
	 * Decodes the same opcodes with the same payloads and factors as readProperty.
	 */
	void readPropertyB(PacketBuffer packetBuffer, int opcode) {
		if (1 == opcode)
			typeId = packetBuffer.readUnsignedShort((byte) -93) * -125973395;
		else if (opcode == 2)
			flagged = true;
		else if (3 == opcode) {
			originX = packetBuffer.readShort(1932925069) * 1780326183;
			originY = packetBuffer.readShort(2109945494) * 806394553;
			originZ = packetBuffer.readShort(2024681656) * 331140671;
		} else if (4 == opcode)
			flags = packetBuffer.readUnsignedByte((byte) -56) * -1941260405;
		else if (5 == opcode)
			scale = packetBuffer.readInt(1262577587) * -533520737;
		else if (opcode == 6)
			tint = packetBuffer.readMedium((byte) 114) * 1630488389;
		else if (opcode == 7) {
			boundsX = packetBuffer.readShort(1946956444) * -1198352783;
			boundsY = packetBuffer.readShort(2118217775) * 1042571023;
			boundsZ = packetBuffer.readShort(1969451104) * 1660535247;
		}
	}

	// takes an array id and an index from the int stack and pushes the string found there
	static void readArrayString(ScriptState state, byte b) {
		// The array id is the second int from the top and the element index is the top one. The
		// looked-up string is written to the new top slot of the object stack.
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = ScriptException.arrayDefinitions.get(state.intStack[state.intStackSize * -117934955 - 2], (short) 22354).stringValues[state.intStack[state.intStackSize * -117934955 - 1]];
		// The int stack is shrunk only after both ints have been read, which drops them.
		state.intStackSize -= 1977707898;
	}
}
;
