/**
 * Holds shared power-of-two size constants and cannot be instantiated, since its constructor
 * throws.
 */
public class SizeConstants {
	private SizeConstants() throws Throwable {
		throw new Error();
	}
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;
	public static final int NIBBLE_SIZE = (1 << 4);
	public static final int BYTE_RANGE = (1 << 8);

}
