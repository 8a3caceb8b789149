/**
 * Holds one of the client's stored settings that the login block reports.
 */
public class PreferenceTable {

	static StoreEntry setting;

	/**
	 * Always throws; only the static setting is used.
	 */
	PreferenceTable() throws Throwable {
		throw new Error();
	}
}
