/**
 * One error for ErrorReporter: where it came from, its message and code, and the throwable that
 * caused it, which may be null.
 */
public class ErrorReport {
	final ErrorSource source;
	final String message;
	final int code;
	final Throwable cause;

	ErrorReport(ErrorSource source, String message, int code, Throwable cause) {
		this.source = source;
		this.message = message;
		this.code = code;
		this.cause = cause;
	}
}
