public class InputFilter {

	InputFilter() throws Throwable {
		throw new Error();
	}
}
