public class ComponentScriptHandler {

	ComponentScriptHandler() throws Throwable {
		throw new Error();
	}
}
