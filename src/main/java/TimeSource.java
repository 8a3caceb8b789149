/**
 * The clock input events are stamped with: the client's monotonic time in milliseconds.
 */
public class TimeSource {

	TimeSource() throws Throwable {
		throw new Error();
	}

	static long nextMonotonicTime(int unused) {
		// Forwards to ClockUtils.currentMonotonicTime, so both read one clock.
		return ClockUtils.currentMonotonicTime(unused);
	}
}
