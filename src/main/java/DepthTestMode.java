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
}
