public class ComponentScripts {

	ComponentScripts() throws Throwable {
		throw new Error();
	}
}
