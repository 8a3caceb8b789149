/**
 * The client's clock: milliseconds that never go back, even when the system clock does.
 */
public class MonotonicClock {

	MonotonicClock() throws Throwable {
		throw new Error();
	}

	static long nextMonotonicTime(int unused) {
		// All the work is ClockUtils.currentMonotonicTime's; unused is passed on.
		return ClockUtils.currentMonotonicTime(unused);
	}
}
