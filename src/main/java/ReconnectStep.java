/**
 * A step of reconnecting.
 */
public class ReconnectStep {
	/**
	 * Steps are told apart by identity only; the class holds no state.
	 */
	static ReconnectStep RETRY = new ReconnectStep();

	ReconnectStep() {
	}
}
