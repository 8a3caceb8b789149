/**
 * Static holder of one MouseState; the constructor throws, so no instance exists.
 */
public class InputDevices {
	static MouseState mouse;

	InputDevices() throws Throwable {
		throw new Error();
	}
}
