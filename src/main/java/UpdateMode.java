/**
 * How a camera client is updated: DIRECT by its owner, SCRIPTED by scripts, or TICKING on every
 * game tick.
 */
public class UpdateMode {
	static UpdateMode DIRECT = new UpdateMode();
	static UpdateMode SCRIPTED = new UpdateMode();
	static UpdateMode TICKING = new UpdateMode();

	/**
	 * Holds no state; the three static instances differ only by identity.
	 */
	UpdateMode() {
	}
}
