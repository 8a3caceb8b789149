/**
 * Holds one of the client's stored settings that the login block reports.
 */
public class PreferenceNode {

	static StoreEntry setting;

	/**
	 * Always throws; only the static setting is used.
	 */
	PreferenceNode() throws Throwable {
		throw new Error();
	}
}
