/**
 * The camera travels a chain of spline segments, its speed easing toward each segment's speed:
 * each segment reads two floats, the speed in world units a second and the damping (0 to 1,
 * the part of the gap to that speed closed each substep). It starts from rest.
 */
public class DampedFollowRenderer extends SplineMotionPath {
	float[] speeds;
	float[] dampings;
	int currentIndex = 0;

	DampedFollowRenderer(Client client) {
		super(client);
	}

	// previous is the last substep's distance; the next one moves toward speed * step by damping.
	@Override
	float evaluateStep(float duration, float previous, float step, short flags) {
		int index = -1165871345 * currentIndex;
		// The distance this substep would cover at full speed.
		float target = speeds[index] * step;
		// With speed 10, step 0.1 and damping 0.5, distances from rest go 0.5, 0.75, 0.875 toward
		// 1.
		return previous + (target - previous) * dampings[index];
	}

	@Override
	float evaluateCurve(float duration, float first, float second) {
		return evaluateStep(duration, first, second, (short) 0);
	}

	@Override
	float evaluateSegment(float duration, float previous, float step) {
		return evaluateStep(duration, previous, step, (short) 0);
	}

	@Override
	float evaluateRate(float duration, float first, float second) {
		return evaluateStep(duration, first, second, (short) 0);
	}

	// Kept in step with the parent's segmentIndex, as RampedSplineMotionPath does.
	@Override
	void rewindStep() {
		currentIndex -= 1866475537;
	}

	@Override
	void rewindSegment(int unused) {
		currentIndex -= 1866475537;
	}

	@Override
	void rewindCurve() {
		currentIndex -= 1866475537;
	}

	@Override
	void readCoefficients(Buffer buffer, int count, int flags) {
		// Reads count pairs of floats, speed then damping. Reading restarts at the first segment.
		speeds = new float[count];
		dampings = new float[count];
		currentIndex = 0;
		for (int i = 0; i < count; i++) {
			speeds[i] = buffer.readFloat(0);
			dampings[i] = buffer.readFloat(0);
		}
	}

	@Override
	void readData(Buffer buffer, int count) {
		readCoefficients(buffer, count, 0);
	}

	@Override
	void readParameters(Buffer buffer, int count) {
		readCoefficients(buffer, count, 0);
	}
}
