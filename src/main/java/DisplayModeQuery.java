public class DisplayModeQuery {
	static Object defCache2;
	static Object loader;
	static Object mode;

	DisplayModeQuery() throws Throwable {
		throw new Error();
	}
}
