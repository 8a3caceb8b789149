/**
 * Shared state: tickCount.
 */
public class TickState {
	public static int tickCount;

	/**
	 * Holds only static state; constructing one always throws.
	 */
	TickState() throws Throwable {
		throw new Error();
	}
}
