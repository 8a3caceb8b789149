/**
 * Holds one of the client's stored settings that the login block reports.
 */
public class PreferenceEntry {

	static StoreEntry setting;

	/**
	 * Always throws; only the static setting is used.
	 */
	PreferenceEntry() throws Throwable {
		throw new Error();
	}
}
