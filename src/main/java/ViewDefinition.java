public class ViewDefinition {

	ViewDefinition() throws Throwable {
		throw new Error();
	}
}
