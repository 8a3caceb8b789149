public class MapFocus {
	static int readDelay;

	MapFocus() throws Throwable {
		throw new Error();
	}
}
