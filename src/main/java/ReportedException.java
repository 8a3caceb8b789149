/**
 * The last error text the lobby login reply gave.
 */
public class ReportedException {

	static String lastError;

	/**
	 * The constructor always throws Error; only the static text is kept.
	 */
	ReportedException() throws Throwable {
		throw new Error();
	}
}
