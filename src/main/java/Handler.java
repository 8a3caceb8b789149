/**
 * What a timed entry's target hands its events to: the listener, where it has one.
 */
public interface Handler {

	/**
	 * Null where the target has no listener.
	 */
	Listener getListener(byte dummy);
}
