/**
 * Holds one of the client's stored settings that the login block reports.
 */
public class PreferenceSlot {

	static StoreEntry setting;

	/**
	 * Always throws; only the static setting is used.
	 */
	PreferenceSlot() throws Throwable {
		throw new Error();
	}
}
