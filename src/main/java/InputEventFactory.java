/**
 * Builds the event a device callback queues: a code and a value with the position it came at.
 */
public class InputEventFactory {

	InputEventFactory() throws Throwable {
		throw new Error();
	}

	static QueuedEvent create(int code, int value, int x, int y, int unused) {
		// Arguments go to QueuedEvent in the same order.
		return new QueuedEvent(code, value, x, y);
	}
}
