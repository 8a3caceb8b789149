/**
 * Shares a zero byte constant; its constructor throws, so it cannot be instantiated.
 */
public class ByteConstants {
	
	public static final byte ZERO = 0;
	
	private ByteConstants() throws Throwable {
		throw new Error();
	}
	
}
