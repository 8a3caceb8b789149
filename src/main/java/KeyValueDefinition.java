/**
 * An inventory's definition: its capacity, and the stock it starts with as keys (object ids) and
 * values (amounts), held as two parallel arrays of count entries; scripts look a key up by a
 * linear search. capacity is stored scaled (read times -2128489315), count too (read times
 * 1362458959).
 *
 * The data (InventoryLoader) is opcodes until a 0: 2 the capacity (unsigned short); 4 the stock,
 * a count (unsigned byte) and that many pairs of object id and amount (unsigned shorts).
 */
public class KeyValueDefinition {
	int capacity;
	int count;
	int[] keys;
	int[] values;

	void decode(Buffer buffer) {
		while (true) {
			// Any other opcode reads no operand, so the next byte is taken as an opcode.
			int opcode = buffer.readUnsignedByte((byte) 1);
			if (opcode == 0) {
				return;
			}
			if (opcode == 2) {
				capacity = buffer.readUnsignedShort((byte) 1) * -1487187531;
			} else if (opcode == 4) {
				// At most 255 entries. A second opcode 4 replaces the arrays, and keys stay null
				// without one.
				int entries = buffer.readUnsignedByte((byte) 1);
				count = entries * 566361519;
				keys = new int[entries];
				values = new int[entries];
				for (int i = 0; i < entries; i++) {
					keys[i] = buffer.readUnsignedShort((byte) 1);
					values[i] = buffer.readUnsignedShort((byte) 1);
				}
			}
		}
	}
}
