public class NamedEntryList {
	static int[] entries;

	NamedEntryList() throws Throwable {
		throw new Error();
	}
}
