/*
 * Keeps a smoothed clock (baseTime) and a tick deadline (targetTime) on top of a high-resolution
 * counter read through QueryPerformanceCounter.nanoTime. Each wait query first advances baseTime
 * by the rolling mean of recent counter intervals, held in a ten-slot ring, then reports how far
 * the deadline still lies ahead. The compute methods consume ticks by pushing the deadline forward
 * by a step t, and the reset methods clear lastSample so the next interval is dropped. Every field
 * is read and written only through fixed multipliers, and the sampling and compute methods come in
 * copies with identical bodies, so any change must keep the constants and be repeated in each
 * copy.
 */
import belrebex.nanotime.QueryPerformanceCounter;

public class PerformanceCounterTimer extends TextureSizes {
	/**
	 * Smoothed clock; after the constructor it moves only by averaged intervals or by snapping to
	 * the deadline, never by a direct counter read.
	 */
	long baseTime;
	/**
	 * Ring of the last ten accepted intervals; writeIndex marks the next slot to overwrite.
	 */
	long[] samples;
	int writeIndex;
	/**
	 * How many ring entries the mean covers; recordSampleAverage divides by it, so it must never
	 * read as zero.
	 */
	int sampleCount;
	/**
	 * Deadline of the next tick, compared against baseTime in every wait, reset and compute
	 * method.
	 */
	long targetTime;
	/**
	 * Counter reading from the previous sample; 0 after construction and after each reset.
	 */
	long lastSample;

	// Rolling average of the last ten intervals; intervals of five seconds or more are skipped.
	long recordSampleAverage() {
		long timeNanos = QueryPerformanceCounter.nanoTime();
		// While lastSample is 0 the interval is the raw counter reading, which the range check
		// below keeps only if it lies within five seconds of zero, so the first interval after a
		// reset is normally discarded.
		long sample = timeNanos - 243602340812783079L * lastSample;
		lastSample = 7121649814157673943L * timeNanos;
		// Both bounds are exclusive, so negative intervals above −5 s are stored and averaged as
		// well.
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[writeIndex * 879583225] = sample;
			// Advances the write slot and wraps with % 10, so after slot 9 the next write goes to
			// slot 0.
			writeIndex = ((writeIndex * 879583225 + 1) % 10) * -2032586167;
			if ((sampleCount * 1614325427) < 1) {
				sampleCount += 550271099;
			}
		}
		long sum = 0L;
		for (int i = 1; (i <= (sampleCount * 1614325427)); i++) {
			// Walks backwards from the slot just written; the +10 keeps the index non-negative
			// before % 10, e.g. with the write slot at 0 and i = 1, (−1 + 0 + 10) % 10 = 9, the
			// newest entry.
			sum += samples[(-i + writeIndex * 879583225 + 10) % 10];
		}
		// Truncating integer mean; when this call's interval was rejected the ring and count are
		// unchanged, so the previous mean is returned again.
		return sum / (sampleCount * 1614325427);
	}

	/**
	 * Identical to recordSampleAverage, as are C and D; a change to the averaging must be made in
	 * all four.
	 */
	long recordSampleAverageB() {
		long timeNanos = QueryPerformanceCounter.nanoTime();
		long sample = timeNanos - 243602340812783079L * lastSample;
		lastSample = 7121649814157673943L * timeNanos;
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[writeIndex * 879583225] = sample;
			writeIndex = ((writeIndex * 879583225 + 1) % 10) * -2032586167;
			if ((sampleCount * 1614325427) < 1) {
				sampleCount += 550271099;
			}
		}
		long sum = 0L;
		for (int i = 1; (i <= (sampleCount * 1614325427)); i++) {
			sum += samples[(-i + writeIndex * 879583225 + 10) % 10];
		}
		return sum / (sampleCount * 1614325427);
	}

	/**
	 * idx is not read.
	 */
	long recordSampleAverageC(int idx) {
		long timeNanos = QueryPerformanceCounter.nanoTime();
		long sample = timeNanos - 243602340812783079L * lastSample;
		lastSample = 7121649814157673943L * timeNanos;
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[writeIndex * 879583225] = sample;
			writeIndex = ((writeIndex * 879583225 + 1) % 10) * -2032586167;
			if ((sampleCount * 1614325427) < 1) {
				sampleCount += 550271099;
			}
		}
		long sum = 0L;
		for (int i = 1; (i <= (sampleCount * 1614325427)); i++) {
			sum += samples[(-i + writeIndex * 879583225 + 10) % 10];
		}
		return sum / (sampleCount * 1614325427);
	}

	long recordSampleAverageD() {
		long timeNanos = QueryPerformanceCounter.nanoTime();
		long sample = timeNanos - 243602340812783079L * lastSample;
		lastSample = 7121649814157673943L * timeNanos;
		if (sample > -5000000000L && sample < 5000000000L) {
			samples[writeIndex * 879583225] = sample;
			writeIndex = ((writeIndex * 879583225 + 1) % 10) * -2032586167;
			if ((sampleCount * 1614325427) < 1) {
				sampleCount += 550271099;
			}
		}
		long sum = 0L;
		for (int i = 1; (i <= (sampleCount * 1614325427)); i++) {
			sum += samples[(-i + writeIndex * 879583225 + 10) % 10];
		}
		return sum / (sampleCount * 1614325427);
	}

	@Override
	long getWaitNanos(int idx) {
		// Advances the clock by one averaged interval rather than by the real elapsed time, so a
		// single long pause moves it only as far as it shifts the mean; idx is not read.
		baseTime += -4831616924998261747L * recordSampleAverageC(-1335938158);
		// Only a deadline strictly ahead of the clock yields a wait; an equal or overdue one
		// returns 0.
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			// Gap divided by 1,000,000 with truncation, e.g. a gap of 16,700,000 gives 16.
			return ((-7009601257187264915L * targetTime) - (-1322740851773257019L * baseTime)) / 1000000L;
		}
		return 0L;
	}

	@Override
	long getTimeAt(int idx) {
		// Reads the smoothed clock without sampling the counter, so repeated calls return the same
		// value until a wait or compute method moves baseTime; idx is not read.
		return baseTime * -1322740851773257019L;
	}

	@Override
	long getCurrentTimeB() {
		// Same value as getTimeAt; getCurrentTimeC to F below are identical as well.
		return baseTime * -1322740851773257019L;
	}

	@Override
	void setPriority(byte guard) {
		// Clearing lastSample makes the next sample a raw counter reading, so the interval
		// spanning this call is normally discarded.
		lastSample = 0L;
		// If the deadline is still ahead the clock jumps to it: adding (X − baseTime) leaves
		// baseTime equal to X, the product built from targetTime; guard is not read.
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			baseTime += -3963059442412611703L * targetTime - 1L * baseTime;
		}
	}

	@Override
	void resetLastTime() {
		// Same steps as setPriority; resetLastTimeB is identical too.
		lastSample = 0L;
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			baseTime += -3963059442412611703L * targetTime - 1L * baseTime;
		}
	}

	@Override
	void resetLastTimeB() {
		lastSample = 0L;
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			baseTime += -3963059442412611703L * targetTime - 1L * baseTime;
		}
	}

	@Override
	int computeMillis(long t) {
		// On-time tick: lastSample is shifted, the clock jumps to the deadline, the deadline moves
		// on by one step t, and 1 is returned.
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			// Must run before baseTime is snapped, because the shift is computed from the current
			// gap between deadline and clock.
			lastSample += -9043353539958237557L * targetTime - 8232345305756329075L * baseTime;
			baseTime += -3963059442412611703L * targetTime - 1L * baseTime;
			targetTime += 7732666674741494629L * t;
			return 1;
		}
		// Deadline at or behind the clock: add steps of t until it is no longer behind, at most
		// ten, and return the count; e.g. with the deadline 35 behind and a step of 10, it ends
		// 25, 15, 5 behind and then 5 ahead, returning 4.
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += 7732666674741494629L * t;
			// The cap is tested before the catch-up check, so the tenth step ends the loop even if
			// the deadline is still behind, and the count never exceeds ten.
			if (iterations >= 10) {
				break;
			}
			if (!((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime))) {
				break;
			}
		}
		// Still behind after ten steps: the deadline is rebuilt from the clock instead of
		// replaying every missed tick, so one long stall costs at most ten ticks.
		if ((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime)) {
			targetTime = -3059363935725777223L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeDelay(long t) {
		// Same as computeMillis; computeTicks, computeUnits, computeFrames and computeSteps repeat
		// it, so change all six together.
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			lastSample += -9043353539958237557L * targetTime - 8232345305756329075L * baseTime;
			baseTime += -3963059442412611703L * targetTime - 1L * baseTime;
			targetTime += 7732666674741494629L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += 7732666674741494629L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime))) {
				break;
			}
		}
		if ((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime)) {
			targetTime = -3059363935725777223L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeTicks(long t) {
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			lastSample += -9043353539958237557L * targetTime - 8232345305756329075L * baseTime;
			baseTime += -3963059442412611703L * targetTime - 1L * baseTime;
			targetTime += 7732666674741494629L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += 7732666674741494629L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime))) {
				break;
			}
		}
		if ((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime)) {
			targetTime = -3059363935725777223L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeUnits(long t) {
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			lastSample += -9043353539958237557L * targetTime - 8232345305756329075L * baseTime;
			baseTime += -3963059442412611703L * targetTime - 1L * baseTime;
			targetTime += 7732666674741494629L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += 7732666674741494629L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime))) {
				break;
			}
		}
		if ((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime)) {
			targetTime = -3059363935725777223L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeFrames(long t) {
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			lastSample += -9043353539958237557L * targetTime - 8232345305756329075L * baseTime;
			baseTime += -3963059442412611703L * targetTime - 1L * baseTime;
			targetTime += 7732666674741494629L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += 7732666674741494629L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime))) {
				break;
			}
		}
		if ((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime)) {
			targetTime = -3059363935725777223L * baseTime;
		}
		return iterations;
	}

	@Override
	int computeSteps(long t) {
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			lastSample += -9043353539958237557L * targetTime - 8232345305756329075L * baseTime;
			baseTime += -3963059442412611703L * targetTime - 1L * baseTime;
			targetTime += 7732666674741494629L * t;
			return 1;
		}
		int iterations = 0;
		while (true) {
			iterations++;
			targetTime += 7732666674741494629L * t;
			if (iterations >= 10) {
				break;
			}
			if (!((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime))) {
				break;
			}
		}
		if ((-7009601257187264915L * targetTime) < (-1322740851773257019L * baseTime)) {
			targetTime = -3059363935725777223L * baseTime;
		}
		return iterations;
	}

	@Override
	long getRemainingMillis() {
		// Same as getWaitNanos; each call also advances the clock, so calling both in one frame
		// advances baseTime twice.
		baseTime += -4831616924998261747L * recordSampleAverageC(-2042847437);
		if ((-7009601257187264915L * targetTime) > (-1322740851773257019L * baseTime)) {
			return ((-7009601257187264915L * targetTime) - (-1322740851773257019L * baseTime)) / 1000000L;
		}
		return 0L;
	}

	@Override
	long getCurrentTimeC() {
		return baseTime * -1322740851773257019L;
	}

	@Override
	long getCurrentTimeD() {
		return baseTime * -1322740851773257019L;
	}

	@Override
	long getCurrentTimeE() {
		return baseTime * -1322740851773257019L;
	}

	@Override
	long getCurrentTimeF() {
		return baseTime * -1322740851773257019L;
	}

	/**
	 * Starts with an empty ring and lastSample 0, so the first interval sampled is normally
	 * dropped.
	 */
	PerformanceCounterTimer() {
		baseTime = 0L;
		targetTime = 0L;
		lastSample = 0L;
		samples = new long[10];
		writeIndex = 0;
		// Initial averaging count; the division in the averaging methods relies on it not reading
		// as zero.
		sampleCount = 550271099;
		// Clock and deadline both come from this one counter reading.
		baseTime = -4831616924998261747L * (QueryPerformanceCounter.nanoTime());
		targetTime = (-3059363935725777223L * baseTime);
		// A clock that reads zero fails construction, so callers must be ready for a
		// RuntimeException from the constructor.
		if (0L == (baseTime * -1322740851773257019L)) {
			throw new RuntimeException();
		}
	}
}
