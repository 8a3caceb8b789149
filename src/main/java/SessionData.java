/**
 * Shared state: sessionValue.
 */
public class SessionData {
	/**
	 * Static, so the whole client shares one value.
	 */
	public static int sessionValue;

	SessionData() throws Throwable {
		throw new Error();
	}
}
