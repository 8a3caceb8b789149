/**
 * Where a lost connection stands: attempts (scaled by 1698664749), the timer and the next step.
 */
public class ReconnectState {
	/**
	 * attempts is kept scaled, so it must be written and read back with its constant, never used
	 * as a plain count.
	 */
	static int attempts;
	static int timer;
	static ReconnectStep step;

	ReconnectState() throws Throwable {
		throw new Error();
	}
}
