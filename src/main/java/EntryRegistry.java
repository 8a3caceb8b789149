/**
 * Shared entry registry state, as HslColor read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class EntryRegistry {
	static int[] entries;

	EntryRegistry() throws Throwable {
		throw new Error();
	}
}
