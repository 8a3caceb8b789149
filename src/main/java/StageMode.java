/**
 * The stage mode values BasicRenderState and D3DRenderer compare against.
 */
public class StageMode {
	/**
	 * The objects carry no data and are told apart only by identity.
	 */
	static final StageMode MODE_A = new StageMode();
	static final StageMode MODE_B = new StageMode();
	static final StageMode defaultMode = new StageMode();

	StageMode() {
	}
}
