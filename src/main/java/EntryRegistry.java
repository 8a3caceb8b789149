public class EntryRegistry {
	static int[] entries;

	EntryRegistry() throws Throwable {
		throw new Error();
	}
}
