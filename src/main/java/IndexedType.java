/**
 * An enum-like value known by one index. Every form returns that same value; implementers override
 * the forms their callers use.
 */
public interface IndexedType {

	/**
	 * The only abstract member; each default returns it unchanged.
	 */
	int getOrdinal();

	default int getId(int unused) {
		return getOrdinal();
	}

	default int getId() {
		return getOrdinal();
	}

	default int getIndex() {
		return getOrdinal();
	}

	default int getIndex(int unused) {
		return getOrdinal();
	}
}
