/**
 * Shared named entry list state, as ModelKind read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class NamedEntryList {
	static int[] entries;

	NamedEntryList() throws Throwable {
		throw new Error();
	}
}
