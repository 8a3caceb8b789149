/**
 * Frame timer read from System.currentTimeMillis, for when no nanosecond clock can be had. Same
 * scheme as SystemNanoTimer: a base time, a target time and a ring of ten recent intervals, all
 * held in nanoseconds.
 */
public class MilliTimer extends TextureSizes {
	long[] samples = new long[10];
	int writeIndex;
	int sampleCount = 1;
	long lastSample;
	long baseTime;
	long targetTime;

	MilliTimer() {
		// Milliseconds times one million, so the clock still steps a whole millisecond at a time.
		baseTime = System.currentTimeMillis() * 1000000L;
		targetTime = System.currentTimeMillis() * 1000000L;
	}

	// Rolling average of the last ten intervals; intervals of five seconds or more are skipped.
	long recordSampleAverage() {
		long time = System.currentTimeMillis() * 1000000L;
		long sample = time - lastSample;
		lastSample = time;
		// Jumps of five seconds or more either way are dropped. The first call also lands here,
		// since lastSample starts at 0 and the interval is the whole clock value.
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[writeIndex] = sample;
			writeIndex = (writeIndex + 1) % 10;
			if (sampleCount < 10)
				sampleCount++;
		}
		long sum = 0L;
		for (int i = 1; i <= sampleCount; i++)
			sum += samples[(writeIndex - i + 10) % 10];
		// sampleCount never drops below 1, so this never divides by zero.
		return sum / sampleCount;
	}

	long getTimeAt(int idx) {
		// Every getter here returns baseTime; idx is not used.
		return baseTime;
	}

	long getCurrentTimeB() {
		return baseTime;
	}

	long getCurrentTimeC() {
		return baseTime;
	}

	long getCurrentTimeD() {
		return baseTime;
	}

	long getCurrentTimeE() {
		return baseTime;
	}

	long getCurrentTimeF() {
		return baseTime;
	}

	/**
	 * Advances the base time by the average interval, then returns the remaining time to the
	 * target in whole milliseconds, or 0 once it has passed.
	 */
	long getRemainingMillis() {
		baseTime += recordSampleAverage();
		if (targetTime > baseTime)
			return (targetTime - baseTime) / 1000000L;
		return 0L;
	}

	long getWaitNanos(int idx) {
		// Returns the milliseconds of getRemainingMillis, not nanoseconds; idx is not used.
		return getRemainingMillis();
	}

	/**
	 * One period if the target is ahead, otherwise up to ten catch-up periods, then reset from the
	 * base time.
	 */
	int computeMillis(long t) {
		if (targetTime > baseTime) {
			// lastSample moves by the same gap, so the skipped wait is not recorded as the next
			// interval.
			lastSample += targetTime - baseTime;
			baseTime = targetTime;
			targetTime += t;
			return 1;
		}
		int iterations = 0;
		// Target 100, base 135, period 10: it steps 110, 120, 130, 140 and returns 4.
		do {
			iterations++;
			targetTime += t;
		} while (iterations < 10 && targetTime < baseTime);
		// Still behind after ten periods: the target snaps to the base and the rest are dropped.
		if (targetTime < baseTime)
			targetTime = baseTime;
		return iterations;
	}

	int computeDelay(long t) {
		return computeMillis(t);
	}

	int computeTicks(long t) {
		return computeMillis(t);
	}

	int computeUnits(long t) {
		return computeMillis(t);
	}

	int computeFrames(long t) {
		return computeMillis(t);
	}

	int computeSteps(long t) {
		return computeMillis(t);
	}

	/**
	 * The last sample is always cleared, but the base time moves only when the target is ahead and
	 * guard is negative.
	 */
	void setPriority(byte guard) {
		lastSample = 0L;
		if (targetTime > baseTime && guard < 0)
			baseTime = targetTime;
	}

	/**
	 * Clears the last sample, then moves the base time only while the target is ahead.
	 */
	void resetLastTime() {
		lastSample = 0L;
		if (targetTime > baseTime)
			baseTime = targetTime;
	}

	void resetLastTimeB() {
		resetLastTime();
	}
}
