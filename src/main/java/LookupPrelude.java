/**
 * Counts the palette lookups a drawing pass makes; LookupEpilogue closes each one.
 */
public class LookupPrelude {
	static int open;
	static int total;

	LookupPrelude() throws Throwable {
		throw new Error();
	}

	static void prepare(boolean nested, boolean counted, byte unused) {
		++open;
		if (counted) {
			++total;
		}
	}
}
