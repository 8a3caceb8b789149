/**
 * Abstract list node that carries power-of-two size constants; SCALE is MAX_SIZE halved, which is
 * 4096.0f, and the constructor ignores both of its arguments.
 */
public abstract class FixedPointNode extends LinkedNode {
	protected static final int MAX_SIZE = 8192;
	protected static final int HALF_SIZE = 4096;
	protected static final int QUARTER_SIZE = 2048;
	protected static final int SIZE_MASK = 4095;
	protected static final int SIZE_SHIFT = 12;
	public static final float SCALE = MAX_SIZE >> 1;

	FixedPointNode(int value, boolean flag) {
	}
}
