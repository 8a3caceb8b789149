public class ErrorReporter {

	ErrorReporter() throws Throwable {
		throw new Error();
	}

	/**
	 * Sends the report on as MapPosition.reportError does for any error: the code and message,
	 * then the cause's trace.
	 */
	static void report(ErrorReport report, byte unused) {
		// A null message sends the code alone, with no trailing space.
		MapPosition.reportError(report.code + (report.message == null ? "" : " " + report.message), report.cause, 0);
	}
}
