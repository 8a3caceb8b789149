/**
 * What a target selection points at: its type (4 for an entity) and the key it is found by.
 */
public class TargetEntry {
	int type;
	long key;

	TargetEntry(int type, long key) {
		this.type = type;
		this.key = key;
	}

	/**
	 * Returns the key as stored, without checking type.
	 */
	long getTargetKey(int unused) {
		return key;
	}
}
