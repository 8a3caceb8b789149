/**
 * Thrown when the device could not show the finished frame; code is the device's result.
 */
public class PresentFailedException extends Exception {

	final int code;

	PresentFailedException(int code) {
		// The message is the code as decimal text, so -5 gives "-5".
		super(Integer.toString(code));
		this.code = code;
	}
}
