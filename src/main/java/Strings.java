/**
 * Text pieces the error reports are joined with.
 */
public class Strings {

	/**
	 * A bare comma, with no space after it.
	 */
	static final String separator = ",";

	Strings() throws Throwable {
		throw new Error();
	}
}
