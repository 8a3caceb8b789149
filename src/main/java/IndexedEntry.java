/**
 * An entry found by its index (ScriptObject.findById).
 */
public interface IndexedEntry {
	/**
	 * Both defaults forward here, so one override serves all three.
	 */
	int getIndex(int unused);

	/** The same index, under the names VarpTable overrides. */
	default int getOrdinal() {
		return getIndex(0);
	}

	default int getRank() {
		return getIndex(0);
	}
}
