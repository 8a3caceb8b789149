public class VarPlayerTypes {
	static ScriptDefinition provider;

	VarPlayerTypes() throws Throwable {
		throw new Error();
	}
}
