public class FocusX {
	static int x;

	FocusX() throws Throwable {
		throw new Error();
	}
}
