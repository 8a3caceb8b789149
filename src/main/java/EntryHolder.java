/**
 * The input mode entry the server last set (SET_ENTRY).
 */
public class EntryHolder {
	static InputModeType currentEntry;

	EntryHolder() throws Throwable {
		throw new Error();
	}
}
