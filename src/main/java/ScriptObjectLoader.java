public class ScriptObjectLoader {

	ScriptObjectLoader() throws Throwable {
		throw new Error();
	}
}
