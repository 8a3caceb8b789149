/**
 * Four shared instances hold modeValue 0 to 3. The constructor is package-private.
 */
public class DepthTestMode {
	public static DepthTestMode MODE_ZERO;
	static DepthTestMode MODE_THREE = new DepthTestMode(3);
	public static DepthTestMode MODE_ONE = new DepthTestMode(1);
	public static DepthTestMode MODE_TWO;
	public int modeValue;

	DepthTestMode(int value) {
		modeValue = value;
	}

	static {
		MODE_ZERO = new DepthTestMode(0);
		MODE_TWO = new DepthTestMode(2);
	}

	/**
	 * The blend functions AcceleratedRenderer picks, by the factors D3DRenderer.applyBlendMode sets
	 * for each value: 1 adds (one, one), 2 blends by source alpha, 3 replaces (one, zero); 0 is
	 * the one left for premultiplied colour.
	 */
	static final DepthTestMode PREMULTIPLIED = MODE_ZERO;
	static final DepthTestMode ADDITIVE = MODE_ONE;
	static final DepthTestMode ALPHA = MODE_TWO;
	static final DepthTestMode DISABLED = MODE_THREE;
}
