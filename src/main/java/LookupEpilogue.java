/**
 * Closes a palette lookup that LookupPrelude opened.
 */
public class LookupEpilogue {

	LookupEpilogue() throws Throwable {
		throw new Error();
	}

	static void finish(boolean nested, boolean counted, int unused) {
		if (LookupPrelude.open > 0) {
			--LookupPrelude.open;
		}
	}
}
