/**
 * The loading screen's clock: the milliseconds since it was started, which the scrolling
 * progress bars move by.
 */
public class StatusHolder {
	static StatusHolder statusReader = new StatusHolder();
	final long startTime = ClockUtils.nextMonotonicTime(0);

	/**
	 * Cast to int, so the value wraps after 2^31 ms, about 24.8 days.
	 */
	int readStatusCode(int unused) {
		return (int) (ClockUtils.nextMonotonicTime(0) - startTime);
	}
}
