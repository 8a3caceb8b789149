/**
 * Checked exception with no message, cause or fields, built without arguments.
 */
public class SignalException extends Exception {
	SignalException() {
	}
}
