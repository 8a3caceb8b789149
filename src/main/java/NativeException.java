/**
 * A failure of the native libraries the client loads.
 */
public class NativeException extends Exception {
	public NativeException(String message) {
		super(message);
	}
}
