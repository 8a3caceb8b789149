/**
 * An element of client.entryTable, as the script ops read it by index: a value (op 107, stored
 * scaled and read as value * 1088244331) and a state (op 1 tests it against 1).
 */
public class TableEntry {
	int value;
	int state;

	TableEntry(int value, int state) {
		// Stored scaled, so readers multiply it back; state is kept as given.
		this.value = value * 1863193155;
		this.state = state;
	}

	int getState(int unused) {
		return state;
	}
}
