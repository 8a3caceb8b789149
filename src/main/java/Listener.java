/**
 * Listener as AbstractRenderer, BaseRenderer and Handler use it.
 */
public interface Listener {

	void onNotify();
}
