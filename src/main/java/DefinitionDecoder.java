/**
 * Reads a definition from a Buffer as a run of opcodes, each a byte followed by its operands, and
 * stops at a zero byte. decodeAll, decodeAllWithArg and decodeLoop run the same loop and hand each
 * opcode to decodeOpcode, which fills one field per opcode. executeScriptTarget uses the script's
 * secondary path when useSecondary is set, else its primary one, and passes that path's component
 * and config on to SceneGrid.handleScriptSetFlag.
 */
public class DefinitionDecoder {

	int extraValue;
	int category;
	int[] valueTable;
	int sourceId;
	ValueEnum valueType;

	void decodeAll(Buffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -10);
			if (0 == opcode)
				break;
			decodeOpcode(buffer, opcode, (short) 2048);
		}
	}

	void decodeAllWithArg(Buffer buffer, int stub) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) 62);
			if (0 == opcode)
				break;
			decodeOpcode(buffer, opcode, (short) 2048);
		}
	}
      
	/**
	 * These defaults stay in place for any field whose opcode does not appear in the stream.
	 */
	DefinitionDecoder() {
		sourceId = -1620307741;
		category = 1139341101;
		valueType = ValueEnum.DEFAULT;
		extraValue = 2137420501;
	}


	/**
	 * Opcode 2 reads a length byte and then that many ints, so the table holds 0 to 255 entries.
	 * Opcode 6 reads a value and drops it, so the opcodes after it are read from the right place.
	 * Any other opcode reads nothing and changes nothing.
	 */
	void decodeOpcode(Buffer buffer, int opcode, short stub) {
		if (opcode == 1)
			sourceId = buffer.readInt((byte) -26) * 1620307741;
		else if (opcode == 2) {
			int length = buffer.readUnsignedByte((byte) -71);
			valueTable = new int[length];
			for (int i = 0; i < valueTable.length; i++)
				valueTable[i] = buffer.readInt((byte) -23);
		} else if (3 == opcode)
			category = buffer.readUnsignedByte((byte) 42) * -1139341101;
		else if (4 == opcode)
			valueType = (ValueEnum) ScriptObject.findById(ValueTypes.values((byte) -78),
					buffer.readUnsignedByte((byte) 117), (short) -20586);
		else if (5 == opcode)
			extraValue = buffer.readValue(1262577587) * -2137420501;
		else if (opcode == 6)
			buffer.readValue(1262577587);
	}

	void decodeLoop(Buffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) 22);
			if (0 == opcode)
				break;
			decodeOpcode(buffer, opcode, (short) 2048);
		}
	}

	static int counter;

	static final void executeScriptTarget(ScriptState script, int stub) {
		CameraPath context = script.useSecondary ? script.secondaryPath : script.primaryPath;
		SceneGrid.handleScriptSetFlag(context.component, context.config, script, (byte) 7);
	}
}
