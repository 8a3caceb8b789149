/**
 * Shared state: lastActionTime.
 */
public class TimingState {
	public static long lastActionTime;

	/**
	 * Static holder only; constructing one always throws.
	 */
	TimingState() throws Throwable {
		throw new Error();
	}
}
