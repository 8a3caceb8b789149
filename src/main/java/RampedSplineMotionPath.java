/**
 * Holds per-segment ramp data for the spline playback in SplineMotionPath. Each entry has a start
 * value, an end value and a scale, read from a buffer as three floats. Every evaluate method turns
 * the inherited time into progress along the given duration, clamped to 0..1, and interpolates
 * linearly between the current entry's start and end values. It then multiplies that by duration
 * over scale. The read methods rebuild all three arrays and reset currentIndex, which the rewind
 * methods then adjust. Static helpers handle two script stack ops, a flag packet and a quicksort
 * of long keys that carries an index array along.
 */
public class RampedSplineMotionPath extends SplineMotionPath {
	/**
	 * Parallel arrays of one length; an evaluate call reads the entry at the same position from
	 * all three.
	 */
	float[] startValues;
	float[] endValues;
	float[] scales;
	int currentIndex = 0;

	public RampedSplineMotionPath(Client client) {
		super(client);
	}

	// Interpolates from the start to the end value by the progress along the segment.
	@Override
	float evaluateStep(float duration, float previous, float step, short flags) {
		float t = time / duration;
		if (t < 0.0F)
			t = 0.0F;
		if (t > 1.0F)
			t = 1.0F;
		// Example: duration 4, time 1, start 2, end 6, scale 2 gives t 0.25, a ramp of 2 + 4 *
		// 0.25 = 3, and a result of 4 / 2 * 3 = 6. At time 5, t clamps to 1 and the result is 2 *
		// 6 = 12. A zero scale gives an infinite or NaN float, not an exception.
		return duration / scales[-1165871345 * currentIndex] * (startValues[currentIndex * -1165871345] + (endValues[currentIndex * -1165871345] - startValues[currentIndex * -1165871345]) * t);
	}

	@Override
	void rewindStep() {
		currentIndex -= 1866475537;
	}

	@Override
	void rewindCurve() {
		currentIndex -= 1866475537;
	}

	@Override
	float evaluateCurve(float duration, float first, float second) {
		float t = time / duration;
		if (t < 0.0F)
			t = 0.0F;
		if (t > 1.0F)
			t = 1.0F;
		return duration / scales[-1165871345 * currentIndex] * (startValues[currentIndex * -1165871345] + (endValues[currentIndex * -1165871345] - startValues[currentIndex * -1165871345]) * t);
	}

	@Override
	float evaluateRate(float duration, float first, float second) {
		float t = time / duration;
		if (t < 0.0F)
			t = 0.0F;
		if (t > 1.0F)
			t = 1.0F;
		return duration / scales[-1165871345 * currentIndex] * (startValues[currentIndex * -1165871345] + (endValues[currentIndex * -1165871345] - startValues[currentIndex * -1165871345]) * t);
	}

	@Override
	float evaluateSegment(float duration, float previous, float step) {
		float t = time / duration;
		if (t < 0.0F)
			t = 0.0F;
		if (t > 1.0F)
			t = 1.0F;
		return duration / scales[-1165871345 * currentIndex] * (startValues[currentIndex * -1165871345] + (endValues[currentIndex * -1165871345] - startValues[currentIndex * -1165871345]) * t);
	}

	@Override
	void readData(Buffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		scales = new float[count];
		currentIndex = 0;
		for (int i = 0; i < count; i++) {
			// Each entry consumes three floats in the order start, end, scale, so this read takes
			// 3 * count floats from the buffer.
			startValues[i] = buffer.readFloat(-2113142970);
			endValues[i] = buffer.readFloat(-2137089467);
			scales[i] = buffer.readFloat(-1762790897);
		}
	}

	@Override
	void readParameters(Buffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		scales = new float[count];
		currentIndex = 0;
		for (int i = 0; i < count; i++) {
			startValues[i] = buffer.readFloat(-2121196650);
			endValues[i] = buffer.readFloat(-1837312275);
			scales[i] = buffer.readFloat(-2013020223);
		}
	}

	@Override
	void rewindSegment(int unused) {
		// SplineMotionPath calls this on each change of segment; all three rewind methods make the
		// same adjustment to currentIndex.
		currentIndex -= 1866475537;
	}

	@Override
	void readCoefficients(Buffer buffer, int count, int flags) {
		startValues = new float[count];
		endValues = new float[count];
		scales = new float[count];
		currentIndex = 0;
		for (int i = 0; i < count; i++) {
			startValues[i] = buffer.readFloat(-1927470348);
			endValues[i] = buffer.readFloat(-2115092355);
			scales[i] = buffer.readFloat(-2064004413);
		}
	}

	static final void pushArrayLength(ScriptState state, int unused) {
		// Pops an array id and pushes the length of its values, or 0 when the entry has none. The
		// same op as AudioResampler.pushArrayLength, on the quest loader.
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		VisibilityCondition entry = ResourceFault.resourceRegistry.getEntryWithKey(id, (short) -20);
		if (null == entry.values)
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
		else
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = entry.values.length;
	}

	static void setFlag(int id, boolean flag, int unused) {
		UpdateEntry packet = PacketFactory.create(22, id);
		packet.queue((byte) -127);
		packet.intValue = (flag ? 1 : 0) * -1872934943;
	}

	static final void storeLong(ScriptState state, int unused) {
		// Pops the top of the long stack into the local long slot named by the operand at the
		// current program counter.
		state.localLongs[state.intOperands[state.programCounter * 1798300503]] = state.longStack[(state.longStackSize -= -1775987429) * -2099462893];
	}

	static void sortLongsWithIndex(long[] keys, int[] indices, int low, int high, short unused) {
		if (low < high) {
			// Quicksort over the inclusive range low..high. Every key swap is mirrored in indices,
			// so each index stays paired with its key. The middle element is the pivot and is
			// parked at high while partitioning.
			int mid = (high + low) / 2;
			int store = low;
			long pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotIndex = indices[mid];
			indices[mid] = indices[high];
			indices[high] = pivotIndex;
			// Alternates the comparison on equal keys so runs of duplicates split evenly.
			int mask = Long.MAX_VALUE == pivot ? 0 : 1;
			for (int j = low; j < high; ++j) {
				// With mask 1, an odd j compares against pivot + 1. Example: with pivot 5, a key
				// of 5 at j 3 passes 5 < 6, but at j 4 it fails 5 < 5. Mask 0 for Long.MAX_VALUE
				// keeps pivot + 1 from wrapping to Long.MIN_VALUE.
				if (keys[j] < pivot + (j & mask)) {
					long tmpLong = keys[j];
					keys[j] = keys[store];
					keys[store] = tmpLong;
					int tmpIndex = indices[j];
					indices[j] = indices[store];
					indices[store++] = tmpIndex;
				}
			}
			// store marks the first key that was not moved left. The pivot placed there is in its
			// final position, and both recursive calls leave it out.
			keys[high] = keys[store];
			keys[store] = pivot;
			indices[high] = indices[store];
			indices[store] = pivotIndex;
			sortLongsWithIndex(keys, indices, low, store - 1, (short) 128);
			sortLongsWithIndex(keys, indices, store + 1, high, (short) 128);
		}
	}
}
