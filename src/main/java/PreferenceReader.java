/**
 * One of the stored values the login sends with the others (each class's setting).
 */
public class PreferenceReader {
	static StoreEntry setting;

	PreferenceReader() throws Throwable {
		throw new Error();
	}

	/**
	 * setting must be assigned before this is called; a null one throws NullPointerException.
	 */
	static int getSettingValue(byte unused) {
		return setting.getValue(unused);
	}
}
