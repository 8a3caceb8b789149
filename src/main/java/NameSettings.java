/**
 * The format names are cleaned to before they are compared.
 */
public class NameSettings {
	static NameFormat format;

	NameSettings() throws Throwable {
		throw new Error();
	}
}
