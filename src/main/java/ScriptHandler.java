public class ScriptHandler {

	ScriptHandler() throws Throwable {
		throw new Error();
	}
}
