/**
 * Listener as AbstractRenderer, BaseRenderer and Handler use it.
 */
public interface Listener {

	void onNotify();

	/** The form SessionUtil calls with the subscription's interval: a notification as well. */
	default void onEvent(int interval, int unused) {
		// interval is dropped; every event becomes a plain notification.
		onNotify();
	}
}
