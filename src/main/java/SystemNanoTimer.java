/**
 * Same smoothed clock and tick deadline scheme as PerformanceCounterTimer, but sampling
 * System.nanoTime: each wait query advances baseTime by the rolling mean of recent intervals in a
 * ten-slot ring, then returns how far targetTime lies ahead, and the compute methods step the
 * deadline forward, catching up at most ten steps before resyncing it to the clock. The sampling
 * and compute methods repeat identical bodies, and every field is touched only through fixed
 * multipliers that differ from those of PerformanceCounterTimer, so edits must be copied to each
 * method and keep this class's own constants.
 */
public class SystemNanoTimer extends TextureSizes {
	/**
	 * Ring of ten accepted intervals; writeIndex points at the next slot to overwrite.
	 */
	long[] samples;
	/**
	 * Counter reading from the previous sample; 0 after construction and after every reset.
	 */
	long lastSample;
	int writeIndex;
	/**
	 * Smoothed clock, advanced by averaged intervals or snapped to the deadline, never re-read
	 * from System.nanoTime after construction.
	 */
	long baseTime;
	/**
	 * Number of ring entries averaged; it divides the sum, so it must not read as zero.
	 */
	int sampleCount;
	/**
	 * Deadline of the next tick.
	 */
	long targetTime;

	// Rolling average of the last ten intervals; intervals of five seconds or more are skipped.
	long recordSampleAverage() {
		long timeNanos = System.nanoTime();
		// System.nanoTime has an arbitrary origin, so with lastSample at 0 this raw reading is
		// kept only if it lies within five seconds of zero.
		long sample = timeNanos - lastSample * 2158709772791250213L;
		lastSample = 5484793605164291757L * timeNanos;
		// Bounds are exclusive; negative intervals above −5 s are stored too.
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[964009767 * writeIndex] = sample;
			// Write slot wraps with % 10: slot 9 is followed by slot 0.
			writeIndex = (((964009767 * writeIndex) + 1) % 10) * -421797737;
			if ((-433266423 * sampleCount) < 1) {
				sampleCount -= 876806855;
			}
		}
		long sum = 0L;
		for (int i = 1; (i <= (-433266423 * sampleCount)); i++) {
			// Reads backwards from the newest entry; e.g. write slot 3 with i = 1 gives (3 − 1 +
			// 10) % 10 = 2, and i = 4 gives 9.
			sum += samples[(((964009767 * writeIndex) - i) + 10) % 10];
		}
		// Truncating integer mean; when this call's interval was rejected the ring is unchanged
		// and the previous mean comes back again.
		return sum / (-433266423 * sampleCount);
	}

	/**
	 * Identical to recordSampleAverage, as are C, D and E; only E is called within this class.
	 */
	long recordSampleAverageB() {
		long timeNanos = System.nanoTime();
		long sample = timeNanos - lastSample * 2158709772791250213L;
		lastSample = 5484793605164291757L * timeNanos;
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[964009767 * writeIndex] = sample;
			writeIndex = (((964009767 * writeIndex) + 1) % 10) * -421797737;
			if ((-433266423 * sampleCount) < 1) {
				sampleCount -= 876806855;
			}
		}
		long sum = 0L;
		for (int i = 1; (i <= (-433266423 * sampleCount)); i++) {
			sum += samples[(((964009767 * writeIndex) - i) + 10) % 10];
		}
		return sum / (-433266423 * sampleCount);
	}

	long recordSampleAverageC() {
		long timeNanos = System.nanoTime();
		long sample = timeNanos - lastSample * 2158709772791250213L;
		lastSample = 5484793605164291757L * timeNanos;
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[964009767 * writeIndex] = sample;
			writeIndex = (((964009767 * writeIndex) + 1) % 10) * -421797737;
			if ((-433266423 * sampleCount) < 1) {
				sampleCount -= 876806855;
			}
		}
		long sum = 0L;
		for (int i = 1; (i <= (-433266423 * sampleCount)); i++) {
			sum += samples[(((964009767 * writeIndex) - i) + 10) % 10];
		}
		return sum / (-433266423 * sampleCount);
	}

	long recordSampleAverageD() {
		long timeNanos = System.nanoTime();
		long sample = timeNanos - lastSample * 2158709772791250213L;
		lastSample = 5484793605164291757L * timeNanos;
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[964009767 * writeIndex] = sample;
			writeIndex = (((964009767 * writeIndex) + 1) % 10) * -421797737;
			if ((-433266423 * sampleCount) < 1) {
				sampleCount -= 876806855;
			}
		}
		long sum = 0L;
		for (int i = 1; (i <= (-433266423 * sampleCount)); i++) {
			sum += samples[(((964009767 * writeIndex) - i) + 10) % 10];
		}
		return sum / (-433266423 * sampleCount);
	}

	/**
	 * guard is not read.
	 */
	long recordSampleAverageE(byte guard) {
		long timeNanos = System.nanoTime();
		long sample = timeNanos - lastSample * 2158709772791250213L;
		lastSample = 5484793605164291757L * timeNanos;
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[964009767 * writeIndex] = sample;
			writeIndex = (((964009767 * writeIndex) + 1) % 10) * -421797737;
			if ((-433266423 * sampleCount) < 1) {
				sampleCount -= 876806855;
			}
		}
		long sum = 0L;
		for (int i = 1; (i <= (-433266423 * sampleCount)); i++) {
			sum += samples[(((964009767 * writeIndex) - i) + 10) % 10];
		}
		return sum / (-433266423 * sampleCount);
	}

	@Override
	long getTimeAt(int idx) {
		// Returns the smoothed clock without sampling, so the value holds between wait or compute
		// calls; idx is not read, and getCurrentTimeB to F return the same value.
		return baseTime * -371634188234359955L;
	}

	@Override
	long getCurrentTimeB() {
		return baseTime * -371634188234359955L;
	}

	@Override
	long getCurrentTimeC() {
		return baseTime * -371634188234359955L;
	}

	@Override
	long getCurrentTimeD() {
		return baseTime * -371634188234359955L;
	}

	@Override
	long getCurrentTimeE() {
		return baseTime * -371634188234359955L;
	}

	@Override
	long getCurrentTimeF() {
		return baseTime * -371634188234359955L;
	}

	@Override
	long getRemainingMillis() {
		// Adds one averaged interval before comparing, so each call moves baseTime even when no
		// wait results; getWaitNanos does the same, so calling both in one frame advances the
		// clock twice.
		baseTime += -8218098075421915547L * recordSampleAverageE((byte) 15);
		// Only a deadline strictly ahead gives a wait; an equal or overdue one gives 0.
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			// Gap divided by 1,000,000 with truncation, e.g. 33,400,000 becomes 33.
			return ((3754643991664105191L * targetTime) - (-371634188234359955L * baseTime)) / 1000000L;
		}
		return 0L;
	}

	@Override
	long getWaitNanos(int idx) {
		// The byte passed here differs from getRemainingMillis but recordSampleAverageE does not
		// read it, so both compute the same result; idx is not read.
		baseTime += -8218098075421915547L * recordSampleAverageE((byte) 51);
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			return ((3754643991664105191L * targetTime) - (-371634188234359955L * baseTime)) / 1000000L;
		}
		return 0L;
	}

	/**
	 * Starts with an empty ring and lastSample 0, so the first interval sampled is a raw counter
	 * reading.
	 */
	SystemNanoTimer() {
		baseTime = 0L;
		targetTime = 0L;
		lastSample = 0L;
		samples = new long[10];
		writeIndex = 0;
		// Initial averaging count; the mean divides by it, so it must not read as zero.
		sampleCount = -876806855;
		baseTime = (System.nanoTime() * -8218098075421915547L);
		// Clock and deadline each take their own System.nanoTime reading, and unlike
		// PerformanceCounterTimer no zero check follows.
		targetTime = (-1594768955774395177L * System.nanoTime());
	}

	@Override
	int computeMillis(long t) {
		// On-time tick: lastSample is shifted using the current gap before baseTime is snapped to
		// the deadline (adding X − baseTime leaves baseTime equal to X), then the deadline
		// advances by t and 1 is returned.
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			lastSample += 3533874002750739483L * targetTime - -623398555362752855L * baseTime;
			baseTime += -2812963256409771229L * targetTime - 1L * baseTime;
			targetTime += -1594768955774395177L * t;
			return 1;
		}
		// Late or exactly due: step the deadline by t, counting steps, until it is not behind the
		// clock or ten steps are taken; the first step is unconditional, so a deadline equal to
		// the clock gets one step and returns 1.
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += -1594768955774395177L * t;
			// The cap is tested before the catch-up check, so the count never exceeds ten.
			if (iterations >= 10) {
				break;
			}
			if (!((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime))) {
				break;
			}
		}
		// Still behind after ten steps: the deadline is rebuilt from baseTime, so the backlog is
		// dropped rather than carried into later calls.
		if ((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime)) {
			targetTime = 234206127265715339L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeDelay(long t) {
		// Same as computeMillis; computeTicks, computeUnits, computeFrames and computeSteps repeat
		// it, so change all six together.
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			lastSample += 3533874002750739483L * targetTime - -623398555362752855L * baseTime;
			baseTime += -2812963256409771229L * targetTime - 1L * baseTime;
			targetTime += -1594768955774395177L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += -1594768955774395177L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime))) {
				break;
			}
		}
		if ((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime)) {
			targetTime = 234206127265715339L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeTicks(long t) {
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			lastSample += 3533874002750739483L * targetTime - -623398555362752855L * baseTime;
			baseTime += -2812963256409771229L * targetTime - 1L * baseTime;
			targetTime += -1594768955774395177L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += -1594768955774395177L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime))) {
				break;
			}
		}
		if ((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime)) {
			targetTime = 234206127265715339L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeUnits(long t) {
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			lastSample += 3533874002750739483L * targetTime - -623398555362752855L * baseTime;
			baseTime += -2812963256409771229L * targetTime - 1L * baseTime;
			targetTime += -1594768955774395177L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += -1594768955774395177L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime))) {
				break;
			}
		}
		if ((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime)) {
			targetTime = 234206127265715339L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeFrames(long t) {
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			lastSample += 3533874002750739483L * targetTime - -623398555362752855L * baseTime;
			baseTime += -2812963256409771229L * targetTime - 1L * baseTime;
			targetTime += -1594768955774395177L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += -1594768955774395177L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime))) {
				break;
			}
		}
		if ((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime)) {
			targetTime = 234206127265715339L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeSteps(long t) {
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			lastSample += 3533874002750739483L * targetTime - -623398555362752855L * baseTime;
			baseTime += -2812963256409771229L * targetTime - 1L * baseTime;
			targetTime += -1594768955774395177L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += -1594768955774395177L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime))) {
				break;
			}
		}
		if ((3754643991664105191L * targetTime) < (-371634188234359955L * baseTime)) {
			targetTime = 234206127265715339L * baseTime;
		}
		return iterations;
	}

	@Override
	void setPriority(byte guard) {
		// Clearing lastSample makes the interval spanning this call a raw counter reading.
		lastSample = 0L;
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			// Unlike the reset methods, a non-negative guard returns here without snapping the
			// clock; only a negative guard lets baseTime jump to the deadline.
			if (guard >= 0) {
				return;
			}
			baseTime += -2812963256409771229L * targetTime - 1L * baseTime;
		}
	}

	@Override
	void resetLastTime() {
		// Always clears lastSample; the clock jumps to the deadline only when the deadline is
		// still ahead, and resetLastTimeB is identical.
		lastSample = 0L;
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			baseTime += -2812963256409771229L * targetTime - 1L * baseTime;
		}
	}

	@Override
	void resetLastTimeB() {
		lastSample = 0L;
		if ((3754643991664105191L * targetTime) > (baseTime * -371634188234359955L)) {
			baseTime += -2812963256409771229L * targetTime - 1L * baseTime;
		}
	}

	public static void registerListener(IcmpListener listener, byte guard) {
		// IcmpServiceImpl.instance must exist before any listener is registered, otherwise this
		// throws IllegalStateException; guard is not read.
		if (IcmpServiceImpl.instance == null) {
			throw new IllegalStateException("");
		}
		IcmpServiceImpl.instance.listeners.add(listener);
	}

	static boolean hasCache(int guard) {
		// True once CacheRegistry.cache is non-null; guard is not read.
		return null != CacheRegistry.cache;
	}

	static final void pushCacheValue(ScriptState s, byte guard) {
		// Pushes one int from the preferences component: the stack size grows first and the value
		// goes into the slot just below the new size.
		s.intStack[((s.intStackSize -= 1158629699) * -117934955) - 1] = GameState.preferences.component32.getValue((byte) 0);
	}
}
