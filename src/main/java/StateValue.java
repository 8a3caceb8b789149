/**
 * The state value the server last set (SET_STATE_VALUE).
 */
public class StateValue {
	static int value;

	StateValue() throws Throwable {
		throw new Error();
	}

	/**
	 * Only the last value is kept; each call overwrites it.
	 */
	static void setValue(int value, int unused) {
		StateValue.value = value;
	}
}
