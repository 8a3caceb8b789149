/**
 * An argument that is a list of ints: an unsigned byte count, then the ints.
 */
public class ArgumentList implements ArgumentValue {
	int[] values;

	ArgumentList(int[] values) {
		this.values = values;
	}

	static ArgumentList readList(Buffer buffer, byte unused) {
		// The count is one unsigned byte, so a list holds 0 to 255 ints.
		int[] values = new int[buffer.readUnsignedByte((byte) 1)];
		for (int i = 0; i < values.length; ++i) {
			values[i] = buffer.readInt(0);
		}
		return new ArgumentList(values);
	}
}
