/**
 * The local side of an error report: the text goes to standard error.
 */
public class ErrorLog {
	ErrorLog() throws Throwable {
		throw new Error();
	}

	static void log(String text, int unused) {
		System.err.println("Error: " + text);
	}
}
