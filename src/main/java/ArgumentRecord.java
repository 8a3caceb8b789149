/**
 * An argument that is a key and a value: an int key, then an int value.
 */
public class ArgumentRecord implements ArgumentValue {
	int key;
	int value;

	ArgumentRecord(int key, int value) {
		this.key = key;
		this.value = value;
	}

	static ArgumentRecord readRecord(Buffer buffer, int unused) {
		// Read in stream order: the key first, then the value.
		int key = buffer.readInt(0);
		int value = buffer.readInt(0);
		return new ArgumentRecord(key, value);
	}
}
