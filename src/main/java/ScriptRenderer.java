public class ScriptRenderer {

	ScriptRenderer() throws Throwable {
		throw new Error();
	}
}
