/**
 * Whether a row of the open menu names an entity, as OpcodeType.hasMatchingEntry finds it.
 */
public class Watchlist {
	/**
	 * Holds only statics; the constructor always throws, so no instance is made.
	 */
	Watchlist() throws Throwable {
		throw new Error();
	}

	/**
	 * Passes both arguments through unchanged to OpcodeType.hasMatchingEntry.
	 */
	static boolean contains(int id, int unused) {
		return OpcodeType.hasMatchingEntry(id, unused);
	}
}
