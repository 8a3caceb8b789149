/**
 * Holds one of the client's stored settings that the login block reports.
 */
public class PreferenceGroup {

	static StoreEntry setting;

	/**
	 * Always throws; only the static setting is used.
	 */
	PreferenceGroup() throws Throwable {
		throw new Error();
	}
}
