public class ComponentOps {

	ComponentOps() throws Throwable {
		throw new Error();
	}
}
