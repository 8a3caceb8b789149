/**
 * One entry of a RecordGroup: a label and its value. Nothing reads them back yet; the format is
 * ours: the label (string), then the value (int).
 */
public class Record {
	String label;
	int value;

	Record() {
	}

	void decode(Buffer buffer, byte unused) {
		// The label comes before the value; bytes written in another order would be read wrongly.
		label = buffer.readString(0);
		value = buffer.readInt(0);
	}
}
