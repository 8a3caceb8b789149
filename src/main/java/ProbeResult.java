/**
 * What a graphics probe found: flags for what it saw (or-ed together), the scores it measured
 * by index, and the quality tier it settled on.
 */
public class ProbeResult extends QueuedCallback {
	int flags;
	/**
	 * Starts with eight slots; setParameterWithByte grows it when an index is past the end.
	 */
	int[] parameters = new int[8];
	int state;

	public ProbeResult() {
	}

	/** Adds flag to the flags seen. */
	void orFlagsWithByte(int flag, byte unused) {
		flags |= flag;
	}

	/** Sets the flags to mask, clearing those seen so far. */
	void setMask(int mask, int unused) {
		flags = mask;
	}

	/** Records a measured value under index. */
	void setParameterWithByte(int index, int value, byte unused) {
		if (index >= parameters.length) {
			// Grows to exactly index + 1 and keeps earlier values: index 10 on 8 slots gives 11,
			// with slots 8 and 9 at 0.
			int[] grown = new int[index + 1];
			System.arraycopy(parameters, 0, grown, 0, parameters.length);
			parameters = grown;
		}
		// A negative index throws ArrayIndexOutOfBoundsException here.
		parameters[index] = value;
	}

	/** Records the tier the probe chose. */
	void setState(int tier, byte unused) {
		state = tier;
	}

	int getStateIndexed(int unused) {
		return state;
	}
}
