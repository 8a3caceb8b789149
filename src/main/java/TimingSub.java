public class TimingSub {
	static DefinitionLoader2 loader2;
	static Object scriptDefs;

	TimingSub() throws Throwable {
		throw new Error();
	}
}
