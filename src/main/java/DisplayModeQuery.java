public class DisplayModeQuery {
	static DefinitionCache2 defCache2;
	static Object loader;
	static Object mode;

	DisplayModeQuery() throws Throwable {
		throw new Error();
	}
}
