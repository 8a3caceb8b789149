/**
 * Something known by one id. Every other form returns that same id; implementers override the
 * forms their callers use.
 */
public interface Identifiable {

	/**
	 * The one method an implementer must write; every default below forwards to it.
	 */
	int getId();

	default int getId(byte unused) {
		return getId();
	}

	default int getCode(int unused) {
		return getId();
	}

	default int getValue() {
		return getId();
	}

	default int getValue(int unused) {
		return getId();
	}

	default int getKey() {
		return getId();
	}

	default int getIdFor(int unused) {
		return getId();
	}

	default int getIndex() {
		return getId();
	}

	default int getId2() {
		return getId();
	}

	/**
	 * The parameter is ignored.
	 */
	default int getId(int unused) {
		return getId();
	}
}
