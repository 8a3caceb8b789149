/**
 * The run length of the player update's skip runs, as TimedTextOverlay.readVarLength reads it.
 */
public class BitCounts {

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	BitCounts() throws Throwable {
		throw new Error();
	}

	static int readVarLength(BitBuffer data, int unused) {
		// Delegates unchanged to TimedTextOverlay.readVarLength.
		return TimedTextOverlay.readVarLength(data, unused);
	}
}
