/**
 * A definition loader that keeps the members flag of the session; the lobby and game logins set it.
 */
public class BrowserHost {
	static DefinitionLoader2 browser;

	BrowserHost() throws Throwable {
		throw new Error();
	}
}
