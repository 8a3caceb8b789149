public class InputBindings {
	static InputBindings current;

	InputBindings() throws Throwable {
		throw new Error();
	}
}
