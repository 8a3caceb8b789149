public class ComponentHierarchy {

	ComponentHierarchy() throws Throwable {
		throw new Error();
	}
}
