public class ErrorReporter {

	ErrorReporter() throws Throwable {
		throw new Error();
	}
}
