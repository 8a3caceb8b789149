public class DiagnosticsUtil {

	DiagnosticsUtil() throws Throwable {
		throw new Error();
	}
}
