package netscape.javascript;

/**
 * Stand-in for the browser's script bridge (see JSObject): the failure a script call reports.
 */
public class JSException extends RuntimeException {

	public JSException(String message) {
		super(message);
	}
}
