/**
 * Holds one of the client's stored settings that the login block reports.
 */
public class ConnectionContext {

	static StoreEntry setting;

	/**
	 * Holds only the static; construction always throws.
	 */
	ConnectionContext() throws Throwable {
		throw new Error();
	}
}
