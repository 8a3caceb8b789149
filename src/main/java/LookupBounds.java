public class LookupBounds {
	static int minLoadCursor;

	LookupBounds() throws Throwable {
		throw new Error();
	}
}
