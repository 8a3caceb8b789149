public class InputEventFactory {

	InputEventFactory() throws Throwable {
		throw new Error();
	}
}
