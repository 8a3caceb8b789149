public class InputQueue {
	static Object events;
	static Object instance;

	InputQueue() throws Throwable {
		throw new Error();
	}
}
