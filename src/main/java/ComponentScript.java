public class ComponentScript {

	ComponentScript() throws Throwable {
		throw new Error();
	}
}
