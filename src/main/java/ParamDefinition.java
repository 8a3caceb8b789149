/**
 * A param's definition: its type character, its default value (scaled: readers multiply by
 * 315478319) and whether only full access may see it. The data is opcodes until a 0: 1 the type (a cp1252 byte), 2 the default int,
 * 4 access restricted, 5 the default string.
 */
public class ParamDefinition {
	char type;
	int defaultInt;
	String defaultString;
	boolean accessRestricted;

	/** A string param: its type is the string type ('s'), so its default is defaultString. */
	boolean isString(byte unused) {
		return type == 's';
	}

	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 1);
			// Any other opcode reads nothing, so the next byte is taken as the following opcode.
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				type = (char) buffer.readUnsignedByte((byte) 1);
			} else if (opcode == 2) {
				defaultInt = buffer.readInt(0) * -2071652913;
			} else if (opcode == 4) {
				// Opcode 4 has no value; its presence alone sets the flag.
				accessRestricted = true;
			} else if (opcode == 5) {
				defaultString = buffer.readString(0);
			}
		}
	}
}
