/**
 * Holds one of the client's stored settings that the login block reports.
 */
public class PreferenceRecord {

	static StoreEntry setting;

	/**
	 * Always throws; only the static setting is used.
	 */
	PreferenceRecord() throws Throwable {
		throw new Error();
	}
}
