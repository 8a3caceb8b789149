/**
 * The values the server queues by message id (QUEUE_MESSAGE), kept until read; each read takes
 * the value and clears it.
 */
public class MessageQueue {
	static final int[] values = new int[256];
	static final boolean[] pending = new boolean[256];

	MessageQueue() throws Throwable {
		throw new Error();
	}

	static void queueMessage(int value, int messageId, int unused) {
		// Masking keeps any id in 0..255, so id 256 lands on slot 0 rather than out of bounds.
		values[messageId & 0xff] = value;
		pending[messageId & 0xff] = true;
	}
}
