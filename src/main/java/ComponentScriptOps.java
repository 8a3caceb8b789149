public class ComponentScriptOps {

	ComponentScriptOps() throws Throwable {
		throw new Error();
	}
}
