/**
 * The asynchronous load requests the server asked for, keyed by file id, so that a repeated
 * request for the same id is ignored.
 */
public class LoadRequests {
	/**
	 * Keyed by file id as a long.
	 */
	static LongHashTable registry = new LongHashTable(64);

	LoadRequests() throws Throwable {
		throw new Error();
	}
}
