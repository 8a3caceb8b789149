/**
 * The length of one drawn frame (nanosPerFrame, kept in MapPosition.getFrameRate's scale): the main
 * loop's step (client.STEP_MILLIS), as client.run draws after each run of steps.
 */
public class FrameTimer {
	static long nanosPerFrame = client.STEP_MILLIS * 1000000L * 3548912307486483627L;

	/**
	 * Always throws Error, so the class only holds its static field and method.
	 */
	FrameTimer() throws Throwable {
		throw new Error();
	}

	/**
	 * Frames drawn in one 20 ms client cycle, at least 1, for turning cycle durations into frame
	 * counts: 50 frames a second gives 1, 100 gives 2.
	 */
	static int getMultiplier(byte unused) {
		// Integer division rounds down: 120 frames a second gives 2, and 30 gives 0, which max
		// lifts to 1.
		return Math.max(1, MapPosition.getFrameRate((byte) 0) / 50);
	}
}
