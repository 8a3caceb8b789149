/**
 * The camera travels a chain of spline segments at a steady speed: each segment reads one float,
 * its speed in world units a second, and every substep covers speed * dt of it.
 */
public class SmoothFollowRenderer extends SplineMotionPath {
	float[] speeds;
	int currentIndex = 0;

	SmoothFollowRenderer(Client client) {
		super(client);
	}

	@Override
	float evaluateStep(float duration, float previous, float step, short flags) {
		// The distance for this substep is the current segment's speed times step. For example, 4
		// units a second over a 0.25 s step covers 1 unit.
		return speeds[-1165871345 * currentIndex] * step;
	}

	@Override
	float evaluateCurve(float duration, float first, float second) {
		// Every evaluation uses the same rule; the extra arguments and flags are not read.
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
		// This is the same rewind as rewindStep, so all three paths move the index alike.
		currentIndex -= 1866475537;
	}

	@Override
	void rewindCurve() {
		currentIndex -= 1866475537;
	}

	@Override
	void readCoefficients(Buffer buffer, int count, int flags) {
		speeds = new float[count];
		// A fresh read starts again at the first segment, so the old index never points into the
		// new array.
		currentIndex = 0;
		for (int i = 0; i < count; i++)
			speeds[i] = buffer.readFloat(0);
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
