public class ComponentScriptHelper {

	ComponentScriptHelper() throws Throwable {
		throw new Error();
	}
}
