public class ScriptActions {

	ScriptActions() throws Throwable {
		throw new Error();
	}
}
