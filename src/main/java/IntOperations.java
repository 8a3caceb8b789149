public class IntOperations {

	IntOperations() throws Throwable {
		throw new Error();
	}
}
