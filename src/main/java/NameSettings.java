/**
 * The format names are cleaned to before they are compared.
 */
public class NameSettings {
	/**
	 * Static, so one format is shared by every comparison.
	 */
	static Category4 format;

	NameSettings() throws Throwable {
		throw new Error();
	}
}
