/**
 * The state token values AbstractRenderer, AcceleratedRenderer and GpuRenderer compare against.
 */
public class StateToken {
	/**
	 * Each token is a separate instance with no state of its own, so tokens differ only by
	 * reference, and equals, inherited from Object, compares that identity too.
	 */
	static final StateToken ACTIVE = new StateToken();
	static final StateToken CACHED = new StateToken();
	static final StateToken DEFAULT = new StateToken();
	static final StateToken FULL_SCREEN = new StateToken();
	static final StateToken IDLE = new StateToken();
	static final StateToken MODEL = new StateToken();
	static final StateToken MODE_ACTIVE = new StateToken();
	static final StateToken NORMAL = new StateToken();
	static final StateToken SCREEN = new StateToken();
	static final StateToken STATE_DYNAMIC = new StateToken();
	static final StateToken STATE_FIXED = new StateToken();
	static final StateToken STATE_IDLE = new StateToken();
	static final StateToken STATE_PRIMARY = new StateToken();
	static final StateToken VIEWPORT = new StateToken();

	/**
	 * The constructor is package-private, so only classes in this package can make tokens beyond
	 * these fourteen.
	 */
	StateToken() {
	}
}
