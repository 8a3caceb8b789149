/**
 * An entry of SpriteStore: the params its records carry (opcode 249, as ParamsNode reads them),
 * until an opcode 0; ids from the second store are marked large.
 */
public class DefinitionEntry extends ParamsNode {
	boolean large;

	void readRecords(Buffer buffer, short unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 1);
			// Opcode 0 ends the entry, and every other opcode is handed to readParams.
			if (opcode == 0) {
				return;
			}
			readParams(buffer, opcode);
		}
	}

	void applyLargeFlags(byte unused) {
		large = true;
	}
}
