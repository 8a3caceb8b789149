/**
 * An event waiting in a queue to be sent on: a tracked event with a code and a value. release
 * drops what it holds once it has been sent.
 */
public class QueuedEvent extends TrackedEvent {
	int code;
	int value;
	PacketBuffer data;

	QueuedEvent(int code, int value, int x, int y) {
		super(0, x, y);
		this.code = code;
		this.value = value;
	}

	int getCode(byte unused) {
		return code;
	}

	int getValue(int unused) {
		return value;
	}

	void release(int unused) {
		// The buffer is dropped before unlinking, so a released event holds no data even if
		// something still refers to it.
		data = null;
		unlink();
	}
}
