/**
 * The status text the loading screen shows when the server sends none of its own.
 */
public class LocalizedText {
	static final NumberSuffix DEFAULT_STATUS = NumberSuffix.loadingText;

	/**
	 * This class holds only the static default; constructing it always throws an Error.
	 */
	LocalizedText() throws Throwable {
		throw new Error();
	}
}
